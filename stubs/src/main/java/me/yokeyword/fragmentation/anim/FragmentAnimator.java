// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): only what this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * The animations (anim resource ids, 0 for none) of a fragment being shown (enter) and of one
 * being hidden (exit).
 */
public class FragmentAnimator {
    private final int enter;
    private final int exit;

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
