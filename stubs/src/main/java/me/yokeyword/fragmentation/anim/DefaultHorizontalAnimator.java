// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): only what this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * Horizontal slides: the shown fragment comes in from the left, the hidden one goes out right.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
