/*
 * Question submission model: a data payload holding two parallel lists, one of QuestionContent and
 * one of QuestionReContent entries.
 */
package com.sytelin.question.entity.question;

import com.sytelin.question.api.BaseObjectReponse;

import java.util.List;

/**
 * 问题的UpData
 * */

public class PutQuestionList extends BaseObjectReponse {

    /**
     * Either list may be null when absent, so iterate only after a null check.
     */
    private List<QuestionContent> list;
    /**
     * Separate from list; nothing here keeps the two lists the same length.
     */
    private List<QuestionReContent> rlist;
    /**
     * Same type as the envelope, so callers reach the lists through getData().
     */
    private PutQuestionList data;

    public List<QuestionContent> getList() {
        return list;
    }

    public void setList(List<QuestionContent> list) {
        this.list = list;
    }

    public List<QuestionReContent> getRlist() {
        return rlist;
    }

    public void setRlist(List<QuestionReContent> rlist) {
        this.rlist = rlist;
    }

    public PutQuestionList getData() {
        return data;
    }

    public void setData(PutQuestionList data) {
        this.data = data;
    }
}
