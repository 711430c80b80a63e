// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of the navigator (a View).
 */
public interface IPagerTitleView {
    /**
     * How far this title is selected: 1 for the current page, 0 for the others, in between while
     * the pager is dragged from one page to the next.
     */
    void onSelectedFraction(float fraction);
}
