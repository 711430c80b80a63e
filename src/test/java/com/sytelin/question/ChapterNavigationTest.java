/*
 * Checks how the question detail screen limits moving between questions when it is opened from a
 * chapter id and page number alone, and how the chapter list page finds a chapter's index in its
 * courses list. The first test logs the seed user in and opens detail screens through open, which
 * idles the looper until loading ends and a question is shown. The second test builds chapters
 * directly and never logs in.
 */
package com.sytelin.question;

import android.content.Intent;

import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;
import com.sytelin.question.ui.fragment.child.TiKuFixedPageFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bounds of moving between questions, and finding a chapter's place in the chapter list. */
public class ChapterNavigationTest extends AppTestBase {

    @Test
    public void movesStayWithinAChapterOpenedWithoutChapterList() throws Exception {
        login();
        SubjectDetialActivity first = open("111", 1);
        // Page 1 is the first question, so the previous button starts disabled. Calling
        // aboveQuestion directly must neither start a load nor change pageNum.
        assertFalse(first.view_above.isEnabled());
        first.aboveQuestion();
        assertFalse(first.isLoading);
        assertEquals(1, first.pageNum);

        // Opened from a question list (collection, wrong questions): no next chapter to offer.
        SubjectDetialActivity last = open("111", 4);
        // Page 4 is the last of chapter 111's four questions, and no chapter list was passed. The
        // next button therefore shows the end-of-chapter text and is disabled, while previous is
        // enabled.
        assertEquals("本章已结束", text(last.getWindow().getDecorView(), R.id.tv_next));
        assertFalse(last.view_next.isEnabled());
        assertTrue(last.view_above.isEnabled());
        // Clicking the disabled view and running 300 ms of looper clock checks that no load starts
        // and that the page and its 4/4 count stay put.
        last.view_next.performClick();
        idle(300);
        assertFalse(last.isLoading);
        assertEquals(4, last.pageNum);
        assertEquals("4/4", text(last.getWindow().getDecorView(), R.id.tv_chapter_count).trim());
    }

    @Test
    public void chapterPositionIsFoundByIdAndNameValues() {
        // A new fragment has an empty courses list, and for it the lookup returns 0.
        TiKuFixedPageFragment page = new TiKuFixedPageFragment();
        assertEquals(0, page.getChapterPosition(chapter(221L, "第一章")));
        // Chapters 220 to 222 land at positions 0 to 2.
        for (long id = 220; id <= 222; id++) {
            page.courses.add(chapter(id, "第" + id + "章"));
        }
        // Ids above 127 and built names are other objects than the list's, as after a server answer.
        assertEquals(2, page.getChapterPosition(chapter(222L, "第" + 222 + "章")));
        assertEquals(1, page.getChapterPosition(chapter(221L, "第" + 221 + "章")));
        // Id 222 matches but the name does not, so the lookup falls back to 0 instead of 2. Both
        // id and name have to match.
        assertEquals(0, page.getChapterPosition(chapter(222L, "另一章")));
    }

    /**
     * Passes the chapter id and page number as intent extras. waitFor fails the test if loading
     * has not finished with a question set within 15 s.
     */
    private SubjectDetialActivity open(String chapterId, int pageNum) {
        Intent intent = new Intent(app, SubjectDetialActivity.class)
                .putExtra("chapterId", chapterId).putExtra("pageNum", pageNum);
        SubjectDetialActivity detail = start(SubjectDetialActivity.class, intent);
        waitFor(() -> !detail.isLoading && detail.question != null);
        return detail;
    }

    private static Chapter chapter(long id, String name) {
        Chapter chapter = new Chapter();
        // Long.valueOf caches only -128 to 127, so each call with 220 to 222 gives a new object.
        // The lookup passes only if it compares values.
        chapter.setId(Long.valueOf(id));
        chapter.setName(name);
        return chapter;
    }
}
