/*
 * Shows Collect items in a swipe-capable list: onCreateContentView inflates adapter_question_item,
 * onCompatCreateViewHolder wraps it, and each bind fills the title as rich text, the chapter name
 * and the number. The inherited executeDel flag is read only while binding, so switching delete
 * mode takes a rebind of the rows to show or hide the icons.
 */
package com.sytelin.question.ui.adapter.child;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.entity.Collect;
import com.sytelin.question.ui.adapter.base.BaseSwipeRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.ui.view.richtext.RichText;
import com.sytelin.question.utils.ViewUtils;

/**
 * 收藏列表: the question's title, chapter and number, plus a check icon in delete mode. The blank
 * item the activity appends (no id) keeps its space but shows nothing and takes no taps.
 */
public class CollectionAdapter extends BaseSwipeRecyclerViewAdapter<Collect> {

    public CollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return ViewUtils.getLayoutView(parent, R.layout.adapter_question_item, false);
    }

    @Override
    public BaseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        Collect collect = getItem(position);
        // Only id is tested; a null item or a null id takes the blank branch, while an item with
        // an id but no title still shows.
        if (collect != null && collect.getId() != null) {
            // Set back to VISIBLE because a recycled holder may last have held the blank item.
            viewHolder.view_item.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setRichText(collect.getTitle());
            viewHolder.tv_chapter_name.setText(collect.getChapter_name());
            // For example, number 7 shows 第7题.
            viewHolder.tv_number.setText("第" + collect.getNumber() + "题");
            // Delete mode shows the item's check state; otherwise no icon.
            if (executeDel) {
                viewHolder.img_state.setVisibility(View.VISIBLE);
                // A checked item shows ico_check_press, an unchecked one ico_check_normal.
                viewHolder.img_state.setImageResource(collect.isCheck() ? R.drawable.ico_check_press : R.drawable.ico_check_normal);
            } else {
                viewHolder.img_state.setVisibility(View.GONE);
            }
        } else {
            viewHolder.view_item.setVisibility(View.INVISIBLE);
            // Cleared after the base bind has run, so nothing attached there fires on the blank
            // row.
            viewHolder.setOnItemClickListener(null);
            viewHolder.setOnItemLongClickListener(null);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public View view_item;
        public ImageView img_state;
        public RichText tv_title;
        public TextView tv_chapter_name;
        public TextView tv_number;

        /**
         * Views are found once per holder; if the view under R.id.tv_title is not a RichText, the
         * cast throws.
         */
        ViewHolder(View view) {
            super(view);
            view_item = view.findViewById(R.id.view_item);
            img_state = (ImageView) view.findViewById(R.id.img_state);
            tv_title = (RichText) view.findViewById(R.id.tv_title);
            tv_chapter_name = (TextView) view.findViewById(R.id.tv_chapter_name);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
        }
    }
}
