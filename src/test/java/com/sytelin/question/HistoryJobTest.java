/*
 * Drives the practice-history screen from the user tab twice. The first time there are no answers:
 * it checks the zero count and the empty view, and that back closes the screen. Then three answers
 * are posted straight to the server, and it checks the totals, the single day row and its date's
 * shape. It also checks that a pull on the refresh layout starts a refresh. The pull helper builds
 * that gesture from raw touch events stamped on the uptime clock.
 */
package com.sytelin.question;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.child.LXHistoryActivity;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.utils.LocalDateUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: the practice history, empty before any answer, then its totals and one row per day. */
public class HistoryJobTest extends AppTestBase {

    @Test
    public void practiceHistoryShowsCountDaysAndRows() throws Exception {
        login();
        HomeActivity home = start(HomeActivity.class);
        // The user tab is taken as the second fragment in the home screen's fragment manager, so
        // this index depends on the order in which home adds its tabs.
        TabUserFragment user = (TabUserFragment) home.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> user.getView() != null);

        click(user.getView(), R.id.view_c_history);
        LXHistoryActivity none = follow(LXHistoryActivity.class);
        // isLoadingMore turning true is the signal used here that the first request has run before
        // the empty state is checked.
        waitFor(() -> none.isLoadingMore);
        assertEquals("练习历史", text(none.getWindow().getDecorView(), R.id.title));
        assertEquals("0", none.tv_studyCount.getText().toString());
        assertEquals(View.VISIBLE, none.findViewById(R.id.recycleView_empty).getVisibility());
        click(none.getWindow().getDecorView(), R.id.btn_back);
        assertTrue(none.isFinishing());

        // Three answers to three different question ids, all posted today, give the expected count
        // of 3 and a single study day.
        for (String[] answer : new String[][]{{"1111", "A"}, {"1121", "C"}, {"1211", "A"}}) {
            ApiClient.userappAnswer().userappAnswer(QGPostUtils.userappAnswer(
                    LocalDateUtils.getLoginUserId(app), answer[0], answer[1])).execute();
        }
        click(user.getView(), R.id.view_c_history);
        LXHistoryActivity history = follow(LXHistoryActivity.class);
        // One adapter item means the day row has arrived.
        waitFor(() -> history.lxHistoryAdapter.getItemCount() == 1);
        assertEquals("3", history.tv_studyCount.getText().toString());
        assertEquals("1", history.tv_studyDay.getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.recycleView_empty).getVisibility());
        // Measuring and laying the list out at a fixed 720 by 1200 size binds a view holder for
        // position 0; without this pass the lookup below finds no holder.
        history.recycleView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        history.recycleView.layout(0, 0, 720, 1200);
        View row = history.recycleView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("练习3题", text(row, R.id.tv_number));
        // Only the date's shape is checked, since the date depends on when the answers were
        // posted.
        assertTrue(text(row, R.id.tv_regdate).matches("\\d{4}-\\d{2}-\\d{2}"));

        // A pull starts a refresh. (The header's scroll then reposts itself at the paused clock's
        // same instant, so the looper is not run after it.)
        pull(history.view_refesh_layout);
        assertTrue(history.view_refesh_layout.isRefreshing());
    }

    /** A finger's long move down the list from its top, then let go. */
    private static void pull(View frame) {
        // Every event shares the down time t, and each move adds its offset to t as its event
        // time.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Twenty moves of 50 pixels carry the finger from y 10 to y 1010, a long pull from near
        // the top.
        for (int y = 50; y <= 1000; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        }
        // The up event at t + 1100 comes after the last move at t + 1000.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1010, 0));
    }
}
