// Stand-in for the Umeng share SDK (com.umeng.*): only what this app calls; nothing is sent anywhere.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens to report back on a share. No share reaches WeChat here, so it has
 * nothing to handle and closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
