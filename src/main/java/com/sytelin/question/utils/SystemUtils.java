package com.sytelin.question.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.FileProvider;

import com.sytelin.question.ui.events.QuitApp;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;

public class SystemUtils {

    private static final String TAG = "SystemUtils";
    /**
     * What newer systems answer instead of the real Wi-Fi MAC address.
     */
    private static final String MAC_HIDDEN = "02:00:00:00:00:00";

    /**
     * The Wi-Fi MAC address from WifiManager; where the system hides it, the hardware address of
     * the wlan0 interface. Null when neither is known.
     */
    public static String getMacAddress(Activity activity) {
        String mac = null;
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
            }
        }
        if (RUtils.isEmpty(mac) || MAC_HIDDEN.equals(mac)) {
            try {
                NetworkInterface wlan = NetworkInterface.getByName("wlan0");
                byte[] address = wlan != null ? wlan.getHardwareAddress() : null;
                if (address != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        if (sb.length() > 0) {
                            sb.append(":");
                        }
                        sb.append(String.format("%02x", b));
                    }
                    mac = sb.toString();
                }
            } catch (SocketException e) {
                Alog.e(TAG, "--getMacAddress--" + e.toString());
            }
        }
        return mac;
    }

    /**
     * The versionName of the installed app, or null if the package manager does not know it.
     */
    public static String getAppVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Alog.e(TAG, "--getAppVersionName--" + e.toString());
        }
        return null;
    }

    /**
     * Leaves the app: QuitApp closes the home screen, the activity finishes, and with killProcess
     * the process ends too (after an update has been handed to the installer).
     */
    public static void exit(Activity activity, boolean killProcess) {
        EventBus.getDefault().post(new QuitApp());
        activity.finish();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Opens the system installer on the APK. The file is handed over through the app's
     * FileProvider ("<package>.fileprovider"), which grants the installer read access.
     */
    public static void installApk(File file, Activity activity) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
