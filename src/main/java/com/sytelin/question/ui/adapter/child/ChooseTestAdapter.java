/*
 * Turns a list of UserProject into rows of adapter_choose_item whose only filled view is tv_title,
 * set to the project's name; the holder finds that TextView once, so each bind only sets text.
 */
package com.sytelin.question.ui.adapter.child;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.entity.UserProject;
import com.sytelin.question.ui.adapter.base.BaseRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.utils.ViewUtils;

/**
 * 标准测试: one row per project, showing its name. Taps reach the item click listener.
 */
public class ChooseTestAdapter extends BaseRecyclerViewAdapter<UserProject> {

    public ChooseTestAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ViewUtils.getLayoutView(viewGroup, R.layout.adapter_choose_item, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        // The item is used without a null check, so every entry must be non-null; a null name
        // leaves the row's text empty.
        viewHolder.tv_title.setText(getItem(position).getName());
    }

    public static class ViewHolder extends BaseViewHolder {
        public TextView tv_title;

        ViewHolder(View view) {
            super(view);
            // If the view under R.id.tv_title is some other type, this cast throws.
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
