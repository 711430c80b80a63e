// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of titles, one per adapter item, with the adapter's indicator drawn over it. In adjust
 * mode the titles share the row's width equally; otherwise they keep their own widths and the
 * row scrolls sideways to keep the selected title in sight.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private View mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mSelectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mContent.addView(mTitleContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }
        });
        rebuild();
    }

    /**
     * Builds the titles and the indicator again from the adapter, keeping the selection.
     */
    private void rebuild() {
        setFillViewport(mAdjustMode);
        mTitleContainer.removeAllViews();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(title, lp);
        }
        if (mIndicator != null) {
            mContent.removeView(mIndicator);
        }
        mIndicator = (View) mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            mContent.addView(mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (mSelectedIndex >= count) {
            mSelectedIndex = Math.max(count - 1, 0);
        }
        onPageSelected(mSelectedIndex);
    }

    /**
     * While the pager is dragged: the indicator and the title colours follow the finger.
     */
    public void onPageScrolled(int position, float positionOffset) {
        int count = mTitleContainer.getChildCount();
        if (position < 0 || position >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            float fraction = i == position ? 1 - positionOffset : (i == position + 1 ? positionOffset : 0);
            ((IPagerTitleView) mTitleContainer.getChildAt(i)).onSelectedFraction(fraction);
        }
        if (mIndicator != null) {
            ((IPagerIndicator) mIndicator).onPageScrolled(position, mTitleContainer.getChildAt(position), mTitleContainer.getChildAt(position + 1), positionOffset);
        }
    }

    /**
     * The title of the page shows selected, the indicator moves under it and the row scrolls to
     * it.
     */
    public void onPageSelected(int position) {
        mSelectedIndex = position;
        onPageScrolled(position, 0);
        post(new Runnable() {
            @Override
            public void run() {
                View title = mTitleContainer.getChildAt(mSelectedIndex);
                if (title != null) {
                    smoothScrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
                }
            }
        });
    }
}
