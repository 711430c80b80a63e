/*
 * Shows one single-choice, multiple-choice or true/false question as a list of options and submits
 * the first choice the user taps. newInstance sets type, onCreateView inflates once, and initView
 * builds the list, which calls getServiceData to fill it. getServiceData parses the question's
 * option JSON into sorted QuestionOptions, marks any earlier user answer and the correct answer,
 * and hands the list to refeshData. A tap moves the single selection, and checkAnswer marks the
 * correct option and submits through userappAnswer, but only if the question has no saved or
 * committed answer. A successful submission is recorded in userappAnswerBack, so later taps are
 * not sent again.
 */
package com.sytelin.question.ui.fragment.child.subject;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.sytelin.question.R;
import com.sytelin.question.entity.question.QuestionOptions;
import com.sytelin.question.entity.question.QustionList;
import com.sytelin.question.ui.adapter.child.subject.ChapterSubjectAdapter;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.RUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChapterSubjectFragment extends BaseSubjectFragment {

    private String TAG = getClass().getSimpleName();
    /**
     * Backing list for the adapter; refeshData appends to it, so initData must empty it before
     * each fill.
     */
    public List<QuestionOptions> data = new ArrayList<>();
    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    /**
     * 适配器
     */
    public ChapterSubjectAdapter chapterSubjectAdapter;

    /**
     * type is written straight to the field while the arguments bundle stays empty.
     */
    public static ChapterSubjectFragment newInstance(int type) {
        Bundle args = new Bundle();
        ChapterSubjectFragment fragment = new ChapterSubjectFragment();
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_subject_radio, container, false);
        }
        mActivity = getActivity();
        ButterKnife.bind(this, mView);
        initView(mView);
        return mView;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRecycleView(view);
    }

    @Override
    protected void initRecycleView(View view) {
        super.initRecycleView(view);

        initEmptyView(view);
        // Sets up the empty view with the data-empty text for when there are no options.
        setEmpty(recycleView, mActivity.getResources().getString(R.string.data_empty));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recycleView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls with the surrounding
        // NestedScrollView.
        recycleView.setNestedScrollingEnabled(false);
        chapterSubjectAdapter = new ChapterSubjectAdapter(mActivity);
        recycleView.setAdapter(chapterSubjectAdapter);

        chapterSubjectAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Tapping the option that is already checked does nothing.
                if (chapterSubjectAdapter.getList().get(position).isCheck()) {
                    Alog.i(TAG, "重复选择");
                    return;
                }

                // Unchecks the previous selection before checking the new one; with option 0
                // selected, a tap on 2 clears 0 and selectPosition becomes 2.
                chapterSubjectAdapter.getList().get(selectPosition).setCheck(false);
                QuestionOptions tItem = chapterSubjectAdapter.getItem(selectPosition);
                tItem.setCheck(false);
                chapterSubjectAdapter.notifyItemChanged(selectPosition, tItem);

                selectPosition = position;
                chapterSubjectAdapter.getList().get(selectPosition).setCheck(true);
                QuestionOptions questionOptions = chapterSubjectAdapter.getItem(position);
                questionOptions.setCheck(true);
                chapterSubjectAdapter.notifyItemChanged(position, questionOptions);

                if (null != questionOptions) {
                    checkAnswer(questionOptions);
                }

            }
        });

        getServiceData();
    }

    /**
     * 检测答案
     *
     * @param questionOptions
     */
    private void checkAnswer(QuestionOptions questionOptions) {

        // Only the first answer counts: a saved user answer or a committed flag skips checking and
        // submission.
        if (RUtils.isEmpty(question.getQustionList().getUser_answer())) {
            if (!question.getQustionList().isCommitAnswer()) {


                if (null != question && null != question.getQustionList()) {
                    String answer = question.getQustionList().getAnswer();
                    String answer_user = questionOptions.getQ_key();
                    Alog.i(TAG, "--正确答案:" + answer + "--用户选择答案:" + answer_user);

                    // Types 1 and 3 are checked and submitted at once; type 2 only logs, so a
                    // multiple-choice tap sends nothing.
                    switch (question.getQustionList().getType()) {
                        case 1:
                        case 3:
                            Alog.i(TAG, "--判断题--");
                            if (answer.equals(answer_user)) {
                                Alog.i(TAG, "--恭喜答对了--");
                            } else {
                                Alog.i(TAG, "--再接再厉哦--");
                            }
                            checkAdapterAnswer(answer, answer_user);
                            break;
                        case 2:
                            Alog.i(TAG, "--多选题--");
                            break;
                    }
                }
            } else {
                Alog.i(TAG, "--此题用作已做过---");
            }

        } else {
            Alog.i(TAG, "--此题用作已做过---");
        }
    }

    /**
     * 检测答案设置适配器
     *
     * @param answer
     * @param answer_user
     */
    private void checkAdapterAnswer(String answer, String answer_user) {


        // Finds the first option whose key equals the whole answer string, such as "B", and flags
        // it as the answer in data and in the adapter.
        if (!RUtils.isListEmpty(data)) {
            int answer_position = -1;

            for (int i = 0; i < data.size(); i++) {
                String q_key = data.get(i).getQ_key();

                if (q_key.equals(answer)) {
                    Alog.i(TAG, "--匹配到正确答案：" + data.get(i).getQ_key());
                    answer_position = i;
                    data.get(i).setAnswer(true);
                    break;
                }
            }

            if (answer_position >= 0) {
                chapterSubjectAdapter.getList().get(answer_position).setAnswer(true);
                QuestionOptions tItem = chapterSubjectAdapter.getItem(answer_position);
                tItem.setAnswer(true);
                chapterSubjectAdapter.notifyItemChanged(answer_position, tItem);
            }
        }


        // Submits only when no earlier submission is still running.
        if (!userappAnswer) {
            Alog.i(TAG, "--执行提交答案---");
            userappAnswer(String.valueOf(question.getQustionList().getId()), answer_user);
        } else {
            Alog.i(TAG, "--正在执行提交答案---");
        }
    }

    /**
     * 提交答案请求回调
     */
    @Override
    public void userappAnswerBack(boolean state, String answer_user) {
        // The base call posts the right or wrong counter; on success the stored answer and
        // committed flag make checkAnswer skip any later tap.
        super.userappAnswerBack(state, answer_user);

        if (null != question && null != question.getQustionList()) {
            if (state) {
                question.getQustionList().setCommitAnswer(true);
                question.getQustionList().setUser_answer(answer_user);
            }
        }
    }

    @Override
    public void initData() {
        // Resets selectPosition through the base, then empties data and the adapter so
        // refeshData's append does not duplicate options.
        super.initData();
        if (null != data) {
            data.clear();
        }

        if (null != chapterSubjectAdapter) {
            chapterSubjectAdapter.clear();
        }
    }

    public void getServiceData() {
        super.getServiceData();
        initData();

        // Without a question or its QustionList, the list stays empty after initData.
        if (null != question && null != question.getQustionList()) {
            QustionList qustionList = question.getQustionList();
            tv_q_child_title.setText(RUtils.getTextHtml(mActivity, tv_q_child_title, qustionList.getTitle()));
            tv_q_child_title.setRichText(qustionList.getTitle());


            // This local list shadows the field; refeshData copies it into the field.
            List<QuestionOptions> data = new ArrayList<>();
            if (!RUtils.isEmpty(qustionList.getOption())) {
                Alog.i(TAG, "--qustionList.getOption()--" + qustionList.getOption());

                // Each JSON key becomes an option key and its value the option text; the options
                // are then put in QuestionOptions' natural order.
                JSONObject jsonObject = JSONObject.parseObject(qustionList.getOption());
                Map<String, Object> map = jsonObject;
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    QuestionOptions questionOptions = new QuestionOptions(entry.getKey(), String.valueOf(entry.getValue()));
                    questionOptions.setType(question.getQustionList().getType());
                    data.add(questionOptions);
                }
                try {
                    Collections.sort(data);


                    final String anser_user = question.getQustionList().getUser_answer();
                    final String anser = question.getQustionList().getAnswer();
                    // Only when a user answer was saved before: each character is one key, so "AC"
                    // checks options A and C and selectPosition ends on the last match. Each
                    // character of the correct answer then flags its option, so an unanswered
                    // question shows no correct mark.
                    if (!RUtils.isEmpty(anser_user)) {
                        String[] arr_anser_user = new String[anser_user.length()];
                        for (int i = 0; i < anser_user.length(); i++) {
                            arr_anser_user[i] = anser_user.substring(i, i + 1);
                            for (int j = 0; j < data.size(); j++) {
                                if (arr_anser_user[i].equals(data.get(j).getQ_key())) {
                                    selectPosition = j;
                                    data.get(j).setCheck(true);
                                }
                            }
                        }

                        String[] arr_anser = new String[anser.length()];
                        for (int i = 0; i < anser.length(); i++) {
                            arr_anser[i] = anser.substring(i, i + 1);
                            for (int j = 0; j < data.size(); j++) {
                                if (arr_anser[i].equals(data.get(j).getQ_key())) {
                                    data.get(j).setAnswer(true);
                                }
                            }
                        }
                    }

                    refeshData(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void refeshData(List list) {
        // Appends to data instead of replacing it, relying on initData having cleared it first.
        super.refeshData(list);
        isLoadingMore = false;
        data.addAll(list);
        chapterSubjectAdapter.setList(data);
        notifyDataSetChanged(chapterSubjectAdapter);
    }

}
