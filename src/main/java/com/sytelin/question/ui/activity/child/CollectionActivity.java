/*
 * Shows the logged-in user's favourited questions in a pull-to-refresh swipe list and deletes
 * favourites, one at a time from the right swipe menu or in a batch through check boxes. onCreate
 * binds the views and builds the list, then a delayed onRefresh resets paging and empties both
 * lists before getServiceData fetches the favourites. refeshData replaces courses with the result
 * plus one blank trailing Collect. The courses list is the shared state that the adapter renders
 * and that check-all and batch delete read. A successful delete calls onRefresh, so the list is
 * always reloaded from the server rather than edited locally.
 */
package com.sytelin.question.ui.activity.child;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.sytelin.question.entity.Collect;
import com.sytelin.question.entity.ExecuteCollect;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.adapter.child.CollectionAdapter;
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

public class CollectionActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.view_refesh_layout)
    public PtrClassicFrameLayout view_refesh_layout;
    @BindView(R.id.recycleView)
    public SwipeMenuRecyclerView recycleView;
    public CollectionAdapter collectionAdapter;
    /**
     * After a load this holds the server entries followed by one empty Collect; tap, check-all and
     * delete all index into it by adapter position.
     */
    public List<Collect> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        isBackFinish = true;
        // mActivity must be set before initView, because initView and initRecycleView read it for
        // resources, the layout manager and the adapter.
        mActivity = this;
        isExecuteCheck = true;
        // Binding must come before initView, since initRecycleView uses recycleView and
        // view_refesh_layout, which stay null until bound.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title), mActivity.getResources().getString(R.string.t_collect));
        initRecycleView();
    }

    @Override
    protected void initRecycleView() {
        super.initRecycleView();
        initEmptyView(mActivity);
        setEmpty(recycleView, mActivity.getResources().getString(R.string.data_empty));
        // The first load instead comes from the onRefresh posted with a delay at the end of this
        // method.
        autoRefesh = false;
        initRefeshLayout(view_refesh_layout);// 刷新组件
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        //  设置布局管理器。
        recycleView.setLayoutManager(layoutManager);
        recycleView.setHasFixedSize(true);
        //  设置Item增加、移除动画。
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setSwipeMenuCreator(ViewUtils.getSwipeMenuCreator(mActivity));// 设置快捷菜单
        recycleView.setSwipeMenuItemClickListener(menuItemClickListener);
        collectionAdapter = new CollectionAdapter(mActivity);
        recycleView.setAdapter(collectionAdapter);
        collectionAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Collect collect = collectionAdapter.getItem(position);
                if (collect != null) {
                    // In check mode a tap toggles the entry, writing the same flag to the
                    // adapter's entry and to courses at that position so check-all and
                    // executeDelete see it; tapping an unchecked row 2 sets true in both places
                    // and redraws only row 2.
                    if (executeCheck) {// 执行选择操作
                        boolean flag = true;
                        if (collect.isCheck()) {
                            flag = false;
                        }
                        collect.setCheck(flag);
                        collectionAdapter.getList().get(position).setCheck(flag);
                        collectionAdapter.notifyItemChanged(position, collect);
                        courses.get(position).setCheck(flag);
                    } else {// 打开详情页
                        if (collect != null) {
                            Alog.i(TAG, "--onItemClick--" + collect.toString());
                            // Outside check mode the tap opens the subject detail for this entry's
                            // chapter id, passed as a string, and its question number.
                            ActivityUtils.startSubjectDetialActivity(mActivity, 0, null, null, String.valueOf(collect.getChapter_id()), null, null,collect.getNumber());
                        }
                    }
                }
            }
        });
        // 自动刷新,延时300ms执行
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 300);
    }

    @Override// 点击删除时，处理的回调函数,更新ui，显示多选框
    public void checkDelete() {
        // Passes the current check mode to the adapter so it redraws with or without check boxes,
        // then clears every selection.
        super.checkDelete();
        if (collectionAdapter != null) {
            collectionAdapter.setExecuteDel(executeCheck);
            notifyDataSetChanged(collectionAdapter);
        }
        // 全选default不选中
        checkAll = false;
        checkAdapterItemAll(false);
    }

    @Override
    public void executeCheckAll() {
        super.executeCheckAll();
        // checkDelete leaves checkAll false, so the first call after it selects all entries and
        // the next clears them.
        checkAll = !checkAll;
        checkAdapterItemAll(checkAll);
    }

    // 将adapter选中状态置于选中全部还是全部未选中
    private void checkAdapterItemAll(boolean checkAll) {
        // Nothing to mark when no data has loaded or the adapter is not built yet.
        if (RUtils.isListEmpty(courses) || collectionAdapter == null) return;
        for (int i = 0; i < courses.size(); i++) {
            courses.get(i).setCheck(checkAll);
        }
        // Hands courses back to the adapter so the redraw shows the new flags.
        collectionAdapter.setList(courses);
        notifyDataSetChanged(collectionAdapter);
    }

    @Override
    public void executeDelete() {
        super.executeDelete();
        if (RUtils.isListEmpty(courses) || collectionAdapter == null) return;
        // Collects the ids of checked entries with ids; checked ids 5 and 9 give "5,9," and the
        // substring below drops the last comma, giving "5,9".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < courses.size(); i++) {
            Alog.i(TAG, "" + courses.get(i).toString());
            if (courses.get(i).isCheck() && courses.get(i).getId() != null){
                sb.append(courses.get(i).getId()).append(",");
            }
        }
        // With nothing checked, or only the blank row, no request is sent and a toast asks the
        // user to pick items.
        if (!RUtils.isEmpty(sb.toString())){
            String delId = sb.toString().substring(0, sb.length()-1);
            Alog.i(TAG, "--delId--" + delId);
            collectQuestion(delId);
        }else{
            QToast.showShort(mActivity, "请选择需要删除项");
        }
    }

    @Override
    public void menuItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        super.menuItemClick(closeable, adapterPosition, menuPosition, direction);
        // Only RIGHT_DIRECTION deletes. It sends the single id through the same request as the batch
        // delete.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {// 删除
            // getItem can return null, which the check below covers.
            Collect course = collectionAdapter.getItem(adapterPosition);
            // The trailing blank entry has no id, so there is nothing to delete.
            if (course != null && course.getId() != null) {
                Alog.i(TAG, "--menuItemClick--" + course.toString());
                collectQuestion(String.valueOf(course.getId()));
            }
        }
    }

    @Override
    public void initRefreshRequest() {
        super.initRefreshRequest();
        // Back to page 1 with both lists emptied, so a failed or empty load leaves an empty list
        // rather than stale rows.
        isLoadingMore = false;
        mPage = 1;
        courses.clear();
        collectionAdapter.clear();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // isLoading is cleared here so the guard in getServiceData never blocks a refresh, even
        // while an earlier request is still pending.
        isLoadingMore = false;
        isLoading = false;
        mPage = 1;
        initRefreshRequest();
        getServiceData();
    }

    @Override
    public void getServiceData() {
        super.getServiceData();
        if (isLoading) return;
        // Logged-out users get no request: the list is redrawn as it is and the refresh animation
        // stops.
        if (!LocalDateUtils.isLogin(mActivity)) {// 未登录状态直接加载默认数据
            notifyDataSetChanged(collectionAdapter);
            refreshComplete(view_refesh_layout);
            return;
        }
        // Both callbacks reset isLoading, close the dialog and end the refresh animation before
        // handling the result.
        isLoading = true;
        showLoadDialog();
        Call<Collect> call = ApiClient.favriteList().favriteList(QGPostUtils.favriteList(LocalDateUtils.getLoginUserId(mActivity)));
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        BaseRequestModel.setTAG(getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<Collect>() {
            @Override
            public void onResponse(Call<Collect> call, Response<Collect> response) {
                isLoading = false;
                dismissLoadDialog();
                refreshComplete(view_refesh_layout);
                // Only a successful response whose body passes isStatus reaches refeshData; any
                // other result redraws the list as it stands, which after initRefreshRequest is
                // empty.
                if (RUtils.isSuccess(response)) {
                    if (RUtils.isStatus(response.body())) {
                        refeshData(response.body().getData());
                    } else {// 加载默认数据
                        notifyDataSetChanged(collectionAdapter);
                    }
                } else {
                    // 加载默认数据
                    notifyDataSetChanged(collectionAdapter);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Alog.e(TAG, "---getCode---" + t.toString());
                isLoading = false;
                dismissLoadDialog();
                refreshComplete(view_refesh_layout);
                // 加载默认数据
                notifyDataSetChanged(collectionAdapter);
            }
        });
    }

    @Override
    public void refeshData(List data) {
        super.refeshData(data);
        if (mPage == 1 && (data == null || data.isEmpty())) {
            notifyDataSetChanged(collectionAdapter);
        }
        // An empty or null answer sets isLoadingMore and hides the delete/check-all bar, since
        // there is nothing to select.
        if (data == null || data.isEmpty()) {
            isLoadingMore = true;
            notifyDataSetChanged(collectionAdapter);
            view_delAndcheck.setVisibility(View.GONE);
        } else {
            isLoadingMore = false;
            // An answer replaces the list, so two overlapping loads do not both append.
            courses.clear();
            courses.addAll(data);
            // A blank Collect is appended as the last row, so three favourites show as four rows;
            // it has no id, so both delete paths skip it.
            courses.add(new Collect());
            collectionAdapter.setList(courses);
            notifyDataSetChanged(collectionAdapter);
            // 结束刷新
            refreshComplete(view_refesh_layout);
        }
    }

    // 删除收藏题目
    private void collectQuestion(String params) {
        // Logged out, the delete is dropped with no message.
        if (!LocalDateUtils.isLogin(mActivity)) return;
        isExecuteLoading = true;
        showLoadDialog();
        // params is either one id from the swipe menu or a comma list from batch delete; both go
        // through this one request.
        Call<ExecuteCollect> call = ApiClient.addFavrite().delFavrite(QGPostUtils.delFavrite(params, LocalDateUtils.getLoginUserId(mActivity)));
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        BaseRequestModel.setTAG(getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<ExecuteCollect>() {
            @Override
            public void onResponse(Call<ExecuteCollect> call, Response<ExecuteCollect> response) {
                isExecuteLoading = false;
                dismissLoadDialog();
                if (RUtils.isSuccess(response)) {
                    // The toast shows the server's data string when it is non-empty and the
                    // generic success text otherwise; onRefresh then reloads the list.
                    String info = !RUtils.isEmpty(response.body().getData()) ? response.body().getData() : RUtils.getResStr(mActivity, R.string.execute_success);
                    QToast.showShort(mActivity,info);
                    // 更新ui
                    onRefresh();
                } else {
                    // On a failed response the list is left as it was and only an error toast
                    // shows.
                    QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.execute_error));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Alog.e(TAG, "---getCode---" + t.toString());
                isExecuteLoading = false;
                dismissLoadDialog();
                QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.execute_error));
            }
        });
    }

}
