/*
 * Shows a tab list of question entries that can be checked one by one or all at once and deleted
 * singly by swipe or in a batch by id. onCreateView inflates the layout once and reuses it, then
 * initView builds the adapter, wires item clicks and calls onRefresh. onRefresh resets paging and,
 * through getServiceData, posts an EventExecuteQuestionTab on the default EventBus instead of
 * fetching directly. The rows come back through refeshData, which refills courses and hands it to
 * the adapter. courses and the adapter's list must hold the same rows at the same positions,
 * because clicks and check-all update both by index.
 */
package com.sytelin.question.ui.fragment.child.question;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.entity.question.QuestionReContent;
import com.sytelin.question.ui.adapter.child.putquestion.QuestReContentListAdapter;
import com.sytelin.question.ui.events.EventExecuteQuestionTab;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionOutFragment extends QuestionBaseFragment {

    /**
     * Log tag taken from the runtime class, so subclasses log under their own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Bundle key under which newInstance stores the title and onCreateView reads it back.
     */
    private static final String KEY = "EXTRA";
    private String title;
    /**
     * Rows owned by this fragment; passed to the adapter with setList, and the source for
     * check-all and batch delete.
     */
    public List<QuestionReContent> courses = new ArrayList<>();
    public QuestReContentListAdapter questListAdapter;
    private View mView;

    /**
     * Keeps the title in the arguments bundle so it is available again when onCreateView runs.
     */
    public static QuestionOutFragment newInstance(String title) {

        Bundle args = new Bundle();

        args.putString(KEY, title);
        QuestionOutFragment fragment = new QuestionOutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY);
        }

        // The view is inflated only on the first call; later calls reuse it, but initView still
        // runs each time and builds a new adapter.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_tab_question, container, false);
        }
        mActivity = getActivity();
        ButterKnife.bind(this, mView);
        initView(mView);
        return mView;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Log.i(TAG, TAG + "\t" + title);

        questListAdapter = new QuestReContentListAdapter(mActivity);
        recycleView.setAdapter(questListAdapter);
        questListAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap only flips the check flag when the base class's executeCheck mode is on;
                // otherwise it does nothing.
                QuestionReContent questionContent = questListAdapter.getItem(position);
                if (null != questionContent) {
                    if (executeCheck) {
                        boolean checked = !questionContent.isCheck();
                        questionContent.setCheck(checked);
                        // The flag is written to the adapter item, the adapter list entry and
                        // courses at the same position, so every copy agrees whichever object is
                        // shared.
                        questListAdapter.getList().get(position).setCheck(checked);
                        questListAdapter.notifyItemChanged(position, questionContent);
                        courses.get(position).setCheck(checked);
                    }
                }
            }
        });

        // The first load is triggered here once the adapter exists.
        onRefresh();
    }

    @Override
    public void menuItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        super.menuItemClick(closeable, adapterPosition, menuPosition, direction);
        // Only swipe menus with RIGHT_DIRECTION delete the item; other directions get only the base
        // handling.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            QuestionReContent questionReContent = questListAdapter.getItem(adapterPosition);
            if (null != questionReContent) {
                Alog.i(TAG, "--menuItemClick--" + questionReContent.toString());
                // A single swipe delete passes one id as text to delFeedback, the same call the
                // batch delete uses with a comma list.
                delFeedback(String.valueOf(questionReContent.getId()));
            }
        }
    }

    @Override
    public void checkDelete() {
        // Entering or leaving delete mode tells the adapter the mode, shows the delete and check
        // bar only while checking, and clears every selection.
        super.checkDelete();
        if (null != questListAdapter) {
            questListAdapter.setExecuteDel(executeCheck);
            notifyDataSetChanged(questListAdapter);
        }

        if (executeCheck) {
            view_delAndcheck.setVisibility(View.VISIBLE);
        } else {
            view_delAndcheck.setVisibility(View.GONE);
        }

        // Resetting checkAll means the next executeCheckAll selects everything rather than
        // clearing.
        checkAll = false;
        checkAdapterItemAll(checkAll);
    }

    @Override
    public void executeCheckAll() {
        super.executeCheckAll();
        // Alternates each call: after checkDelete the first call checks all rows, the second
        // unchecks them.
        checkAll = !checkAll;
        checkAdapterItemAll(checkAll);
    }

    /**
     * 全选或全不选
     *
     * @param checkAll
     */
    private void checkAdapterItemAll(boolean checkAll) {
        // Nothing happens when there are no rows or the adapter has not been built yet.
        if (!RUtils.isListEmpty(courses)) {
            if (null != questListAdapter) {
                for (int i = 0; i < courses.size(); i++) {
                    courses.get(i).setCheck(checkAll);
                }
                questListAdapter.setList(courses);
                notifyDataSetChanged(questListAdapter);
            }
        }
    }

    @Override
    public void executeDelete() {
        super.executeDelete();
        if (!RUtils.isListEmpty(courses)) {
            if (null != questListAdapter) {
                // Builds a comma list of checked ids and skips rows whose id is null; with ids 3
                // and 7 checked it yields "3,7," and the trailing comma is cut to "3,7".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < courses.size(); i++) {
                    Alog.i(TAG, "" + courses.get(i).toString());
                    if (courses.get(i).isCheck()) {
                        if (null != courses.get(i).getId()) {
                            sb.append(courses.get(i).getId()).append(",");
                        }
                    }
                }

                if (!RUtils.isEmpty(sb.toString())) {
                    String delId = sb.toString().substring(0, sb.length() - 1);
                    Alog.i(TAG, "--delId--" + delId);
                    delFeedback(delId);
                } else {
                    // With nothing checked, a toast asks the user to pick items instead of sending
                    // a request.
                    QToast.showShort(mActivity, "请选择需要删除项");
                }
            }
        }
    }

    /**
     * 刷新全部
     */
    private void initRefreshRequest() {
        isLoadingMore = false;
        mPage = 1;
        courses.clear();
        questListAdapter.clear();
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        super.onRefresh();
        isLoadingMore = false;
        isLoading = false;
        mPage = 1;
        initRefreshRequest();
        getServiceData();

    }

    /**
     * 请求接口获取数据
     */
    public void getServiceData() {
        super.getServiceData();
        // isLoading stays true until refeshData clears it when the posted event's data arrives.
        isLoading = true;
        EventBus.getDefault().post(new EventExecuteQuestionTab(0));
    }

    @Override
    public void refeshData(List list) {
        super.refeshData(list);
        isLoading = false;
        refreshComplete(view_refesh_layout);
        isLoadingMore = false;
        // Each non-empty result replaces the whole list rather than appending; an empty result
        // keeps the old rows and only hides the delete and check bar.
        if (!list.isEmpty()) {
            initRefreshRequest();
            courses.addAll(list);
            questListAdapter.setList(courses);
        } else {
            view_delAndcheck.setVisibility(View.GONE);
        }
        notifyDataSetChanged(questListAdapter);
    }

}
