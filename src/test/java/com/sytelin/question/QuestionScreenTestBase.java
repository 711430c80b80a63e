package com.sytelin.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.entity.question.Question;
import com.sytelin.question.runmusic.service.PlayService;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.JsonUtils;
import com.sytelin.question.utils.LocalDateUtils;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question screen as a user reaches it: logged in, the home screen (which starts PlayService,
 * created here as a phone's system would), then a chapter's question opened as a chapter row does.
 */
public abstract class QuestionScreenTestBase extends AppTestBase {

    /** Opens question {@code page} of the chapter from the home screen. */
    public SubjectDetialActivity open(String chapterId, int page) throws Exception {
        login();
        HomeActivity home = start(HomeActivity.class);
        if (playService == null) {
            createPlayService();
        }
        ActivityUtils.startSubjectDetialActivity(home, 0, null, null, chapterId, null, null, page);
        SubjectDetialActivity screen = follow(SubjectDetialActivity.class);
        waitFor(() -> screen.question != null);
        idle(300);
        return screen;
    }

    /** The question as the server now holds it for the user. */
    public Question stored(String chapterId, int page) throws Exception {
        String json = ApiClient.getQuestionDetail().getQuestionDetail(QGPostUtils.getQuestionList(chapterId,
                LocalDateUtils.getLoginUserId(app), String.valueOf(page))).execute().body();
        return JsonUtils.getObject(json, Question.class).getData();
    }

    /** Taps the option row at the position. */
    public static void choose(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    /** The right/wrong mark shown on the option row, which must be visible. */
    public static int mark(RecyclerView list, int position) {
        layout(list);
        ImageView mark = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_sub_stats);
        assertEquals(View.VISIBLE, mark.getVisibility());
        return image(mark);
    }

    public static boolean marked(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_sub_stats)
                .getVisibility() == View.VISIBLE;
    }

    /** The drawable resource an image view shows. */
    public static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }
}
