/*
 * Checks Android runtime permissions and, when one is missing, starts the system request so the
 * outcome arrives later in the activity's onRequestPermissionsResult. Each opCheck method returns
 * true only if the permission is already granted, so false means a request was just started and
 * the caller must act again after the callback. checkPermission takes that callback's arrays and
 * sends the user to the app's settings page for denials that can no longer be asked again.
 * isCameraPermission probes the camera directly rather than asking.
 */
package com.sytelin.question.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {


    public static boolean opCheckPhonePermission(Activity context){
        boolean haspermission = false;
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        if ( checkResult != PackageManager.PERMISSION_GRANTED) {
            haspermission = false;
            // Request code 300 marks the phone-call request in the result callback.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 300);
        }else {
            haspermission = true;
        }
        return haspermission;
    }
    /**
     * Read is checked before write, and write is checked only once read is granted. With neither
     * granted, the first call asks for read and a later call asks for write, both under code 400.
     */
    public static boolean opCheckReadPermission(Activity context){
        boolean haspermission = false;
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if ( checkResult != PackageManager.PERMISSION_GRANTED) {
            haspermission = false;
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 400);

        }else {
            int checkResult2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if ( checkResult2 != PackageManager.PERMISSION_GRANTED) {
                haspermission = false;
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 400);
            }else {
                haspermission = true;
            }
        }
        return haspermission;
    }

    /*检查GPS定位权限*/
    public static boolean opCheckGPSPermission(Activity context){
        boolean haspermission = false;
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if ( checkResult != PackageManager.PERMISSION_GRANTED) {
            haspermission = false;
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);

        }else {
            haspermission = true;
        }
        return haspermission;
    }

    /*检查Camera摄像头权限*/
    public static boolean opCheckCameraPermission(Activity context){
        boolean haspermission = false;
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if ( checkResult != PackageManager.PERMISSION_GRANTED) {
            haspermission = false;
            // Uses the same code 200 as the location request, so a callback that handles 200 must
            // look at the permission names to tell the two apart.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 200);

        }else {
            haspermission = true;
        }
        return haspermission;
    }



    /**
     * Tests access by actually opening camera 0. Any exception, such as a denial or the camera
     * being held elsewhere, gives false, and the camera is released only after a successful open.
     */
    public static boolean isCameraPermission() {
        Camera mCamera;
        boolean canUse = true;
        mCamera = null;
        try {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Opens this app's details page in system Settings, naming the settings component explicitly.
     */
    public static void requestCaremPermission(Activity mActivity){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        ComponentName cn = new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails");
        intent.setComponent(cn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    /**
     * permissions and grantResults share indexes. After a denial, a false rationale check usually
     * means the system will not ask again. In that case the user is told to turn on every
     * permission and Settings opens for a result under requestCode. Denials where a rationale
     * could be shown are left alone.
     */
    public static void checkPermission(final Activity mActivity, String[] permissions, int[] grantResults, int requestCode) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
                } else {
                    QToast.showLong(mActivity,"请点击权限，并打开全部权限");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                    intent.setData(uri);
                    mActivity.startActivityForResult(intent, requestCode);
                }
            }
        }
    }



}
