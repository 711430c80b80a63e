package com.sytelin.question.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread, whatever thread posts it.
 */
public class HandlerUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
