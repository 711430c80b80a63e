/*
 * Shows a single-choice question as a list in which one option at a time is checked.
 * getServiceData builds the options from the question's option JSON and, when a user answer
 * exists, restores the earlier pick and the correct mark; refeshData then fills data and the
 * adapter. A tap moves the check from selectPosition to the new row. For type 1 questions not yet
 * answered, it also flags the correct option and submits the pick. userappAnswerBack stores a
 * successful submission on the question, which stops later taps from submitting again.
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
import com.sytelin.question.ui.adapter.child.subject.RadioSubjectAdapter;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.RUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RadioSubjectFragment extends BaseSubjectFragment {

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    private String TAG = this.getClass().getSimpleName();
    public RadioSubjectAdapter radioSubjectAdapter;
    /**
     * Backing list for the adapter; checkAdapterAnswer searches it by key and writes the correct
     * flag at the matching index of the adapter's list, so both lists must share one order.
     */
    public List<QuestionOptions> data = new ArrayList<QuestionOptions>();

    /**
     * The type is written straight into the field rather than into the argument Bundle, so the
     * Bundle stays empty.
     */
    public static RadioSubjectFragment newInstance(int type) {
        Bundle args = new Bundle();
        RadioSubjectFragment fragment = new RadioSubjectFragment();
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused if onCreateView runs again.
        if (mView == null) {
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
        setEmpty(recycleView, mActivity.getResources().getString(R.string.data_empty));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setNestedScrollingEnabled(false);
        radioSubjectAdapter = new RadioSubjectAdapter(mActivity);
        recycleView.setAdapter(radioSubjectAdapter);
        radioSubjectAdapter.setSelectPosition(-1);
        radioSubjectAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the row that is already checked changes nothing and triggers no answer
                // check.
                if (radioSubjectAdapter.getList().get(position).isCheck()) {
                    Alog.i(TAG, "重复选择");
                } else {
                    //仅将列表当中的值设置
                    radioSubjectAdapter.getList().get(selectPosition).setCheck(false);
                    // The row at selectPosition is unchecked first, so selectPosition must already
                    // index a row in the list when the first tap arrives.
                    QuestionOptions questionOptions1 = radioSubjectAdapter.getItem(selectPosition);
                    questionOptions1.setCheck(false);
                    radioSubjectAdapter.notifyItemChanged(selectPosition, questionOptions1);
                    // selectPosition moves before the new row is checked, so after a tap it always
                    // names the checked row.
                    selectPosition = position;
                    radioSubjectAdapter.getList().get(selectPosition).setCheck(true);
                    QuestionOptions questionOptions = radioSubjectAdapter.getItem(position);
                    questionOptions.setCheck(true);
                    radioSubjectAdapter.notifyItemChanged(position, questionOptions);
                    if (questionOptions != null) {
                        checkAnswer(questionOptions);
                    }
                }
            }
        });
        // Loading runs only after the adapter exists, because refeshData calls into
        // radioSubjectAdapter.
        getServiceData();
    }

    private void checkAnswer(QuestionOptions questionOptions) {
        // Returns early once the question holds a user answer or the commit flag, both set by
        // userappAnswerBack on success.
        if (!RUtils.isEmpty(question.getQustionList().getUser_answer()) || question.getQustionList().isCommitAnswer()) {
            Alog.i(TAG, "--此题用作已做过---");
            return;
        }
        if (question == null) return;
        if (question.getQustionList() == null) return;
        String answer = question.getQustionList().getAnswer();
        String answer_user = questionOptions.getQ_key();
        Alog.i(TAG, "--正确答案:" + answer + "--用户选择答案:" + answer_user);
        // Only type 1 compares the whole answer string with the picked key (answer "B" with pick
        // "B" is right) and goes on to flag and submit; types 2 and 3 only log, so nothing is
        // submitted for them from here.
        switch (question.getQustionList().getType()) {
            case 1://单选题
                Alog.i(TAG, "--单选题--");

                if (answer.equals(answer_user)) {
                    Alog.i(TAG, "--恭喜答对了--");
                } else {
                    Alog.i(TAG, "--再接再厉哦--");
                }

                //挑选正确答案
                checkAdapterAnswer(answer, answer_user);

                break;
            case 2://多选题
                Alog.i(TAG, "--多选题--");

                break;
            case 3://判断题
                Alog.i(TAG, "--判断题--");
                break;
            default:
                break;
        }
    }

    /**
     * Flags the first option whose key equals the whole answer string, both in data and in the
     * adapter's row. It then submits the pick unless the userappAnswer flag is set. If no key
     * matches, no row is flagged, but the pick is still submitted.
     */
    private void checkAdapterAnswer(String answer, String answer_user) {
        if (!RUtils.isListEmpty(data)) {
            int answer_position = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getQ_key().equals(answer)) {
                    Alog.i(TAG, "--匹配到正确答案：" + data.get(i).getQ_key());
                    answer_position = i;
                    data.get(i).setAnswer(true);
                    break;
                }
            }

            if (answer_position >= 0) {
                //仅将列表当中的值设置
                radioSubjectAdapter.getList().get(answer_position).setAnswer(true);
                QuestionOptions questionOptions1 = radioSubjectAdapter.getItem(answer_position);
                questionOptions1.setAnswer(true);
                radioSubjectAdapter.notifyItemChanged(answer_position, questionOptions1);
            }
        }
        if (!userappAnswer) {
            Alog.i(TAG, "--执行提交答案---");
            //提交答案
            userappAnswer(String.valueOf(question.getQustionList().getId()), answer_user);
        } else {
            Alog.i(TAG, "--正在执行提交答案---");
        }
    }

    @Override
    public void userappAnswerBack(boolean isOk, String answer) {
        super.userappAnswerBack(isOk, answer);
        if (question == null) return;
        if (question.getQustionList() == null) return;
        if (isOk) {
            question.getQustionList().setCommitAnswer(true);
            question.getQustionList().setUser_answer(answer);
        }
    }

    //初始化list
    @Override
    public void initData() {
        super.initData();
        if (data != null) {
            data.clear();
        }
        if (radioSubjectAdapter != null) {
            radioSubjectAdapter.clear();
        }
    }

    @Override
    public void getServiceData() {
        super.getServiceData();
        initData();
        if (question == null) return;
        if (question.getQustionList() == null) return;
        QustionList qustionList = question.getQustionList();
        String title = qustionList.getTitle();
        //将tv_q_child_title content置空
        tv_q_child_title.setText(" ");
        tv_q_child_title.setRichText(title);

        // This local list shadows the field data; refeshData appends it to the field.
        List<QuestionOptions> data = new ArrayList<QuestionOptions>();
        if (!RUtils.isEmpty(qustionList.getOption())) {
            Alog.i(TAG, "--qustionList.getOption()--" + qustionList.getOption());
            // Each JSON entry becomes one option with its key and its value as text; a parse
            // failure here is outside the try.
            JSONObject jsonObject = JSONObject.parseObject(qustionList.getOption());
            Map<String, Object> map = jsonObject;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                QuestionOptions questionOptions = new QuestionOptions(entry.getKey(), (entry.getValue()) + "");
                questionOptions.setType(question.getQustionList().getType());
                data.add(questionOptions);
            }
            // If sorting or marking throws, the trace is printed and refeshData is skipped,
            // leaving the list empty.
            try {
                //给列表排序
                Collections.sort(data);

                String anser_user = question.getQustionList().getUser_answer();
                String anser = question.getQustionList().getAnswer();
                // For a stored user answer "B", option B is checked and selectPosition is set to
                // its index, which the next tap on another row will uncheck; correct options are
                // flagged only in this branch.
                if (!RUtils.isEmpty(anser_user)) {//判断用户是否做过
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

                    String[] arr_answer = new String[anser.length()];
                    for (int i = 0; i < anser.length(); i++) {
                        arr_answer[i] = anser.substring(i, i + 1);
                        for (int j = 0; j < data.size(); j++) {
                            if (arr_answer[i].equals(data.get(j).getQ_key())) {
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

    @Override
    public void refeshData(List list) {
        super.refeshData(list);
        isLoadingMore = false;
        // Appends rather than replaces, so data must be cleared first, as getServiceData does
        // through initData.
        data.addAll(list);
        radioSubjectAdapter.setList(data);
        notifyDataSetChanged(radioSubjectAdapter);
    }
}
