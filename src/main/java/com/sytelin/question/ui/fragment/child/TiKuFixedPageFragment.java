/*
 * Shows one fixed tab of the question bank. It fetches the knowledge list for the current subject,
 * puts the chapters in the adapter, and fills the header views with practice counts, progress and
 * an entry for resuming the last chapter. initRecycleView or onRefresh resets the paging state,
 * then getServiceData sends the request; its success path runs setViewData and then refeshData. A
 * finished request posts EventTabFragmentData whether it succeeded or failed, and so does the
 * early return when no subject id is set. downMediaRefeshState lets callers schedule either a full
 * reload that replaces the list or a plain redraw of the adapter.
 */
package com.sytelin.question.ui.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.appkonwlist.Appkonwlist;
import com.sytelin.question.entity.appkonwlist.AppkonwlistOther;
import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.ui.events.EventTabFragmentData;
import com.sytelin.question.ui.utils.TextViewUtils;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.RUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description: 固定Tab 页
 */
public class TiKuFixedPageFragment extends BaseTiKuFixedPageFragment {

    private String TAG = getClass().getSimpleName();

    /**
     * Set by downMediaRefeshState(true) so that the next non-empty refeshData clears the old
     * chapters before adding new ones instead of appending; every completed request sets it back
     * to false.
     */
    public boolean isBackRefesh = false;

    /**
     * The argument is stored under KEY; onCreateView reads it back into title.
     */
    public static TiKuFixedPageFragment newInstance(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, extra);
        TiKuFixedPageFragment instance = new TiKuFixedPageFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY);
        }
        View mView = inflater.inflate(R.layout.fragment_tab_item_page_tiku, container, false);
        mActivity = getActivity();
        // ButterKnife binds this fragment's annotated view fields to mView before initView runs.
        ButterKnife.bind(this, mView);
        initView(mView);
        return mView;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Alog.i(TAG, "--initView--title-" + title);
    }

    @Override
    protected void initRecycleView(View view) {
        super.initRecycleView(view);

        // Paging state, the course list and the adapter are emptied first, so the first load
        // starts at page 1 with nothing left from an earlier view.
        initRefreshRequest();

        // Without a project nothing is requested, and the list stays empty until a later refresh.
        if (project != null) {
            getServiceData();
        } else {
            Alog.i(TAG, "--project is null--");
        }
    }

    private void initRefreshRequest() {
        isLoadingMore = false;
        isLoading = false;
        mPage = 1;
        courses.clear();
        homeTabTKAdapter.clear();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        Alog.i(TAG, "--onRefresh--title-" + title);

        isLoadingMore = false;
        isLoading = false;
        mPage = 1;

        initRefreshRequest();
        getServiceData();
    }

    /**
     * 获取数据
     */
    @Override
    public void getServiceData() {
        super.getServiceData();

        String subject_id = getSubjectId();

        // With no valid subject id there is no network call: the adapter is redrawn with what it
        // holds and EventTabFragmentData is still posted, so listeners learn the load has ended.
        if (!checkSubjectId()) {
            notifyDataSetChanged(homeTabTKAdapter);
            Alog.i(TAG, "--getStudy_subject_id  is null --");
            EventBus.getDefault().post(new EventTabFragmentData());
            return;
        }

        isLoading = true;
        showLoadDialog();

        Alog.i(TAG, "--getStudy_subject_id--" + subject_id);

        // The request carries the subject id and the logged-in user id from LocalDateUtils.
        Call<Appkonwlist> call = ApiClient.getappkonwlist().getappkonwlist(QGPostUtils.getappkonwlist(subject_id, LocalDateUtils.getLoginUserId(mActivity)));

        BaseRequestModel baseRequestModel = new BaseRequestModel();
        BaseRequestModel.setTAG(getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<Appkonwlist>() {
            @Override
            public void onResponse(Call<Appkonwlist> baseCall, Response<Appkonwlist> baseResponse) {
                isLoading = false;
                dismissLoadDialog();

                // Data is taken only when both the HTTP response and the body status pass;
                // otherwise the list and headers keep their previous contents. The headers are
                // filled from appkonwlist before its list reaches refeshData.
                if (RUtils.isSuccess(baseResponse) && RUtils.isStatus(baseResponse.body())) {
                    appkonwlist = baseResponse.body().getData();
                    setViewData();
                    refeshData(appkonwlist.getList());
                }

                // Cleared only after refeshData has run, so a refresh requested by
                // downMediaRefeshState(true) has already replaced the list; clearing it earlier
                // would make the new chapters append to the old ones.
                isBackRefesh = false;
                EventBus.getDefault().post(new EventTabFragmentData());
            }

            @Override
            public void onFailure(Call baseCall, Throwable t) {
                Alog.e(TAG, "---getCode---" + t.toString());
                isLoading = false;
                dismissLoadDialog();
                // The failure path resets the same flags and posts the same event as success, so
                // listeners see one event per request either way.
                isBackRefesh = false;
                EventBus.getDefault().post(new EventTabFragmentData());
            }
        });
    }

    @Override
    public void refeshData(List list) {
        super.refeshData(list);
        // On the first page an empty result still redraws the adapter, which initRefreshRequest
        // has cleared, so the list shows as empty.
        if (mPage == 1 && (list == null || list.isEmpty())) {
            notifyDataSetChanged(homeTabTKAdapter);
        }
        if (list == null || list.isEmpty()) {
            // An empty result sets isLoadingMore to true and leaves courses as it is.
            isLoadingMore = true;
            notifyDataSetChanged(homeTabTKAdapter);
        } else {
            // For a back refresh the old chapters are cleared here, just before the new ones are
            // added, so the list is replaced rather than doubled; this also resets mPage to 1.
            if (isBackRefesh) {
                initRefreshRequest();
            }

            isBackRefesh = false;
            isLoadingMore = false;
            //加载数据
            courses.addAll(list);
            // The adapter gets the subject id and the tab title along with the accumulated list
            // each time.
            homeTabTKAdapter.setSubjectId(getSubjectId());
            homeTabTKAdapter.setSubjectTitle(title);
            homeTabTKAdapter.setList(courses);
            notifyDataSetChanged(homeTabTKAdapter);
        }
    }

    public void downMediaRefeshState(final boolean flag) {
        // The default delay of 3000 ms is for a plain redraw; a true flag shortens it to 100 ms
        // and marks the next load as a replacing back refresh.
        long dur = 3000;
        if (flag) {
            dur = 100;
            isBackRefesh = flag;
        }

        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing happens unless chapters are shown, an adapter exists and chapterID is
                // non-empty; if this check fails, isBackRefesh stays true until some later request
                // finishes.
                if (!RUtils.isListEmpty(courses) && homeTabTKAdapter != null
                        && !RUtils.isEmpty(chapterID)) {
                    if (flag) {
                        // isLoadDialogShow is true only while the getServiceData call runs, and
                        // that call includes showLoadDialog.
                        isLoadDialogShow = true;
                        getServiceData();
                        isLoadDialogShow = false;
                    } else {
                        // Without the flag the current list is handed to the adapter again and
                        // redrawn, with no request.
                        homeTabTKAdapter.setList(courses);
                        notifyDataSetChanged(homeTabTKAdapter);
                    }
                }
            }
        }, dur);
    }

    private void setViewData() {
        // Returns early, touching no header view, when the payload or its other section is
        // missing.
        if (appkonwlist == null || appkonwlist.getOther() == null) {
            return;
        }

        final AppkonwlistOther appkonwlistOther = appkonwlist.getOther();
        if (mActivity != null) {
            // Each count is shown on two lines, with the number and 道 enlarged to char_18; for
            // example, a qscount of 12 gives 已练习, a line break and 12道, with 12道 highlighted.
            TextViewUtils.setHighlightTextViewSize(tv_lianxi_t, "已练习\n" + appkonwlistOther.getQscount() + "道",
                    new String[]{appkonwlistOther.getQscount() + "道"}, mActivity.getResources().getDimensionPixelSize(R.dimen.char_18));

            TextViewUtils.setHighlightTextViewSize(tv_count_t, "科目总习题\n" + appkonwlistOther.getQcount() + "道",
                    new String[]{appkonwlistOther.getQcount() + "道"}, mActivity.getResources().getDimensionPixelSize(R.dimen.char_18));
        }

        if (tv_speed != null) {
            tv_speed.setText(appkonwlistOther.getProgress() + "%");
        }

        if (tv_subject_title != null) {
            tv_subject_title.setText(appkonwlistOther.getSubject_name());
        }

        //跳转最后记录
        int last_number = RUtils.parseInteger(appkonwlistOther.getLast_chapter().getLast_number());

        // A positive last_number means a chapter has been started, so the resume row is shown;
        // otherwise it is hidden.
        if (last_number > 0) {
            tv_history.setText("继续学习：" + appkonwlistOther.getLast_chapter().getName());
            view_history.setVisibility(View.VISIBLE);
            view_history_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are read again from appkonwlistOther when the row is clicked, not
                    // taken from the outer last_number.
                    String chapterId = String.valueOf(appkonwlistOther.getLast_chapter().getId());
                    int last_number = RUtils.parseInteger(appkonwlistOther.getLast_chapter().getLast_number());
                    Chapter chapter = new Chapter();
                    chapter.setId(appkonwlistOther.getLast_chapter().getId());
                    chapter.setName(appkonwlistOther.getLast_chapter().getName());
                    // A Chapter holding only the id and name is built so getChapterPosition can
                    // find it in the loaded list; that index, the whole courses list and
                    // last_number go to the detail activity.
                    int chaptersPosition = getChapterPosition(chapter);

                    if (mActivity != null) {
                        ActivityUtils.startSubjectDetialActivity(mActivity, chaptersPosition
                                , courses, chapter, chapterId, title, getSubjectId(), last_number);
                    }
                }
            });
        } else {
            view_history.setVisibility(View.GONE);
        }
    }
}
