/*
 * One chapter entry: server-supplied ids, a name and several counters kept as strings, plus three
 * local boolean flags about its media files. The flags start false and only change through their
 * setters, so a freshly deserialized Chapter reports nothing downloaded, no update needed and
 * nothing pending unless the JSON or the caller sets them. The type is Serializable, so a Chapter
 * can be passed around whole, flags included. toString prints every field as JSON.
 */
package com.sytelin.question.entity.appkonwlist;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class Chapter implements Serializable {

    private Long id;
    /**
     * Parent id, boxed so it can be null when the chapter has no parent value.
     */
    private Long pid;
    private String name;
    /**
     * The counters below are strings, so a missing value is null rather than 0 and callers must
     * parse before doing arithmetic.
     */
    private String question_number;
    private String studyNumber;
    private String listenNumber;
    private String feedbackNumber;
    private String accuracyNumber;

    // 是否下载完成音频 默认为false
    private boolean isDownMedia = false;
    // 是否需要更新音频 默认为false
    private boolean isUpdateMedia = false;
    // 是否存在需要下载的音频 默认为false
    private boolean isContinueDownMedia = false;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestion_number() {
        return question_number;
    }

    public void setQuestion_number(String question_number) {
        this.question_number = question_number;
    }

    public String getStudyNumber() {
        return studyNumber;
    }

    public void setStudyNumber(String studyNumber) {
        this.studyNumber = studyNumber;
    }

    public String getListenNumber() {
        return listenNumber;
    }

    public void setListenNumber(String listenNumber) {
        this.listenNumber = listenNumber;
    }

    public String getFeedbackNumber() {
        return feedbackNumber;
    }

    public void setFeedbackNumber(String feedbackNumber) {
        this.feedbackNumber = feedbackNumber;
    }

    public String getAccuracyNumber() {
        return accuracyNumber;
    }

    public void setAccuracyNumber(String accuracyNumber) {
        this.accuracyNumber = accuracyNumber;
    }

    /**
     * The boolean getters and setters drop the is prefix, so fastjson treats these properties as
     * downMedia, updateMedia and continueDownMedia in JSON.
     */
    public boolean isDownMedia() {
        return isDownMedia;
    }

    /**
     * Plain setter; nothing here keeps the three flags consistent with one another, so callers
     * must set each one themselves.
     */
    public void setDownMedia(boolean downMedia) {
        isDownMedia = downMedia;
    }

    public boolean isUpdateMedia() {
        return isUpdateMedia;
    }

    public void setUpdateMedia(boolean updateMedia) {
        isUpdateMedia = updateMedia;
    }

    public boolean isContinueDownMedia() {
        return isContinueDownMedia;
    }

    public void setContinueDownMedia(boolean continueDownMedia) {
        // Only the field changes; no file or download state is touched by this setter.
        isContinueDownMedia = continueDownMedia;
    }

    /*
    *将对象全部转化为json
    */
    public String toString() {
        // Includes the three media flags, so the output shows local state as well as server data.
        return JSON.toJSONString(this);
    }

}
