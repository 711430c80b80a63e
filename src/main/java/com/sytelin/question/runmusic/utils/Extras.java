/*
 * Intent extra keys used to pass music data between components, plus one key for the notification.
 */
package com.sytelin.question.runmusic.utils;

public interface Extras {
    String MUSIC = "music";
    String MUSIC_LIST_TYPE = "music_list_type";
    String TING_UID = "ting_uid";

    // Notification
    String EXTRA_NOTIFICATION = "me.wcy.music.notification";
}
