package com.sytelin.question;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.downloadmanager.down.DownMediaTask;
import com.sytelin.question.entity.User;
import com.sytelin.question.runmusic.cache.AppCache;
import com.sytelin.question.runmusic.service.PlayService;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.fragment.TabTiKuFragment;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.ui.view.BottomBar;
import com.sytelin.question.utils.LocalDateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.QuestionServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: a fresh stand-in server per test with the app's server setting
 * pointed at it, media info for any data source, a logged-in seed user on request, and a main
 * looper run until the app has handled what it waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    /** The seed's user. */
    public static final String PHONE = "13800000000";
    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();

    public QuestionServer server;
    public Application app;
    public ServiceController<PlayService> playService;
    private ServiceController<FileDownloadService.SeparateProcessService> downloader;

    @Before
    public void startServer() {
        synchronized (SERVER_LOG) {
            if (!(System.out instanceof Tee)) {
                System.setOut(new Tee(System.out));
            }
        }
        server = QuestionServer.start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, "http://localhost:" + server.getPort() + "/");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        app = RuntimeEnvironment.getApplication();
        // A fresh process: no player service yet, no download queued.
        AppCache.setPlayService(null);
        DownMediaTask.getInstance().removeAll();
    }

    @After
    public void stopServer() {
        server.stop();
        if (playService != null) {
            playService.destroy();
        }
        if (downloader != null) {
            FileDownloader.getImpl().unBindService();
            downloader.destroy();
        }
    }

    /** Creates the PlayService that the home screen started, as a phone's system would. */
    public void createPlayService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("PlayService not started", intent);
        playService = Robolectric.buildService(PlayService.class, intent).create().startCommand(0, 1);
    }

    /**
     * FileDownloader's download service, created and bound as a phone's system would. One JVM holds
     * both processes here: the service takes the one message receiver, which goes back to the app's side.
     */
    public void bindDownloadService() {
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create();
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloader.get().onBind(intent));
    }

    /** The last SMS code the server sent to the phone (it prints it to its log). */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + ": code (\\d+)").matcher(SERVER_LOG.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Logs the seed user in as the login screen does, and returns the stored user. */
    public User login() throws Exception {
        ApiClient.getLoginUrl().sendcode(QGPostUtils.getCode(PHONE, "", "")).execute();
        User user = ApiClient.getLoginUrl().getLogin(QGPostUtils.getLogin(PHONE, smsCode(PHONE))).execute().body();
        LocalDateUtils.setLoginUser(app, user.getData().toString());
        return LocalDateUtils.getLoginUser(app);
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for half a second of real time, so answers already asked for are handled. */
    public static void settle() {
        long end = System.nanoTime() + 500_000_000L;
        waitFor(() -> System.nanoTime() > end);
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    public <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    /**
     * Taps home's second bottom tab; the tabs switch once the bank tab has its projects (and 500 ms
     * more). Returns the user tab, shown.
     */
    public static TabUserFragment userTab(HomeActivity home) {
        TabTiKuFragment tiku = (TabTiKuFragment) home.getSupportFragmentManager().getFragments().get(0);
        TabUserFragment user = (TabUserFragment) home.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> !tiku.getChildFragmentManager().getFragments().isEmpty());
        idle(1000);
        home.<BottomBar>findViewById(R.id.bottomBar).getChildAt(1).performClick();
        waitFor(() -> tiku.isHidden() && !user.isHidden());
        return user;
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Copies what the server prints into the log that smsCode reads. */
    private static class Tee extends PrintStream {
        Tee(PrintStream out) {
            super(out, true);
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            super.write(buf, off, len);
            synchronized (SERVER_LOG) {
                SERVER_LOG.write(buf, off, len);
            }
        }
    }
}
