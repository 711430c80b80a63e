/*
 * Covers the wrong-question and collection lists against the stub server. Tests seed data by
 * calling the answer and favourite endpoints directly, then open a list from the user tab, from
 * the question screen or by starting the activity. They check the rows, opening a row, swipe
 * delete and the multi-select delete mode. Every expected item count includes the blank row that
 * ends each list, so it is one more than the real entries. Rows are read after a forced layout
 * pass. The last test checks the two empty-aware RecyclerViews with bare adapters.
 */
package com.sytelin.question;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.entity.Collect;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.child.CollectionActivity;
import com.sytelin.question.ui.activity.child.ErrorModeActivity;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;
import com.sytelin.question.ui.adapter.child.CollectionAdapter;
import com.sytelin.question.ui.adapter.child.LXHistoryAdapter;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.ui.view.recycleView.BaseEmptyRecycleView;
import com.sytelin.question.ui.view.recycleView.BaseEmptySwipeRecycleView;
import com.sytelin.question.entity.history.LXHistory;
import com.sytelin.question.utils.LocalDateUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 14 (wrong questions) and 21 (collection), and what their lists rest on: the multi-select
 * delete mode of BaseActivity, the blank row after the list, the empty view.
 */
public class WrongAndCollectionJobsTest extends AppTestBase {

    @Test
    public void wrongQuestionsOfAllChaptersListOpenAndSwipeDelete() throws Exception {
        login();
        // Of these three answers, only two end up listed (a count of 3 with the blank row). The
        // newest comes first, so row 0 is question 1121 of chapter two.
        answer("1111", "B");
        answer("1121", "C");
        answer("1114", "B");
        ErrorModeActivity wrong = fromUserTab(R.id.view_wrong, ErrorModeActivity.class);
        waitFor(() -> wrong.errorModeListAdapter.getItemCount() == 3);
        assertEquals("我的错题", text(decor(wrong), R.id.title));
        View first = row(wrong.recycleView, 0);
        assertEquals("第二章 证券市场主体", text(first, R.id.tv_chapter_name));
        assertEquals("第1题", text(first, R.id.tv_number));

        // Tapping a real row opens the question screen on that question.
        first.performClick();
        SubjectDetialActivity detail = follow(SubjectDetialActivity.class);
        waitFor(() -> detail.question != null);
        assertEquals(1121L, detail.question.getQustionList().getId().longValue());

        // Swiping row 0 away deletes 1121 on the server, leaving 1111 and the blank row.
        swipeDelete(wrong.recycleView, 0);
        waitFor(() -> wrong.errorModeListAdapter.getItemCount() == 2);
        assertEquals("删除成功", toast());
        assertEquals(1111L, wrong.errorModeListAdapter.getItem(0).getQuestion_id().longValue());
    }

    @Test
    public void wrongQuestionsOfOneChapterFromQuestionScreenMultiSelectDelete() throws Exception {
        login();
        // 1121 belongs to another chapter. The list opened from chapter 111's question screen
        // therefore holds 1113, then 1111, plus the blank row.
        answer("1111", "B");
        answer("1113", "B");
        answer("1121", "C");
        SubjectDetialActivity detail = start(SubjectDetialActivity.class,
                new Intent(app, SubjectDetialActivity.class).putExtra("chapterId", "111").putExtra("pageNum", 1));
        waitFor(() -> detail.question != null);
        click(decor(detail), R.id.view_error);
        ErrorModeActivity wrong = follow(ErrorModeActivity.class);
        waitFor(() -> wrong.errorModeListAdapter.getItemCount() == 3);
        assertEquals(1113L, wrong.errorModeListAdapter.getItem(0).getQuestion_id().longValue());
        assertEquals(1111L, wrong.errorModeListAdapter.getItem(1).getQuestion_id().longValue());

        View screen = decor(wrong);
        // The menu enters delete mode; check all and delete then remove both rows. Afterwards the
        // empty view shows and the delete bar hides again.
        click(screen, R.id.btn_menu);
        click(screen, R.id.view_check_all);
        click(screen, R.id.view_del_check);
        waitFor(() -> screen.findViewById(R.id.recycleView_empty).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", toast());
        assertEquals(View.GONE, screen.findViewById(R.id.view_delAndcheck).getVisibility());
        // Asked for all chapters (a null chapter), the server still holds one wrong question: the
        // other chapter's 1121.
        assertEquals(1, ApiClient.errorList().errorList(QGPostUtils.errorList(uid(), null)).execute().body().getData().size());
    }

    @Test
    public void collectionListOpenAndSwipeDelete() throws Exception {
        login();
        // Two favourites plus the blank row make three rows. 1122, collected last, is row 0 and
        // shows as the second question of chapter two.
        collect("1111");
        collect("1122");
        CollectionActivity collection = fromUserTab(R.id.view_collect, CollectionActivity.class);
        waitFor(() -> collection.collectionAdapter.getItemCount() == 3);
        assertEquals("我的收藏", text(decor(collection), R.id.title));
        View first = row(collection.recycleView, 0);
        assertEquals("第二章 证券市场主体", text(first, R.id.tv_chapter_name));
        assertEquals("第2题", text(first, R.id.tv_number));

        first.performClick();
        SubjectDetialActivity detail = follow(SubjectDetialActivity.class);
        waitFor(() -> detail.question != null);
        assertEquals(1122L, detail.question.getQustionList().getId().longValue());
        // A question opened from the collection comes back marked as a favourite, with favrite 1.
        assertEquals(1, detail.question.getQustionList().getFavrite());

        swipeDelete(collection.recycleView, 0);
        waitFor(() -> collection.collectionAdapter.getItemCount() == 2);
        assertEquals("删除成功", toast());
        assertEquals(1111L, collection.collectionAdapter.getItem(0).getId().longValue());
    }

    /** BaseActivity's delete mode as the collection uses it: refuse, check all, leave, delete the checked. */
    @Test
    public void deleteModeChecksAllLeavesClearedAndDeletesOnlyTheChecked() throws Exception {
        login();
        collect("1111");
        collect("1112");
        collect("1121");
        CollectionActivity collection = start(CollectionActivity.class);
        // Three favourites plus the blank row, newest first: 1121, 1112, 1111, then the blank.
        waitFor(() -> collection.collectionAdapter.getItemCount() == 4);
        View screen = decor(collection);

        // Delete mode shows the delete bar and cancel button, hides the menu button and shows each
        // row's check mark. Deleting with nothing checked is refused with a toast.
        click(screen, R.id.btn_menu);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_delAndcheck).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_menu_cancel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_menu).getVisibility());
        assertEquals(View.VISIBLE, row(collection.recycleView, 0).findViewById(R.id.img_state).getVisibility());
        click(screen, R.id.view_del_check);
        assertEquals("请选择需要删除项", toast());

        // Check all toggles: the first tap checks every entry, blank row included, and the second
        // unchecks them all.
        click(screen, R.id.view_check_all);
        assertEquals(Arrays.asList(true, true, true, true), checks(collection.courses));
        click(screen, R.id.view_check_all);
        assertEquals(Arrays.asList(false, false, false, false), checks(collection.courses));
        // Leaving delete mode clears the checks and restores the bar, button and row marks, so
        // checks never carry into the next session.
        click(screen, R.id.view_check_all);
        click(screen, R.id.btn_menu_cancel);
        assertEquals(Arrays.asList(false, false, false, false), checks(collection.courses));
        assertEquals(View.GONE, screen.findViewById(R.id.view_delAndcheck).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_menu).getVisibility());
        assertEquals(View.GONE, row(collection.recycleView, 0).findViewById(R.id.img_state).getVisibility());

        click(screen, R.id.btn_menu);
        // In delete mode, a row tap toggles its check instead of opening the question. Checking
        // rows 0 and 2 deletes 1121 and 1111, leaving 1112 and the blank row.
        row(collection.recycleView, 0).performClick();
        row(collection.recycleView, 2).performClick();
        assertEquals(Arrays.asList(true, false, true, false), checks(collection.courses));
        click(screen, R.id.view_del_check);
        waitFor(() -> collection.collectionAdapter.getItemCount() == 2);
        assertEquals(1112L, collection.collectionAdapter.getItem(0).getId().longValue());
    }

    /** Both lists end with a blank row: it carries no id, shows nothing and opens nothing. */
    @Test
    public void blankTrailingRowShowsNothingAndOpensNothing() throws Exception {
        login();
        collect("1111");
        answer("1111", "B");
        CollectionActivity collection = start(CollectionActivity.class);
        ErrorModeActivity wrong = start(ErrorModeActivity.class);
        waitFor(() -> collection.collectionAdapter.getItemCount() == 2 && wrong.errorModeListAdapter.getItemCount() == 2);
        // In each list, the real row shows its content while the blank row keeps its space but
        // stays invisible, and tapping the blank row starts no activity.
        for (RecyclerView list : Arrays.asList(collection.recycleView, wrong.recycleView)) {
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view_item).getVisibility());
            View blank = row(list, 1);
            assertEquals(View.INVISIBLE, blank.findViewById(R.id.view_item).getVisibility());
            blank.performClick();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // The blank row is an entry in the activity's courses list with a null id.
        assertNull(collection.courses.get(1).getId());
        assertNull(wrong.courses.get(1).getQuestion_id());
    }

    /** BaseEmptyRecycleView and BaseEmptySwipeRecycleView show their empty view exactly while the adapter has no rows. */
    @Test
    public void emptyViewShowsWhileTheListIsEmpty() {
        // A new adapter with no list has no rows, so setting it shows the empty view; a notified
        // insert hides it.
        BaseEmptyRecycleView plain = new BaseEmptyRecycleView(app, null);
        LXHistoryAdapter days = new LXHistoryAdapter(app);
        View plainEmpty = new View(app);
        plainEmpty.setVisibility(View.GONE);
        plain.setEmptyView(plainEmpty);
        plain.setAdapter(days);
        assertEquals(View.VISIBLE, plainEmpty.getVisibility());
        days.setList(new ArrayList<>(Arrays.asList(new LXHistory())));
        days.notifyItemRangeInserted(0, 1);
        assertEquals(View.GONE, plainEmpty.getVisibility());

        // This adapter already has a row when the empty view is set, which hides the view at once.
        // Clearing with a removal notice shows it, and notifyDataSetChanged after an add hides it
        // again.
        BaseEmptySwipeRecycleView swipe = new BaseEmptySwipeRecycleView(app, null);
        CollectionAdapter collects = new CollectionAdapter(app);
        collects.setList(new ArrayList<>(Arrays.asList(new Collect())));
        swipe.setAdapter(collects);
        View swipeEmpty = new View(app);
        swipe.setEmptyView(swipeEmpty);
        assertEquals(View.GONE, swipeEmpty.getVisibility());
        collects.clear();
        collects.notifyItemRangeRemoved(0, 1);
        assertEquals(View.VISIBLE, swipeEmpty.getVisibility());
        collects.getList().add(new Collect());
        collects.notifyDataSetChanged();
        assertEquals(View.GONE, swipeEmpty.getVisibility());
    }

    private String uid() {
        return LocalDateUtils.getLoginUserId(app);
    }

    /** Answers as BaseSubjectFragment does; a wrong answer puts the question in the wrong list. */
    private void answer(String questionId, String answer) throws Exception {
        // Executed synchronously, so the server holds the answer before any list is opened.
        ApiClient.userappAnswer().userappAnswer(QGPostUtils.userappAnswer(uid(), questionId, answer)).execute();
    }

    /** Collects as the question screen's view_collect does. */
    private void collect(String questionId) throws Exception {
        // Executed synchronously like answer, so the favourite exists before the list loads.
        ApiClient.addFavrite().addFavrite(QGPostUtils.addFavrite(questionId, uid(), "1")).execute();
    }

    private <T extends Activity> T fromUserTab(int id, Class<T> type) {
        HomeActivity home = start(HomeActivity.class);
        TabUserFragment user = (TabUserFragment) home.getSupportFragmentManager().getFragments().get(1);
        // The user tab's view may not exist right after start, so the test waits for it before
        // clicking.
        waitFor(() -> user.getView() != null);
        click(user.getView(), id);
        return follow(type);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The row's view after a layout pass. */
    private static View row(RecyclerView list, int position) {
        // An exact 720 by 1200 layout creates holders for the rows in view; without it
        // findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the delete button of the row's swipe menu. */
    private static void swipeDelete(RecyclerView list, int position) {
        ViewGroup row = (ViewGroup) row(list, position);
        // Child 1 of the row is its swipe menu, and that menu's child 0 is the delete button.
        // performClick returns true only when a click listener is set, so the assertion also
        // checks that the button is wired.
        assertTrue(((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick());
    }

    /**
     * Reads each entry's check flag in list order, blank row included, to compare with the
     * expected lists.
     */
    private static List<Boolean> checks(List<Collect> courses) {
        List<Boolean> checks = new ArrayList<>();
        for (Collect collect : courses) {
            checks.add(collect.isCheck());
        }
        return checks;
    }
}
