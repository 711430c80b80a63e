/*
 * Serves ViewPager pages from two caller-supplied lists matched by index, fragments for content
 * and titles for tab text; getCount reads fragments only, so titles needs an entry for each page
 * or getPageTitle throws.
 */
package com.sytelin.question.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sytelin.question.ui.fragment.child.TiKuFixedPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Question-bank pages, one per project child, titled by setTitles. The page list is replaced
 * after loading, so every page is rebuilt on notifyDataSetChanged.
 */
public class TiKuFixedPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<TiKuFixedPageFragment> fragments = new ArrayList<>();

    public TiKuFixedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setFragments(List<TiKuFixedPageFragment> fragments) {
        // Keeps the given list itself, not a copy; call notifyDataSetChanged afterwards so the
        // pager picks up the new count.
        this.fragments = fragments;
    }

    public List<TiKuFixedPageFragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 1 takes titles.get(1), the second title.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
