package com.sytelin.question.runmusic.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sytelin.question.runmusic.cache.AppCache;
import com.sytelin.question.runmusic.model.Music;
import com.sytelin.question.utils.Alog;

import java.io.IOException;

/**
 * Plays one track at a time with a MediaPlayer, from a local file or a URL, and reports start,
 * pause, progress (every 300 ms while playing) and completion to its one listener. It puts itself
 * in AppCache when created.
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "PlayService";
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final long TIME_UPDATE = 300L;

    private MediaPlayer mPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPlayerEventListener mListener;
    private int mPlayState = STATE_IDLE;

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        AppCache.setPlayService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    /**
     * The one listener; a new one replaces the old.
     */
    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * Drops whatever was playing and starts the track once the player is prepared.
     */
    public void play(Music music) {
        try {
            mHandler.removeCallbacks(mPublishRunnable);
            mPlayer.reset();
            mPlayer.setDataSource(music.getPath());
            mPlayer.prepareAsync();
            mPlayState = STATE_PREPARING;
            if (mListener != null) {
                mListener.onChange(music);
            }
        } catch (IOException e) {
            Alog.e(TAG, "--play--" + e.toString());
            mPlayState = STATE_IDLE;
        }
    }

    /**
     * Pauses a playing track, resumes a paused one, and drops one still being prepared.
     */
    public void playPause() {
        if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        } else if (mPlayState == STATE_PREPARING) {
            stop();
        }
    }

    private void start() {
        mPlayer.start();
        mPlayState = STATE_PLAYING;
        mHandler.post(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerStart();
        }
    }

    private void pause() {
        mPlayer.pause();
        mPlayState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerPause();
        }
    }

    public void stop() {
        if (mPlayState == STATE_IDLE) {
            return;
        }
        mHandler.removeCallbacks(mPublishRunnable);
        mPlayer.reset();
        mPlayState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }

    /**
     * To a position in milliseconds, while a track is playing or paused.
     */
    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    public MediaPlayer getmPlayer() {
        return mPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mPlayState == STATE_PREPARING) {
            start();
        }
    }

    /**
     * Also reached when the player fails (there is no error listener).
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
        if (mListener != null) {
            mListener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }

    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && mListener != null) {
                mListener.onPublish(mPlayer.getCurrentPosition());
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    @Override
    public void onDestroy() {
        stop();
        mPlayer.release();
        if (AppCache.getPlayService() == this) {
            AppCache.setPlayService(null);
        }
        super.onDestroy();
    }
}
