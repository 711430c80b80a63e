/*
 * Shows LXHistory entries as rows of adapter_lxhistory_item, each with the practice date and a
 * count line; the holder finds both TextViews once, and each bind only sets their text.
 */
package com.sytelin.question.ui.adapter.child;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.entity.history.LXHistory;
import com.sytelin.question.ui.adapter.base.BaseRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;

/**
 * 练习历史: one row per practice day, its date and the number of questions done.
 */
public class LXHistoryAdapter extends BaseRecyclerViewAdapter<LXHistory> {

    public LXHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ViewUtils.getLayoutView(viewGroup, R.layout.adapter_lxhistory_item, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        // Used without a null check, so no entry may be null.
        LXHistory lxHistory = getItem(position);
        // regdate is shown as received, with no date formatting.
        viewHolder.tv_regdate.setText(lxHistory.getRegdate());
        // The count passes through RUtils.getStringDefInteger and sits between 练习 and 题; for
        // example, a result of "12" gives 练习12题.
        viewHolder.tv_number.setText("练习" + RUtils.getStringDefInteger(lxHistory.getNumber()) + "题");
    }

    public static class ViewHolder extends BaseViewHolder {
        public TextView tv_regdate;
        public TextView tv_number;

        ViewHolder(View view) {
            super(view);
            tv_regdate = (TextView) view.findViewById(R.id.tv_regdate);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
        }
    }
}
