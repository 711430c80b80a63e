/*
 * Base adapter for lists that hold a List<T> of rows and use its size as the item count. It
 * forwards clicks and long clicks from each BaseViewHolder to listeners stored on the adapter.
 * Subclasses create holders in onCreateViewHolder and call super.onBindViewHolder, so the
 * forwarding is wired before they fill the row. Either setList overload resets selectPosition to
 * -1. The remaining listener fields are only stored here, for subclasses to call.
 */
package com.sytelin.question.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.ui.utils.ViewImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    /**
     * This is the caller's own list, not a copy. It is null until setList runs, and getItemCount
     * counts a null list as zero rows.
     */
    protected List<T> mList;

    /**
     * Null until setRecyclerView is called; this class only hands it back through getRecyclerView.
     */
    protected RecyclerView mRecyclerView;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }
    public ViewImpl.OnItemClickListener mOnItemClickListener;

    public ViewImpl.OnItemLongClickListener mOnItemLongClickListener;
    public ViewImpl.OnCheckItemListener onCheckItemListener;
    public  ViewImpl.OnEditActivityListener onEditActivityListener;
    public ViewImpl.OnItemDownClickListener onItemDownClickListener;

    public void setOnEditActivityListener(ViewImpl.OnEditActivityListener onEditActivityListener) {
        this.onEditActivityListener = onEditActivityListener;
    }
    //选定的位置
    public int selectPosition = -1;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * The forwarding callbacks read the adapter's listener when the click happens, not when the
     * row is bound, so a listener set after binding still receives clicks. The position passed on
     * is the one the holder hands its callback.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
        baseViewHolder.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (BaseRecyclerViewAdapter.this.mOnItemClickListener != null) {
                    BaseRecyclerViewAdapter.this.mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        baseViewHolder.setOnItemLongClickListener(new ViewImpl.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (BaseRecyclerViewAdapter.this.mOnItemLongClickListener != null) {
                    BaseRecyclerViewAdapter.this.mOnItemLongClickListener.onItemLongClick(view, position);
                }
            }
        });
    }

    /**
     * Positions past the end return null, e.g. size 3 and position 3.
     */
    public T getItem(int position) {

        // mList must be set before this is called; only getItemCount tolerates a null list.
        return position > mList.size() - 1 ? null : mList.get(position);
    }

    @Override
    public int getItemCount() {

        // Reporting 0 for a null list lets the RecyclerView show an empty list before setList is
        // called.
        return mList == null ? 0 : mList.size();
    }

    public int getItemViewHeight() {
        return 0;
    }

    public void setList(List<T> list) {
        // Only the reference is kept, so later changes the caller makes to this list change the
        // adapter's rows.
        this.mList = list;
        setSelectPosition(-1);
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(T[] list) {
        // Copies the array into an ArrayList of the same length, so the adapter always holds a
        // List.
        List<T> list2 = new ArrayList<>(list.length);
        for (T t : list) {
            list2.add(t);
        }
        setList(list2);
        setSelectPosition(-1);
    }


    public void clear() {
        // Empties the stored list in place, which is the caller's own list when it came from
        // setList(List). A null or already empty list is left untouched.
        if (mList == null || mList.isEmpty()) return;
        mList.clear();
    }

    /**
     * 点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(ViewImpl.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 长时间点击事件
     *
     * @param listener
     */
    public void setOnItemLongClickListener(ViewImpl.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }


    public void setOnCheckItemListener(ViewImpl.OnCheckItemListener onCheckItemListener) {
        this.onCheckItemListener = onCheckItemListener;
    }

    public void setOnItemDownClickListener(ViewImpl.OnItemDownClickListener onItemDownClickListener) {
        this.onItemDownClickListener = onItemDownClickListener;
    }
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
