// Stand-in for the Umeng share SDK (com.umeng.*): only what this app calls; nothing is sent anywhere.
package com.umeng.socialize.bean;

/**
 * The platforms the app shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
