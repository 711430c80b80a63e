/*
 * Exercises the home screen's question-bank tab: one pager tab per project, each with its subject,
 * progress and chapter rows. It also covers a retry view when the projects request is refused,
 * picking another subject for the current tab, continuing the last studied chapter, and stepping
 * through a chapter's questions into the next chapter. State is seeded by calling the server API
 * directly before the screen opens. The home helper waits until the current tab has finished
 * loading. row forces a layout, next lets the question screen's delay pass, and shown confirms
 * which question is on screen.
 */
package com.sytelin.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.child.ChooseSubjectsActivity;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;
import com.sytelin.question.ui.adapter.TiKuFixedPagerAdapter;
import com.sytelin.question.ui.fragment.TabTiKuFragment;
import com.sytelin.question.ui.fragment.child.TiKuFixedPageFragment;
import com.sytelin.question.utils.LocalDateUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 4-7: the question bank's tabs and chapter lists, choosing a tab's subject, continuing the
 * last study, and working through a chapter's questions.
 */
public class QuestionBankJobsTest extends AppTestBase {

    @Test
    public void questionBankShowsOneTabPerProjectWithChaptersAndProgress() throws Exception {
        login();
        String uid = LocalDateUtils.getLoginUserId(app);
        // One answer to question 1111 gives the first subject 1 practised of 7 (14%) and its first
        // chapter 1 of 4 at 100%, so that single answer counts as correct.
        ApiClient.userappAnswer().userappAnswer(QGPostUtils.userappAnswer(uid, "1111", "A")).execute();

        TabTiKuFragment tiku = home();
        TiKuFixedPagerAdapter pages = (TiKuFixedPagerAdapter) tiku.mViewPager.getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("证券从业", pages.getPageTitle(0));
        assertEquals("基金从业", pages.getPageTitle(1));

        View page = pages.getFragments().get(0).getView();
        assertEquals("金融市场基础知识", text(page, R.id.tv_subject_title));
        assertEquals("已练习\n1道", text(page, R.id.tv_lianxi_t));
        assertEquals("科目总习题\n7道", text(page, R.id.tv_count_t));
        assertEquals("14%", text(page, R.id.tv_speed));
        View row = row(pages.getFragments().get(0).recycleView, 0);
        assertEquals("第一章 金融市场体系", text(row, R.id.tv_title));
        assertEquals("1/4", text(row, R.id.tv_question_study_number));
        assertEquals("正确率100%", text(row, R.id.tv_accuracyNumber));
        // The first subject has two chapter rows.
        assertEquals(2, pages.getFragments().get(0).recycleView.getAdapter().getItemCount());

        TiKuFixedPageFragment second = pages.getFragments().get(1);
        // The second tab loads its chapters on its own, so it is waited on before its views are
        // read.
        waitFor(() -> second.courses.size() == 2);
        assertEquals("基金法律法规", text(second.getView(), R.id.tv_subject_title));
        assertEquals("第一章 投资基金概述", text(row(second.recycleView, 0), R.id.tv_title));
    }

    @Test
    public void questionBankShowsRetryWhenProjectsAreRefusedAndLoadsOnTap() throws Exception {
        // A stored user with id 99, not the seeded login, has the projects request refused; the
        // tab then shows its empty view, which acts as a retry button.
        LocalDateUtils.setLoginUser(app, "{\"id\":99,\"phone\":\"13900000000\"}");
        HomeActivity home = start(HomeActivity.class);
        TabTiKuFragment tiku = (TabTiKuFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> !tiku.isLoading);
        assertEquals(View.VISIBLE, tiku.recycleView_empty.getVisibility());
        assertEquals(0, tiku.mViewPager.getAdapter().getCount());

        // Logging in as the seeded user before tapping the empty view lets the retry load both
        // projects.
        login();
        assertTrue(tiku.recycleView_empty.performClick());
        waitFor(() -> tiku.mViewPager.getAdapter().getCount() == 2);
        assertEquals(View.GONE, tiku.recycleView_empty.getVisibility());
        assertTrue(tiku.recycleView_empty.performClick()); // a second load replaces the tabs
        waitFor(() -> !tiku.isLoading);
        // Still two tabs after the second load, not four: the new tabs replace the old ones rather
        // than adding to them.
        assertEquals(2, tiku.mViewPager.getAdapter().getCount());
        assertEquals("基金从业", tiku.mViewPager.getAdapter().getPageTitle(1));
    }

    @Test
    public void chosenSubjectFillsTheCurrentTab() throws Exception {
        login();
        TiKuFixedPageFragment page = current(home());
        click(page.getView(), R.id.view_select_subject);
        ChooseSubjectsActivity choose = follow(ChooseSubjectsActivity.class);
        waitFor(() -> choose.chooseSubjectAdapter.getItemCount() == 2);
        assertEquals("金融市场基础知识", text(row(choose.recycleView, 0), R.id.tv_title));

        // Choosing the second subject closes the chooser at once; the current tab then reloads
        // with subject 121 and its two chapters.
        assertTrue(row(choose.recycleView, 1).performClick());
        assertTrue(choose.isFinishing());
        waitFor(() -> page.courses.size() == 2 && page.courses.get(0).getId() == 121L);
        assertEquals("证券市场基本法律法规", text(page.getView(), R.id.tv_subject_title));
        assertEquals("第一章 证券市场法律法规体系", text(row(page.recycleView, 0), R.id.tv_title));
    }

    @Test
    public void continueOpensTheLastChapterAtTheLastQuestion() throws Exception {
        login();
        String uid = LocalDateUtils.getLoginUserId(app);
        // Fetching question 2 of chapter 112 for this user is what makes the continue bar offer
        // that chapter at 2/3.
        ApiClient.getQuestionDetail().getQuestionDetail(QGPostUtils.getQuestionList("112", uid, "2")).execute();

        View page = current(home()).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_history).getVisibility());
        assertEquals("继续学习：第二章 证券市场主体", text(page, R.id.tv_history));
        click(page, R.id.view_history_go);
        SubjectDetialActivity detail = follow(SubjectDetialActivity.class);
        shown(detail, "2/3");

        // The second chapter of two is the subject's last: its last question ends the subject.
        next(detail, R.id.view_next);
        shown(detail, "3/3");
        assertEquals("科目完成", text(detail.getWindow().getDecorView(), R.id.tv_next));
        // At the subject's last question the next button is disabled as well as relabelled.
        assertFalse(detail.view_next.isEnabled());
    }

    @Test
    public void chapterIsWorkedThroughQuestionByQuestionIntoTheNextChapter() throws Exception {
        login();
        TiKuFixedPageFragment page = current(home());
        // The first chapter row opens chapter 111 at question 1 of 4, where the previous button is
        // disabled.
        assertTrue(row(page.recycleView, 0).performClick());
        SubjectDetialActivity detail = follow(SubjectDetialActivity.class);
        View root = detail.getWindow().getDecorView();
        shown(detail, "1/4");
        assertFalse(detail.view_above.isEnabled());
        assertEquals("下一题", text(root, R.id.tv_next));

        next(detail, R.id.view_next);
        shown(detail, "2/4");
        assertTrue(detail.view_above.isEnabled());
        next(detail, R.id.view_above);
        shown(detail, "1/4");

        // Steps through questions 2, 3 and 4; on the fourth the next label changes to the
        // next-chapter text, and one more tap opens chapter 112 at 1/3.
        for (int n = 2; n <= 4; n++) {
            next(detail, R.id.view_next);
            shown(detail, n + "/4");
        }
        assertEquals("下一章", text(root, R.id.tv_next));
        next(detail, R.id.view_next);
        shown(detail, "1/3");
        assertEquals("112", detail.chapterId);
    }

    /** Opens home and waits until the current tab shows its chapters. */
    private TabTiKuFragment home() {
        HomeActivity home = start(HomeActivity.class);
        TabTiKuFragment tiku = (TabTiKuFragment) home.getSupportFragmentManager().getFragments().get(0);
        // The wait needs an adapter with pages and a current page that has courses and is not
        // loading; the extra second of idle then lets remaining posted work run before views are
        // read.
        waitFor(() -> tiku.mViewPager.getAdapter() != null && tiku.mViewPager.getAdapter().getCount() > 0
                && current(tiku).courses.size() > 0 && !current(tiku).isLoading);
        idle(1000);
        return tiku;
    }

    private static TiKuFixedPageFragment current(TabTiKuFragment tiku) {
        // The pager's current index picks the matching fragment from the adapter's list.
        return ((TiKuFixedPagerAdapter) tiku.mViewPager.getAdapter()).getFragments().get(tiku.mViewPager.getCurrentItem());
    }

    private static View row(RecyclerView list, int position) {
        // An exact 1080 width and an at-most 4000 height let the list take its content height, so
        // every row of a short list is laid out; the layout then uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps previous or next and lets the screen's 300 ms gather pass. */
    private static void next(SubjectDetialActivity detail, int id) {
        click(detail.getWindow().getDecorView(), id);
        idle(300);
    }

    /** Waits until question "n/N" has come from the server and is shown. */
    private static void shown(SubjectDetialActivity detail, String count) {
        waitFor(() -> !detail.isLoading && detail.question != null);
        assertEquals(count, text(detail.getWindow().getDecorView(), R.id.tv_chapter_count).trim());
        // The number before the slash, for example "2" from "2/3", must equal the loaded
        // question's number, so the label and the data agree.
        assertEquals(count.substring(0, count.indexOf('/')), detail.question.getNumber());
    }
}
