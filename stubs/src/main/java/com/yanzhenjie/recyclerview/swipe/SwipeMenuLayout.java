// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): only what this app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a SwipeMenuRecyclerView: the content view with the right menu laid out just past its
 * right edge. A horizontal drag scrolls the row, so dragging left brings the menu in; on release
 * the menu opens fully when more than half of it shows, else it closes.
 */
class SwipeMenuLayout extends FrameLayout implements Closeable {
    private final View mContentView;
    private final LinearLayout mMenuView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    SwipeMenuLayout(View contentView, SwipeMenu rightMenu) {
        super(contentView.getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView = contentView;
        addView(contentView);
        mMenuView = new LinearLayout(getContext());
        for (int i = 0; i < rightMenu.mItems.size(); i++) {
            mMenuView.addView(createItemView(rightMenu.mItems.get(i), i));
        }
        addView(mMenuView);
    }

    private View createItemView(SwipeMenuItem item, final int menuPosition) {
        TextView itemView = new TextView(item.mContext);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(item.mWidth, item.mHeight));
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundColor(item.mBackgroundColor);
        itemView.setText(item.mText);
        itemView.setTextColor(item.mTextColor);
        itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.mImage, 0, 0);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof SwipeMenuRecyclerView) {
                    SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) getParent();
                    if (recyclerView.mSwipeMenuItemClickListener != null) {
                        recyclerView.mSwipeMenuItemClickListener.onItemClick(SwipeMenuLayout.this,
                                recyclerView.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition,
                                SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            }
        });
        return itemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
        setMeasuredDimension(resolveSize(mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin, widthMeasureSpec),
                resolveSize(mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, heightMeasureSpec));
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
        mContentView.layout(lp.leftMargin, lp.topMargin,
                lp.leftMargin + mContentView.getMeasuredWidth(), lp.topMargin + mContentView.getMeasuredHeight());
        int width = getMeasuredWidth();
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
    }

    /**
     * Follows a gesture; true once it has turned into a horizontal drag of this row.
     */
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // The list must not take the gesture over for a vertical scroll now.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            if (trackDrag(ev)) {
                // The drag takes over: the row's press and click are cancelled.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(scrollX, mMenuView.getWidth())), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // The release decision rests only on how far the row is scrolled. The library's
                // own layout also weighs the speed of the fling, so a quick flick there opens or
                // closes the menu whatever the distance; here it does not. For example, with a 120
                // px menu, a release at scrollX 70 opens it to 120, while a release at 60 (not
                // past 60) closes it to 0.
                smoothScrollTo(getScrollX() > mMenuView.getWidth() / 2 ? mMenuView.getWidth() : 0);
                break;
        }
        return true;
    }

    private void smoothScrollTo(int x) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }
}
