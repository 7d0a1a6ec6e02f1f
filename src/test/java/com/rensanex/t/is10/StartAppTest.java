package com.rensanex.t.is10;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * The start command (`mvn -B -Pstart verify`, the pom's start profile runs this class alone):
 * starts the app as the device does (see AppStarter), then leaves a screenshot of the screen it
 * ends on in target/start-screen.png and the app's log in target/start.log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", shadows = ShadowRealSleepSystemClock.class)
public class StartAppTest {

    @BeforeClass
    public static void device() {
        AppStarter.deviceSetUp();
    }
    private static final File SCREEN = new File("target/start-screen.png");
    private static final File LOG = new File("target/start.log");

    @Test
    public void start() throws Exception {
        AppStarter starter = new AppStarter();
        try {
            Log.i(AppStarter.TAG, "application " + starter.app.getClass().getName());
            starter.registerSystemApp();
            starter.startStandIns();
            starter.grantPermissions();
            Activity screen = starter.launch();
            try {
                screen = starter.runStartedServiceUntilNextActivity();
            } finally {
                screenshot(screen);
            }
            Log.i(AppStarter.TAG, "started: " + screen.getClass().getName());
        } catch (Throwable t) {
            Log.e(AppStarter.TAG, "start failed", t);
            throw t;
        } finally {
            starter.stopStandIns();
            writeLog();
        }
    }

    private static void screenshot(Activity activity) throws Exception {
        // the screen fills in what its background work fetches (the weather) before the picture
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            AppStarter.idleMain();
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        SCREEN.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(SCREEN)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Log.i(AppStarter.TAG, "screenshot of " + activity.getClass().getSimpleName() + " (" + bitmap.getWidth() + "x"
                + bitmap.getHeight() + ") in " + SCREEN);
    }

    private static void writeLog() throws Exception {
        LOG.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(LOG, "UTF-8")) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                out.println("VDIWEA".charAt(Math.max(0, Math.min(item.type - 2, 5))) + "/" + item.tag + ": " + item.msg);
                if (item.throwable != null) {
                    item.throwable.printStackTrace(out);
                }
            }
        }
    }
}
