/*
 * Adds three helpers to the Fragmentation SupportFragment that replace the host activity's
 * fragment transition animator with a vertical animator, a horizontal animator or no animation.
 * Each helper does nothing while _mActivity is null.
 */
package com.sytelin.question.ui.fragment.base;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;

public class BaseSupportFragment extends SupportFragment {
    public void setVerticalFragmentAnimator() {
        if (_mActivity != null) {
            _mActivity.setFragmentAnimator(new DefaultVerticalAnimator());
        }
    }

    public void setHorizontalFragmentAnimator() {
        if (_mActivity != null) {
            _mActivity.setFragmentAnimator(new DefaultHorizontalAnimator());
        }
    }

    public void setDefaultFragmentAnimator() {
        if (_mActivity != null) {
            _mActivity.setFragmentAnimator(new DefaultNoAnimator());
        }
    }
}
