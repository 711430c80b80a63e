/*
 * Builds a tab in code as a vertical, centered stack of a 24 dp icon over a 12 sp title, starting
 * in the unselected look. setSelected swaps between the two icon resources and two colours, and
 * getTitle reads back the shown text, which BottomBar hands to its listener.
 */
package com.sytelin.question.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.question.R;

/**
 * One tab of the BottomBar: an icon over a title. Selecting it swaps the icon and colours the
 * title.
 */
public class BottomBarTab extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private int selectedIcon;
    private int normalIcon;

    public BottomBarTab(Context context, int selectedIcon, int normalIcon, String title) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels for this screen's density, so the icon keeps one physical size;
        // e.g. at density 2.0 it is 48 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

        mIcon = new ImageView(context);
        mIcon.setImageResource(normalIcon);
        addView(mIcon, new LayoutParams(iconSize, iconSize));

        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setTextColor(getResources().getColor(R.color.tv_gray));
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps the view's selected state in step with the icon and colour set
        // below.
        super.setSelected(selected);
        mIcon.setImageResource(selected ? selectedIcon : normalIcon);
        mTitle.setTextColor(getResources().getColor(selected ? R.color.tv_colorPrimary : R.color.tv_gray));
    }

    public String getTitle() {
        // Read from the view, so it is the title given to the constructor.
        return mTitle.getText().toString();
    }
}
