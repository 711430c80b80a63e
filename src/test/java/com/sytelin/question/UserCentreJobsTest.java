/*
 * Exercises the user tab's jobs and sharing against the stub server: sharing from the question
 * screen's menu and the invitation screen, choosing a standard test, the about page, update
 * checks, daily sign-in, the profile header and logging out. Most tests go through userTab, which
 * logs in, starts home and fills the home and user fields that later steps read, so it must run
 * before anything uses them. Dialogs are taken as the latest one Robolectric recorded and checked
 * to be showing. List rows are clicked only after a forced layout pass, so their view holders
 * exist.
 */
package com.sytelin.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.LoginActivity;
import com.sytelin.question.ui.activity.child.AboutActivity;
import com.sytelin.question.ui.activity.child.ChooseSubjectsActivity;
import com.sytelin.question.ui.activity.child.ChooseTestActivity;
import com.sytelin.question.ui.activity.child.SharePrizeActivity;
import com.sytelin.question.ui.activity.child.subject.SubjectDetialActivity;
import com.sytelin.question.ui.dialog.ControlDialog;
import com.sytelin.question.ui.dialog.LoginOutDialog;
import com.sytelin.question.ui.dialog.UpdateDialog;
import com.sytelin.question.ui.fragment.TabTiKuFragment;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.utils.LocalDateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import stubserver.QuestionServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 23-28: sharing, and the user tab's standard test, about, update, sign-in, profile and logout. */
public class UserCentreJobsTest extends AppTestBase {

    /**
     * Set by userTab and read afterwards, for example to find the bank tab or to see home finish.
     */
    private HomeActivity home;
    private TabUserFragment user;

    /** Logs the seed user in and opens home on its user tab. */
    private View userTab() throws Exception {
        login();
        home = start(HomeActivity.class);
        user = userTab(home);
        return user.getView();
    }

    /**
     * Waits for the adapter to get rows from the server, then lays the list out at an exact 1080
     * by 1920. Without that layout, findViewHolderForAdapterPosition has no holder to return and
     * gives null.
     */
    private static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * idle(100) lets the click's effects, such as a finishing or newly started activity, settle
     * before the caller checks them.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    /**
     * The assertion message prints the latest dialog, so a failure shows which dialog was there
     * instead or that it was hidden.
     */
    private static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    @Test
    public void sharesQuestionAndInvitationToWeChatFriendsOrCircle() throws Exception {
        login();
        // The share link carries the stub server's port, so it matches whatever port this run got.
        String link = "http://localhost:" + server.getPort() + "/share?uid=1";
        SubjectDetialActivity question = start(SubjectDetialActivity.class,
                new Intent(app, SubjectDetialActivity.class).putExtra("chapterId", "111"));
        waitFor(() -> question.question != null);

        click(question.getWindow().getDecorView(), R.id.btn_menu);
        ControlDialog menu = dialog(ControlDialog.class);
        // This item shows on the question screen's menu. A share tap closes the menu and reports
        // the target, title and link in a toast.
        assertEquals(View.VISIBLE, menu.view_c_putquestion.getVisibility());
        menu.view_share_wexin_f.performClick();
        idle(100);
        assertFalse(menu.isShowing());
        assertEquals("分享到微信好友：金融读题库 " + link, toast());

        // The menu must be opened again because the earlier share dismissed it.
        click(question.getWindow().getDecorView(), R.id.btn_menu);
        dialog(ControlDialog.class).view_share_wexin_circle.performClick();
        idle(100);
        assertEquals("分享到微信朋友圈：金融读题库 " + link, toast());

        // The invitation screen reached from the user tab uses the same ControlDialog and the same
        // link.
        View tab = userTab();
        click(tab, R.id.view_c_share_prize);
        SharePrizeActivity prize = follow(SharePrizeActivity.class);
        click(prize.getWindow().getDecorView(), R.id.btn_share_prize);
        dialog(ControlDialog.class).view_share_wexin_circle.performClick();
        idle(100);
        assertEquals("分享到微信朋友圈：金融读题库 " + link, toast());
    }

    @Test
    public void standardTestChoosesProjectThenSubjectAndHomeShowsIt() throws Exception {
        View tab = userTab();
        click(tab, R.id.view_c_test);
        ChooseTestActivity projects = follow(ChooseTestActivity.class);
        RecyclerView projectRows = rows(projects);
        // The stub seed offers two projects. Picking row 1 closes the chooser and opens the
        // subject chooser.
        assertEquals(2, projectRows.getAdapter().getItemCount());
        clickRow(projectRows, 1);
        assertTrue(projects.isFinishing());

        ChooseSubjectsActivity subjects = follow(ChooseSubjectsActivity.class);
        RecyclerView subjectRows = rows(subjects);
        clickRow(subjectRows, 1);
        assertTrue(subjects.isFinishing());

        // Choosing subject row 1 sends home back to the bank tab. Its pager sits on page 1, and
        // that page's title fills in once loaded.
        TabTiKuFragment tiku = (TabTiKuFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> !tiku.isHidden() && user.isHidden());
        assertEquals(1, tiku.mViewPager.getCurrentItem());
        TextView subjectTitle = tiku.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_subject_title);
        waitFor(() -> "证券投资基金基础知识".equals(subjectTitle.getText().toString()));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        click(userTab(), R.id.view_c_about);
        AboutActivity about = follow(AboutActivity.class);
        assertEquals("v 1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void updateOffersNewVersionDownloadsInstallsAndExits() throws Exception {
        View tab = userTab();
        click(tab, R.id.view_c_update);
        // The update check answers asynchronously, so the test waits for the dialog. Cancelling it
        // toasts and leaves the app running.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        dialog(UpdateDialog.class).view_d_cancel.performClick();
        idle(100);
        assertEquals("用户取消更新", toast());

        // The confirm path downloads, so the download service is bound before it; the cancel path
        // above ran without it.
        bindDownloadService();

        click(tab, R.id.view_c_update);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        UpdateDialog update = dialog(UpdateDialog.class);
        // While the download runs, cancel is disabled. Afterwards home finishes and an install
        // intent for the package is started.
        update.view_d_confirm.performClick();
        assertFalse(update.view_d_cancel.isEnabled());
        waitFor(() -> home.isFinishing());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file named for version 1.1 in the cache dir must open as a zip holding version.txt.
        File apk = new File(app.getCacheDir(), "question-1.1.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("version.txt"));
        }
        // After starting the installer, the app kills its own process, which Robolectric records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void updateSaysLatestWhenServerHasNoNewerVersion() throws Exception {
        // A copy of the seed with version_name set to 1.0 leaves the server with no newer version.
        // The replace needs the seed file's exact spacing, or the copy still says 1.1.
        Path seed = Files.createTempFile("seed", ".json");
        seed.toFile().deleteOnExit();
        Files.writeString(seed, Files.readString(Paths.get("stubs/server/seed.json"))
                .replace("\"version_name\": \"1.1\"", "\"version_name\": \"1.0\""));
        // The server is restarted so it reads the copy. The property is cleared in finally so
        // later servers load the normal seed even if starting fails.
        server.stop();
        System.setProperty(QuestionServer.SEED_KEY, seed.toString());
        try {
            startServer();
        } finally {
            System.clearProperty(QuestionServer.SEED_KEY);
        }
        click(userTab(), R.id.view_c_update);
        // With nothing newer, the check only toasts and opens no update dialog.
        waitFor(() -> "已是最新版本".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void signsInOnceADay() throws Exception {
        View tab = userTab();
        TextView sign = tab.findViewById(R.id.btn_sign);
        assertEquals("签到", sign.getText().toString());
        click(tab, R.id.btn_sign);
        // Once the server answers, signing in disables the button, relabels it and stores is_sign
        // 1 on the saved user.
        waitFor(() -> !sign.isEnabled());
        assertEquals("签到成功", toast());
        assertEquals("已签到", sign.getText().toString());
        assertEquals(1, LocalDateUtils.getLoginUser(app).getIs_sign());

        // A second tap on the same day is refused with a toast.
        click(tab, R.id.btn_sign);
        assertEquals("今天已经签到过了", toast());
    }

    @Test
    public void profileShowsNameMaskedPhoneAvatarProjectAndSignState() throws Exception {
        View tab = userTab();
        // The header shows the seed user's name and phone with the middle four digits masked, then
        // the chosen project and the unsigned state. The avatar loads asynchronously, hence the
        // wait at the end.
        assertEquals("张同学", text(tab, R.id.tv_user_name));
        assertEquals("138****0000", text(tab, R.id.tv_user_phone));
        assertEquals("证券从业", text(tab, R.id.tv_choose_child_title));
        assertEquals("签到", text(tab, R.id.btn_sign));
        ImageView avatar = tab.findViewById(R.id.img_avater);
        waitFor(() -> avatar.getDrawable() != null);
    }

    @Test
    public void logOutAsksThenClearsUserAndGoesToLogin() throws Exception {
        View tab = userTab();
        click(tab, R.id.view_login_out);
        // Cancelling keeps the stored user and leaves home open.
        dialog(LoginOutDialog.class).view_d_cancel.performClick();
        idle(100);
        assertTrue(LocalDateUtils.isLogin(app));
        assertFalse(home.isFinishing());

        click(tab, R.id.view_login_out);
        // Confirming clears the stored user entirely, so getLoginUser gives null. It then opens
        // login and finishes home.
        dialog(LoginOutDialog.class).view_d_confirm.performClick();
        idle(100);
        assertFalse(LocalDateUtils.isLogin(app));
        assertNull(LocalDateUtils.getLoginUser(app));
        follow(LoginActivity.class);
        assertTrue(home.isFinishing());

        // Both dialogs can also be built directly with the dialog style and still show.
        Dialog[] themed = {new LoginOutDialog(home, R.style.dialog), new UpdateDialog(home, R.style.dialog)};
        for (Dialog dialog : themed) {
            dialog.show();
            assertTrue(dialog.isShowing());
        }
    }
}
