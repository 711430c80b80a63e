/*
 * Lists the subjects of one project and reports the user's pick. initView reads the project title,
 * project id, origin code and tab position from the launching Intent, then initRecycleView builds
 * the list and schedules getServiceData, which requests the subjects for that project and the
 * login user. A good reply goes to refeshData, which feeds the adapter. Tapping a row posts
 * EventSelectSubject on the default EventBus, plus EventChangeHomeTab when the origin code is 2.
 * The isLoading flag, shared by getServiceData and its callbacks, lets only one request run at a
 * time.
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
import com.sytelin.question.entity.Subject;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.adapter.child.subject.ChooseSubjectAdapter;
import com.sytelin.question.ui.events.EventChangeHomeTab;
import com.sytelin.question.ui.events.EventSelectSubject;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.RUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseSubjectsActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    public ChooseSubjectAdapter chooseSubjectAdapter;
    /**
     * Backing list handed to the adapter; refeshData only ever appends to it.
     */
    public List<Subject> subjects = new ArrayList<>();

    private String projectTitle;
    private Long projectId;
    private int selectTabPositioin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_test);
        mActivity = this;
        isBackFinish = true;

        // Binding has to come after setContentView, since recycleView is looked up in that layout
        // and initView uses it at once.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();

        projectTitle = getIntent().getStringExtra("projectTitle");
        Alog.i(TAG,""+projectTitle);
        // Missing extras fall back to 0 (0L for projectId), so without an id the request is sent
        // with "0" as the project id.
        projectId = getIntent().getLongExtra("projectId", 0L);
        // from is inherited; its value decides whether a row tap also posts EventChangeHomeTab.
        from = getIntent().getIntExtra("from", 0);
        selectTabPositioin = getIntent().getIntExtra("selectTabPositioin", 0);

        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title), mActivity.getResources().getString(R.string.t_choose_subject));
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

        chooseSubjectAdapter = new ChooseSubjectAdapter(mActivity);
        recycleView.setAdapter(chooseSubjectAdapter);

        chooseSubjectAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                Subject subject = chooseSubjectAdapter.getItem(i);
                // getItem can yield null here; then no event is posted, but canBackFinish still
                // runs.
                if (subject != null) {
                    // The subject id is sent as a String, so id 12 becomes "12", together with the
                    // tab position, origin code and project title.
                    EventBus.getDefault().post(new EventSelectSubject(selectTabPositioin, from, String.valueOf(subject.getId()),projectTitle));
                    if(from == 2){
                        // Only when from is 2 is the home tab switched to index 0 with the
                        // subject's name.
                        EventBus.getDefault().post(new EventChangeHomeTab(0,subject.getName()));
                    }

                }

                canBackFinish();
            }
        });

        // The first fetch is deferred through HandlerUtils with a delay of 300 instead of running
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
        // A call while isLoading is true does nothing; both callbacks clear the flag so later
        // calls can fetch again.
        if (!isLoading) {
            isLoading = true;
            showLoadDialog();

            Alog.i(TAG,"---projectId--"+projectId);
            Call<Subject> call = ApiClient.getSubjectList_url().getSubjectList(
                    QGPostUtils.getSubjectList(String.valueOf(projectId),LocalDateUtils.getLoginUserId(mActivity)));
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            BaseRequestModel.setTAG(getClass().getSimpleName());
            baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<Subject>() {

                @Override
                public void onResponse(Call<Subject> call, Response<Subject> response) {
                    isLoading = false;
                    dismissLoadDialog();
                    // Two checks: the HTTP response through RUtils.isSuccess, then the body's
                    // status through RUtils.isStatus; if either fails, the adapter is just redrawn
                    // with what it already holds.
                    if (RUtils.isSuccess(response)) {
                        Subject baseObjectReponse = response.body();
                        if (RUtils.isStatus(baseObjectReponse)) {
                            refeshData(baseObjectReponse.getData());
                        } else {
                            notifyDataSetChanged(chooseSubjectAdapter);
                        }
                    } else {
                        notifyDataSetChanged(chooseSubjectAdapter);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Alog.e(TAG, "---getCode---" + t.toString());
                    isLoading = false;
                    dismissLoadDialog();
                    notifyDataSetChanged(chooseSubjectAdapter);
                }
            });
        }
    }

    @Override
    public void refeshData(List datas) {
        super.refeshData(datas);

        isLoadingMore = false;

        // Appends rather than replaces: with 3 subjects already held and 2 returned, the adapter
        // receives all 5.
        subjects.addAll(datas);

        chooseSubjectAdapter.setList(subjects);
        notifyDataSetChanged(chooseSubjectAdapter);
    }
}
