/*
 * Shows the logged-in user's wrong questions for one chapter in a swipeable, pull-to-refresh list.
 * Each row can be opened, and in check mode rows can be selected and deleted together. onCreate
 * binds the views and calls initView, whose initRecycleView schedules onRefresh 300 ms later.
 * onRefresh resets the page state through initRefreshRequest and calls getServiceData, whose
 * response goes to refeshData to fill courses and the adapter. Deletion, from executeDelete or a
 * right swipe in menuItemClick, sends comma-separated question ids to delerrQuesiont, which
 * reloads through onRefresh on success. The isLoading and check flags are shared between these
 * steps.
 */
package com.sytelin.question.ui.activity.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.ExecuteCollect;
import com.sytelin.question.entity.history.ErrorHistory;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.adapter.child.ErrorModeListAdapter;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 错题模式
 */

public class ErrorModeActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Rows from the last successful load plus one blank ErrorHistory appended by refeshData. In
     * check mode the check flags live on these entries, and executeDelete reads them.
     */
    public List<ErrorHistory> courses = new ArrayList<>();

    public ErrorModeListAdapter errorModeListAdapter;
    @BindView(R.id.view_refesh_layout)
    public PtrClassicFrameLayout view_refesh_layout;
    @BindView(R.id.recycleView)
    public SwipeMenuRecyclerView recycleView;

    /**
     * Taken from the "chapter_id" intent extra, null if the extra is absent, and sent with every
     * list request.
     */
    private String chapter_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_mode);

        isBackFinish = true;
        mActivity = this;
        isExecuteCheck = true;

        // Binding must follow setContentView so the annotated views exist, and precede initView,
        // which uses recycleView and view_refesh_layout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        chapter_id = getIntent().getStringExtra("chapter_id");
        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title), mActivity.getResources().getString(R.string.t_wrong));
        initRecycleView();
    }


    @Override
    protected void initRecycleView() {
        super.initRecycleView();
        initEmptyView(mActivity);
        setEmpty(recycleView, mActivity.getResources().getString(R.string.data_empty));
        // The first load does not come from the refresh layout; it comes from the delayed
        // onRefresh posted at the end of this method.
        autoRefesh = false;
        initRefeshLayout(view_refesh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setSwipeMenuCreator(ViewUtils.getSwipeMenuCreator(mActivity));
        recycleView.setSwipeMenuItemClickListener(menuItemClickListener);
        errorModeListAdapter = new ErrorModeListAdapter(mActivity);
        recycleView.setAdapter(errorModeListAdapter);
        // In check mode a tap toggles the row's selection. Otherwise it opens the subject detail
        // screen for that row.
        errorModeListAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ErrorHistory errorHistory = errorModeListAdapter.getItem(position);
                if (errorHistory != null) {
                    if (executeCheck) {
                        boolean isCheck = true;
                        if (errorHistory.isCheck()) {
                            isCheck = false;
                        }
                        errorHistory.setCheck(isCheck);
                        errorModeListAdapter.getList().get(position).setCheck(isCheck);
                        // The payload form of notifyItemChanged redraws only the tapped row.
                        errorModeListAdapter.notifyItemChanged(position, errorHistory);
                        // courses is indexed the same way as the adapter rows because refeshData
                        // hands courses to setList. The toggle made here is what executeDelete
                        // later reads.
                        courses.get(position).setCheck(isCheck);
                    } else {
                        if (errorHistory != null) {
                            Alog.i(TAG, "--onItemClick--" + errorHistory.toString());
                            // Opens the detail screen with the row's chapter id as a string and
                            // its question number; the other arguments are 0 or null.
                            ActivityUtils.startSubjectDetialActivity(mActivity, 0, null, null, String.valueOf(errorHistory.getChapter_id()), null, null, errorHistory.getNumber());
                        }
                    }
                }
            }
        });
        // The first load runs 300 ms after setup rather than inside onCreate.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when returning after onStop, for example from the detail screen, so
        // deletions made elsewhere show up. The flag is then cleared so a resume without a stop
        // does not reload.
        if (isActivityStop) {
            onRefresh();
            isActivityStop = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityStop = true;
    }

    @Override
    public void checkDelete() {
        super.checkDelete();
        if (errorModeListAdapter != null) {
            errorModeListAdapter.setExecuteDel(executeCheck);
            notifyDataSetChanged(errorModeListAdapter);
        }
        checkAll = false;
        checkAdapterItemAll(checkAll);
    }

    @Override
    public void executeCheckAll() {
        super.executeCheckAll();
        // Alternates on each call: the first call checks all rows, the next unchecks them.
        checkAll = !checkAll;
        checkAdapterItemAll(checkAll);
    }

    /**
     * Sets the flag on every entry of courses, the trailing blank included, then hands the list
     * back to the adapter and redraws. Nothing happens when courses is empty or the adapter is not
     * yet built.
     */
    private void checkAdapterItemAll(boolean checkAll) {
        if (!RUtils.isListEmpty(courses) && errorModeListAdapter != null) {
            for (int index = 0; index < courses.size(); index++) {
                courses.get(index).setCheck(checkAll);
            }
            errorModeListAdapter.setList(courses);
            notifyDataSetChanged(errorModeListAdapter);
        }
    }


    @Override
    public void executeDelete() {
        super.executeDelete();
        if (!RUtils.isListEmpty(courses) && errorModeListAdapter != null) {
            StringBuffer buffer = new StringBuffer();
            for (int index = 0; index < courses.size(); index++) {
                Alog.i(TAG, "" + courses.get(index).toString());
                if (courses.get(index).isCheck()) {
                    if (courses.get(index).getQuestion_id() != null) {
                        buffer.append(courses.get(index).getQuestion_id() + ",");
                    }
                }
            }
            if (!RUtils.isEmpty(buffer.toString())) {
                // Drops the trailing comma. For example, checked ids 12 and 40 build "12,40," and
                // send "12,40"; with nothing checked, a toast asks for a selection instead.
                String delId = buffer.toString().substring(0, buffer.length() - 1);
                Alog.i(TAG, "--delId--" + delId);
                delerrQuesiont(delId);
            } else {
                QToast.showShort(mActivity, "请选择需要删除项");
            }
        }
    }


    /**
     * 左滑操作滑动事件
     */
    @Override
    public void menuItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        super.menuItemClick(closeable, adapterPosition, menuPosition, direction);
        // Only RIGHT_DIRECTION deletes, and only the swiped item's question.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            ErrorHistory errorHistory = errorModeListAdapter.getItem(adapterPosition);
            // The trailing blank entry has no question id, so there is nothing to delete.
            if (errorHistory != null && errorHistory.getQuestion_id() != null) {
                Alog.i(TAG, "--menuItemClick--" + errorHistory.toString());
                delerrQuesiont(String.valueOf(errorHistory.getQuestion_id()));
            }
        }
    }


    /**
     * 初始化刷新数据请求参数
     */
    @Override
    public void initRefreshRequest() {
        super.initRefreshRequest();
        // Back to page 1 with both lists emptied until refeshData fills them again.
        isLoadingMore = false;
        mPage = 1;
        courses.clear();
        errorModeListAdapter.clear();
    }


    @Override
    public void onRefresh() {
        // isLoading is cleared before getServiceData, so a manual or pull refresh is not blocked
        // by a request still in flight.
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
        // When not logged in, no request is sent; the cleared list is redrawn and the pull
        // animation is ended so the spinner stops.
        if (!LocalDateUtils.isLogin(mActivity)) {
            notifyDataSetChanged(errorModeListAdapter);
            refreshComplete(view_refesh_layout);
            return;
        }
        // Only one list request runs at a time; isLoading is cleared again in both callbacks.
        if (isLoading) {
            return;
        }
        isLoading = true;
        showLoadDialog();
        Call<ErrorHistory> call = ApiClient.errorList().errorList(QGPostUtils.errorList(LocalDateUtils.getLoginUserId(mActivity), chapter_id));
        BaseRequestModel baseRequestModel = new BaseRequestModel<>();
        BaseRequestModel.setTAG(getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<ErrorHistory>() {
            @Override
            public void onResponse(Call<ErrorHistory> baseCall, Response<ErrorHistory> baseResponse) {
                isLoading = false;
                dismissLoadDialog();
                refreshComplete(view_refesh_layout);
                // Only an HTTP success whose body passes RUtils.isStatus reaches refeshData. Every
                // other outcome just redraws the list that initRefreshRequest emptied.
                if (RUtils.isSuccess(baseResponse)) {
                    ErrorHistory errorHistory = baseResponse.body();
                    if (RUtils.isStatus(errorHistory)) {
                        refeshData(errorHistory.getData());
                    } else {
                        notifyDataSetChanged(errorModeListAdapter);
                    }
                } else {
                    notifyDataSetChanged(errorModeListAdapter);
                }
            }

            @Override
            public void onFailure(Call baseCall, Throwable t) {
                Alog.e(TAG, "---getCode---" + t.toString());
                isLoading = false;
                dismissLoadDialog();
                notifyDataSetChanged(errorModeListAdapter);
                refreshComplete(view_refesh_layout);
            }

        });
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    @Override
    public void refeshData(List list) {
        super.refeshData(list);
        if (mPage == 1 && (list == null || list.isEmpty())) {
            notifyDataSetChanged(errorModeListAdapter);
        }
        // An empty or null answer sets isLoadingMore and hides view_delAndcheck, so there are no
        // rows to select or delete.
        if (list == null || list.isEmpty()) {
            isLoadingMore = true;
            notifyDataSetChanged(errorModeListAdapter);
            view_delAndcheck.setVisibility(View.GONE);
        } else {
            isLoadingMore = false;
            // An answer replaces the list, so two overlapping loads do not both append.
            courses.clear();
            courses.addAll(list);
            // 末尾追加一个空白项
            courses.add(new ErrorHistory());
            errorModeListAdapter.setList(courses);
            notifyDataSetChanged(errorModeListAdapter);
            refreshComplete(view_refesh_layout);
        }
    }


    /**
     * 可以删除错题和单个（多个）错题
     *
     * @param ids
     */
    private void delerrQuesiont(String ids) {
        if (!LocalDateUtils.isLogin(mActivity)) {
            return;
        }
        // isExecuteLoading stays true while the delete request is in flight and is cleared in both
        // callbacks.
        isExecuteLoading = true;
        showLoadDialog();
        Call<ExecuteCollect> call = ApiClient.getLoginUrl().delerrQuesiont(QGPostUtils.delerrQuesiont(ids, LocalDateUtils.getLoginUserId(mActivity)));
        BaseRequestModel baseRequestModel = new BaseRequestModel<>();
        BaseRequestModel.setTAG(getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<ExecuteCollect>() {
            @Override
            public void onResponse(Call<ExecuteCollect> baseCall, Response<ExecuteCollect> baseResponse) {
                isExecuteLoading = false;
                dismissLoadDialog();
                // Success requires an HTTP success and a body status of 1. The server's data text
                // is shown, or the default success string when that text is empty.
                if (RUtils.isSuccess(baseResponse) && baseResponse.body().status == 1) {
                    String showMsg = RUtils.isEmpty(baseResponse.body().getData()) ? RUtils.getResStr(mActivity, R.string.execute_success) : baseResponse.body().getData();
                    QToast.showShort(mActivity, showMsg);
                    onRefresh();
                } else {
                    // Falls back to the default error string when there is no body or its message
                    // is empty.
                    String showMsg = (baseResponse.body() == null || RUtils.isEmpty(baseResponse.body().getMessage())) ? RUtils.getResStr(mActivity, R.string.execute_error) : baseResponse.body().getMessage();
                    QToast.showShort(mActivity, showMsg);
                }
            }

            @Override
            public void onFailure(Call baseCall, Throwable t) {
                Alog.e(TAG, "---getCode---" + t.toString());
                isExecuteLoading = false;
                dismissLoadDialog();
                // A network failure always shows the default error string and leaves the list
                // unchanged.
                QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.execute_error));
            }

        });


    }
}
