/*
 * Base for one question page: it finds the shared views, shows a type label and submits the user's
 * answer. initView looks up the views and sets the label from type, so type must be set before the
 * view is built. userappAnswer sends the answer only for a logged-in user with a non-empty id and
 * answer, keeps the userappAnswer flag true while the request runs, and ends in userappAnswerBack
 * with true or false. The base userappAnswerBack posts a right or wrong counter event, and
 * subclasses override it to record the result.
 */
package com.sytelin.question.ui.fragment.child.subject;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.DataResponse;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.question.Question;
import com.sytelin.question.ui.events.EventExecuteErunm;
import com.sytelin.question.ui.events.EventExecuteTrunm;
import com.sytelin.question.ui.fragment.base.BaseFragment;
import com.sytelin.question.ui.view.richtext.RichText;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：题库
 * Base for a single question page. Subclasses fill in showCommitAnswer, showAnswer and
 * userappAnswerBack.
 */
public class BaseSubjectFragment extends BaseFragment {

    private String TAG = getClass().getSimpleName();

    /**
     * Shows the question type label chosen by changeSubTypeint.
     */
    public TextView tv_sub_type;

    /**
     * 题干
     */
    public TextView tv_q_parent_title;
    /**
     * Rich-text view for the question body.
     */
    public RichText tv_q_child_title;

    /**
     * 题干类型 1：单选题 2：多选题 3:判断题
     */
    public int type = 0;
    /**
     * Question shown on this page, supplied by setQuestion; every use checks it and its
     * QustionList for null.
     */
    public Question question;
    /**
     * 登记选项
     */
    public int selectPosition = 0;
    public NestedScrollView scrollView;

    /**
     * True from sending an answer until its response or failure arrives; subclasses read it to
     * avoid a second submission.
     */
    public boolean userappAnswer = false;
    public View mView;

    /**
     * Hook with no behaviour here; subclasses may override it.
     */
    public void showCommitAnswer(int type) {
    }

    /**
     * 显示答案
     */
    public void showAnswer() {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        tv_sub_type = (TextView) view.findViewById(R.id.tv_sub_type);

        tv_q_parent_title = (TextView) view.findViewById(R.id.tv_q_parent_title);
        tv_q_child_title = (RichText) view.findViewById(R.id.tv_q_child_title);

        // The label depends on type at the moment the view is built.
        changeSubTypeint();
    }

    @Override
    protected void initRecycleView(View view) {
        super.initRecycleView(view);
    }

    public void initData() {
        selectPosition = 0;
    }

    /**
     * 提交答案请求回调
     *
     * @param state true:提交成功 false:提交失败
     */
    public void userappAnswerBack(boolean state, String answer_user) {
        // An accepted answer moves the right or the wrong counter of the question screen.
        if (state && null != question && null != question.getQustionList()) {
            // Plain string equality, so a multi-letter answer must match in order: "AB" against
            // "BA" posts the wrong counter.
            if (answer_user.equals(question.getQustionList().getAnswer())) {
                EventBus.getDefault().post(new EventExecuteTrunm(true));
            } else {
                EventBus.getDefault().post(new EventExecuteErunm(true));
            }
        }
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * 显示试题类型
     */
    private void changeSubTypeint() {
        if (null != tv_sub_type) {
            // A type other than 1, 2 or 3 leaves the label text unchanged.
            switch (type) {
                case 1:
                    tv_sub_type.setText("单项选择题");
                    break;
                case 2:
                    tv_sub_type.setText("多项选择题");
                    break;
                case 3:
                    tv_sub_type.setText("判断题");
                    break;
            }
        }
    }

    public void setScrollViewTo(final int position) {
        if (null != scrollView) {
            // Waits 100 ms before scrolling, then jumps and smooth-scrolls to the same value on
            // both the x and y axes.
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(position, position);
                    scrollView.smoothScrollTo(position, position);
                }
            }, 100);
        }
    }

    public void userappAnswer(String question_id, String answer_user) {


        if (LocalDateUtils.isLogin(mActivity)) {

            // Both the question id and the answer must be non-empty; otherwise nothing is sent and
            // no callback runs.
            if (!RUtils.isEmpty(question_id) && !RUtils.isEmpty(answer_user)) {
                userappAnswer = true;

                Call<DataResponse> call = ApiClient
                        .userappAnswer()
                        .userappAnswer(QGPostUtils.userappAnswer(
                                LocalDateUtils.getLoginUserId(mActivity),
                                question_id,
                                answer_user
                        ));
                BaseRequestModel addRequestModel = new BaseRequestModel<DataResponse>();
                // Sets the request tag through a static call on BaseRequestModel, not on this
                // instance.
                BaseRequestModel.setTAG(getClass().getSimpleName());
                addRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<DataResponse>() {
                    @Override
                    public void onResponse(Call<DataResponse> baseCall, Response<DataResponse> baseResponse) {
                        userappAnswer = false;
                        dismissLoadDialog();
                        // Success needs both a successful HTTP response and a success status in
                        // the body; either failure shows a toast and reports false.
                        if (RUtils.isSuccess(baseResponse)) {
                            if (RUtils.isStatus(baseResponse.body())) {
                                // The server's data text, or the failure string if that is empty,
                                // is only logged.
                                String msg = !RUtils.isEmpty(baseResponse.body().getData()) ? baseResponse.body().getData() : RUtils.getResStr(mActivity, R.string.commit_failure_answer);
                                Alog.i(TAG, msg);
                                userappAnswerBack(true, answer_user);
                            } else {
                                Alog.i(TAG, RUtils.getResStr(mActivity, R.string.commit_failure_answer));
                                QToast.showLong(mActivity, RUtils.getResStr(mActivity, R.string.commit_failure_answer));
                                userappAnswerBack(false, answer_user);
                            }
                        } else {
                            Alog.i(TAG, RUtils.getResStr(mActivity, R.string.commit_failure_answer));
                            QToast.showLong(mActivity, RUtils.getResStr(mActivity, R.string.commit_failure_answer));
                            userappAnswerBack(false, answer_user);
                        }
                    }

                    @Override
                    public void onFailure(Call baseCall, Throwable t) {
                        Alog.e(TAG, "---getCode---" + t.toString());
                        // A network or parse failure clears the in-flight flag and reports false
                        // just as a rejected answer does.
                        userappAnswer = false;
                        Alog.i(TAG, RUtils.getResStr(mActivity, R.string.commit_failure_answer));
                        QToast.showLong(mActivity, RUtils.getResStr(mActivity, R.string.commit_failure_answer));
                        userappAnswerBack(false, answer_user);
                    }
                });
            } else {
                Alog.i(TAG, "--提交答案参数不正确----");
            }
        } else {
            // When the user is not logged in, only a log line is written and userappAnswerBack is
            // not called.
            Alog.i(TAG, "--提交答案参数不正确----");
        }
    }
}
