// Stand-in for the share helpers around the Umeng SDK (com.common): only what this app calls.
package com.common;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.entity.ShareDataBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Builds and runs shares. No share service is reachable here: a share is logged and the user is
 * told with a Toast what would have been shared, and where.
 */
public class UMShareModel {
    private static final String TAG = "UMShareModel";
    private static final UMShareModel INSTANCE = new UMShareModel();

    public static UMShareModel getInstance(Activity activity) {
        return INSTANCE;
    }

    public ShareDataBean createShareDataBean(String title, String text, String url, String imageUrl, SHARE_MEDIA platform) {
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.title = title;
        shareDataBean.text = text;
        shareDataBean.url = url;
        shareDataBean.imageUrl = imageUrl;
        shareDataBean.platform = platform;
        return shareDataBean;
    }

    /**
     * Shares the bean to its own platform (friends or circle), with its thumbnail.
     */
    public void shareWeXinCircleImage(Activity activity, ShareDataBean shareDataBean) {
        String platform = shareDataBean.platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "微信朋友圈" : "微信好友";
        Log.i(TAG, "share to " + shareDataBean.platform + ": title=" + shareDataBean.title + ", text=" + shareDataBean.text
                + ", url=" + shareDataBean.url + ", imageUrl=" + shareDataBean.imageUrl + ", thumbID=" + shareDataBean.thumbID);
        Toast.makeText(activity, "分享到" + platform + "：" + shareDataBean.title + " " + shareDataBean.url, Toast.LENGTH_SHORT).show();
    }
}
