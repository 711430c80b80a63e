/*
 * Displays the options of a single-choice question as rows showing the option key, its rich-text
 * label, a radio marker and a correct-or-wrong mark. It reads the same isAnswer and isCheck flags
 * as the other subject adapters, but uses radio icons instead of check icons. It also writes
 * getQ_key into its own text view. Row taps are forwarded with their position to the inherited
 * item click listener.
 */
package com.sytelin.question.ui.adapter.child.subject;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.entity.question.QuestionOptions;
import com.sytelin.question.ui.adapter.base.BaseRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.ui.view.richtext.RichText;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.ViewUtils;

/**
 *
 * RadioSubjectAdapter  单选题目适配器
 *
 */
public class  RadioSubjectAdapter extends BaseRecyclerViewAdapter<QuestionOptions> {
    /**
     * Log tag set to the runtime class name.
     */
    private String TAG= getClass().getName();
    /**
     * Needed to resolve the primary and gray text colours while binding.
     */
    private final Context mContext;
    public RadioSubjectAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Shares the row layout with the other subject adapters. The extra tv_radio_status id must
        // be present in it.
        View view = ViewUtils.getLayoutView(viewGroup,R.layout.adapter_sub_radio_item, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder baseViewHolder, final int position) {
        super.onBindViewHolder(baseViewHolder, position);

        final ViewHolder viewHolder= (ViewHolder) baseViewHolder;
        final QuestionOptions questionOptions=getItem(position);

        Alog.i(TAG, questionOptions.toString()+"");
        // Initial mark state: the correct icon is shown on the right answer even before any
        // choice. Every other option hides the mark.
        if (questionOptions.isAnswer()){
            viewHolder.img_sub_stats.setVisibility(View.VISIBLE);
            viewHolder.img_sub_stats.setImageResource(R.drawable.ico_sub_correct);
        }else{
            viewHolder.img_sub_stats.setVisibility(View.GONE);
            viewHolder.img_sub_stats.setImageResource(R.drawable.ico_sub_error);
        }

        // A chosen option switches to the pressed background, the pressed radio icon and the
        // primary colour, and always shows its mark. For example, a chosen wrong option shows the
        // error icon, and a chosen right one shows the correct icon.
        if (questionOptions.isCheck()){
            viewHolder.view_check_item.setBackgroundResource(R.drawable.round_sub_radio_item_press);
            viewHolder.img_check_stats.setImageResource(R.drawable.ico_radio_press);
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.tv_colorPrimary));
            if (questionOptions.isAnswer()){
                viewHolder.img_sub_stats.setVisibility(View.VISIBLE);
                viewHolder.img_sub_stats.setImageResource(R.drawable.ico_sub_correct);
            }else{
                viewHolder.img_sub_stats.setVisibility(View.VISIBLE);
                viewHolder.img_sub_stats.setImageResource(R.drawable.ico_sub_error);
            }

        }else{
            // Resets a possibly recycled holder to the normal background, radio icon and gray
            // text. The mark stays as the first stage left it.
            viewHolder.view_check_item.setBackgroundResource(R.drawable.round_sub_radio_item_normal);
            viewHolder.img_check_stats.setImageResource(R.drawable.ico_radio_normal);
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.tv_gray3));
        }

        viewHolder.tv_title.setRichText(questionOptions.getQ_value());
        // Shows the option key apart from the label text.
        viewHolder.tv_radio_status.setText(questionOptions.getQ_key());

        // Replaced on each bind. It passes the row view and the position this bind ran for, and
        // only when a listener is set.
        viewHolder.view_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(viewHolder.itemView,position);
                }
            }
        });

    }

    /**
     * Row views, including tv_radio_status for the key. ButterKnife fills all six fields in the
     * constructor.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.view_item) public View view_item;
        @BindView(R.id.view_check_item) public View view_check_item;
        @BindView(R.id.img_check_stats)
        public ImageView img_check_stats;
        @BindView(R.id.img_sub_stats)
        public ImageView img_sub_stats;
        @BindView(R.id.tv_radio_status)
        public TextView tv_radio_status;
        @BindView(R.id.tv_title)
        public RichText tv_title;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
