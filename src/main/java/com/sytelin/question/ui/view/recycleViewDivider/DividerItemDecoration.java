package com.sytelin.question.ui.view.recycleViewDivider;

import android.content.Context;

/**
 * 列表分割线: the theme's list divider between rows (orientation 1 = vertical list).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
