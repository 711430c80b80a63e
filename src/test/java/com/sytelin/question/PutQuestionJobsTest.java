/*
 * Covers putting a question from the question screen's menu and listing and deleting one's own
 * questions in the pending and answered tabs. It also covers refilling those tabs after the tab
 * screen is recreated, and the live length counter on the input. Results are checked on screen and
 * by calling the server API directly with the logged-in user's id. Helpers find a tab-screen
 * fragment by type, read tab titles out of the indicator's nested view tree, and force a list
 * layout so a row's view exists.
 */
package com.sytelin.question;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.entity.question.PutQuestionList;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.child.putquestion.PutQuestionActivity;
import com.sytelin.question.ui.activity.child.putquestion.PutQuestionTabActivity;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;
import com.sytelin.question.ui.adapter.child.QuestionPageAdapter;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.ui.fragment.child.question.QuestionOnFragment;
import com.sytelin.question.ui.fragment.child.question.QuestionOutFragment;
import com.sytelin.question.utils.LocalDateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs 16 (put a question about a question) and 17 (my questions), and the input length they show. */
public class PutQuestionJobsTest extends AppTestBase {

    @Test
    public void putQuestionFromQuestionMenuRefusesEmptyAndReachesServer() throws Exception {
        login();
        // The extras open chapter 111 at page 1; the wait for a loaded question comes before the
        // menu is opened.
        SubjectDetialActivity detail = start(SubjectDetialActivity.class,
                new Intent(app, SubjectDetialActivity.class).putExtra("chapterId", "111").putExtra("pageNum", 1));
        waitFor(() -> detail.question != null);
        click(detail.getWindow().getDecorView(), R.id.btn_menu);
        assertEquals(View.VISIBLE, detail.controlDialog.view_c_putquestion.getVisibility());
        assertTrue(detail.controlDialog.view_c_putquestion.performClick());
        assertFalse(detail.controlDialog.isShowing());

        PutQuestionActivity put = follow(PutQuestionActivity.class);
        // Whitespace-only input counts as empty: the commit shows the prompt toast and the screen
        // stays open.
        put.edit_input.setText("   ");
        click(put.getWindow().getDecorView(), R.id.btn_commit);
        assertEquals("请输入内容", toast());
        assertFalse(put.isFinishing());

        put.edit_input.setText("为什么不是资本市场？");
        click(put.getWindow().getDecorView(), R.id.btn_commit);
        waitFor(put::isFinishing);
        assertEquals("提交成功，请等待老师回复", toast());
        // The server's feedback list for this user is read back directly, and the new question is
        // expected to be its first entry.
        PutQuestionList held = ApiClient.getfeedback().getfeedback(QGPostUtils.getfeedback(uid())).execute().body().getData();
        assertEquals("为什么不是资本市场？", held.getList().get(0).getContent());
        // The seed's question about 1112 and this one about 1111 count for chapter 111.
        assertEquals("2", ApiClient.getappkonwlist().getappkonwlist(QGPostUtils.getappkonwlist("11", uid()))
                .execute().body().getData().getList().get(0).getFeedbackNumber());
    }

    @Test
    public void myQuestionsShowPendingAndAnsweredTabsAndDelete() throws Exception {
        login();
        HomeActivity home = start(HomeActivity.class);
        TabUserFragment user = (TabUserFragment) home.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> user.getView() != null);
        click(user.getView(), R.id.view_commont);
        PutQuestionTabActivity tabs = follow(PutQuestionTabActivity.class);
        // The answered tab's title showing a count of 1 is the sign that its list has arrived.
        waitFor(() -> fragment(tabs, QuestionOutFragment.class) != null && "已回答(1)".equals(tab(tabs, 1)));
        // The screen and both tabs each ask for the lists when they open: all answers are in before a delete.
        settle();
        QuestionOnFragment pending = fragment(tabs, QuestionOnFragment.class);
        QuestionOutFragment answered = fragment(tabs, QuestionOutFragment.class);
        assertEquals("待回答(1)", tab(tabs, 0));
        assertEquals("希望增加基金从业的模拟题。", text(row(pending.recycleView, 0), R.id.tv_content));
        assertEquals("回复：回购协议的期限通常在一年以内，属于短期资金融通，所以归入货币市场。",
                text(row(answered.recycleView, 0), R.id.tv_reply));

        // The row is treated as a swipe layout whose second child holds the delete button as its
        // first child; clicking that button directly skips the swipe gesture.
        ViewGroup swiped = (ViewGroup) row(pending.recycleView, 0);
        assertTrue(((ViewGroup) swiped.getChildAt(1)).getChildAt(0).performClick());
        waitFor(() -> "待回答(0)".equals(tab(tabs, 0)));
        assertEquals("删除成功", toast());
        assertEquals(0, pending.questListAdapter.getItemCount());
        assertEquals(View.VISIBLE, pending.getView().findViewById(R.id.recycleView_empty).getVisibility());

        // Clicking the second title switches the pager, and the 200 ms idle lets the page change
        // run before the current item is read.
        titles(tabs).getChildAt(1).performClick();
        idle(200);
        assertEquals(1, tabs.mViewPager.getCurrentItem());
        // The menu button shows the answered tab's select-and-delete bar; select all, then delete,
        // empties the tab and hides the bar again.
        click(tabs.getWindow().getDecorView(), R.id.btn_menu);
        assertEquals(View.VISIBLE, answered.view_delAndcheck.getVisibility());
        click(answered.getView(), R.id.view_check_all);
        click(answered.getView(), R.id.view_del_check);
        waitFor(() -> "已回答(0)".equals(tab(tabs, 1)));
        assertEquals(View.GONE, answered.view_delAndcheck.getVisibility());
    }

    @Test
    public void myQuestionsFillTheTabsAgainAfterTheScreenIsRecreated() throws Exception {
        login();
        // Robolectric's controller takes the screen through its lifecycle so that recreate can
        // destroy and rebuild it, as a configuration change does.
        ActivityController<PutQuestionTabActivity> screen = Robolectric.buildActivity(PutQuestionTabActivity.class).setup();
        waitFor(() -> "已回答(1)".equals(tab(screen.get(), 1)));
        settle();
        screen.recreate();
        PutQuestionTabActivity tabs = screen.get();
        QuestionPageAdapter pages = (QuestionPageAdapter) tabs.mViewPager.getAdapter();
        // assertSame checks that after recreation the adapter hands out the pending fragment the
        // fragment manager holds; the wait then checks that this same fragment's list fills again.
        assertSame(fragment(tabs, QuestionOnFragment.class), pages.getQuestionOnFragment());
        waitFor(() -> pages.getQuestionOnFragment().questListAdapter.getItemCount() == 1);
    }

    /** EditChangedListener shows the length of the text in the field as it changes. */
    @Test
    public void inputLengthFollowsTheText() {
        PutQuestionActivity put = start(PutQuestionActivity.class);
        put.edit_input.setText("证券");
        assertEquals("2", put.tv_input_length.getText().toString());
        // The appended text is three characters including its trailing space, so the length goes
        // from 2 to 5; spaces count.
        put.edit_input.append("市场 ");
        assertEquals("5", put.tv_input_length.getText().toString());
        put.edit_input.setText("");
        assertEquals("0", put.tv_input_length.getText().toString());
    }

    private String uid() {
        return LocalDateUtils.getLoginUserId(app);
    }

    /**
     * Returns the first fragment of the given type, or null while none is attached; the wait
     * conditions above rely on that null.
     */
    private static <T extends Fragment> T fragment(PutQuestionTabActivity tabs, Class<T> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The row of tab titles inside the indicator. */
    private static ViewGroup titles(PutQuestionTabActivity tabs) {
        // Walks three levels of first children inside the indicator, so it depends on the
        // indicator's own view structure.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) tabs.mMagicIndicator.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    private static String tab(PutQuestionTabActivity tabs, int index) {
        return ((TextView) titles(tabs).getChildAt(index)).getText().toString();
    }

    /** The row's view after a layout pass. */
    private static View row(RecyclerView list, int position) {
        // A fixed-size measure and layout binds the rows; a position that has not been laid out
        // gives a null holder and the call fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
