package com.sytelin.question.runmusic.cache;

import com.sytelin.question.runmusic.service.PlayService;

/**
 * Holds the running PlayService; null until the service has been created.
 */
public class AppCache {

    private static PlayService mPlayService;

    public static PlayService getPlayService() {
        return mPlayService;
    }

    /**
     * Called by PlayService itself when it is created, and with null when it is destroyed.
     */
    public static void setPlayService(PlayService playService) {
        mPlayService = playService;
    }
}
