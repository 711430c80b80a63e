// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): only what this app calls.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /**
     * @param closeable       the row whose menu was tapped
     * @param adapterPosition the row's adapter position
     * @param menuPosition    the item's position in its menu
     * @param direction       SwipeMenuRecyclerView.RIGHT_DIRECTION for the right menu
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
