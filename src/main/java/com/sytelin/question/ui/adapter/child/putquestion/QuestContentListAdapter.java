/*
 * Binds question rows for a swipe-capable list. Each content view is inflated from one layout and
 * wrapped in a ViewHolder that looks up its four child views once. On each bind the item's text
 * and date are filled in and the reply line is hidden, so a subclass that wants it must show it
 * after calling this bind. The check icon follows the inherited executeDel flag, so a row only
 * shows a change of that flag once it is bound again.
 */
package com.sytelin.question.ui.adapter.child.putquestion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.entity.question.QuestionContent;
import com.sytelin.question.ui.adapter.base.BaseSwipeRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.utils.ViewUtils;

/**
 * 待回答的提问: the question text and its date, plus a check icon in delete mode. The answered
 * list (QuestReContentListAdapter) adds the reply.
 */
public class QuestContentListAdapter<T extends QuestionContent> extends BaseSwipeRecyclerViewAdapter<T> {

    public QuestContentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return ViewUtils.getLayoutView(parent, R.layout.adapter_put_question_item, false);
    }

    @Override
    public BaseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Every holder this adapter makes is this ViewHolder type, which is what the cast in
        // onBindViewHolder relies on.
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // The base bind runs first, so the settings below are the last applied to the row.
        super.onBindViewHolder(baseViewHolder, position);
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        T questionContent = getItem(position);
        viewHolder.tv_content.setText(questionContent.getContent());
        viewHolder.tv_regdate.setText(questionContent.getRegdate());
        // Hidden on every bind because rows are recycled: a row that showed a reply before must
        // not keep it.
        viewHolder.tv_reply.setVisibility(View.GONE);
        // Delete mode shows the item's check state; otherwise no icon.
        if (executeDel) {
            viewHolder.img_state.setVisibility(View.VISIBLE);
            // The item's own check state picks the icon, e.g. a checked item shows ico_check_press
            // and an unchecked one ico_check_normal.
            viewHolder.img_state.setImageResource(questionContent.isCheck() ? R.drawable.ico_check_press : R.drawable.ico_check_normal);
        } else {
            viewHolder.img_state.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the four views once per inflated row so a bind only sets values; the fields are public
     * so a subclass's bind can reach them.
     */
    public static class ViewHolder extends BaseViewHolder {
        public ImageView img_state;
        public TextView tv_content;
        public TextView tv_reply;
        public TextView tv_regdate;

        ViewHolder(View view) {
            super(view);
            img_state = (ImageView) view.findViewById(R.id.img_state);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_reply = (TextView) view.findViewById(R.id.tv_reply);
            tv_regdate = (TextView) view.findViewById(R.id.tv_regdate);
        }
    }
}
