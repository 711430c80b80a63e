// Stand-in for the share helpers around the Umeng SDK (com.entity): only what this app calls.
package com.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * What one share carries and where it goes.
 */
public class ShareDataBean {
    public String title;
    public String text;
    public String url;
    public String imageUrl;
    public SHARE_MEDIA platform;
    /**
     * Drawable resource of the thumbnail.
     */
    public int thumbID;
}
