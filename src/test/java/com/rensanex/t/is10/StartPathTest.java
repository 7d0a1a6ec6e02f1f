package com.rensanex.t.is10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.ui.SplashActivity;
import com.rensanex.t.is10.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.DatagramSocket;

/**
 * The start path: MyApp from the manifest, SplashActivity, InitService's start-up and its init-OK
 * broadcast, on to MainActivity, with the LAN intercom's port 8300 answering. Same device as the
 * start command (StartAppTest); that set-up also gives it a Robolectric sandbox no other test
 * shares, so the app's classes start fresh, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", shadows = ShadowRealSleepSystemClock.class)
public class StartPathTest {

    @BeforeClass
    public static void device() {
        AppStarter.deviceSetUp();
    }

    @Test
    public void startReachesMainActivity() throws Exception {
        AppStarter starter = new AppStarter();
        assertEquals(MyApp.class, starter.app.getClass());
        starter.registerSystemApp();
        starter.startStandIns();
        try {
            starter.grantPermissions();
            assertEquals(SplashActivity.class, starter.launch().getClass());
            starter.runStartedServiceUntilNextActivity();
            // the AVE stand-in is armed and quiet: the home screen shows the state InitService's polling reads
            View systemIcon = starter.next.findViewById(R.id.iv_ave_system);
            for (long end = System.currentTimeMillis() + 30000; systemIcon.getVisibility() != View.VISIBLE
                    && System.currentTimeMillis() < end; Thread.sleep(50)) {
                AppStarter.idleMain();
            }
            assertEquals(View.VISIBLE, systemIcon.getVisibility());
            assertEquals(R.drawable.ave_system_state_on, shadowOf(((ImageView) systemIcon).getDrawable()).getCreatedFromResId());
        } finally {
            starter.stopStandIns();
        }
        assertEquals(InitService.class.getName(), starter.serviceIntent.getComponent().getClassName());
        assertEquals(MainActivity.class, starter.next.getClass());
        // the LAN intercom's port is open where the start-up bound it
        try (DatagramSocket tool = LanTestSupport.peerSocket(GVS_Protocol.COMMON_PORT)) {
            tool.setSoTimeout(100);
            assertTrue("8300 does not answer", LanTestSupport.deviceAnswers(tool));
        }
    }
}
