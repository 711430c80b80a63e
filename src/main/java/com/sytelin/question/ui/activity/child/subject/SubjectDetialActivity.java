/*
 * Shows one question of a chapter at a time, fetched from the server by chapter id, user id and
 * page number, and sets the navigation controls from the fields of that response. Launch extras
 * set the chapter, the chapter list, the project and the start page, and the first request starts
 * 100 ms after initView. Each navigation action moves pageNum or chapterPosition and then calls
 * getServiceData again, while isLoading stops requests from overlapping. EventBus events for
 * correct, wrong and favourite answers change the counters in the held question and redraw the top
 * view. On back it posts a download event keyed by the current chapter and finishes 100 ms later.
 */
package com.sytelin.question.ui.activity.child.subject;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.downloadmanager.down.BaseDownTask;
import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.entity.question.Question;
import com.sytelin.question.ui.events.EventDownMediaSuccess;
import com.sytelin.question.ui.events.EventExecuteErunm;
import com.sytelin.question.ui.events.EventExecuteFrunm;
import com.sytelin.question.ui.events.EventExecuteTrunm;
import com.sytelin.question.ui.utils.TextViewUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.JsonUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fields used here but not declared in this class, such as question, pageNum, chapterId, chapters
 * and isLoading, are inherited and shared with the superclass.
 */
public class SubjectDetialActivity extends ChildPlaySubjectDetialActivity {
    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView and the superclass look up
        // views by id.
        setContentView(R.layout.activity_subject_detial);
        mActivity = this;
        isBackFinish = false;
        // Registered for the activity's whole life and unregistered in onDestroy; the three
        // @Subscribe methods below receive events only in between.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initEmptyView(mActivity);
        setTextTitle((TextView) findViewById(R.id.tv_empty_hint), RUtils.getResStr(mActivity, R.string.error_not_network));
        findViewById(R.id.recycleView_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry tap clears isLoading first, so the guard in getServiceData cannot
                // block it.
                isLoading = false;
                getServiceData();
            }
        });

        // Defaults apply when extras are missing: chapter position 0 and page 1.
        chapterPosition = getIntent().getIntExtra("chapterPosition", 0);
        //用于切换下一章
        chapter = (Chapter) getIntent().getSerializableExtra("chapter");
        chapters = (ArrayList<Chapter>) getIntent().getSerializableExtra("chapters");
        //用于离线文件的保存
        projectName = getIntent().getStringExtra("projectName");
        projectId = getIntent().getStringExtra("projectId");
        //用于发送网络请求
        chapterId = getIntent().getStringExtra("chapterId");
        pageNum = getIntent().getIntExtra("pageNum", 1);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFinishNotify();
            }
        });

        // When a Chapter object is passed, its id replaces any chapterId extra, and the title is
        // set only in this case.
        if (chapter != null) {
            //用于发送网络请求
            chapterId = String.valueOf(chapter.getId());
            setTextTitle((TextView) findViewById(R.id.title), !RUtils.isEmpty(projectName) ? projectName : "");
        }

        // The fragment container is added before the delayed request, so changeFragment has a
        // place to show the question.
        initAddFragment();
        //0.1秒开始请求
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isLoading is cleared before the first request so that it always passes the
                // guard.
                isLoading = false;
                getServiceData();
            }
        }, 100);
    }

    /**
     * 获取题目详情数据
     */
    @Override
    public void getServiceData() {
        super.getServiceData();
        // A null chapterId or a request in flight only logs; a second tap during loading starts
        // nothing.
        if (chapterId != null && !isLoading) {
            setPlayPauseImage(R.drawable.ico_sub_t_play);
            showLoadDialog();
            // The tab container is hidden at the start of every request; changeFragment shows it
            // again once a question loads.
            ViewUtils.viewShowHiden(findViewById(R.id.fl_tab_container), View.GONE);
            isLoading = true;
            Alog.i(TAG, "--chapter is null --" + isLoading + "--pageNum--" + pageNum);
            // The request carries chapterId, the logged-in user id and pageNum as text, so page 3
            // is sent as "3".
            Call<String> call = ApiClient.getQuestionDetail().getQuestionDetail(
                    QGPostUtils.getQuestionList(chapterId, LocalDateUtils.getLoginUserId(mActivity), String.valueOf(pageNum)));
            BaseRequestModel baseRequestModel = new BaseRequestModel<String>();
            // setTAG is called on the class, not the instance, so it is a static setting shared by
            // every BaseRequestModel.
            BaseRequestModel.setTAG(getClass().getSimpleName());
            baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<String>() {

                @Override
                public void onResponse(Call<String> baseCall, Response<String> baseResponse) {
                    // The flag is cleared before parsing, so a bad body does not block later
                    // requests.
                    isLoading = false;
                    ViewUtils.viewShowHiden(recycleView_empty, View.GONE);
                    //网络请求完成，取消对话框
                    dismissLoadDialog();
                    if (RUtils.isSuccess(baseResponse)) {
                        String json = baseResponse.body();
                        Question question = JsonUtils.getObject(json, Question.class);
                        // Only a parsed object that passes RUtils.isStatus replaces the held
                        // question; otherwise the old question stays, the empty view and a toast
                        // appear (the server message when it is non-empty), and the bottom buttons
                        // are disabled.
                        if (question != null && RUtils.isStatus(question)) {
                            SubjectDetialActivity.this.question = question.getData();
                            refeshData();
                        } else {
                            ViewUtils.viewShowHiden(recycleView_empty, View.VISIBLE);
                            QToast.showShort(mActivity, (question != null && !RUtils.isEmpty(question.getMessage())) ? question.getMessage() : RUtils.getResStr(mActivity, R.string.error_not_chapter));
                            changeButtomControl(false);
                        }
                    } else {
                        //获取不到网络数据的时候显示界面布局
                        ViewUtils.viewShowHiden(recycleView_empty, View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call baseCall, Throwable t) {
                    // Failure shows the empty view like a non-success response, but shows no toast
                    // and leaves the bottom buttons as they were.
                    Alog.e(TAG, "---getCode---" + t.toString());
                    isLoading = false;
                    //网络请求完成，取消对话框
                    dismissLoadDialog();
                    ViewUtils.viewShowHiden(recycleView_empty, View.VISIBLE);
                }
            });
        } else {
            Alog.i(TAG, "--chapter is null --" + isLoading);
        }
    }

    /**
     * 改变底部控制的状态
     */
    private void changeButtomControl(boolean flag) {
        // All three buttons switch together here; refeshData later sets each one on its own.
        view_str_alalysis.setEnabled(flag);
        view_next.setEnabled(flag);
        view_above.setEnabled(flag);
    }

    private void setQuestionInfo(String number) {
        if (question != null) {
            // For number "3" and a count of "20" this shows "3/20" plus a tab, with "3" in the
            // primary colour.
            String title = number + "/" + question.getQustionCount() + "\t";
            tv_chapter_count.setText(title);
            TextViewUtils.setHighlightTextViewColor(tv_chapter_count, title, new String[]{number}, R.color.tv_colorPrimary);
        }
    }

    @Override
    public void showQuestionAnalysis(boolean flag) {
        super.showQuestionAnalysis(flag);
        if (question != null) {
            // Clears the text first, then sets the analysis 100 ms later.
            tv_sub_jiexi.setText("");
            // question is read when the post runs, not when it is scheduled, so a response that
            // arrives in between shows the newer analysis.
            tv_sub_jiexi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Alog.d(TAG, "========" + tv_sub_jiexi.getWidth());
                    tv_sub_jiexi.setRichText(question.getQustionList().getAnalysis());
                }
            }, 100);
        }
    }

    /**
     * 刷新数据
     */
    private void refeshData() {
        if (mActivity != null ) {
            if (question != null ) {
                // This count is the upper bound that nextQuestion checks before it moves forward.
                qustionCount= RUtils.parseInteger(question.getQustionCount());
                // pageNum follows the number shown: a chapter opened at page 0 shows question 1.
                pageNum = RUtils.parseInteger(question.getNumber());
                tv_chapter_title.setText(question.getSubject_name());
                setQuestionInfo(question.getNumber());
                changeFragment(question.getQustionList().getType());

                TextView tv_next = (TextView) findViewById(R.id.tv_next);
                TextView tv_above = (TextView) findViewById(R.id.tv_above);
                TextView tv_alasy = (TextView) findViewById(R.id.tv_alasy);

                // The analysis button is enabled only when there is non-empty analysis text; this
                // path waits 200 ms, against 100 ms in showQuestionAnalysis.
                if (question.getQustionList() != null && !RUtils.isEmpty(question.getQustionList().getAnalysis())) {
                    view_str_alalysis.setEnabled(true);
                    //延迟设置解析内容
                    tv_sub_jiexi.setText("");
                    tv_sub_jiexi.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Alog.d(TAG, "========" + tv_sub_jiexi.getWidth());
                            tv_sub_jiexi.setRichText(question.getQustionList().getAnalysis());
                        }
                    }, 200);
                    tv_alasy.setTextColor(mActivity.getResources().getColor(R.color.tv_black1));
                } else {
                    view_str_alalysis.setEnabled(false);
                    tv_alasy.setTextColor(mActivity.getResources().getColor(R.color.tv_gray1));
                }


                // An empty or zero next_number marks the last question of the chapter. With a
                // chapter list, the label reads "subject finished" when this is the last chapter
                // (position 4 of 5 chapters, for example), and "next chapter" otherwise; with no
                // list it reads "chapter ended".
                if (RUtils.isEmpty(question.getNext_number()) || RUtils.parseInteger(question.getNext_number()) == 0) {
                    if (!RUtils.isListEmpty(chapters)) {
                        if (chapterPosition + 1 >= chapters.size()) {
                            view_next.setEnabled(false);
                            tv_next.setText("科目完成");
                            tv_next.setTextColor(mActivity.getResources().getColor(R.color.tv_gray1));
                        } else {
                            view_next.setEnabled(true);
                            tv_next.setText("下一章");
                            tv_next.setTextColor(mActivity.getResources().getColor(R.color.tv_black1));
                        }
                    } else {
                        view_next.setEnabled(false);
                        tv_next.setText("本章已结束");
                        tv_next.setTextColor(mActivity.getResources().getColor(R.color.tv_gray1));
                    }
                } else {
                    view_next.setEnabled(true);
                    tv_next.setText("下一题");
                    tv_next.setTextColor(mActivity.getResources().getColor(R.color.tv_black1));
                }

                // The previous button is enabled only when last_number is non-empty and non-zero.
                if (RUtils.isEmpty(question.getLast_number()) || RUtils.parseInteger(question.getLast_number()) == 0) {
                    view_above.setEnabled(false);
                    tv_above.setTextColor(mActivity.getResources().getColor(R.color.tv_gray1));
                } else {
                    view_above.setEnabled(true);
                    tv_above.setTextColor(mActivity.getResources().getColor(R.color.tv_black1));
                }

                // Counters and the favourite icon are redrawn before the play controls are
                // refreshed.
                setExecuteTopView();
                onChangePlayControlView();
            } else {
                QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.error_not_chapter));
            }
        }
    }

    /**
     * 设置习题练习顶部的显示控件
     */
    private void setExecuteTopView() {
        // Each counter view is checked for null, so a layout without it does not crash here.
        if (question != null) {
            //设置习题练习数据
            if (tv_exec_correct != null) {
                // Appending "" turns the number into text for setText.
                tv_exec_correct.setText(question.getTrnum() + "");
            }
            if (tv_exec_error != null) {
                tv_exec_error.setText(question.getErnum() + "");
            }
            if (tv_exec_collect != null) {
                tv_exec_collect.setText(question.getFanum() + "");
            }
            //设置收藏状态
            if (question.getQustionList().getFavrite() == 1) {
                btn_collect.setImageResource(R.drawable.ico_sub_t_collect_press);
            } else {
                btn_collect.setImageResource(R.drawable.ico_sub_t_collect_normal);
            }
        }
    }

    @Override
    public void nextQuestion() {
        super.nextQuestion();
        Alog.d(TAG, "---nextQuestion---");
        // showCommitAnswer gets the current question's type before the page changes.
        showCommitAnswer(question.getQustionList().getType());
        // With a count of 20, page 19 moves to 20 and page 20 does nothing. The label updates at
        // once, and refeshData later replaces pageNum with the number the server returns.
        if (pageNum + 1 <= qustionCount && !isLoading) {
            pageNum++;
            setQuestionInfo(String.valueOf(pageNum));
            getServiceData();
        }
    }

    @Override
    public void nextChapter() {
        super.nextChapter();
        Alog.d(TAG, "---nextChapter---");
        showCommitAnswer(question.getQustionList().getType());
        // Switching chapters resets the page to 1 and updates chapter and chapterId, which the
        // back-navigation download key also uses.
        if (chapterPosition + 1 < chapters.size() && !isLoading) {
            chapterPosition++;
            pageNum = 1;
            chapter = chapters.get(chapterPosition);
            chapterId = String.valueOf(chapter.getId());
            getServiceData();
        }
    }

    @Override
    public void aboveQuestion() {
        super.aboveQuestion();
        Alog.d(TAG, "---aboveQuestion---");
        showCommitAnswer(question.getQustionList().getType());
        // Page 1 is the lower bound, so going back from page 1 does nothing.
        if (pageNum - 1 > 0 && !isLoading) {
            pageNum--;
            setQuestionInfo(String.valueOf(pageNum));
            getServiceData();
        }
    }

    //习题正确的事件
    @Subscribe
    public void EventExecuteTrunm(EventExecuteTrunm eventExecuteTrunm) {
        // The counts change only in the local question object and are replaced by the next fetch.
        if (eventExecuteTrunm.flag && question != null) {
            Alog.i(TAG, "--EventExecuteTrunm--" + eventExecuteTrunm.toString());
            question.setTrnum(question.getTrnum() + 1);
            setExecuteTopView();
        }
    }

    //习题错误的事件
    @Subscribe
    public void EventExecuteErunm(EventExecuteErunm eventExecuteErunm) {
        if (eventExecuteErunm.flag && question != null) {
            Alog.i(TAG, "--EventExecuteErunm--" + eventExecuteErunm.toString());
            question.setErnum(question.getErnum() + 1);
            setExecuteTopView();
        }
    }

    //习题收藏事件
    @Subscribe
    public void EventExecuteFrunm(EventExecuteFrunm eventExecuteFrunm) {
        if (eventExecuteFrunm.flag && question != null) {
            Alog.i(TAG, "--EventExecuteFrunm--" + eventExecuteFrunm.toString());
            // Type 1 adds a favourite and type 2 removes one; any other type leaves the count
            // unchanged but still redraws.
            if (eventExecuteFrunm.type == 1) {
                question.setFanum(question.getFanum() + 1);
            } else if (eventExecuteFrunm.type == 2) {
                question.setFanum(question.getFanum() - 1);
            }
            setExecuteTopView();
        }
    }

    /**
     * 分享平台必须要实现的
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng share SDK after the superclass has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key runs backFinishNotify and then still returns the superclass result,
                // so default key handling is not suppressed.
                backFinishNotify();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回退出界面
     */
    private void backFinishNotify() {
        // The key is built only when the project name, the project id and the chapter are all
        // present; it uses the current chapter, so after nextChapter it names the new chapter.
        if (!RUtils.isEmpty(projectName) && !RUtils.isEmpty(projectId)&&chapter!=null) {
            String key = BaseDownTask.getDownKey(projectName, projectId, chapter.getName(), String.valueOf(chapter.getId()));
            EventBus.getDefault().post(new EventDownMediaSuccess(key, true));
        }
        //0.1秒后再finish
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler after the event has been posted, not inline in the key or
                // click handler.
                canBackFinish();
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the superclass teardown, and the EventBus registration is
        // removed last.
        stop();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
