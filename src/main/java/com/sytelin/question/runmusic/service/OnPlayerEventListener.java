package com.sytelin.question.runmusic.service;

import com.sytelin.question.runmusic.model.Music;

/**
 * What PlayService tells the screen or task that plays through it.
 */
public interface OnPlayerEventListener {

    /**
     * A new track is about to play.
     */
    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    /**
     * The playing position, in milliseconds.
     */
    void onPublish(int progress);

    /**
     * How much of a streamed track is buffered, in percent.
     */
    void onBufferingUpdate(int percent);

    void onTimer(long remain);

    void onMusicListUpdate();

    void onCompletion();

    void onSkipToNext();

    void onSkipToPrevious();
}
