package com.sytelin.question.utils;

import android.app.Activity;

import com.sytelin.question.api.ApiClient;

public class Constants {

    /**
     * The page shared to WeChat: the server's share page (the server address is the setting
     * ApiClient.BASE_URL_KEY, which ends with "/"), carrying the logged-in user's id.
     */
    public static String getShareUrl(Activity activity) {
        return System.getProperty(ApiClient.BASE_URL_KEY) + "share?uid=" + LocalDateUtils.getLoginUserId(activity);
    }
}
