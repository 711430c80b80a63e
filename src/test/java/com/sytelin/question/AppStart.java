package com.sytelin.question;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sytelin.question.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.QuestionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (`mvn test -Dtest=AppStart`): the host's part of running the app in Robolectric. It
 * starts the stand-in server (port: -Dserver.port, default 8080), points the app's server setting
 * at it, starts the launcher activity that the manifest names, runs the main looper in real time
 * for -Dstart.seconds (default 20), starts each activity and service the app asks for and saves a
 * PNG of each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        QuestionServer server = QuestionServer.start(Integer.getInteger("server.port", 8080));
        System.setProperty(ApiClient.BASE_URL_KEY, "http://localhost:" + server.getPort() + "/");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        File screens = new File("target/screens");
        screens.mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        int shot = 0;
        long end = System.currentTimeMillis() + Integer.getInteger("start.seconds", 20) * 1000L;
        while (System.currentTimeMillis() < end) {
            if (intent != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                System.out.println("screen: " + screen.getClass().getSimpleName());
                shot = 10;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (screen != null && --shot == 0) {
                save(screen, new File(screens, screen.getClass().getSimpleName() + ".png"));
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
