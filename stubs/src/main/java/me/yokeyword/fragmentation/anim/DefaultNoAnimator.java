// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): only what this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * No animation.
 */
public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0);
    }
}
