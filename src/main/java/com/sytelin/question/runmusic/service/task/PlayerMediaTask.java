/*
 * Playlist task that plays the local audio files of QuestionVideo items through the shared
 * PlayService. Callers load one item or a list with a start index. startPlayer checks the local
 * path and the title, then stops the current track and hands a new Music to the service, while
 * completion and skip events step playPosition with wrap-around. playPosition is the index being
 * played and playAbovePosition the index started before it; both are reported to MediaTaskImpl.
 * The constructor registers this task as the service's event listener, which takes effect only if
 * the service already exists.
 */
package com.sytelin.question.runmusic.service.task;

import android.content.Context;
import android.text.TextUtils;

import com.sytelin.question.downloadmanager.model.QuestionVideo;
import com.sytelin.question.downloadmanager.utils.FileUtils;
import com.sytelin.question.runmusic.model.Music;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.QToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器播放的TASK
 */
public class PlayerMediaTask extends BaseMediaTask {

    private String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * Index of the track started before the current one; it moves only after mediaNow has been
     * called.
     */
    public int playAbovePosition = 0;
    public List<QuestionVideo> questionVideos = new ArrayList<>();

    public PlayerMediaTask(Context context) {
        this.context = context;
        initPlayer();
    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        if (getPlayService() != null) {
            getPlayService().setOnPlayEventListener(this);
        }
    }

    /**
     * 播放单个文件
     */
    public void addPlayerTaskFile(QuestionVideo question, int playPosition) {
        this.playPosition = playPosition;
        // Matching uses QuestionVideo equality, and the item is played either way; playPosition
        // keeps the caller's value rather than the item's index in the list.
        if (!questionVideos.contains(question)) {
            questionVideos.add(question);
            startPlayer(question);
        } else {
            startPlayer(question);
        }
    }

    /**
     * 播放多个文件
     */
    public void addPlayerTaskFiles(List<QuestionVideo> questions, int playPosition) {
        // An already loaded list is kept and the new questions are not added; only the start index
        // is applied to it. addPlayerTaskFiles1 always replaces the list.
        if (questionVideos == null || questionVideos.size() <= 0) {
            //先清除之前的记录
            removeAllPlayerTask();
            questionVideos.addAll(questions);
        }
        this.playPosition = playPosition;
        // An index outside the list throws IndexOutOfBoundsException.
        startPlayer(questionVideos.get(playPosition));
    }

    public void addPlayerTaskFiles1(List<QuestionVideo> questions, int playPosition) {
        //先清除之前的记录
        removeAllPlayerTask();
        this.playPosition = playPosition;
        questionVideos.addAll(questions);
        startPlayer(questions.get(playPosition));
    }

    /**
     * 删除任务
     *
     * @param playPosition
     */
    public void removePlayerTaskFile(int playPosition) {
        questionVideos.remove(playPosition);
    }

    public void removeAllPlayerTask() {
        questionVideos.clear();
        playPosition = 0;
        playAbovePosition = 0;
        // A null title is handled by TextUtils.isEmpty in startPlayer, so the next request is
        // never taken as a repeat.
        playerNowTitle = null;
    }

    /**
     * 播放一个文件
     */
    public void startPlayer(QuestionVideo question) {
        if (!TextUtils.isEmpty(question.getAudio_local())) {
            // A request whose title equals the one playing counts as a repeat: nothing restarts
            // and the UI gets MEDIA_REPEAT. Two items with the same title therefore never replace
            // each other.
            if (!TextUtils.isEmpty(playerNowTitle) && playerNowTitle.equals(question.getTitle())) {
                Alog.i(TAG, "正在播放：" + playerNowTitle);
                if (mediaTaskImpl != null) {
                    mediaTaskImpl.mediaState(MEDIA_REPEAT, playPosition, playAbovePosition, playerNowTitle);
                }
            } else if (!FileUtils.isFile(question.getAudio_local())) {
                QToast.showShort(context, "播放失败，未找到音频文件");
            } else {
                playerNowTitle = question.getTitle();
                stop();
                Music music = new Music();
                music.setTitle(playerNowTitle);
                music.setPath(question.getAudio_local());
                Alog.i(TAG, "--startPlayer:music:" + music.toString());
                if (getPlayService() != null) {
                    getPlayService().play(music);
                }
                if (mediaTaskImpl != null) {
                    // mediaNow runs before playAbovePosition moves, so it receives the previous
                    // index: going from 2 to 3 reports (3, 2, title), then playAbovePosition
                    // becomes 3.
                    mediaTaskImpl.mediaNow(playPosition, playAbovePosition, playerNowTitle);
                }
                playAbovePosition = playPosition;
            }
        } else {
            Alog.i(TAG, "--startPlayer failure,QuestionVideo is null--");
        }
    }


    @Override
    public void playNext() {
        super.playNext();
        if (questionVideos != null && questionVideos.size() > 0) {
            // Wraps past the end: with 4 items, position 3 goes to 0.
            if (playPosition + 1 >= questionVideos.size()) {
                playPosition = 0;
            } else {
                playPosition = playPosition + 1;
            }
            Alog.i(TAG, "--playNext--" + playPosition);
            QuestionVideo question = questionVideos.get(playPosition);
            startPlayer(question);
        } else {
            Alog.i(TAG, "--Not can playNext--");
        }
    }

    @Override
    public void playPrevious() {
        super.playPrevious();
        if (questionVideos != null && questionVideos.size() > 0) {
            // Wraps below the start: with 4 items, position 0 goes to 3.
            if (playPosition - 1 >= 0) {
                playPosition = playPosition - 1;
            } else {
                playPosition = questionVideos.size() - 1;
            }
            Alog.i(TAG, "--playPrevious--" + playPosition);
            QuestionVideo question = questionVideos.get(playPosition);
            startPlayer(question);
        } else {
            Alog.i(TAG, "--Not can playPrevious--");
        }
    }
}
