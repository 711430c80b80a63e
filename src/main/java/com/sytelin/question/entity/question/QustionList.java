package com.sytelin.question.entity.question;

import java.io.Serializable;

/**
 * The question shown on one page. type 1 is single choice, 2 multiple choice, 3 true/false. option
 * is a JSON object held as a string ({"A":"…","B":"…"}); answer and user_answer are the keys run
 * together ("A", "ACD"). audio_time is whole seconds as a string; favrite 1 means collected.
 * commitAnswer is set here once an answer is sent, and the server does not carry it.
 */
public class QustionList implements Serializable {

    private Long id;
    private int type;
    private String title;
    private String option;
    private String answer;
    private String user_answer;
    private String analysis;
    private String analysis_audio;
    private String audio_time;
    private int favrite;
    private boolean isCommitAnswer;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnalysis_audio() {
        return analysis_audio;
    }

    public void setAnalysis_audio(String analysis_audio) {
        this.analysis_audio = analysis_audio;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public void setAudio_time(String audio_time) {
        this.audio_time = audio_time;
    }

    public int getFavrite() {
        return favrite;
    }

    public void setFavrite(int favrite) {
        this.favrite = favrite;
    }

    public boolean isCommitAnswer() {
        return isCommitAnswer;
    }

    public void setCommitAnswer(boolean commitAnswer) {
        isCommitAnswer = commitAnswer;
    }

}
