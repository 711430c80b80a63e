package com.sytelin.question.runmusic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtils {

    /**
     * Formats a length of time in milliseconds, e.g. ("mm:ss", 95000) gives "01:35". The format
     * runs in GMT so that no time zone offset is added.
     */
    public static String formatTime(String pattern, long milli) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(milli));
    }
}
