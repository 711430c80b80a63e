/*
 * Lists chapters whose media were downloaded locally, rebuilt from local JSON on each resume, and
 * lets the user open, resume, select or delete them. onResume calls onRefresh, which empties
 * courses and the adapter and then calls getServiceData. getServiceData parses each local JSON
 * string into a ChapterModel and, 500 ms later, hands the list to refeshData. Deleting a chapter
 * removes its JSON file and media folder, resets its stored download state, reloads the list and
 * posts an EventDownMediaSuccess. Download events that arrive through EventBus also trigger a
 * reload.
 */
package com.sytelin.question.ui.activity.child.media;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.downloadmanager.down.BaseDownTask;
import com.sytelin.question.downloadmanager.down.DownMediaTask;
import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.downloadmanager.model.QuestionModel;
import com.sytelin.question.downloadmanager.model.QuestionVideo;
import com.sytelin.question.downloadmanager.utils.DownPreferences;
import com.sytelin.question.downloadmanager.utils.FileUtils;
import com.sytelin.question.downloadmanager.utils.ReadLocalJsonUtils;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.adapter.child.DownLoadListAdapter;
import com.sytelin.question.ui.events.EventDownMediaSuccess;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.ui.view.recycleViewDivider.DividerItemDecoration;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.JsonUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownLoadListActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    /* 下载视频列表 */
    public List<ChapterModel> courses = new ArrayList<>();
    /* 视频问题列表 */
    private Map<String, List<QuestionModel>> questionMaps = new HashMap<>();

    public DownLoadListAdapter downLoadListAdapter;

    @BindView(R.id.recycleView)
    public SwipeMenuRecyclerView recycleView;
    @BindView(R.id.view_refesh_layout)
    public PtrClassicFrameLayout view_refesh_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_list);
        isBackFinish = true;
        mActivity = this;
        isExecuteCheck = true;
        // ButterKnife.bind fills recycleView and view_refesh_layout, which initRecycleView uses at
        // once, so this call must run before initView.
        ButterKnife.bind(this);
        // Registering lets EventDownMediaSuccess receive posted events; it stays paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setBackFinish(findViewById(R.id.btn_back));
        TextView title = (TextView) findViewById(R.id.title);
        setTextTitle(title, mActivity.getResources().getString(R.string.t_download));

        initRecycleView();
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
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));

        // Each row gets a swipe menu built by ViewUtils, and clicks on it go through the inherited
        // menuItemClickListener.
        recycleView.setSwipeMenuCreator(ViewUtils.getSwipeMenuCreator(mActivity));
        recycleView.setSwipeMenuItemClickListener(menuItemClickListener);

        downLoadListAdapter = new DownLoadListAdapter(mActivity);
        recycleView.setAdapter(downLoadListAdapter);

        downLoadListAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ChapterModel chapterModel = downLoadListAdapter.getItem(position);
                if (null != chapterModel) {
                    // In selection mode a tap flips the row's check flag and redraws only that
                    // row; otherwise the tap opens the chapter's video list.
                    if (executeCheck) {
                        boolean checkState = !chapterModel.isCheck();
                        chapterModel.setCheck(checkState);
                        downLoadListAdapter.getList().get(position).setCheck(checkState);
                        downLoadListAdapter.notifyItemChanged(position, chapterModel);
                        // The flag is also written to courses at the same position, because
                        // select-all and executeDelete read their selection from courses.
                        courses.get(position).setCheck(checkState);
                    } else {
                        if (null != chapterModel)
                            ActivityUtils.startDownVideoListActivity(mActivity, chapterModel);
                    }
                }
            }
        });

        downLoadListAdapter.setOnItemDownClickListener(new ViewImpl.OnItemDownClickListener() {
            @Override
            public void onItemDownClick(View view, int position) {
                ChapterModel chapterModel = downLoadListAdapter.getItem(position);
                if (null != chapterModel) {
                    // 添加为数据任务 ，包括ChapterModel：非下载问题视频
                    executeDownContinue(chapterModel);
                }
            }
        });

    }





    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up files that were downloaded or deleted while another
        // screen was shown.
        onRefresh();
    }

    @Override
    public void checkDelete() {
        // Switches the adapter in or out of delete mode to match executeCheck and clears every
        // selection, so neither entering nor leaving the mode starts with rows already checked.
        super.checkDelete();

        if (null != downLoadListAdapter) {
            downLoadListAdapter.setExecuteDel(executeCheck);
            notifyDataSetChanged(downLoadListAdapter);
        }
        checkAll = false;
        checkAdapterItemAll(checkAll);
    }

    @Override
    public void executeCheckAll() {
        super.executeCheckAll();
        // Each call flips between all and none: with three rows, the first call checks all three
        // and the second clears them.
        checkAll = !checkAll;
        checkAdapterItemAll(checkAll);
    }

    /*全选操作*/
    private void checkAdapterItemAll(boolean checkAll) {
        // Nothing happens when there are no rows or the adapter has not been created yet.
        if (!RUtils.isListEmpty(courses) && null != downLoadListAdapter) {
            for (int i = 0; i < courses.size(); i++) {
                courses.get(i).setCheck(checkAll);
            }
            downLoadListAdapter.setList(courses);
            notifyDataSetChanged(downLoadListAdapter);
        }
    }

    @Override
    public void executeDelete() {
        super.executeDelete();
        if (!RUtils.isListEmpty(courses) && null != downLoadListAdapter) {

            // Only checked rows are collected. If none are checked, a toast asks the user to
            // choose rows and no files are touched.
            List<ChapterModel> del_chapterModels = new ArrayList<>();

            for (int i = 0; i < courses.size(); i++) {
                if (courses.get(i).isCheck()) {
                    del_chapterModels.add(courses.get(i));
                }
            }

            if (!RUtils.isListEmpty(del_chapterModels)) {
                DeleteFiles(del_chapterModels);
            } else {
                QToast.showShort(mActivity, "请选择需要删除项");
            }
        }
    }

    @Override
    public void menuItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        super.menuItemClick(closeable, adapterPosition, menuPosition, direction);
        // Only RIGHT_DIRECTION deletes; other swipe directions are ignored.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            // adapterPosition indexes the adapter's list, and only that one chapter is removed.
            ChapterModel chapterModel = downLoadListAdapter.getItem(adapterPosition);
            if (null != chapterModel) {
                DeleteFile(chapterModel);
            }
        }
    }

    @Override
    public void initRefreshRequest() {
        super.initRefreshRequest();
        isLoadingMore = false;
        // Paging goes back to page one and both courses and the adapter are emptied, so the
        // following load starts from an empty list.
        mPage = 1;
        courses.clear();
        downLoadListAdapter.clear();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        isLoadingMore = false;
        // isLoading is cleared before loading, so the guard in getServiceData does not block an
        // explicit refresh even while a delayed load is still pending.
        isLoading = false;
        mPage = 1;
        initRefreshRequest();
        getServiceData();
    }

    @Override
    public void getServiceData() {
        super.getServiceData();

        // A call made while a load is underway returns at once. isLoading is cleared either in the
        // empty branch or when the delayed post runs.
        if (isLoading) return;

        isLoading = true;

        final List<ChapterModel> data_local = new ArrayList<>();

        // Each string is one chapter's JSON and is parsed into a ChapterModel below. An empty or
        // missing list only redraws the adapter and skips the delay.
        List<String> datas = ReadLocalJsonUtils.getInstance().refreshFileList(mActivity, ReadLocalJsonUtils.getLocalJson());

        if (RUtils.isListEmpty(datas)) {

            notifyDataSetChanged(downLoadListAdapter);
            isLoading = false;

        } else {

            for (int i = 0; i < datas.size(); i++) {
                ChapterModel data = JsonUtils.getObject(datas.get(i), ChapterModel.class);
                data_local.add(data);
            }

            // The results are applied 500 ms later on the handler, where the refresh indicator is
            // closed, the rows are set and isLoading is released.
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshComplete(view_refesh_layout);
                    refeshData(data_local);
                    isLoading = false;
                }
            }, 500);
        }
    }

    @Override
    public void refeshData(List list) {
        super.refeshData(list);

        // When page one brings no data, the now-empty adapter is redrawn.
        if (mPage == 1 && (list == null || list.isEmpty())) {
            notifyDataSetChanged(downLoadListAdapter);
        }


        // An empty page marks loading-more as finished; otherwise its rows replace courses.
        if (list.isEmpty()) {
            isLoadingMore = true;
            notifyDataSetChanged(downLoadListAdapter);
        } else {
            isLoadingMore = false;
            // A load replaces the list, so two overlapping delayed loads do not both append.
            courses.clear();
            courses.addAll(list);
            downLoadListAdapter.setList(courses);
            notifyDataSetChanged(downLoadListAdapter);
            refreshComplete(view_refesh_layout);
        }
    }

    /*删除下载视频操作*/
    private void DeleteFile(final ChapterModel chapterModel) {
        //删除本地下载视频文件以及state状态
        showLoadDialog();
        // Removes the chapter's JSON record and its media folder, then overwrites the stored state
        // under the chapter's download key with "0".
        FileUtils.deleteFile(chapterModel.getLocal_json_url());
        FileUtils.delFolder(chapterModel.getLocal_audio_url());
        String key = BaseDownTask.getDownKey(chapterModel);
        DownPreferences.getInstance(mActivity).putString(key, "0");

        // After 500 ms the loading dialog closes, the list reloads and an event is posted with
        // canRefesh true. This activity's own subscriber ignores events with canRefesh set, so the
        // deletion does not reload the list twice here.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadDialog();
                onRefresh();
                EventBus.getDefault().post(new EventDownMediaSuccess(BaseDownTask.getDownKey(chapterModel), true));
            }
        }, 500);
    }

    private void DeleteFiles(final List<ChapterModel> list) {
        //删除本地下载视频文件以及state状态
        showLoadDialog();

        // Each selected chapter is cleaned up the same way as in DeleteFile.
        for (int i = 0; i < list.size(); i++) {
            FileUtils.deleteFile(list.get(i).getLocal_json_url());
            FileUtils.delFolder(list.get(i).getLocal_audio_url());
            String key = BaseDownTask.getDownKey(list.get(i));
            DownPreferences.getInstance(mActivity).putString(key, "0");
        }
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadDialog();
                onRefresh();
                // One event is posted for the whole batch, keyed by the first deleted chapter.
                // executeDelete calls this only with at least one checked row.
                EventBus.getDefault().post(new EventDownMediaSuccess(BaseDownTask.getDownKey(list.get(0)), true));
            }
        }, 500);

    }

    /*添加下载任务，过滤所有已经下载好的任务*/
    private void executeDownContinue(final ChapterModel chapterModel) {
        // Only questions whose local audio file is not present yet are collected. For example, a
        // chapter of five questions with three files already on disk yields two QuestionVideo
        // entries, each carrying the local path and the analysis audio value.
        List<QuestionVideo> questionModels = new ArrayList<>();
        for (int i = 0; i < chapterModel.getQuestionModels().size(); i++) {
            if (!FileUtils.isFile(chapterModel.getQuestionModels().get(i).getAudio_local())) {
                QuestionVideo questionVideo = new QuestionVideo();
                questionVideo.setAudio_local(chapterModel.getQuestionModels().get(i).getAudio_local());
                questionVideo.setAnalysis_audio(chapterModel.getQuestionModels().get(i).getAnalysis_audio());
                questionModels.add(questionVideo);
            }
        }

        if (!RUtils.isListEmpty(questionModels)) {

            // A fresh ChapterModel copies the chapter's identifying fields but holds only the
            // missing videos, so only those are handed to the download task.
            ChapterModel chapterModel_new = new ChapterModel();
            chapterModel_new.setChapterName(chapterModel.getChapterName());
            chapterModel_new.setQuestion_number(chapterModel.getQuestion_number());
            chapterModel_new.setStudyNumber(chapterModel.getStudyNumber());
            chapterModel_new.setSubject_id(chapterModel.getSubject_id());
            chapterModel_new.setSubject_title(chapterModel.getSubject_title());
            chapterModel_new.setChapter_id(String.valueOf(chapterModel.getChapter_id()));

            chapterModel_new.setQuestionModels(questionModels);
            // The local JSON path is derived from the subject title, the subject id and the
            // chapter id.
            String data_url = ReadLocalJsonUtils.getLocalJsonChild(chapterModel_new.getSubject_title(), chapterModel_new.getSubject_id(),
                    String.valueOf(chapterModel_new.getChapter_id()));

            // Any exception while queuing is printed and swallowed, and the list is left as it
            // was.
            try {

                chapterModel_new.setLocal_json_url(data_url);
                Alog.i(TAG, "--executeDownContinue:" + chapterModel_new.toString());
                DownMediaTask.getInstance().addQuestionVideoList(chapterModel_new);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // When every file is already present there is nothing to queue, so the list is simply
            // reloaded.
            onRefresh();
        }
    }

    @Subscribe
    public void EventDownMediaSuccess(EventDownMediaSuccess event) {
        // Only events with content and with canRefesh false are handled. Content has four
        // "@"-separated parts; for example, "Title@12@Chapter@7" gives the project title, project
        // ID, chapter name and chapter ID, which are only logged before the reload.
        if (null != event && !RUtils.isEmpty(event.content) && !event.canRefesh) {
            String[] contents = event.content.split("@");
            String projectTitle = contents[0];
            String projectID = contents[1];
            String chapterName = contents[2];
            String chapterID = contents[3];
            Alog.i(TAG, "-projectTitle:" + projectTitle + "--projectID:" + projectID + "--chapterName:" + chapterName + "--chapterID:" + chapterID);
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops delivery to this destroyed activity and drops the bus's reference to
        // it.
        EventBus.getDefault().unregister(this);
    }


}
