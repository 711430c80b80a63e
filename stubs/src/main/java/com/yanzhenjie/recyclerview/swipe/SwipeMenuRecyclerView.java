// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): only what this app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose rows, made by a SwipeMenuAdapter, reveal the menu built by the creator
 * when swiped to the left.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /**
     * The direction reported for a tap on the right menu.
     */
    public static final int RIGHT_DIRECTION = -1;

    SwipeMenuCreator mSwipeMenuCreator;
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Used for the rows created after this call.
     */
    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }
}
