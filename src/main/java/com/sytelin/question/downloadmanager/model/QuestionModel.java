/*
 * Carries one question row as plain values: ids, title, type, options, answer, analysis, and its
 * audio URL, length and local file. Twelve fields arrive through the constructor and have no
 * setters, so they can't change afterward. The chapter name and the two counts have setters and
 * stay null until a caller fills them.
 */
package com.sytelin.question.downloadmanager.model;

/**
 * One row of the local question table (db/QuestionHelper).
 */
public class QuestionModel {

    /**
     * Long rather than long, so it can hold null as well as a row id.
     */
    private Long id;
    private String subject_id;
    private String chapter_id;
    private String title;
    private String type;
    private String option;
    private String answer;
    private String analysis;
    private String analysis_audio;
    private String audio_time;
    private String audio_local;
    private String audio_local_name;
    private String chapterName;
    /**
     * Kept as text, like the counts in ChapterModel; parse it before doing arithmetic.
     */
    private String question_number;
    private String studyNumber;

    /**
     * Eleven String parameters in a row: swapping two of them still compiles, so keep each call's
     * argument order matched to the fields.
     */
    public QuestionModel(Long id, String subject_id, String chapter_id, String title, String type, String option,
                         String answer, String analysis, String analysis_audio, String audio_time, String audio_local,
                         String audio_local_name) {
        this.id = id;
        this.subject_id = subject_id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.type = type;
        this.option = option;
        this.answer = answer;
        this.analysis = analysis;
        this.analysis_audio = analysis_audio;
        this.audio_time = audio_time;
        this.audio_local = audio_local;
        this.audio_local_name = audio_local_name;
    }

    public Long getId() {
        return id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getOption() {
        return option;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getAnalysis_audio() {
        return analysis_audio;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public String getAudio_local() {
        return audio_local;
    }

    public String getAudio_local_name() {
        return audio_local_name;
    }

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
}
