/*
 * Keeps the logged-in user in preferences as two entries: the current id under KEY_LOGIN_USER_ID,
 * and the user's JSON under KEY_LOGIN_USER followed by that id. Reads look up the id first and
 * then the record for that id, so getLoginUser returns a user only when both entries are written.
 */
package com.sytelin.question.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sytelin.question.entity.User;

public class LocalDateUtils {

    private static final String TAG = "LocalDateUtils";
    private static String KEY_LOGIN_USER_ID = "KEY_LOGIN_USER_ID";
    private static String KEY_LOGIN_USER = "KEY_LOGIN_USER";

    public static void setLoginUser(Context context, String user) {
        if (!RUtils.isEmpty(user)) {
            Alog.i(TAG,""+user);
            User u = JSON.parseObject(user, User.class);
            // Nothing is stored unless the JSON parses to a user with an id, since the id is
            // needed to build the record key.
            if(u!=null&&u.getId()!=null){
                SharePreferences.getInstance(context).putString(KEY_LOGIN_USER_ID, u.getId()+"");
                setLoginUser(context,u);
            }
        }
    }


    public static void setLoginUser(Context context, User user) {
        if (!RUtils.isEmpty(user.toString())) {
            // getLoginUser later parses this stored text with fastjson, so it must be JSON that
            // User can be read from.
            SharePreferences.getInstance(context).putString(KEY_LOGIN_USER+user.getId(), user.toString());
        }
    }



    public static final User getLoginUser(Context context) {
        User user = null;
        if (!RUtils.isEmpty(getLoginUserId(context))) {
            // The record key is the prefix joined with the id, so id 42 reads KEY_LOGIN_USER42.
            String userjson = SharePreferences.getInstance(context).getString(KEY_LOGIN_USER+getLoginUserId(context));
            if (!RUtils.isEmpty(userjson)) {
                user = JSON.parseObject(userjson, User.class);
            }
        }
        return user;
    }

    public static String getLoginUserId(Context context) {
        return SharePreferences.getInstance(context).getString(KEY_LOGIN_USER_ID);
    }

    public static boolean isLogin(Context context) {
        boolean isLogin = false;
        if (RUtils.isEmpty(getLoginUserId(context))) {
            Alog.i(TAG,"--User userId is null.....");
        } else {
            return true;
        }
        return isLogin;
    }


    /**
     * The record for this id is cleared before the id itself, because once the id is gone
     * getLoginUser can no longer build the record's key.
     */
    public static void clearLoginUser(Context context){
        if(getLoginUser(context) != null)
            SharePreferences.getInstance(context).putString(KEY_LOGIN_USER+getLoginUser(context).getId(),null);
        SharePreferences.getInstance(context).putString(KEY_LOGIN_USER_ID,null);
    }
}
