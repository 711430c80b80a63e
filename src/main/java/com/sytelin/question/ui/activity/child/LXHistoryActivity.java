/*
 * Shows the logged-in user's practice history as a header with study count and study days above a
 * list. onCreate binds the views and calls initView, and initRecycleView schedules onRefresh 300
 * ms later. onRefresh resets paging and the lists, then calls getServiceData, which requests the
 * history by user id. On success the response's data object becomes lxHistory, which feeds the
 * header through setTopViewData and the rows through refeshData. The isLoading flag keeps requests
 * from overlapping, and onRefresh clears it first so a refresh always sends.
 */
package com.sytelin.question.ui.activity.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.history.LXHistory;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.adapter.child.LXHistoryAdapter;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.ui.view.recycleViewDivider.DividerItemDecoration;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.RUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 练习历史
 */

public class LXHistoryActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    /**
     * Rows from the last successful load; each non-empty answer replaces them.
     */
    public List<LXHistory> courses = new ArrayList<>();

    public LXHistoryAdapter lxHistoryAdapter;
    @BindView(R.id.view_refesh_layout)
    public PtrClassicFrameLayout view_refesh_layout;
    @BindView(R.id.recycleView)
    public RecyclerView recycleView;
    @BindView(R.id.tv_studyCount)
    public TextView tv_studyCount;
    @BindView(R.id.tv_studyDay)
    public TextView tv_studyDay;


    /**
     * Holds the response body briefly, then is reassigned to that body's getData() object. The
     * header and list are read from that data object.
     */
    private LXHistory lxHistory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lxhistory);

        mActivity = this;
        isBackFinish = true;

        // Binding must follow setContentView and precede initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title), mActivity.getResources().getString(R.string.t_lx_history));
        initRecycleView();
    }

    /**
     * An empty count or day string is shown as "0". With no data loaded, the header keeps whatever
     * text it already had.
     */
    private void setTopViewData() {
        if (lxHistory != null) {
            tv_studyCount.setText(RUtils.isEmpty(lxHistory.getStudyCount()) ? "0" : lxHistory.getStudyCount());
            tv_studyDay.setText(RUtils.isEmpty(lxHistory.getStudyDay()) ? "0" : lxHistory.getStudyDay());
        }
    }


    @Override
    protected void initRecycleView() {
        super.initRecycleView();
        initEmptyView(mActivity);
        setEmpty(recycleView, mActivity.getResources().getString(R.string.data_empty));
        autoRefesh = false;
        initRefeshLayout(view_refesh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        lxHistoryAdapter = new LXHistoryAdapter(mActivity);
        recycleView.setAdapter(lxHistoryAdapter);
        // The listener body is empty, so tapping a row does nothing.
        lxHistoryAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // The first load runs 300 ms after setup.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 300);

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
        lxHistoryAdapter.clear();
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
        // When not logged in, no request is sent; the emptied list is redrawn and the pull
        // animation is ended.
        if (!LocalDateUtils.isLogin(mActivity)) {
            notifyDataSetChanged(lxHistoryAdapter);
            refreshComplete(view_refesh_layout);
            return;
        }
        // Blocks a second request while one is running; isLoading is cleared again in both
        // callbacks.
        if (isLoading) {
            return;
        }
        isLoading = true;
        showLoadDialog();
        Call<LXHistory> call = ApiClient.history().history(QGPostUtils.history(LocalDateUtils.getLoginUserId(mActivity)));
        BaseRequestModel baseRequestModel = new BaseRequestModel<>();
        BaseRequestModel.setTAG(getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<LXHistory>() {
            @Override
            public void onResponse(Call<LXHistory> baseCall, Response<LXHistory> baseResponse) {
                isLoading = false;
                dismissLoadDialog();
                refreshComplete(view_refesh_layout);
                if (RUtils.isSuccess(baseResponse)) {
                    // The body is kept first so RUtils.isStatus can check it before its nested
                    // data replaces it.
                    lxHistory = baseResponse.body();
                    if (RUtils.isStatus(lxHistory)) {
                        lxHistory = lxHistory.getData();
                        setTopViewData();
                        // Header fields are set before the rows, both from the same data object.
                        refeshData(lxHistory.getList());
                    } else {
                        notifyDataSetChanged(lxHistoryAdapter);
                    }
                } else {
                    notifyDataSetChanged(lxHistoryAdapter);
                }
            }

            @Override
            public void onFailure(Call baseCall, Throwable t) {
                // Resets the loading state so the next refresh can run, and stops the spinner; the
                // header keeps its previous values.
                Alog.e(TAG, "---getCode---" + t.toString());
                isLoading = false;
                dismissLoadDialog();
                notifyDataSetChanged(lxHistoryAdapter);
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
            notifyDataSetChanged(lxHistoryAdapter);
        }
        // An empty or null list marks isLoadingMore and leaves the emptied adapter on screen,
        // while the header still shows the values just set.
        if (list == null || list.isEmpty()) {
            isLoadingMore = true;
            notifyDataSetChanged(lxHistoryAdapter);
        } else {
            isLoadingMore = false;
            // An answer replaces the list, so two overlapping loads do not both append.
            courses.clear();
            courses.addAll(list);
            lxHistoryAdapter.setList(courses);
            notifyDataSetChanged(lxHistoryAdapter);
            refreshComplete(view_refesh_layout);
        }
    }


}
