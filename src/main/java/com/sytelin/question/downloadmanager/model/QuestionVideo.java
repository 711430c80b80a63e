package com.sytelin.question.downloadmanager.model;

import com.sytelin.question.api.BaseObjectReponse;

import java.io.Serializable;
import java.util.List;

/**
 * One question's audio of a chapter. The downaudio answer is parsed into this class too, its
 * data holding the chapter's list; the same items are saved in the chapter's local JSON, with
 * the local file path added.
 */
public class QuestionVideo extends BaseObjectReponse implements Serializable {

    private List<QuestionVideo> data;
    private String title;
    /**
     * The audio's URL on the server.
     */
    private String analysis_audio;
    /**
     * The downloaded file's path.
     */
    private String audio_local;
    /**
     * The folder the file is downloaded into.
     */
    private String audio_local_name;
    private boolean check;
    private boolean playNow;

    public List<QuestionVideo> getData() {
        return data;
    }

    public void setData(List<QuestionVideo> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnalysis_audio() {
        return analysis_audio;
    }

    public void setAnalysis_audio(String analysis_audio) {
        this.analysis_audio = analysis_audio;
    }

    public String getAudio_local() {
        return audio_local;
    }

    public void setAudio_local(String audio_local) {
        this.audio_local = audio_local;
    }

    public String getAudio_local_name() {
        return audio_local_name;
    }

    public void setAudio_local_name(String audio_local_name) {
        this.audio_local_name = audio_local_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isPlayNow() {
        return playNow;
    }

    public void setPlayNow(boolean playNow) {
        this.playNow = playNow;
    }
}
