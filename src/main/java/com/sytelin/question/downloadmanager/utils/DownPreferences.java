package com.sytelin.question.downloadmanager.utils;

import android.content.Context;

import com.sytelin.question.utils.SharePreferences;

/**
 * The download state (each chapter's question count under its download key), kept in a file of
 * its own.
 */
public class DownPreferences extends SharePreferences {

    private static final String NAME = "question_down_preferences";

    public static DownPreferences getInstance(Context context) {
        return new DownPreferences(context);
    }

    private DownPreferences(Context context) {
        super(context, NAME);
    }
}
