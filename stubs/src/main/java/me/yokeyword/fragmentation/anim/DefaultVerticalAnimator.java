// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): only what this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * Fades in and out: the platform has no vertical slide animation to use here.
 */
public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
