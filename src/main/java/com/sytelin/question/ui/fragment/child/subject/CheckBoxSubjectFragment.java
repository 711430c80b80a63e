/*
 * Shows a multiple-choice question as a checkable list and tracks which options the user ticks.
 * getServiceData rebuilds the options from the question's option JSON and, when the question
 * already holds a user answer, restores earlier ticks and correct marks. It then hands the list to
 * refeshData, which fills the field data and the adapter. Each tap flips one option and flags
 * whether its key is one character of the answer string. showAnswer flags the correct options, and
 * showCommitAnswer joins the ticked keys and submits them unless a user answer is already stored.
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
import com.sytelin.question.ui.adapter.child.subject.CheckBoxSubjectAdapter;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.RUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CheckBoxSubjectFragment extends BaseSubjectFragment {

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    private String TAG = this.getClass().getSimpleName();
    public CheckBoxSubjectAdapter checkBoxSubjectAdapter;
    /**
     * Backing list for the adapter, cleared by initData and refilled by refeshData; click
     * handling, showAnswer and showCommitAnswer all index it by adapter position, so it must stay
     * in the same order as the adapter's list.
     */
    public List<QuestionOptions> data = new ArrayList<QuestionOptions>();

    /**
     * The type is written straight into the field rather than into the argument Bundle, so the
     * Bundle stays empty.
     */
    public static CheckBoxSubjectFragment newInstance(int type) {
        Bundle args = new Bundle();
        CheckBoxSubjectFragment fragment = new CheckBoxSubjectFragment();
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused if onCreateView runs again, so the same
        // view is bound and initialised again.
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
        checkBoxSubjectAdapter = new CheckBoxSubjectAdapter(mActivity);
        recycleView.setAdapter(checkBoxSubjectAdapter);
        checkBoxSubjectAdapter.setSelectPosition(-1);
        checkBoxSubjectAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the tapped option: a ticked option becomes unticked and an unticked one
                // becomes ticked.
                QuestionOptions questionOptions = checkBoxSubjectAdapter.getItem(position);
                boolean isCheck = false;
                if (!questionOptions.isCheck()) {
                    isCheck = true;
                } else {
                    isCheck = false;
                }
                questionOptions.setCheck(isCheck);
                // The correctness flag depends only on the option key, not on the new tick state,
                // so unticking keeps the same flag.
                boolean isAnswer = getAnswer(questionOptions);
                Alog.i(TAG, "--isAnswer--" + isAnswer);
                questionOptions.setAnswer(isAnswer);
                // The change is written to the adapter's list and to data at the same index, so
                // showCommitAnswer later reads the current ticks from data.
                checkBoxSubjectAdapter.getList().get(position).setCheck(isCheck);
                checkBoxSubjectAdapter.getList().get(position).setAnswer(isAnswer);
                checkBoxSubjectAdapter.notifyItemChanged(position, questionOptions);
                data.get(position).setCheck(isCheck);
                data.get(position).setAnswer(isAnswer);
                // Records the last tapped row; nothing in this class reads it back.
                selectPosition = position;
            }
        });
        // Loading runs only after the adapter exists, because refeshData calls into
        // checkBoxSubjectAdapter; if question is still null here, the list stays empty.
        getServiceData();
    }

    /**
     * Splits the answer into single characters and returns true at the first one equal to the key.
     * For example, answer "ACD" with key "C" matches at index 1, while key "B" scans all three and
     * returns false. A key longer than one character never matches.
     */
    private boolean getAnswer(QuestionOptions questionOptions) {
        String answer = question.getQustionList().getAnswer();
        String user_answer = questionOptions.getQ_key();
        Alog.i(TAG, "--answer--" + answer + "-user_answer:" + user_answer);
        boolean isAnswer = false;
        String[] arr_anser = new String[answer.length()];
        for (int i = 0; i < answer.length(); i++) {
            arr_anser[i] = answer.substring(i, i + 1);
            if (arr_anser[i].equals(user_answer)) {
                isAnswer = true;
                break;
            }
        }
        return isAnswer;
    }

    @Override
    public void showAnswer() {
        super.showAnswer();
        Alog.i(TAG, "--查看答案--");
        // Does nothing until options are loaded, the adapter exists and a question is set.
        if (RUtils.isListEmpty(data)) return;
        if (checkBoxSubjectAdapter == null) return;
        if (question == null) return;
        String answer = question.getQustionList().getAnswer();
        Alog.i(TAG, "--answer--" + answer);
        String[] arr_anser = new String[answer.length()];
        // Each answer character flags every option with that key as correct, so "BD" flags B and
        // D; flags are only ever set to true here, never cleared.
        for (int i = 0; i < answer.length(); i++) {
            arr_anser[i] = answer.substring(i, i + 1);
            for (int j = 0; j < data.size(); j++) {
                if (arr_anser[i].equals(data.get(j).getQ_key())) {
                    data.get(j).setAnswer(true);
                }
            }
        }
        checkBoxSubjectAdapter.setList(data);
        notifyDataSetChanged(checkBoxSubjectAdapter);
    }

    @Override
    public void showCommitAnswer(int flag) {
        super.showCommitAnswer(flag);
        Alog.i(TAG, "--多选题提交答案--");
        if (RUtils.isListEmpty(data)) return;
        if (checkBoxSubjectAdapter == null) return;
        if (question == null) return;
        // Joins the ticked keys in list order, not tap order, so ticking C and then A still gives
        // "AC" when A sits before C in the list.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                sb.append(data.get(i).getQ_key());
            }
        }
        // Nothing is submitted when no option is ticked or when the question already carries a
        // user answer.
        if (RUtils.isEmpty(sb.toString())) return;
        Alog.i(TAG, "--用户选择答案：" + sb.toString());
        if (!RUtils.isEmpty(question.getQustionList().getUser_answer())) {
            Alog.i(TAG, "--此题用作已做过---");
            return;
        }
        userappAnswer(String.valueOf(question.getQustionList().getId()), sb.toString());
    }

    //初始化list
    @Override
    public void initData() {
        super.initData();
        if (data != null) {
            data.clear();
        }
        if (checkBoxSubjectAdapter != null) {
            checkBoxSubjectAdapter.clear();
        }
    }

    @Override
    public void getServiceData() {
        super.getServiceData();
        initData();
        if (question == null) return;
        if (question.getQustionList() == null) return;
        QustionList qustionList = question.getQustionList();
        tv_q_child_title.setRichText(qustionList.getTitle());

        // This local list shadows the field data; it is filled from the JSON and then appended to
        // the field by refeshData.
        List<QuestionOptions> data = new ArrayList<QuestionOptions>();
        if (!RUtils.isEmpty(qustionList.getOption())) {
            Alog.i(TAG, "--qustionList.getOption()--" + qustionList.getOption());
            // Each JSON entry becomes one option, with the entry key as its key and the value
            // turned into text; parsing sits outside the try, so a parse failure is not caught
            // here.
            JSONObject jsonObject = JSONObject.parseObject(qustionList.getOption());
            Map<String, Object> map = jsonObject;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                QuestionOptions questionOptions = new QuestionOptions(entry.getKey(), (entry.getValue()) + "");
                questionOptions.setType(question.getQustionList().getType());
                data.add(questionOptions);
            }
            // If sorting or marking throws, the trace is printed and refeshData is skipped,
            // leaving the list empty after initData.
            try {
                //给列表排序
                Collections.sort(data);

                String anser_user = question.getQustionList().getUser_answer();
                String anser = question.getQustionList().getAnswer();
                // For a stored user answer "AC", options A and C are ticked and selectPosition
                // ends at C's index, the last match. Correct options are flagged only in this
                // branch, so an unanswered question shows no marks.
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
        checkBoxSubjectAdapter.setList(data);
        notifyDataSetChanged(checkBoxSubjectAdapter);
    }

}
