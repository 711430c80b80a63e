/*
 * Swipe-menu list of ChapterModel chapters. Each row shows the chapter name, a count in the form
 * local/question_number and a download button. Binding computes the local count with
 * FileUtil.getFilesLength1 on the chapter's path from ReadLocalJsonUtils. It also asks
 * DownMediaTask whether the chapter's download key is active and writes the answer into the
 * model's downNow flag. The button hides once the local count equals a positive question count.
 * When tapped with a download listener set and no download running, it marks the model as
 * downloading and calls onItemDownClickListener.
 */
package com.sytelin.question.ui.adapter.child;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.downloadmanager.down.BaseDownTask;
import com.sytelin.question.downloadmanager.down.DownMediaTask;
import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.downloadmanager.utils.FileUtil;
import com.sytelin.question.downloadmanager.utils.ReadLocalJsonUtils;
import com.sytelin.question.ui.adapter.base.BaseSwipeRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.ui.view.wiget.CustomButton;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;

public class DownLoadListAdapter extends BaseSwipeRecyclerViewAdapter<ChapterModel> {
    private String TAG = this.getClass().getName();
    /**
     * Its own copy of the context, holding the same value the base constructor stores.
     */
    private final Context mContext;

    public DownLoadListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return ViewUtils.getLayoutView(parent, R.layout.adapter_downloadlist_item, false);
    }

    @Override
    public BaseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        final ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        final ChapterModel questionModel = getItem(position);
        // Rows with no item or an empty chapter name stay in the list but are drawn invisible, so
        // they keep their space.
        if (questionModel != null && !RUtils.isEmpty(questionModel.getChapterName())) {
            viewHolder.view_item.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText(questionModel.getChapterName());
            String localPath = ReadLocalJsonUtils.getLocalAutoChild(questionModel.getSubject_title(), questionModel.getSubject_id(), String.valueOf(questionModel.getChapter_id()));
            int local_down_size = FileUtil.getFilesLength1(localPath);
            String key = BaseDownTask.getDownKey(questionModel);
            // The running state is read again on every bind, so a recycled row always reflects
            // DownMediaTask rather than a stale flag on the model.
            boolean isDownNow=  DownMediaTask.getInstance().getChapterModelKey(key);
            questionModel.setDownNow(isDownNow);
            // For example, 12 locally and a question number of "40" shows "12/40".
            viewHolder.tv_count.setText(local_down_size + "/" + questionModel.getQuestion_number());
            if (questionModel.isDownNow()) {
                viewHolder.btn_media_down.setText("正在下载");
                viewHolder.btn_media_down.setVisibility(View.VISIBLE);

            } else {
                viewHolder.btn_media_down.setText("继续下载");
                viewHolder.btn_media_down.setVisibility(View.VISIBLE);

            }
            // For example, a local count of 40 and "40" hides the button. If the parsed number is
            // 0 or less, the button stays visible whatever the local count is.
            int local_question_nomber = RUtils.parseInteger(questionModel.getQuestion_number());
            if (local_down_size == local_question_nomber && local_question_nomber > 0) {
                viewHolder.btn_media_down.setVisibility(View.GONE);
            } else {
                viewHolder.btn_media_down.setVisibility(View.VISIBLE);
            }

            viewHolder.view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {

                        mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                    }
                }
            });
            if (executeDel) {
                if (questionModel.isCheck()) {
                    viewHolder.img_state.setImageResource(R.drawable.ico_check_press);
                } else {
                    viewHolder.img_state.setImageResource(R.drawable.ico_check_normal);
                }
            } else {
                viewHolder.img_state.setImageResource(R.drawable.ico_h_read_radio);
            }

            // A view holds one click listener, so this one replaces the listener set a few lines
            // above and is the one that stays.
            viewHolder.view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(viewHolder.itemView, position);

                    }
                }
            });
            viewHolder.btn_media_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDownClickListener != null) {
                        // Taps while downNow is set only log. Otherwise the flag is set on both
                        // the captured model and the list entry at position before the listener
                        // runs, so a second tap during that download is only logged.
                        if (questionModel.isDownNow()) {
                            Alog.i(TAG, "--正在下载---" + questionModel.getChapterName());
                        } else {
                            questionModel.setDownNow(true);
                            getList().get(position).setDownNow(true);
                            viewHolder.btn_media_down.setText("正在下载");
                            onItemDownClickListener.onItemDownClick(viewHolder.itemView, position);
                        }

                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the row's height while hiding its content.
            viewHolder.view_item.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * ButterKnife.bind in the constructor fills these fields through the matching ViewBinding, so
     * they are set before any bind call.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.view_item)
        public View view_item;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_count)
        public TextView tv_count;
        @BindView(R.id.img_state)
        public ImageView img_state;
        @BindView(R.id.btn_media_down)
        public CustomButton btn_media_down;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
