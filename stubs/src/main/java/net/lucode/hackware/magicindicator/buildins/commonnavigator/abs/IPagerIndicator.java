// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The mark of the current page, drawn over the row of titles (a View of the same size).
 */
public interface IPagerIndicator {
    /**
     * Places the mark under title, moved positionOffset of the way toward nextTitle (null after
     * the last title).
     */
    void onPageScrolled(int position, View title, View nextTitle, float positionOffset);
}
