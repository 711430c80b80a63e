/*
 * Reports whether the running app is built debuggable by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo; any exception reads as false.
 */
package com.sytelin.question.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SUtils {

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE) !=0;
        } catch (Exception e) {

        }
        return false;
    }

}
