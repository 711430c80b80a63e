// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): only what this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A FragmentActivity hosting several SupportFragments in one container, one of them shown at a
 * time.
 */
public class SupportActivity extends FragmentActivity {
    /**
     * Animations of the transactions below; null (the default) means none.
     */
    private FragmentAnimator mFragmentAnimator;

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    /**
     * Adds all the fragments to the container and shows only the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i]);
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides hideFragment; the same fragment twice stays shown.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction ft = beginTransaction().show(showFragment);
        if (hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        // Tab switches also arrive from events while this activity is in the background.
        ft.commitAllowingStateLoss();
    }

    private FragmentTransaction beginTransaction() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mFragmentAnimator != null) {
            ft.setCustomAnimations(mFragmentAnimator.getEnter(), mFragmentAnimator.getExit());
        }
        return ft;
    }
}
