/*
 * A plain holder of what PlayService needs for one track; play passes path straight to
 * MediaPlayer.setDataSource, so it must be a file path or URL the player accepts.
 */
package com.sytelin.question.runmusic.model;

/**
 * One track for PlayService: a local file path or a URL.
 */
public class Music {

    private String title;
    private String path;
    /**
     * In milliseconds.
     */
    private long duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Lists all three fields on one line, for log output.
        return "Music{title=" + title + ", path=" + path + ", duration=" + duration + "}";
    }
}
