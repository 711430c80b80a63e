/*
 * Lists the questions the user has asked and lets them be deleted one at a time by swipe, or
 * several at once in a check mode. getServiceData only posts EventExecuteQuestionTab(0) and
 * fetches nothing itself; refeshData is where a received list replaces courses and the adapter
 * contents. checkDelete switches the check mode, executeCheckAll toggles all items, and
 * executeDelete joins the checked ids and passes them to the inherited delFeedback, whose success
 * calls onRefresh again. courses and the adapter's list are kept in step by index, so a click
 * position means the same item in both.
 */
package com.sytelin.question.ui.fragment.child.question;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.entity.question.QuestionContent;
import com.sytelin.question.ui.adapter.child.putquestion.QuestContentListAdapter;
import com.sytelin.question.ui.events.EventExecuteQuestionTab;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 我提的问题
 */
public class QuestionOnFragment extends QuestionBaseFragment {
    private String TAG = getClass().getSimpleName();
    private View mView;
    private static final String KEY = "EXTRA";
    private String title;

    public QuestContentListAdapter questListAdapter;
    /**
     * Working copy of the shown questions; check flags are set on these objects, and this same
     * list is handed to the adapter.
     */
    public List<QuestionContent> courses = new ArrayList<>();

    public static QuestionOnFragment newInstance(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, extra);
        QuestionOnFragment instance = new QuestionOnFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY);
        }
        // The view is inflated once into this class's own mView, separate from the base class
        // field, using the question tab layout; the base initView still expects view_refesh_layout
        // and recycleView in it.
        if (mView == null) {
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

        // The adapter is created only after super.initView has found and configured recycleView.
        questListAdapter = new QuestContentListAdapter(mActivity);
        recycleView.setAdapter(questListAdapter);

        questListAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                QuestionContent questionContent = (QuestionContent) questListAdapter.getItem(position);
                // Clicks toggle selection only while executeCheck is on; the new state is written
                // to the item from getItem, to the adapter's list entry and to courses at the same
                // position, so the lists agree whichever objects they hold.
                if (questionContent != null && executeCheck) {
                    boolean check = !questionContent.isCheck();
                    questionContent.setCheck(check);
                    ((QuestionContent) questListAdapter.getList().get(position)).setCheck(check);
                    questListAdapter.notifyItemChanged(position, questionContent);
                    courses.get(position).setCheck(check);
                }
            }
        });

        // The first load starts as soon as the view is set up.
        onRefresh();
    }

    @Override
    public void menuItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        super.menuItemClick(closeable, adapterPosition, menuPosition, direction);
        // Only RIGHT_DIRECTION deletes. Other directions only reach the base handler.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            QuestionContent questionContent = (QuestionContent) questListAdapter.getItem(adapterPosition);
            if (questionContent != null) {
                Alog.i(TAG, "--menuItemClick--" + questionContent.toString());

                // A swipe delete sends only this item's id; the list refreshes after the server
                // confirms.
                delFeedback(String.valueOf(questionContent.getId()));
            }
        }
    }

    @Override
    public void checkDelete() {
        super.checkDelete();
        if (questListAdapter != null) {
            // The adapter is told whether delete mode is on, and the bar with the delete and
            // check-all controls is shown only in that mode.
            questListAdapter.setExecuteDel(executeCheck);
            notifyDataSetChanged(questListAdapter);
        }

        if (executeCheck) {
            ViewUtils.viewShowHiden(view_delAndcheck, View.VISIBLE);
        } else {
            ViewUtils.viewShowHiden(view_delAndcheck, View.GONE);
        }

        // Entering or leaving the mode clears every selection and resets checkAll, so the next
        // check-all selects everything.
        checkAll = false;
        checkAdapterItemAll(false);
    }

    @Override
    public void executeCheckAll() {
        super.executeCheckAll();
        // Each call flips checkAll, so calls alternate between selecting all and clearing all.
        checkAll = !checkAll;
        checkAdapterItemAll(checkAll);
    }

    /**
     * 更新 adapter 全选状态
     */
    private void checkAdapterItemAll(boolean checkAll) {
        // Does nothing when there are no items or no adapter yet.
        if (RUtils.isListEmpty(courses) || questListAdapter == null) {
            return;
        }

        for (int i = 0; i < courses.size(); i++) {
            courses.get(i).setCheck(checkAll);
        }
        questListAdapter.setList(courses);
        notifyDataSetChanged(questListAdapter);
    }

    @Override
    public void executeDelete() {
        super.executeDelete();
        if (RUtils.isListEmpty(courses) || questListAdapter == null) {
            return;
        }

        // Ids of checked items are joined, each followed by a comma, and the last comma is cut
        // off: checked ids 3 and 7 build 3,7 plus a trailing comma, which is trimmed to 3,7. Items
        // with a null id are skipped.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < courses.size(); i++) {
            Alog.i(TAG, "" + courses.get(i).toString());
            if (courses.get(i).isCheck()) {
                if (courses.get(i).getId() != null) {
                    sb.append(courses.get(i).getId()).append(",");
                }
            }
        }
        // If no checked item had an id, no request is sent and the user is asked to select items.
        if (!RUtils.isEmpty(sb.toString())) {
            String delId = sb.toString().substring(0, sb.length() - 1);
            Alog.i(TAG, "--delId--" + delId);
            delFeedback(delId);
        } else {
            QToast.showShort(mActivity, "请选择需要删除项");
        }
    }

    /**
     * Unlike onRefresh this leaves isLoading alone; it also empties the adapter, which is why
     * refeshData calls it to replace the list rather than append to it.
     */
    private void initRefreshRequest() {
        isLoadingMore = false;
        mPage = 1;
        courses.clear();
        questListAdapter.clear();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        isLoadingMore = false;
        isLoading = false;
        mPage = 1;

        initRefreshRequest();

        getServiceData();
    }

    @Override
    public void getServiceData() {
        super.getServiceData();

        // isLoading stays true until refeshData runs.
        isLoading = true;
        EventBus.getDefault().post(new EventExecuteQuestionTab(0));
    }

    @Override
    public void refeshData(List list) {
        super.refeshData(list);

        isLoading = false;
        //完成刷新
        refreshComplete(view_refesh_layout);
        isLoadingMore = false;
        //加载数据
        if (!list.isEmpty()) {
            // A non-empty list replaces everything: the page is reset, courses and the adapter are
            // cleared, then the new items are added. list is expected to be non-null here.
            initRefreshRequest();
            courses.addAll(list);
            questListAdapter.setList(courses);

        } else {//没有数据
            // An empty result hides the delete and check bar, since there is nothing to select;
            // courses keeps what it held, which after onRefresh is nothing.
            view_delAndcheck.setVisibility(View.GONE);
        }
        notifyDataSetChanged(questListAdapter);
    }
}
