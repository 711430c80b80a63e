package com.sytelin.question.ui.utils;

import android.view.View;

/**
 * Listener interfaces shared by the adapters, view holders and fragments.
 */
public class ViewImpl {

    /**
     * 列表点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 列表长按事件
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * 列表下载按钮点击事件
     */
    public interface OnItemDownClickListener {
        void onItemDownClick(View view, int position);
    }

    /**
     * 点击事件转发
     */
    public interface BaseOnClickImpl {
        void onClick(View view);
    }

    /**
     * 列表选择事件
     */
    public interface OnCheckItemListener {
    }

    /**
     * 列表编辑事件
     */
    public interface OnEditActivityListener {
    }
}
