/*
 * Gathers navigation between screens in one place. Each public start method builds an explicit
 * Intent for one activity, adds its extras under fixed string keys, and hands it to start, which
 * launches it and sets the enter animation. The keys, including the spelling selectTabPositioin,
 * are the contract with the receiving screens: a key changed here must also change where it is
 * read. transitionOutActivity is the matching exit animation for a screen to use when it closes.
 */
package com.sytelin.question.utils;

import android.app.Activity;
import android.content.Intent;

import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.LoginActivity;
import com.sytelin.question.ui.activity.SplashActivity;
import com.sytelin.question.ui.activity.child.AboutActivity;
import com.sytelin.question.ui.activity.child.ChooseSubjectsActivity;
import com.sytelin.question.ui.activity.child.ChooseTestActivity;
import com.sytelin.question.ui.activity.child.CollectionActivity;
import com.sytelin.question.ui.activity.child.ErrorModeActivity;
import com.sytelin.question.ui.activity.child.LXHistoryActivity;
import com.sytelin.question.ui.activity.child.SharePrizeActivity;
import com.sytelin.question.ui.activity.child.media.DownLoadListActivity;
import com.sytelin.question.ui.activity.child.media.DownVideoListActivity;
import com.sytelin.question.ui.activity.child.putquestion.PutQuestionActivity;
import com.sytelin.question.ui.activity.child.putquestion.PutQuestionTabActivity;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;

import java.util.ArrayList;

/**
 * Starts every screen with the extras its getIntent() code reads, and plays the enter animation.
 * The calling screen decides itself whether to finish.
 */
public class ActivityUtils {

    /**
     * The transition override has to follow startActivity directly to apply to this launch, so the
     * two calls stay together here.
     */
    private static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        transitionInActivity(activity);
    }

    /**
     * Launches with no extras, as do the other one-argument starts below.
     */
    public static void startSplash(Activity activity) {
        start(activity, new Intent(activity, SplashActivity.class));
    }

    public static void startLoginActivity(Activity activity) {
        start(activity, new Intent(activity, LoginActivity.class));
    }

    public static void startHomeActivity(Activity activity) {
        start(activity, new Intent(activity, HomeActivity.class));
    }

    public static void startAboutActivity(Activity activity) {
        start(activity, new Intent(activity, AboutActivity.class));
    }

    public static void startCollectionActivity(Activity activity) {
        start(activity, new Intent(activity, CollectionActivity.class));
    }

    public static void startDownLoadListActivity(Activity activity) {
        start(activity, new Intent(activity, DownLoadListActivity.class));
    }

    public static void startLXHistoryActivity(Activity activity) {
        start(activity, new Intent(activity, LXHistoryActivity.class));
    }

    public static void startSharePrizeActivity(Activity activity) {
        start(activity, new Intent(activity, SharePrizeActivity.class));
    }

    public static void startPutQuestionTabActivity(Activity activity) {
        start(activity, new Intent(activity, PutQuestionTabActivity.class));
    }

    public static void startChooseTestActivity(Activity activity) {
        start(activity, new Intent(activity, ChooseTestActivity.class));
    }

    /**
     * projectId goes in as a Long object, which getLongExtra reads back as a long (0 when null).
     */
    public static void startChooseSubjectActivity(Activity activity, int from, int selectTabPositioin, Long projectId, String projectTitle) {
        Intent intent = new Intent(activity, ChooseSubjectsActivity.class);
        // from and selectTabPositioin go in as ints and have to be read back with getIntExtra
        // under these exact keys.
        intent.putExtra("from", from);
        intent.putExtra("selectTabPositioin", selectTabPositioin);
        intent.putExtra("projectId", projectId);
        intent.putExtra("projectTitle", projectTitle);
        start(activity, intent);
    }

    /**
     * chapters and chapter may be null (a question opened from the collection or the wrong list);
     * projectId here carries the subject id as a String.
     */
    public static void startSubjectDetialActivity(Activity activity, int chapterPosition, ArrayList<Chapter> chapters, Chapter chapter,
                                                  String chapterId, String projectName, String projectId, int pageNum) {
        Intent intent = new Intent(activity, SubjectDetialActivity.class);
        // chapterPosition and pageNum are int extras.
        intent.putExtra("chapterPosition", chapterPosition);
        intent.putExtra("chapters", chapters);
        // A null chapter is stored as a null extra and read back as null.
        intent.putExtra("chapter", chapter);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("projectName", projectName);
        // Same key as in startChooseSubjectActivity but holding a String here, so each receiver
        // must read it with the matching getter.
        intent.putExtra("projectId", projectId);
        intent.putExtra("pageNum", pageNum);
        start(activity, intent);
    }

    /**
     * A null chapter_id lists the wrong questions of every chapter.
     */
    public static void startErrorModeActivity(Activity activity, String chapter_id) {
        Intent intent = new Intent(activity, ErrorModeActivity.class);
        // A null id is stored as is and reaches the receiver as a null String.
        intent.putExtra("chapter_id", chapter_id);
        start(activity, intent);
    }

    public static void startPutQuestionActivity(Activity activity, String questionId) {
        Intent intent = new Intent(activity, PutQuestionActivity.class);
        // questionId travels as a String.
        intent.putExtra("questionId", questionId);
        start(activity, intent);
    }

    public static void startDownVideoListActivity(Activity activity, ChapterModel chapterModel) {
        Intent intent = new Intent(activity, DownVideoListActivity.class);
        // The ChapterModel itself goes into the extras, so it has to stay Parcelable or
        // Serializable for this putExtra call to compile.
        intent.putExtra("chapterModel", chapterModel);
        start(activity, intent);
    }

    /**
     * 进入动画: the new screen slides in from the left while the old one fades.
     */
    public static void transitionInActivity(Activity activity) {
        // Called by start after each launch; it is public so code that calls startActivity itself
        // can play the same animation.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /**
     * 出去动画: the closing screen slides out to the right over the one below fading in.
     */
    public static void transitionOutActivity(Activity activity) {
        // Mirrors transitionInActivity, swapping which screen fades and which slides; it affects
        // the pending transition, so it belongs right after finish().
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
