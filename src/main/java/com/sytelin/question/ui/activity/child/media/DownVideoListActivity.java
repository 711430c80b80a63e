/*
 * Lists the cached audio of one chapter and plays it through a PlayerMediaTask. onCreate binds the
 * views and calls initView, which reads the ChapterModel extra and builds the list.
 * initRecycleView ends in onRefresh, where getServiceData keeps only questions whose local audio
 * file exists and refeshData copies them into courses and the adapter. The play-all button and
 * item taps share isStartPlayer and the task's playPosition and playerNowTitle to choose between
 * starting, pausing and resuming. mediaNow callbacks move the playing highlight, and swipe or
 * batch deletes end in a delayed rescan.
 */
package com.sytelin.question.ui.activity.child.media;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.downloadmanager.model.QuestionVideo;
import com.sytelin.question.downloadmanager.utils.FileUtil;
import com.sytelin.question.downloadmanager.utils.FileUtils;
import com.sytelin.question.runmusic.service.task.BaseMediaTask;
import com.sytelin.question.runmusic.service.task.PlayerMediaTask;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.adapter.child.DownVideoListAdapter;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.ui.view.recycleViewDivider.DividerItemDecoration;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 缓存音频列表
 */
public class DownVideoListActivity extends BaseActivity implements BaseMediaTask.MediaTaskImpl {
    @BindView(R.id.view_play_all)
    public View view_play_all;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.image_play_state)
    public ImageView image_play_state;
    @BindView(R.id.view_refesh_layout)
    public PtrClassicFrameLayout view_refesh_layout;
    @BindView(R.id.recycleView)
    public SwipeMenuRecyclerView recycleView;

    /**
     * Log tag for the Alog lines; it resolves to the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Comes from the "chapterModel" intent extra and is the only data source; getServiceData does
     * nothing while it is null.
     */
    private ChapterModel chapterModel;

    public DownVideoListAdapter downVideoListAdapter;

    /**
     * The rows the adapter shows, in adapter order; the check and playNow flags that drive row
     * styling are set on these objects.
     */
    public List<QuestionVideo> courses = new ArrayList<>();

    private PlayerMediaTask playerMediaTask;
    /**
     * Questions whose local audio file exists, handed to the player as its playlist. refeshData
     * fills courses from this list in the same order, so a player position is also a row index.
     */
    final List<QuestionVideo> can_play_data = new ArrayList<>();
    /**
     * Becomes true when a playlist is first handed to the player. While true, taps pause or resume
     * instead of reloading, and both delete paths refuse to run.
     */
    private boolean isStartPlayer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_video_list);
        isBackFinish = true;
        mActivity = this;
        isExecuteCheck = true;
        // Binding must come before initView, which uses view_play_all, tv_title and
        // image_play_state.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // If the extra is missing, chapterModel stays null and the getChapterName call below
        // throws.
        chapterModel = (ChapterModel) getIntent().getSerializableExtra("chapterModel");
        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title), chapterModel.getChapterName());
        // The list is built and loaded through onRefresh before playerMediaTask exists; the task
        // is only needed once the user taps.
        initRecycleView();
        playerMediaTask = new PlayerMediaTask(mActivity);
        playerMediaTask.setMediaTaskImpl(this);

        // The first press loads the playlist starting at the task's playPosition. Later presses
        // toggle: pause clears every highlight, and resume restores it on playPosition.
        view_play_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerMediaTask != null) {
                    if (!isStartPlayer) {
                        //初始化播放列表
                        notifyAllApapterItemStyle();
                        // Cleared so the item-click handler never compares against a title from a
                        // previous playlist.
                        playerMediaTask.playerNowTitle = null;
                        playerMediaTask.addPlayerTaskFiles(can_play_data, playerMediaTask.playPosition);
                        isStartPlayer = true;
                        tv_title.setText("停止播放");
                        image_play_state.setImageResource(R.drawable.ico_sub_t_pause);
                    } else {
                        if (playerMediaTask.isPlaying()) {
                            notifyAllApapterItemStyle();
                            playerMediaTask.pause();
                            tv_title.setText("播放全部");
                            image_play_state.setImageResource(R.drawable.ico_sub_t_play);
                        } else {
                            // Pausing removed all highlights, so resuming marks playPosition again
                            // and unmarks playAbovePosition.
                            notifyItemStyle(playerMediaTask.playPosition, playerMediaTask.playAbovePosition);
                            playerMediaTask.play();
                            tv_title.setText("停止播放");
                            image_play_state.setImageResource(R.drawable.ico_sub_t_pause);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This resumes only the playback that onStop paused, and only when the service is not
        // already playing.
        if (isActivityStop && playerMediaTask != null) {
            isActivityStop = false;
            if (!playerMediaTask.getPlayService().isPlaying()) {
                playerMediaTask.getPlayService().playPause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With no task, the flag stays true, but onResume then skips its block because the task is
        // null.
        isActivityStop = true;
        if (playerMediaTask != null) {
            // Marked only when playing, so a track the user paused stays paused on return.
            isActivityStop = playerMediaTask.isPlaying();
            playerMediaTask.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (playerMediaTask != null) {
            // The player is stopped before super.onDestroy, while the activity is still alive.
            playerMediaTask.stop();
        }
        super.onDestroy();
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
        // Adds a vertical line divider between rows.
        recycleView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));//线分割
        recycleView.setSwipeMenuCreator(ViewUtils.getSwipeMenuCreator(mActivity));
        recycleView.setSwipeMenuItemClickListener(menuItemClickListener);
        downVideoListAdapter = new DownVideoListAdapter(mActivity);
        recycleView.setAdapter(downVideoListAdapter);
        // In check mode a tap toggles the row's check flag; otherwise it drives playback. The
        // position indexes can_play_data too, because courses mirrors it.
        downVideoListAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                QuestionVideo questionVideo = downVideoListAdapter.getItem(position);
                if (questionVideo != null) {
                    if (executeCheck) {
                        // Example: an unchecked row becomes checked. The flag is written on the
                        // item, the adapter list entry and courses, which can be the same object.
                        boolean check = !questionVideo.isCheck();
                        questionVideo.setCheck(check);
                        downVideoListAdapter.getList().get(position).setCheck(check);
                        downVideoListAdapter.notifyItemChanged(position, questionVideo);
                        courses.get(position).setCheck(check);
                    } else {
                        // Nothing loaded yet: the playlist starts at the tapped row, so tapping
                        // position 2 starts with the third existing file.
                        if (!isStartPlayer) {
                            //初始化播放列表
                            notifyAllApapterItemStyle();
                            playerMediaTask.playerNowTitle = null;
                            playerMediaTask.addPlayerTaskFiles(can_play_data, position);
                            isStartPlayer = true;
                            tv_title.setText("停止播放");
                            image_play_state.setImageResource(R.drawable.ico_sub_t_pause);
                        } else {
                            // Tapping the current track toggles pause or resume; tapping any other
                            // row reloads the playlist from that row.
                            if (playerMediaTask.playerNowTitle.equals(questionVideo.getTitle())) {
                                if (playerMediaTask.isPlaying()) {
                                    notifyAllApapterItemStyle();
                                    playerMediaTask.pause();
                                    tv_title.setText("播放全部");
                                    image_play_state.setImageResource(R.drawable.ico_sub_t_play);
                                } else {
                                    notifyItemStyle(playerMediaTask.playPosition, playerMediaTask.playAbovePosition);
                                    playerMediaTask.play();
                                    tv_title.setText("停止播放");
                                    image_play_state.setImageResource(R.drawable.ico_sub_t_pause);
                                }
                            } else {
                                notifyAllApapterItemStyle();
                                playerMediaTask.playerNowTitle = null;
                                playerMediaTask.addPlayerTaskFiles(can_play_data, position);
                                isStartPlayer = true;
                                tv_title.setText("停止播放");
                                image_play_state.setImageResource(R.drawable.ico_sub_t_pause);
                            }
                        }
                    }
                }
            }
        });
        downVideoListAdapter.setOnItemDownClickListener(new ViewImpl.OnItemDownClickListener() {
            @Override
            public void onItemDownClick(View view, int position) {

            }
        });
        // Loads data only after the adapter and its listeners are in place.
        onRefresh();
    }

    @Override
    public void menuItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        super.menuItemClick(closeable, adapterPosition, menuPosition, direction);
        // Only menu actions reporting RIGHT_DIRECTION delete. Deletion is refused while isStartPlayer
        // is set.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            if (isStartPlayer) {
                QToast.showShort(mActivity, "正在播放音频，请停止播放");
            } else {
                // A null item at that position is ignored.
                QuestionVideo questionVideo = downVideoListAdapter.getItem(adapterPosition);
                if (questionVideo != null) {
                    DeleteFile(questionVideo);
                }
            }

        }
    }

    @Override
    public void initRefreshRequest() {
        super.initRefreshRequest();
        isLoadingMore = false;
        mPage = 1;
        courses.clear();
        downVideoListAdapter.clear();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        isLoadingMore = false;
        isLoading = false;
        mPage = 1;
        // Reset and load run synchronously, one after the other, because getServiceData only reads
        // local files.
        initRefreshRequest();
        getServiceData();
    }

    @Override
    public void getServiceData() {
        super.getServiceData();
        if (chapterModel != null) {
            can_play_data.clear();
            for (int i = 0; i < chapterModel.getQuestionModels().size(); i++) {
                if (FileUtil.isFileExists(chapterModel.getQuestionModels().get(i).getAudio_local())) {
                    can_play_data.add(chapterModel.getQuestionModels().get(i));
                }
            }
            refreshComplete(view_refesh_layout);
            refeshData(can_play_data);
        }
    }

    @Override
    public void refeshData(List list) {
        super.refeshData(list);
        if (mPage == 1 && (list == null || list.isEmpty())) {
            //显示空白状态
            notifyDataSetChanged(downVideoListAdapter);
        }
        if (list.isEmpty()) {
            isLoadingMore = true;
            notifyDataSetChanged(downVideoListAdapter);
            view_play_all.setVisibility(View.GONE);
        } else {
            isLoadingMore = false;
            courses.addAll(list);
            Alog.i(TAG, "--音频总数---" + courses.size());
            downVideoListAdapter.setList(courses);
            notifyDataSetChanged(downVideoListAdapter);
            refreshComplete(view_refesh_layout);
            if (chapterModel != null && courses.size() > 0) {
                view_play_all.setVisibility(View.VISIBLE);
            } else {
                view_play_all.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void checkDelete() {
        super.checkDelete();
        if (downVideoListAdapter != null) {
            downVideoListAdapter.setExecuteDel(executeCheck);
            notifyDataSetChanged(downVideoListAdapter);
        }
        checkAll = false;
        checkAdapterItemAll(checkAll);
    }

    @Override
    public void executeCheckAll() {
        super.executeCheckAll();
        checkAll = !checkAll;
        checkAdapterItemAll(checkAll);
    }

    /**
     * Writes the flag onto every course and rebinds the full list; an empty course list leaves
     * everything unchanged.
     */
    private void checkAdapterItemAll(boolean checkAll) {
        if (!RUtils.isListEmpty(courses)) {
            if (downVideoListAdapter != null) {
                for (int i = 0; i < courses.size(); i++) {
                    courses.get(i).setCheck(checkAll);
                }
                downVideoListAdapter.setList(courses);
                notifyDataSetChanged(downVideoListAdapter);
            }
        }
    }

    @Override
    public void executeDelete() {
        super.executeDelete();
        // As with the swipe delete, nothing is deleted while the player holds this list.
        if (isStartPlayer) {
            QToast.showShort(mActivity, "正在播放音频，请停止播放");
        } else if (!RUtils.isListEmpty(courses)) {
            if (downVideoListAdapter != null) {
                List<QuestionVideo> del_questionVideos = new ArrayList<>();
                for (int i = 0; i < courses.size(); i++) {
                    if (courses.get(i).isCheck()) {
                        del_questionVideos.add(courses.get(i));
                    }
                }
                if (!RUtils.isListEmpty(del_questionVideos)) {
                    DeleteFiles(del_questionVideos);
                } else {
                    QToast.showShort(mActivity, "请选择需要删除项");
                }
            }
        }
    }

    /**
     * Deletes the file synchronously, then 500 ms later closes the dialog and rescans. The rebuilt
     * list only keeps existing files, so the deleted row drops out.
     */
    private void DeleteFile(QuestionVideo questionVideo) {
        showLoadDialog();
        FileUtils.deleteFile(questionVideo.getAudio_local());
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadDialog();
                onRefresh();
            }
        }, 500);
    }

    /**
     * Same as DeleteFile for every item in the list, followed by a single rescan.
     */
    private void DeleteFiles(List<QuestionVideo> list) {
        showLoadDialog();
        for (int i = 0; i < list.size(); i++) {
            FileUtils.deleteFile(list.get(i).getAudio_local());
        }
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadDialog();
                onRefresh();
            }
        }, 500);
    }

    @Override
    public void mediaNow(int position, int abovePosition, String title) {
        Alog.i(TAG, "position:" + position + "--abovePosition:" + abovePosition + "--title:" + title);
        notifyItemStyle(position, abovePosition);

    }

    @Override
    public void mediaState(int state, int position, int abovePosition, String title) { //播放状态
        if (state == BaseMediaTask.MEDIA_REPEAT) {
            playerMediaTask.play();
        }
    }

    /**
     * Unmarks abovePosition before marking position. Example: 2 then 3 turns row 2 off and row 3
     * on; with both 0, row 0 ends highlighted.
     */
    private void notifyItemStyle(int position, int abovePosition) {
        if (!RUtils.isListEmpty(courses)) {
            if (downVideoListAdapter != null) {
                courses.get(abovePosition).setPlayNow(false);
                courses.get(position).setPlayNow(true);
                notifyApapterItemStyle(abovePosition, false);
                notifyApapterItemStyle(position, true);
            }
        }
    }

    /**
     * adapter某条 item 更新
     *
     * @param position
     */
    private void notifyApapterItemStyle(int position, boolean playNow) {
        // Updates one row through notifyItemChanged with the item as payload, instead of rebinding
        // the whole list.
        QuestionVideo questionVideo = downVideoListAdapter.getList().get(position);
        questionVideo.setPlayNow(playNow);
        downVideoListAdapter.getList().get(position).setPlayNow(playNow);
        downVideoListAdapter.notifyItemChanged(position, questionVideo);
    }

    /**
     * 全部 adapter 刷新
     */
    private void notifyAllApapterItemStyle() {
        if (!RUtils.isListEmpty(courses)) {
            if (downVideoListAdapter != null) {
                for (int i = 0; i < courses.size(); i++) {
                    courses.get(i).setPlayNow(false);
                }
                downVideoListAdapter.setList(courses);
                notifyDataSetChanged(downVideoListAdapter);
            }
        }
    }
}
