package com.sytelin.question.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app (the login user among them), kept in one SharedPreferences file.
 */
public class SharePreferences {

    private static final String NAME = "question_preferences";
    private SharedPreferences sharedPreferences;

    /**
     * A new wrapper each time is cheap: the platform keeps the file itself cached.
     */
    public static SharePreferences getInstance(Context context) {
        return new SharePreferences(context, NAME);
    }

    protected SharePreferences(Context context, String name) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }
}
