/*
 * Extends the pending-question row for items that carry a reply: the parent fills the text, date
 * and check icon and hides the reply, then this class shows the reply line again.
 */
package com.sytelin.question.ui.adapter.child.putquestion;

import android.content.Context;
import android.view.View;

import com.sytelin.question.entity.question.QuestionReContent;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;

/**
 * 已回答的提问: the row of QuestContentListAdapter with the teacher's reply shown.
 */
public class QuestReContentListAdapter extends QuestContentListAdapter<QuestionReContent> {

    public QuestReContentListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Must come first: the parent hides tv_reply, so showing it before this call would be
        // undone.
        super.onBindViewHolder(baseViewHolder, position);
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        viewHolder.tv_reply.setVisibility(View.VISIBLE);
        // A reply of "好" is shown as "回复：好".
        viewHolder.tv_reply.setText("回复：" + getItem(position).getReply());
    }
}
