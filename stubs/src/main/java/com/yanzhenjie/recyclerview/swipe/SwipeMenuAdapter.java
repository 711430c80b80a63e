// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): only what this app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows are the subclass's content views wrapped, in a SwipeMenuRecyclerView
 * with a creator, together with the right menu the creator builds. A left menu is not shown:
 * nothing in this app fills one.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /**
     * realContentView is the row: the content view itself, or the swipe layout holding it.
     */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            if (recyclerView.mSwipeMenuCreator != null) {
                SwipeMenu leftMenu = new SwipeMenu();
                SwipeMenu rightMenu = new SwipeMenu();
                recyclerView.mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
                if (!rightMenu.mItems.isEmpty()) {
                    contentView = new SwipeMenuLayout(contentView, rightMenu);
                }
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    /**
     * A recycled row comes back with its menu closed.
     */
    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof SwipeMenuLayout) {
            holder.itemView.scrollTo(0, 0);
        }
    }
}
