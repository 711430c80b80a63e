package com.sytelin.question.ui.utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 刷新控件样式
 */
public class RefeshLayoutUtls {

    /**
     * The header view (CustomRHeader) is set by the caller; this sets how the pull behaves. The
     * header stays in place while refreshing, and the refresh starts on release.
     */
    public static void setRefeshLayoutStyle(PtrFrameLayout mPtrFrame) {
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }
}
