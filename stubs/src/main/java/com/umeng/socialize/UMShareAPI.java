// Stand-in for the Umeng share SDK (com.umeng.*): only what this app calls; nothing is sent anywhere.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The share SDK's entry point. The stand-in opens no share screens, so no activity result ever
 * belongs to it.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
