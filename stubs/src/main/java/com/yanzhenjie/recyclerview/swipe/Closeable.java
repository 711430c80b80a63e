// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): only what this app calls.
package com.yanzhenjie.recyclerview.swipe;

/**
 * A row whose menu is open.
 */
public interface Closeable {
    void smoothCloseMenu();
}
