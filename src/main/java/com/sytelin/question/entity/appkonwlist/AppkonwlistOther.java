/*
 * Summary block shown alongside a chapter list: counts, progress, subject and project names, the
 * project id and the last chapter. Every scalar is kept as a String, so callers must parse numbers
 * themselves and handle null when a field is missing. toString dumps all fields, including the
 * nested last chapter, as JSON.
 */
package com.sytelin.question.entity.appkonwlist;

import com.alibaba.fastjson.JSON;

public class AppkonwlistOther {

    /**
     * Counts are strings, so comparing or summing them needs parsing first; a missing value stays
     * null, not zero.
     */
    private String qscount;
    private String qcount;
    /**
     * Also a string, so any arithmetic on it needs parsing and a null check first.
     */
    private String progress;
    private String subject_name;
    private String project_name;
    /**
     * A String here, while other models such as Select hold project ids as Long.
     */
    private String project_id;
    /**
     * Nested object, serialized together with the rest by toString.
     */
    private LastChapter last_chapter;

    public String getQscount() {
        return qscount;
    }

    public void setQscount(String qscount) {
        this.qscount = qscount;
    }

    public String getQcount() {
        return qcount;
    }

    public void setQcount(String qcount) {
        this.qcount = qcount;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public LastChapter getLast_chapter() {
        return last_chapter;
    }

    public void setLast_chapter(LastChapter last_chapter) {
        this.last_chapter = last_chapter;
    }

    /*
     *将对象全部转化为json
     */
    public String toString() {
        // Goes through the getters, so a null last_chapter shows up as absent, not as an empty
        // object.
        return JSON.toJSONString(this);
    }

}
