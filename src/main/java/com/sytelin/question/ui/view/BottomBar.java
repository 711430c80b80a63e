package com.sytelin.question.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏
 * Tabs sit side by side with equal widths, in the order they are added. Tapping a tab selects it.
 */
public class BottomBar extends LinearLayout {
    private List<BottomBarTab> mTabs = new ArrayList<>();
    /**
     * -1 until the first setCurrentItem.
     */
    private int mCurrentPosition = -1;
    private OnTabSelectedListener mListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        final int position = mTabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        return this;
    }

    /**
     * Selects the tab and tells the listener: onTabReselected for the current tab, otherwise
     * onTabUnselected for the previous one (if any) and onTabSelected.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= mTabs.size()) return;
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == position);
        }
        if (mListener != null) {
            if (prePosition != -1) {
                mListener.onTabUnselected(prePosition);
            }
            mListener.onTabSelected(position, prePosition, mTabs.get(position).getTitle());
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.mListener = onTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition, String title);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
