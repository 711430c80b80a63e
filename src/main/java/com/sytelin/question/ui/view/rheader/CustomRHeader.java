/*
 * Serves as a pull-to-refresh header: a centered gray line of text whose wording follows the
 * callbacks a PtrFrameLayout sends it. Reset and prepare show the pull prompt, begin shows the
 * refreshing text and complete the done text. During a drag, position changes switch between the
 * pull and release prompts. It only gets these callbacks once a frame has it as its UI handler.
 */
package com.sytelin.question.ui.view.rheader;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sytelin.question.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新头部: a line of text telling the pull state (pull, release, refreshing, done).
 */
public class CustomRHeader extends TextView implements PtrUIHandler {

    public CustomRHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 15 dp of top and bottom padding, converted to pixels, gives the header its height around
        // the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(getResources().getColor(R.color.tv_gray));
        setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText("刷新完成");
    }

    /**
     * While the finger is down, crossing the refresh line switches between pull and release text.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only a drag still in the prepare state changes the text; once released or refreshing,
        // the begin and complete callbacks set it.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) return;
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        // The text changes only when a move crosses the refresh offset, not on every move; e.g.
        // with offset 120, 130 to 110 shows the pull prompt, 110 to 130 the release prompt, and
        // 100 to 115 changes nothing.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            setText("下拉刷新");
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            setText("释放刷新");
        }
    }
}
