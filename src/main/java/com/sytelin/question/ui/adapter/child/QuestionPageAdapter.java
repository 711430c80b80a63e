/*
 * Two-page FragmentStatePagerAdapter. Page 0 is a QuestionOnFragment and page 1 a
 * QuestionOutFragment, each created with a fixed label. Public fields keep the live fragment of
 * each page so callers can reach it. They are filled when getItem builds a page or when
 * instantiateItem returns one the pager restored from saved state.
 */
package com.sytelin.question.ui.adapter.child;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sytelin.question.ui.fragment.child.question.QuestionOnFragment;
import com.sytelin.question.ui.fragment.child.question.QuestionOutFragment;

public class QuestionPageAdapter extends FragmentStatePagerAdapter {
    public QuestionPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each fragment is created once and kept in a field; the getters return null until that page
     * has been requested.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // Positions other than 0 and 1 return null; getCount keeps the pager within those two.
        switch (position) {
            case 0:
                if (questionOnFragment == null)
                questionOnFragment = QuestionOnFragment.newInstance("待提问");
                f = questionOnFragment;
                break;
            case 1:
                if (questionOutFragment == null)
                questionOutFragment = QuestionOutFragment.newInstance("已回答");
                f = questionOutFragment;
                break;

        }
        return f;
    }

    @Override
    public int getCount() {
        // Must match the two cases in getItem; a larger count would make the pager ask for a page
        // that getItem returns as null.
        return 2;
    }
    /**
     * The pager restores saved pages without getItem, so the fields take the instance it shows.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is recorded whether it is new or restored.
        Object f = super.instantiateItem(container, position);
        if (f instanceof QuestionOnFragment) {
            questionOnFragment = (QuestionOnFragment) f;
        } else if (f instanceof QuestionOutFragment) {
            questionOutFragment = (QuestionOutFragment) f;
        }
        return f;
    }

    public QuestionOnFragment questionOnFragment;
    public QuestionOutFragment questionOutFragment;


    public QuestionOnFragment getQuestionOnFragment() {
        return questionOnFragment;
    }

    public QuestionOutFragment getQuestionOutFragment() {
        return questionOutFragment;
    }
}
