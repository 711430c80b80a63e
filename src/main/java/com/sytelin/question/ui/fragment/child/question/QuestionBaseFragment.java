/*
 * Base fragment for the question tabs. It inflates its layout once, sets up the pull-to-refresh
 * layout and a RecyclerView with swipe menus, and offers delFeedback to delete questions on the
 * server. onCreateView reads the title argument, then initView looks up the refresh layout and the
 * recycler by id and calls initRecycleView. Subclasses that override initView must call super
 * before they touch recycleView. A successful delete calls onRefresh, which subclasses override to
 * reload their list.
 */
package com.sytelin.question.ui.fragment.child.question;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.DataResponse;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.ui.fragment.base.BaseFragment;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import retrofit2.Call;
import retrofit2.Response;

public class QuestionBaseFragment extends BaseFragment {
    private String TAG = getClass().getSimpleName();
    private View mView;
    private static final String KEY = "EXTRA";
    private String title;

    public PtrClassicFrameLayout view_refesh_layout;
    public SwipeMenuRecyclerView recycleView;

    public static QuestionBaseFragment newInstance(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, extra);
        QuestionBaseFragment instance = new QuestionBaseFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY);
        }
        // The inflated view is kept in mView and reused on later onCreateView calls, but binding
        // and initView still run each time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tab_item_page_tiku, container, false);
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
        // These two views are looked up by id rather than bound, so any layout used with this
        // class, including ones that subclasses inflate, must contain view_refesh_layout and
        // recycleView.
        view_refesh_layout = (PtrClassicFrameLayout) view.findViewById(R.id.view_refesh_layout);
        recycleView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycleView);
        initRecycleView(view);
    }

    @Override
    protected void initRecycleView(View view) {
        super.initRecycleView(view);
        initEmptyView(view);
        // The empty view is set up first and attached to the recycler with the data_empty text.
        setEmpty(recycleView, mActivity.getResources().getString(R.string.data_empty));

        //关闭刷新
        autoRefesh = false;
        // autoRefesh is set to false before initRefeshLayout, so the refresh layout is configured
        // with it off.
        initRefeshLayout(view_refesh_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recycleView.setLayoutManager(layoutManager);

        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        // Swipe menus are built by ViewUtils, and their clicks go to the inherited
        // menuItemClickListener.
        recycleView.setSwipeMenuCreator(ViewUtils.getSwipeMenuCreator(mActivity));
        recycleView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    /**
     * 删除提问
     */
    public void delFeedback(String feedback_id) {
        // When no user is logged in, nothing is sent and no message is shown.
        if (LocalDateUtils.isLogin(mActivity)) {
            isLoading = true;

            showLoadDialog();

            // feedback_id can be a single id or, from a multi-select delete, several ids joined by
            // commas; it is sent with the logged-in user id.
            Call<DataResponse> call = ApiClient.delFeedback().delFeedback(QGPostUtils.delFeedback(LocalDateUtils.getLoginUserId(mActivity), feedback_id));
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            BaseRequestModel.setTAG(getClass().getSimpleName());
            baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> baseCall, Response<DataResponse> baseResponse) {
                    isLoading = false;
                    dismissLoadDialog();
                    if (RUtils.isSuccess(baseResponse)) {
                        // The server's data text is shown when it is non-empty, otherwise the
                        // execute_success string; then onRefresh reloads the list so the deleted
                        // items disappear.
                        String str = !RUtils.isEmpty(baseResponse.body().getData()) ? baseResponse.body().getData() : RUtils.getResStr(mActivity, R.string.execute_success);
                        QToast.showShort(mActivity, str);
                        onRefresh();
                    } else {
                        // A response that RUtils.isSuccess rejects and a network failure both end
                        // with the execute_error toast and no reload.
                        QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.execute_error));
                    }
                }

                @Override
                public void onFailure(Call baseCall, Throwable t) {
                    Alog.e(TAG, "---getCode---" + t.toString());

                    isLoading = false;
                    dismissLoadDialog();

                    QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.execute_error));
                }
            });
        }
    }
}
