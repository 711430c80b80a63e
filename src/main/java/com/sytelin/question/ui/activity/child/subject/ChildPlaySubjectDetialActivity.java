/*
 * Plays the current question's analysis audio through the shared PlayService from AppCache, and
 * registers itself in initView as that service's event listener. Its overrides add service calls
 * to the base flag and icon updates, and moving to another question stops playback. The seek bar
 * works in milliseconds taken from audio_time seconds. Service progress moves the thumb unless the
 * user is dragging it.
 */
package com.sytelin.question.ui.activity.child.subject;

import android.text.format.DateUtils;
import android.widget.SeekBar;

import com.sytelin.question.R;
import com.sytelin.question.entity.question.QustionList;
import com.sytelin.question.runmusic.cache.AppCache;
import com.sytelin.question.runmusic.model.Music;
import com.sytelin.question.runmusic.service.OnPlayerEventListener;
import com.sytelin.question.runmusic.service.PlayService;
import com.sytelin.question.runmusic.utils.SystemUtils;
import com.sytelin.question.utils.Alog;

/**
 * 类功能介绍：答题界面，播放题目解析声音。
 * 
 */

public class ChildPlaySubjectDetialActivity extends BaseSubjectDetialActivity implements OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {


	private String TAG = getClass().getSimpleName();

	@Override
	public void initView() {
		super.initView();
		if (getPlayService() != null) {
			// Without a service no callbacks arrive, so the seek bar only changes when it is reset
			// locally.
			getPlayService().setOnPlayEventListener(this);
		}
		onChangePlayControlView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isActivityStop) {
			 
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActivityStop = true;
	}

	/** 配置播放控制相关 */
	private int mLastProgress;
	/**
	 * True from touch start to touch end, so onPublish does not move the thumb while the user
	 * drags it.
	 */
	private boolean isDraggingProgress;

	public void onChangePlayControlView() {
		sbProgress.setOnSeekBarChangeListener(this);
		mLastProgress = 0;
		if (question != null && question.getQustionList() != null) {
			QustionList qustion = question.getQustionList();
			// audio_time is read as seconds: "95" gives 95000 ms and a total label of 01:35. A
			// null or non-numeric value makes Long.parseLong throw NumberFormatException.
			long musicTime = Long.parseLong(qustion.getAudio_time()) * 1000;
			sbProgress.setMax((int) musicTime);
			sbProgress.setProgress(0);
			tv_current.setText("00:00");
			tv_total.setText(formatTime(musicTime));
		} else {
			sbProgress.setMax(100);
			sbProgress.setProgress(0);
			tv_current.setText("00:00");
			tv_total.setText("00:00");
		}

	}

	/**
	 * May return null; each caller checks the result before using it.
	 */
	public PlayService getPlayService() {
		PlayService service = AppCache.getPlayService();
		if (service == null) {
			Alog.d(TAG, "play service is null");
		}
		return service;
	}

	@Override
	public void aboveQuestion() {
		super.aboveQuestion();
		// Stops after the base hook so audio does not carry over to the next question.
		stop();
	}

	@Override
	public void nextQuestion() {
		super.nextQuestion();
		stop();
	}

	@Override
	public void startPlayer() {
		super.startPlayer();
		// The seek bar and labels are reset even when there is no service to play the track.
		if (question != null && question.getQustionList() != null) {
			QustionList qustion = question.getQustionList();
			Music music = new Music();
			music.setPath(qustion.getAnalysis_audio());
			long musicTime = Long.parseLong(qustion.getAudio_time()) * 1000;
			music.setDuration(musicTime);
			Alog.i(TAG, "--startPlayer:music:" + music.toString());
			if (getPlayService() != null) {
				getPlayService().play(music);
			}

			sbProgress.setMax((int) musicTime);
			sbProgress.setProgress(0);
			tv_current.setText("00:00");
			tv_total.setText(formatTime(music.getDuration()));
		}
	}

	@Override
	public void play() {
		super.play();
		if (getPlayService() != null) {
			// play and pause both call the service's toggle, so isPlayer must match the service
			// state; onPlayerStart and onPlayerPause keep it in line.
			getPlayService().playPause();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (getPlayService() != null) {
			getPlayService().playPause();
		}
	}

	@Override
	public void stop() {
		super.stop();
		// Clearing isStartPlay makes the next play tap start the track from the beginning and send
		// the statistic again. The play icon replaces the one the base stop set.
		isStartPlay = false;
		setPlayPauseImage(R.drawable.ico_sub_t_play);
		if (getPlayService() != null) {
			getPlayService().stop();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// SECOND_IN_MILLIS is 1000, so with the last shown value at 2000, a progress of 2500
		// leaves the label alone and 3000 updates it.
		if (seekBar == sbProgress && Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {// 1秒
			tv_current.setText(formatTime(progress));
			mLastProgress = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar == sbProgress) {
			isDraggingProgress = true;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == sbProgress) {
			isDraggingProgress = false;
			// Seeks only when the service holds a track (playing or paused); otherwise, or without
			// a service, the thumb snaps back to 0.
			if (getPlayService() != null && (getPlayService().isPlaying() || getPlayService().isPausing())) {
				int progress = seekBar.getProgress();
				getPlayService().seekTo(progress);
			} else {
				seekBar.setProgress(0);
			}
		}
	}

	private String formatTime(long time) {
		return SystemUtils.formatTime("mm:ss", time);
	}

	@Override
	public void onChange(Music music) { // 切歌
		Alog.i(TAG, "--onChange:" + music.toString());
	}

	@Override
	public void onPlayerStart() {
		isPlayer = true;
		Alog.i(TAG, "--onPlayerStart:");
	}

	@Override
	public void onPlayerPause() {
		isPlayer = false;
		Alog.i(TAG, "--onPlayerStart:");
	}

	@Override
	public void onPublish(int progress) {
		Alog.i(TAG, "--onPublish:" + progress);
		if (!isDraggingProgress) {
			sbProgress.setProgress(progress);
		}
	}

	@Override
	public void onBufferingUpdate(int percent) {
		Alog.i(TAG, "--onBufferingUpdate:" + percent);
		try {
			// Scales the buffered percentage to the bar's range: a max of 95000 at 40 percent
			// gives 38000.
			sbProgress.setSecondaryProgress(sbProgress.getMax() * percent / 100);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onTimer(long remain) { // 定时停止播放
		Alog.i(TAG, "--onTimer:" + remain);
	}

	@Override
	public void onMusicListUpdate() { // 更新播放列表
		Alog.i(TAG, "--onMusicListUpdate:");
	}

	@Override
	public void onCompletion() { // 播放结束
		// Resets playback, then shows the full length as the current time; question must be
		// non-null here.
		stop();
		Alog.i(TAG, "--onCompletion:");
		QustionList qustion = question.getQustionList();
		long musicTime = Long.parseLong(qustion.getAudio_time()) * 1000;
		tv_current.setText(formatTime(musicTime));
	}

	@Override
	public void onSkipToNext() {
	}

	@Override
	public void onSkipToPrevious() {
	}
}
