/*
 * Activity in the wxapi package that inherits everything from WXCallbackActivity.
 */
package com.sytelin.question.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
