/*
 * Lists the projects for the login user and opens subject selection for the chosen one. initView
 * reads the project id and tab position from the Intent and calls initRecycleView, which builds
 * the list and schedules getServiceData. That method requests the project list for the login user,
 * and a good reply's getData().getList() goes to refeshData, which fills the adapter. isLoading is
 * set before the request and cleared in both callbacks, so fetches never overlap.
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
import com.sytelin.question.entity.UserProject;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.adapter.child.ChooseTestAdapter;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.RUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseTestActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    public ChooseTestAdapter chooseTestAdapter;
    public List<UserProject> subjects = new ArrayList<>();
    private Long projectId;
    private int selectTabPositioin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissLoadDialog();
        setContentView(R.layout.activity_choose_subject);
        mActivity = this;
        isBackFinish = true;

        // Binding follows setContentView because recycleView is looked up in that layout and
        // initView uses it right away.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();

        projectId = getIntent().getLongExtra("projectId", 0L);
        // Defaults to 0 when absent; it is forwarded unchanged when opening subject selection.
        selectTabPositioin = getIntent().getIntExtra("selectTabPositioin",0);

        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title), mActivity.getResources().getString(R.string.t_choose_test));

        initRecycleView();
    }

    @Override
    protected void initRecycleView() {
        super.initRecycleView();

        initEmptyView(mActivity);
        setEmpty(recycleView, mActivity.getResources().getString(R.string.data_empty));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setNestedScrollingEnabled(false);

        chooseTestAdapter = new ChooseTestAdapter(mActivity);
        recycleView.setAdapter(chooseTestAdapter);

        chooseTestAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                // getItem may return null; then nothing is launched, yet canBackFinish still runs.
                UserProject subject = chooseTestAdapter.getItem(i);
                if (subject != null) {
                    // Hands ActivityUtils.startChooseSubjectActivity the constant 2, the tab
                    // position, and the tapped project's id and name.
                    ActivityUtils.startChooseSubjectActivity(mActivity, 2,selectTabPositioin,subject.getId(),subject.getName());
                }

                canBackFinish();
            }
        });

        // The first fetch is deferred through HandlerUtils with a delay of 300 rather than run
        // inside initRecycleView.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getServiceData();
            }
        }, 300);
    }

    @Override
    public void getServiceData() {
        super.getServiceData();

        Alog.i(TAG,"---projectId--"+projectId);
        // Returns early while a request is running or mActivity is still null, since the request
        // reads the login user id through mActivity.
        if (isLoading || mActivity == null)
            return;

        isLoading = true;
        showLoadDialog();

        Call<UserProject> call = ApiClient.getProjectList().getProjectList(QGPostUtils.getProjectList(LocalDateUtils.getLoginUserId(mActivity)));
        BaseRequestModel baseRequestModel = new BaseRequestModel();
        BaseRequestModel.setTAG(getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<UserProject>() {

            @Override
            public void onResponse(Call<UserProject> call, Response<UserProject> response) {
                isLoading = false;
                dismissLoadDialog();
                // Two checks: the HTTP response through RUtils.isSuccess, then the body's status
                // through RUtils.isStatus; if either fails, the adapter is only redrawn with its
                // current rows.
                if (RUtils.isSuccess(response)) {
                    UserProject baseObjectReponse = response.body();
                    if (RUtils.isStatus(baseObjectReponse)) {
                        // Unlike ChooseSubjectsActivity, the rows sit one level deeper, under
                        // getData().getList().
                        refeshData(baseObjectReponse.getData().getList());
                    } else {
                        notifyDataSetChanged(chooseTestAdapter);
                    }
                } else {
                    notifyDataSetChanged(chooseTestAdapter);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Alog.e(TAG, "---getCode---" + t.toString());
                isLoading = false;
                dismissLoadDialog();
                notifyDataSetChanged(chooseTestAdapter);
            }
        });
    }

    @Override
    public void refeshData(List datas) {
        super.refeshData(datas);

        isLoadingMore = false;

        // Appends rather than replaces: with 4 projects already held and 3 returned, the adapter
        // receives all 7.
        subjects.addAll(datas);

        chooseTestAdapter.setList(subjects);
        notifyDataSetChanged(chooseTestAdapter);
    }
}
