/*
 * Intent action strings for the system volume-change broadcast and for the play/pause, next and
 * previous commands sent from the notification.
 */
package com.sytelin.question.runmusic.utils;

public interface Actions {
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    // Notification
    String ACTION_MEDIA_PLAY_PAUSE = "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE";
    String ACTION_MEDIA_NEXT = "me.wcy.music.ACTION_MEDIA_NEXT";
    String ACTION_MEDIA_PREVIOUS = "me.wcy.music.ACTION_MEDIA_PREVIOUS";
}
