/*
 * Response model for one question view: a data payload of the same type carrying the chapter id, a
 * QustionList, the current, next and last numbers, the subject name and three integer counters.
 * The number fields are strings, so a missing value reads null, while the int counters read 0 when
 * absent, because primitives cannot be null. Callers therefore cannot tell an absent counter from
 * a zero. toString serializes the whole tree as JSON.
 */
package com.sytelin.question.entity.question;

import com.alibaba.fastjson.JSON;
import com.sytelin.question.api.BaseObjectReponse;

import java.io.Serializable;

public class Question extends BaseObjectReponse implements Serializable {

    /**
     * Holds the same type, so the real values are normally reached through getData().
     */
    private Question data;
    /**
     * Total kept as text; parse it before comparing it with the int counters.
     */
    private String qustionCount;
    /**
     * Boxed Long, so the chapter id can be null when it is absent.
     */
    private Long chapter_id;
    /**
     * Nested question content, serialized together with the rest of this object.
     */
    private QustionList qustionList;

    /**
     * Current, next and last numbers are all strings; a null next_number or last_number is the
     * case to guard when stepping through questions.
     */
    private String number;
    private String next_number;
    private String last_number;

    private String subject_name;

    /**
     * Primitive int, so an absent counter reads 0, unlike the String fields that read null.
     */
    private int trnum;
    private int ernum;
    private int fanum;

    public Question getData() {
        return data;
    }

    public void setData(Question data) {
        this.data = data;
    }

    public Long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getQustionCount() {
        return qustionCount;
    }

    public void setQustionCount(String qustionCount) {
        this.qustionCount = qustionCount;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNext_number() {
        return next_number;
    }

    public void setNext_number(String next_number) {
        this.next_number = next_number;
    }

    public String getLast_number() {
        return last_number;
    }

    public void setLast_number(String last_number) {
        this.last_number = last_number;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getTrnum() {
        return trnum;
    }

    public void setTrnum(int trnum) {
        this.trnum = trnum;
    }

    public int getErnum() {
        return ernum;
    }

    public void setErnum(int ernum) {
        this.ernum = ernum;
    }

    public int getFanum() {
        return fanum;
    }

    public void setFanum(int fanum) {
        this.fanum = fanum;
    }

    public QustionList getQustionList() {
        return qustionList;
    }

    public void setQustionList(QustionList qustionList) {
        this.qustionList = qustionList;
    }

    /*
     * 将对象全部转化为json
     */
    @Override
    public String toString() {
        // The output nests data, so an envelope prints its payload and the payload prints its
        // QustionList.
        return JSON.toJSONString(this);
    }

}
