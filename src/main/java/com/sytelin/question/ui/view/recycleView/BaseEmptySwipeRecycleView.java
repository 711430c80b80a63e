/*
 * Gives a swipe-menu list the same empty-view behaviour: one observer follows whichever adapter is
 * set, and after change, insert or remove notifications the empty view is shown for zero rows and
 * hidden otherwise. Both setters check at once, so the empty view and the adapter can be set in
 * either order.
 */
package com.sytelin.question.ui.view.recycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * SwipeMenuRecyclerView that shows its empty view while the adapter has no rows, like
 * BaseEmptyRecycleView.
 */
public class BaseEmptySwipeRecycleView extends SwipeMenuRecyclerView {
    private View mEmptyView;

    /**
     * Shared across adapters; moved and range-changed notifications leave the count as it is, so
     * they are not handled.
     */
    private AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public BaseEmptySwipeRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Read before super.setAdapter swaps it out, so the observer can leave the old adapter and
        // its later changes no longer affect the view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Nothing happens until both the empty view and an adapter exist; e.g. 0 rows shows it and
        // 5 rows hides it.
        if (mEmptyView != null && getAdapter() != null) {
            mEmptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
