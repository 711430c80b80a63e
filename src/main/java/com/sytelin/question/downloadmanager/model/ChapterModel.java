/*
 * Holds one downloaded chapter: its name and counts, its subject, where its JSON file and audio
 * folder lie, and its list of question audio. Being Serializable lets the whole object, list
 * included, go into an Intent; that holds while QuestionVideo stays Serializable and the list is a
 * serializable implementation. fastjson reads and writes it through the getters and setters, so
 * the JSON keys follow their names, e.g. getQuestion_number gives question_number. Renaming one
 * stops older saved files from filling that field.
 */
package com.sytelin.question.downloadmanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * A downloaded chapter, saved as the chapter's local JSON file (fastjson) and passed to the
 * audio list screen as an Intent extra.
 */
public class ChapterModel implements Serializable {

    private String chapterName;
    private String question_number;
    private String studyNumber;
    private String subject_id;
    private String subject_title;
    private String chapter_id;
    /**
     * The path of this chapter's JSON file.
     */
    private String local_json_url;
    /**
     * The folder of this chapter's audio files.
     */
    private String local_audio_url;
    /**
     * The same QuestionVideo items that the downaudio answer lists, each with its local file path
     * set.
     */
    private List<QuestionVideo> questionModels;
    /**
     * check has a getter and setter like the other fields, so fastjson writes it into the
     * chapter's JSON file and reads it back.
     */
    private boolean check;
    /**
     * Whether the chapter is being downloaded now; set from DownMediaTask on every bind.
     */
    private boolean downNow;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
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

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getLocal_json_url() {
        return local_json_url;
    }

    public void setLocal_json_url(String local_json_url) {
        this.local_json_url = local_json_url;
    }

    public String getLocal_audio_url() {
        return local_audio_url;
    }

    public void setLocal_audio_url(String local_audio_url) {
        this.local_audio_url = local_audio_url;
    }

    public List<QuestionVideo> getQuestionModels() {
        return questionModels;
    }

    public void setQuestionModels(List<QuestionVideo> questionModels) {
        this.questionModels = questionModels;
    }

    /**
     * fastjson maps isCheck/setCheck to the key check, and isDownNow/setDownNow to downNow.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isDownNow() {
        return downNow;
    }

    public void setDownNow(boolean downNow) {
        this.downNow = downNow;
    }
}
