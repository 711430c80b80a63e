package com.sytelin.question.utils;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log under the caller's tag.
 */
public class Alog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
