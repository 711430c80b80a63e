/*
 * Drives the question screen against the stub server through helpers inherited from
 * QuestionScreenTestBase. A test opens a chapter and question number, taps options by list index,
 * and checks the result marks, the right and error counters, toasts, and the answer the server
 * stored. Other tests log in, start the screen empty and place a parsed question into
 * screen.question before calling changeFragment; this checks option sorting and answer restoring
 * without the server. parse and keys turn JSON and option lists into compact strings to compare.
 */
package com.sytelin.question;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytelin.question.entity.question.Question;
import com.sytelin.question.entity.question.QuestionOptions;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;
import com.sytelin.question.ui.fragment.child.subject.ChapterSubjectFragment;
import com.sytelin.question.ui.fragment.child.subject.CheckBoxSubjectFragment;
import com.sytelin.question.ui.fragment.child.subject.RadioSubjectFragment;
import com.sytelin.question.utils.JsonUtils;
import com.sytelin.question.utils.RUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import stubserver.QuestionServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 8-11 on the question screen (chapter 111 of the seed: 1111 single choice "A", 1112
 * multiple choice "ABD", 1113 true/false "A"), and the option and answer rules they rest on.
 */
public class AnswerJobsTest extends QuestionScreenTestBase {

    @Test
    public void singleChoiceShowsRightAndWrongMovesErrorCounterAndIsRecorded() throws Exception {
        SubjectDetialActivity screen = open("111", 1);
        RadioSubjectFragment radio = screen.radioSubjectFragment;
        View root = screen.getWindow().getDecorView();
        assertEquals("单项选择题", text(radio.getView(), R.id.tv_sub_type));
        assertEquals("0", text(root, R.id.tv_exec_error));

        // Index 1 is option B, a wrong pick against the answer A. The error counter moves, B gets
        // the error mark and A gets the correct mark.
        choose(radio.recycleView, 1);
        waitFor(() -> text(root, R.id.tv_exec_error).equals("1"));
        assertEquals(R.drawable.ico_sub_error, mark(radio.recycleView, 1));
        assertEquals(R.drawable.ico_sub_correct, mark(radio.recycleView, 0));
        assertEquals("0", text(root, R.id.tv_exec_correct));

        // A second tap after the answer has been committed changes nothing: userappAnswer stays
        // false, the counters stay the same, and the stored answer remains the first pick, B, with
        // ernum 1.
        choose(radio.recycleView, 0);
        assertFalse(radio.userappAnswer);
        assertEquals("1", text(root, R.id.tv_exec_error));
        assertEquals("0", text(root, R.id.tv_exec_correct));
        Question stored = stored("111", 1);
        assertEquals("B", stored.getQustionList().getUser_answer());
        assertEquals(1, stored.getErnum());
    }

    @Test
    public void singleChoiceThatCannotBeSentIsToldAndLeftOpen() throws Exception {
        SubjectDetialActivity screen = open("111", 1);
        // With the server stopped, the commit fails. The test expects the failure toast, an
        // unchanged counter and isCommitAnswer still false, so the question stays answerable.
        server.stop();
        choose(screen.radioSubjectFragment.recycleView, 0);
        waitFor(() -> app.getString(R.string.commit_failure_answer).equals(toast()));
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.tv_exec_correct));
        assertFalse(screen.question.getQustionList().isCommitAnswer());
        // A fresh server on port 0 (any free port) is put back into the inherited server field.
        server = QuestionServer.start(0);
    }

    @Test
    public void multipleChoiceShowsAnswerAndIsSubmittedOnMovingOn() throws Exception {
        SubjectDetialActivity screen = open("111", 2);
        CheckBoxSubjectFragment box = screen.checkBoxSubjectFragment;
        View root = screen.getWindow().getDecorView();
        assertEquals("多项选择题", text(box.getView(), R.id.tv_sub_type));
        // Multiple choice shows the answer button before anything is picked.
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_answer).getVisibility());

        // The taps C, B, B, A toggle B on and off again, which leaves A and C checked. C is wrong
        // and is marked at once, but D stays unmarked until view_answer reveals the right options.
        // Nothing is sent yet, so the stored answer is still empty.
        choose(box.recycleView, 2);
        choose(box.recycleView, 1);
        choose(box.recycleView, 1);
        choose(box.recycleView, 0);
        assertEquals(R.drawable.ico_sub_error, mark(box.recycleView, 2));
        assertFalse(marked(box.recycleView, 3));
        click(root, R.id.view_answer);
        assertEquals(R.drawable.ico_sub_correct, mark(box.recycleView, 3));
        assertEquals(R.drawable.ico_sub_correct, mark(box.recycleView, 1));
        assertEquals("", stored("111", 2).getQustionList().getUser_answer());

        // Moving to the next question submits the checked keys as "AC". The wait holds until the
        // true/false question (type 3) is loaded and the multiple-choice fragment no longer awaits
        // an answer.
        click(root, R.id.view_next);
        idle(300);
        waitFor(() -> screen.question.getQustionList().getType() == 3 && !box.userappAnswer);
        assertEquals("AC", stored("111", 2).getQustionList().getUser_answer());
    }

    @Test
    public void trueFalseRightAnswerMovesRightCounterAndIsRecorded() throws Exception {
        SubjectDetialActivity screen = open("111", 3);
        ChapterSubjectFragment judge = screen.chapterSubjectFragment;
        View root = screen.getWindow().getDecorView();
        assertEquals("判断题", text(judge.getView(), R.id.tv_sub_type));
        // A true/false question has exactly two options.
        assertEquals(2, judge.recycleView.getAdapter().getItemCount());

        choose(judge.recycleView, 0);
        waitFor(() -> text(root, R.id.tv_exec_correct).equals("1"));
        assertEquals(R.drawable.ico_sub_correct, mark(judge.recycleView, 0));
        assertEquals("0", text(root, R.id.tv_exec_error));
        Question stored = stored("111", 3);
        assertEquals("A", stored.getQustionList().getUser_answer());
        assertEquals(1, stored.getTrnum());
    }

    @Test
    public void analysisOpensAndCloses() throws Exception {
        SubjectDetialActivity screen = open("111", 1);
        View root = screen.getWindow().getDecorView();
        View panel = root.findViewById(R.id.view_sub_jiexi);
        assertTrue(screen.view_str_alalysis.isEnabled());
        assertEquals(View.GONE, panel.getVisibility());
        // The same button both opens and closes the analysis panel; the idle lets the opening step
        // finish before the panel is checked.
        click(root, R.id.view_str_alalysis);
        idle(300);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(text(root, R.id.tv_sub_jiexi).contains("期限在一年以内的为货币市场"));
        click(root, R.id.view_str_alalysis);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void analysisIsOffForAQuestionWithoutOne() throws Exception {
        // Copies the seed with the analysis of the first question in the first chapter emptied,
        // and restarts the server with SEED_KEY pointing to the copy. The property is cleared and
        // the file deleted right after startServer, so the server must have read the seed by then.
        // With no analysis, the button is disabled and the panel stays hidden.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        seed.getJSONArray("projects").getJSONObject(0).getJSONArray("subjects").getJSONObject(0).getJSONArray("chapters")
                .getJSONObject(0).getJSONArray("questions").getJSONObject(0).put("analysis", "");
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        System.setProperty(QuestionServer.SEED_KEY, file.toString());
        try {
            startServer();
        } finally {
            System.clearProperty(QuestionServer.SEED_KEY);
            Files.delete(file);
        }
        SubjectDetialActivity screen = open("111", 1);
        assertFalse(screen.view_str_alalysis.isEnabled());
        assertEquals(View.GONE, screen.view_sub_jiexi.getVisibility());
    }

    @Test
    public void multipleAnswerOptionsAreSortedRestoredAndNotSentWhenDoneOrEmpty() throws Exception {
        login();
        SubjectDetialActivity screen = start(SubjectDetialActivity.class);
        CheckBoxSubjectFragment box = screen.checkBoxSubjectFragment;
        // Runs twice, once with a saved answer "CB" and once with none. The options arrive as D,
        // B, A, C and are shown sorted as ABCD. With "CB", the checked keys read BC and the right
        // keys ACD. With an empty answer, nothing is checked or marked right, so no answer is
        // revealed. In both cases showCommitAnswer sends nothing and the server keeps its empty
        // answer.
        for (String done : new String[]{"CB", ""}) {
            screen.question = parse("{\"id\":1112,\"type\":2,\"option\":\"{\\\"D\\\":\\\"d\\\",\\\"B\\\":\\\"b\\\","
                    + "\\\"A\\\":\\\"a\\\",\\\"C\\\":\\\"c\\\"}\",\"answer\":\"ACD\",\"user_answer\":\"" + done + "\"}").getData();
            screen.changeFragment(2);
            assertEquals(done.isEmpty() ? "ABCD||" : "ABCD|BC|ACD", keys(box.data));
            screen.showCommitAnswer(2);
            assertFalse(box.userappAnswer);
        }
        assertEquals("", stored("111", 2).getQustionList().getUser_answer());
    }

    @Test
    public void answeredSingleChoiceIsRestoredWithMarksAndNotSentAgain() throws Exception {
        login();
        SubjectDetialActivity screen = start(SubjectDetialActivity.class);
        // A saved "B" against the answer "A" is restored as B checked, A marked correct, B marked
        // error and C unmarked, with the options sorted as ABC.
        screen.question = parse("{\"id\":1111,\"type\":1,\"option\":\"{\\\"B\\\":\\\"b\\\",\\\"A\\\":\\\"a\\\","
                + "\\\"C\\\":\\\"c\\\"}\",\"answer\":\"A\",\"user_answer\":\"B\"}").getData();
        screen.changeFragment(1);
        RadioSubjectFragment radio = screen.radioSubjectFragment;
        assertEquals("ABC|B|A", keys(radio.data));
        assertEquals(R.drawable.ico_sub_correct, mark(radio.recycleView, 0));
        assertEquals(R.drawable.ico_sub_error, mark(radio.recycleView, 1));
        assertFalse(marked(radio.recycleView, 2));

        // Tapping C afterwards only moves the local check to C; nothing is sent, so the server's
        // stored answer stays empty.
        choose(radio.recycleView, 2);
        idle(500);
        assertFalse(radio.userappAnswer);
        assertEquals("C", keys(radio.data).split("\\|")[1]);
        assertEquals("", stored("111", 1).getQustionList().getUser_answer());
    }

    @Test
    public void serverStringIsReadAsQuestionOrRefusal() {
        // Fields missing from the item take defaults: ernum, which is absent, reads 0. The
        // envelope fields from parse are read back: count "4", next "2", chapter 111 as a Long,
        // trnum 3.
        Question question = parse("{\"id\":1111,\"type\":1,\"answer\":\"A\",\"favrite\":1,\"audio_time\":\"4\"}");
        assertTrue(RUtils.isStatus(question));
        Question data = question.getData();
        assertEquals("4", data.getQustionCount());
        assertEquals("2", data.getNext_number());
        assertEquals(Long.valueOf(111), data.getChapter_id());
        assertEquals(3, data.getTrnum());
        assertEquals(0, data.getErnum());
        assertEquals(1, data.getQustionList().getFavrite());

        // A status 0 reply parses but fails isStatus and has null data. A body that is not JSON
        // makes getObject return null instead of throwing.
        Question refused = JsonUtils.getObject("{\"status\":0,\"message\":\"章节不存在\",\"data\":null}", Question.class);
        assertFalse(RUtils.isStatus(refused));
        assertNull(refused.getData());
        assertNull(JsonUtils.getObject("<html>bad gateway</html>", Question.class));
    }

    /** A successful getQuestionDetail answer holding the question item. */
    private static Question parse(String item) {
        // Wraps the item in a status-1 envelope with fixed values: 4 questions, chapter 111,
        // number 1, next 2, last 0 and trnum 3.
        return JsonUtils.getObject("{\"status\":1,\"message\":\"成功\",\"data\":{\"qustionCount\":\"4\",\"chapter_id\":111,"
                + "\"number\":\"1\",\"next_number\":\"2\",\"last_number\":\"0\",\"trnum\":3,\"qustionList\":" + item + "}}",
                Question.class);
    }

    /** The option keys in list order, then the checked ones, then the right ones, joined by |. */
    private static String keys(List<QuestionOptions> options) {
        // Example: options A, B, C, D with B and C checked and A, C, D right give "ABCD|BC|ACD".
        // With nothing checked or right, it gives "ABCD||".
        StringBuilder keys = new StringBuilder();
        StringBuilder checked = new StringBuilder();
        StringBuilder right = new StringBuilder();
        for (QuestionOptions option : options) {
            keys.append(option.getQ_key());
            checked.append(option.isCheck() ? option.getQ_key() : "");
            right.append(option.isAnswer() ? option.getQ_key() : "");
        }
        return keys + "|" + checked + "|" + right;
    }
}
