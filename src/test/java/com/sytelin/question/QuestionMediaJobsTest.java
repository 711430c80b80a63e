/*
 * Tests the question screen's audio player and collect button against a running play service. It
 * also tests the screen's play-bar arithmetic and the time formatter on their own. open and
 * playService come from the base class. drag builds a thumb drag from raw touch events, and
 * listens and favourites read the server's records directly to confirm what the screen sent.
 */
package com.sytelin.question;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.entity.Collect;
import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.entity.question.Question;
import com.sytelin.question.runmusic.service.PlayService;
import com.sytelin.question.runmusic.utils.SystemUtils;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;
import com.sytelin.question.utils.JsonUtils;
import com.sytelin.question.utils.LocalDateUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 12 and 13 on the question screen: a question's audio and collecting it; the player's rules. */
public class QuestionMediaJobsTest extends QuestionScreenTestBase {

    @Test
    public void audioPlaysPausesSeeksAndIsCountedOnce() throws Exception {
        SubjectDetialActivity screen = open("111", 1);
        PlayService player = playService.get();
        View root = screen.getWindow().getDecorView();
        SeekBar bar = screen.sbProgress;
        // Question 1 of chapter 111 has four seconds of audio, so the bar's max is 4000 ms and the
        // total reads 00:04.
        assertEquals("00:04", text(root, R.id.tv_total));
        assertEquals(4000, bar.getMax());
        drag(bar, 0.5f); // nothing plays yet: the thumb goes back
        assertEquals(0, bar.getProgress());

        click(root, R.id.view_play_pause);
        waitFor(() -> player.isPlaying() && !screen.isExecuteLoading);
        assertEquals(R.drawable.ico_sub_t_pause, image(screen.btn_play_pause));
        // After 1.2 s of idle time the progress is past 1000 ms and the current label shows whole
        // seconds, 00:01.
        idle(1200);
        assertTrue(bar.getProgress() >= 1000);
        assertEquals("00:01", text(root, R.id.tv_current));

        click(root, R.id.view_play_pause);
        assertTrue(player.isPausing());
        assertEquals(R.drawable.ico_sub_t_play, image(screen.btn_play_pause));
        int paused = bar.getProgress();
        // While paused, a further second of idle leaves the progress unchanged, so the bar stops
        // with the player.
        idle(1000);
        assertEquals(paused, bar.getProgress());

        // Three quarters of 4000 ms is about 3000, checked within 100 ms; the player's position
        // must then equal the bar's progress, so the drag seeked the player.
        drag(bar, 0.75f);
        assertEquals(3000, bar.getProgress(), 100);
        assertEquals(bar.getProgress(), player.getmPlayer().getCurrentPosition());
        assertEquals("00:03", text(root, R.id.tv_current));

        click(root, R.id.view_play_pause);
        assertTrue(player.isPlaying());
        // Play, pause, seek and resume together count a single listen for chapter 111.
        assertEquals(1, listens("111"));

        click(root, R.id.view_next); // moving on stops it
        idle(300);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ico_sub_t_play, image(screen.btn_play_pause));
    }

    @Test
    public void finishedAudioShowsItsLengthAndPlaysAndCountsAgain() throws Exception {
        SubjectDetialActivity screen = open("111", 3);
        PlayService player = playService.get();
        View root = screen.getWindow().getDecorView();
        click(root, R.id.view_play_pause);
        waitFor(() -> player.isPlaying() && !screen.isExecuteLoading);
        // Thirty-one seconds of idle runs far past the clip, so playback completes; the current
        // label then stays at 00:03, the clip's length.
        idle(31000);
        assertFalse(player.isPlaying());
        assertEquals("00:03", text(root, R.id.tv_current));
        assertEquals(R.drawable.ico_sub_t_play, image(screen.btn_play_pause));

        click(root, R.id.view_play_pause);
        waitFor(() -> player.isPlaying() && !screen.isExecuteLoading);
        // Playing again after completion counts a second listen.
        assertEquals(2, listens("111"));
    }

    @Test
    public void collectTogglesCounterAndServerList() throws Exception {
        SubjectDetialActivity screen = open("111", 1);
        View root = screen.getWindow().getDecorView();
        assertEquals("0", text(root, R.id.tv_exec_collect));
        assertEquals(R.drawable.ico_sub_t_collect_normal, image(screen.btn_collect));

        click(root, R.id.view_collect);
        waitFor(() -> text(root, R.id.tv_exec_collect).equals("1"));
        assertEquals("收藏成功", toast());
        assertEquals(R.drawable.ico_sub_t_collect_press, image(screen.btn_collect));
        // The server's favourite list holds question 1111 after collecting and is empty after
        // uncollecting.
        assertEquals("[1111]", favourites().toString());

        click(root, R.id.view_collect);
        waitFor(() -> text(root, R.id.tv_exec_collect).equals("0"));
        assertEquals("已取消收藏", toast());
        assertEquals(R.drawable.ico_sub_t_collect_normal, image(screen.btn_collect));
        assertEquals("[]", favourites().toString());
    }

    @Test
    public void playBarFollowsTheQuestionsAudioTimeInWholeSeconds() {
        // Started with no extras and no question, the bar keeps a max of 100 and the total shows
        // 00:00.
        SubjectDetialActivity screen = start(SubjectDetialActivity.class);
        View root = screen.getWindow().getDecorView();
        assertEquals(100, screen.sbProgress.getMax());
        assertEquals("00:00", text(root, R.id.tv_total));

        // audio_time "95" is in seconds: times 1000 gives a max of 95000 and a total of 01:35.
        screen.question = JsonUtils.getObject("{\"status\":1,\"data\":{\"qustionList\":{\"id\":1,\"audio_time\":\"95\"}}}",
                Question.class).getData();
        screen.onChangePlayControlView();
        assertEquals(95000, screen.sbProgress.getMax());
        assertEquals("01:35", text(root, R.id.tv_total));
        // The current label truncates to whole seconds: 999 ms shows 00:00, and both 2000 and 2900
        // ms show 00:02.
        screen.onPublish(999);
        assertEquals("00:00", text(root, R.id.tv_current));
        screen.onPublish(2000);
        assertEquals("00:02", text(root, R.id.tv_current));
        screen.onPublish(2900);
        assertEquals("00:02", text(root, R.id.tv_current));
        // Buffering is a percentage of the max: 40% of 95000 is 38000.
        screen.onBufferingUpdate(40);
        assertEquals(38000, screen.sbProgress.getSecondaryProgress());

        screen.startPlayer(); // no player service yet: nothing plays and the thumb goes back
        drag(screen.sbProgress, 0.5f);
        assertEquals(0, screen.sbProgress.getProgress());
    }

    @Test
    public void formatTimeShowsLengthsWithoutZoneOffset() {
        TimeZone zone = TimeZone.getDefault();
        // Setting the default zone to UTC+8 means a formatter that applied the zone offset would
        // show the wrong hour; finally restores the zone for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("00:00", SystemUtils.formatTime("mm:ss", 0));
            assertEquals("01:35", SystemUtils.formatTime("mm:ss", 95000));
            // 3599999 ms is 59 min 59.999 s and is truncated to 59:59; 3661000 ms is 1 h 1 min 1
            // s.
            assertEquals("59:59", SystemUtils.formatTime("mm:ss", 3599999));
            assertEquals("01:01:01", SystemUtils.formatTime("HH:mm:ss", 3661000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Drags the bar's thumb from its start to the fraction of its track, as a finger does. */
    private static void drag(SeekBar bar, float fraction) {
        float y = bar.getHeight() / 2f;
        // x is the given fraction of the track between the left and right padding; for example,
        // 0.5 lands at the track's middle.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // The down event lands at the track's start, so the thumb begins at 0 before it moves.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // idle(0) runs work posted by the touch events before the caller reads the bar.
        idle(0);
    }

    /** The plays the server counted in the chapter (the chapter list's listen number). */
    private int listens(String chapterId) throws Exception {
        // Reads project 11's chapter list and returns the matching chapter's listen number, or -1
        // when no chapter has that id.
        for (Chapter chapter : ApiClient.getappkonwlist().getappkonwlist(
                QGPostUtils.getappkonwlist("11", LocalDateUtils.getLoginUserId(app))).execute().body().getData().getList()) {
            if (String.valueOf(chapter.getId()).equals(chapterId)) {
                return Integer.parseInt(chapter.getListenNumber());
            }
        }
        return -1;
    }

    /** The ids of the server's favourite list. */
    private List<Long> favourites() throws Exception {
        List<Long> ids = new ArrayList<>();
        Collect collect = ApiClient.favriteList().favriteList(QGPostUtils.favriteList(LocalDateUtils.getLoginUserId(app)))
                .execute().body();
        // Collects the id of each favourite in the order the server returns them.
        for (Collect item : collect.getData()) {
            ids.add(item.getId());
        }
        return ids;
    }
}
