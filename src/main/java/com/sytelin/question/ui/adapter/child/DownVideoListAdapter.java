/*
 * Swipe-menu list of QuestionVideo items, each row showing a title, a status icon and a download
 * button. Binding colours the title with tv_colorPrimary when the video's playNow flag is set and
 * with tv_gray otherwise. In delete mode (executeDel) the icon shows each video's check flag. Row
 * taps go to mOnItemClickListener and button taps to onItemDownClickListener, both with the bound
 * position. Unlike the chapter list, this adapter never changes the button's text or visibility.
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
import com.sytelin.question.downloadmanager.model.QuestionVideo;
import com.sytelin.question.ui.adapter.base.BaseSwipeRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.ui.view.wiget.CustomButton;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;

public class DownVideoListAdapter extends BaseSwipeRecyclerViewAdapter<QuestionVideo> {
    private String TAG = this.getClass().getName();
    /**
     * Separate copy of the context passed to the base constructor; it is used here to look up
     * title colours.
     */
    private final Context mContext;

    public DownVideoListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return ViewUtils.getLayoutView(parent, R.layout.adapter_downvideolist_item, false);
    }

    @Override
    public BaseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        final ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        final QuestionVideo questionVideo = getItem(position);
        // Items that are null or have an empty title leave an invisible row in their place.
        if (questionVideo != null && !RUtils.isEmpty(questionVideo.getTitle())) {
            viewHolder.view_item.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText(questionVideo.getTitle());

            viewHolder.view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                    }
                }
            });
            if (executeDel) {
                if (questionVideo.isCheck()) {
                    viewHolder.img_state.setImageResource(R.drawable.ico_check_press);
                } else {
                    viewHolder.img_state.setImageResource(R.drawable.ico_check_normal);
                }
            } else {
                viewHolder.img_state.setImageResource(R.drawable.ico_h_read_radio);
            }
            // Both branches set a colour, so a recycled row never keeps the previous item's
            // highlight.
            if (questionVideo.isPlayNow()) {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.tv_colorPrimary));
            } else {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.tv_gray));
            }
            // Replaces the click listener set above on view_item; both forward the same position.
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
                        // The item's state is not checked here, so every tap reaches the listener
                        // when one is set.
                        onItemDownClickListener.onItemDownClick(viewHolder.itemView, position);


                    }
                }
            });
        } else {
            viewHolder.view_item.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Has no count field, which matches the four views its ViewBinding looks up.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.view_item)
        public View view_item;
        @BindView(R.id.tv_title)
        public TextView tv_title;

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
