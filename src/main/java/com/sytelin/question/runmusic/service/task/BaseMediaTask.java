/*
 * Base player task that wraps the shared PlayService and receives its playback events. Every
 * control call fetches the service anew from AppCache and does nothing when it is null, so a task
 * can exist before the service starts. Event callbacks keep isPlayer in step with the player.
 * Completion and skip events route into playNext and playPrevious, which do nothing here and are
 * overridden by a task that owns a playlist. Results go back to the UI through the optional
 * MediaTaskImpl.
 */
package com.sytelin.question.runmusic.service.task;

import com.sytelin.question.runmusic.cache.AppCache;
import com.sytelin.question.runmusic.model.Music;
import com.sytelin.question.runmusic.service.OnPlayerEventListener;
import com.sytelin.question.runmusic.service.PlayService;
import com.sytelin.question.runmusic.utils.SystemUtils;
import com.sytelin.question.utils.Alog;

/**
 * 播放任务的基类
 */
public class BaseMediaTask implements OnPlayerEventListener {

    private String TAG = getClass().getSimpleName();
    /**
     * Passed as the viewId of mediaState when a track that is already playing is asked for again.
     */
    public static final int MEDIA_REPEAT = 101;
    public MediaTaskImpl mediaTaskImpl;

    public void setMediaTaskImpl(MediaTaskImpl mediaTaskImpl) {
        this.mediaTaskImpl = mediaTaskImpl;
    }

    /**
     * Callback to the UI: mediaNow reports a track that has just started, and mediaState reports a
     * state code such as MEDIA_REPEAT; both carry the current and the previous position.
     */
    public interface MediaTaskImpl {
        void mediaState(int viewId, int position, int abovePosition, String title);

        void mediaNow(int position, int abovePosition, String title);
    }

    /**
     * 播放器是否正在播放
     */
    public boolean isPlayer = false;
    /**
     * 是否有开启播放
     */
    public boolean isStartPlay = false;
    public String playerNowTitle = "";
    public int playPosition = 0;

    /**
     * The service is never cached here, so each caller must check the result again; a null only
     * logs.
     */
    public PlayService getPlayService() {
        PlayService playService = AppCache.getPlayService();
        if (playService == null) {
            Alog.d(TAG, "play service is null");
        }
        return playService;
    }

    /**
     * 播放或暂停操作
     */
    public void play() {
        if (getPlayService() != null) {
            getPlayService().playPause();
        }
    }


    /**
     * 播放或暂停操作
     */
    public void pause() {
        // The same toggle as play(), used only while playing, so a pause never starts audio.
        if (isPlaying()) {
            getPlayService().playPause();
        }
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        // Fetches the service on each check and returns false when there is none.
        return getPlayService() != null &&
                getPlayService().isPlaying();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The flag is lowered before the service call, so it reads false even when no service
        // exists.
        isStartPlay = false;
        if (getPlayService() != null) {
            getPlayService().stop();
        }
    }

    /**
     * 格式化时间
     */
    private String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }

    public void playNext() {

    }

    public void playPrevious() {
    }

    /**
     * 开始播放的音乐
     *
     * @param music
     */
    @Override
    public void onChange(Music music) {
        Alog.i(TAG, "--onChange:" + music.toString());
    }

    /**
     * 开始播放时的调用
     */
    @Override
    public void onPlayerStart() {
        // isPlayer follows these callbacks, while isPlaying() asks the service directly.
        isPlayer = true;
        Alog.i(TAG, "--onPlayerStart:");
        if (getPlayService() != null) {
            getPlayService().getmPlayer().getDuration();
        }
    }

    /**
     * 暂停播放时的调用
     */
    @Override
    public void onPlayerPause() {
        isPlayer = false;
        Alog.i(TAG, "--onPlayerStart:");
    }

    /**
     * 当播放进度变化时调用
     *
     * @param progress
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        Alog.i(TAG, "--onBufferingUpdate:" + percent);
    }

    @Override
    public void onTimer(long remain) {
        Alog.i(TAG, "--onTimer:" + remain);
    }

    @Override
    public void onMusicListUpdate() {
        Alog.i(TAG, "--onMusicListUpdate:");
    }

    @Override
    public void onCompletion() {
        // Stops first, so playNext begins from a stopped player; in a task that does not override
        // playNext, completion only stops.
        stop();
        Alog.i(TAG, "--onCompletion:" + playerNowTitle);
        playNext();
    }

    @Override
    public void onSkipToNext() {
        playNext();
    }

    @Override
    public void onSkipToPrevious() {
        playPrevious();
    }
}
