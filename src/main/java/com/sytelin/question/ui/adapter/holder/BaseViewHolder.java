package com.sytelin.question.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytelin.question.ui.utils.ViewImpl;

/**
 * Routes taps and long-presses on the whole item view to listeners set later, passing the adapter
 * position as it is at the moment of the tap.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private ViewImpl.OnItemLongClickListener mOnItemLongClickListener;
    private ViewImpl.OnItemClickListener mOnItemClickListener;

    public ViewImpl.OnEditActivityListener onEditActivityListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(new OnClickLis());
        itemView.setOnLongClickListener(new OnLongClickLis());
    }

    public void setOnItemClickListener(ViewImpl.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(ViewImpl.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void setOnEditActivityListener(ViewImpl.OnEditActivityListener onEditActivityListener) {
        this.onEditActivityListener = onEditActivityListener;
    }

    private class OnLongClickLis implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View v) {
            // Consumes the long-press only when a listener is set; returning false otherwise lets
            // the view fall back to its default handling.
            boolean res = false;
            if (mOnItemLongClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed or laid out, and is passed on unchanged.
                mOnItemLongClickListener.onItemLongClick(v,getAdapterPosition());
                res = true;
            }
            return res;
        }
    }

    private class OnClickLis implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
