/*
 * Runs an alarm end to end against a local stub AVE server whose address is stored in
 * AVE_SECURITY. The home screen's system icon appears, a raised alarm starts the ring, and the
 * password screen opened from that icon disarms only with the stored user password. The app's
 * polling and ringing run on their own threads, so until polls with real sleeps while idling the
 * main looper. The finally block closes the polling and the server so neither outlives a failed
 * test.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.rensanex.devices.MediaFramework;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.business.ave.AvePollingBusiness;
import com.rensanex.t.is10.business.ave.AveRingBusiness;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.ave.AveServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w1024dp-h600dp-land-mdpi",
        shadows = ShadowRealSleepSystemClock.class)
public class AvePollingActivityTest {

    /**
     * Index i holds the key for digit i, so type can find a key with c - '0'.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    /** Types the digits on the screen's keypad and presses OK. */
    private static void type(AvePollingActivity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' maps the characters '0' to '9' onto 0 to 9; any other character would index
            // outside KEYS.
            ScreensTestSupport.click(activity.findViewById(KEYS[c - '0']));
        }
        ScreensTestSupport.click(activity.findViewById(R.id.btn_ok));
    }

    /** Waits for condition while the main thread runs what the app's threads post to it. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 8 s and until returns quietly on timeout, so each wait is followed by an
        // assertion that fails if the condition never came.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void alarmFromTheAveServerRingsOnTheHomeScreenAndTheUserPasswordDisarmsIt() throws Exception {
        ScreensTestSupport.startApp();
        MediaFramework.install();
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        // Collects every MediaPlayer the app creates into a thread-safe list, since players may be
        // created off the test thread.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Port 0 lets the system choose a free port, which getListeningPort reads back.
        AveServer server = new AveServer(0).startServer();
        try {
            SettingBusiness.getInstance().setSettingItem("AVE_SECURITY", "127.0.0.1:" + server.getListeningPort());
            SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_SECURITY", "1");
            SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable", "0"); // no IoT cloud here
            // The user password 246810 is the one that must disarm the alarm below.
            PasswordSettingChecker.savePwd(new PasswordParams(getClass(), "psw_user_security", "246810"));
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Getting the instance is what starts polling here.
            AvePollingBusiness.getInstance(); // InitService starts the polling

            // the home screen shows the armed system, then the alarm the server raises
            View systemIcon = home.findViewById(R.id.iv_ave_system);
            until(() -> systemIcon.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, systemIcon.getVisibility());
            ScreensTestSupport.click(systemIcon);
            // Before any alarm, clicking the icon starts no activity.
            assertTrue("no alarm yet: the icon opens nothing", shadowOf(home).getNextStartedActivity() == null);
            server.raiseAlarm(true);
            until(() -> AveRingBusiness.getInstance().isRinging());
            // The media alarm state reads 1 while the alarm rings and 0 after disarming, at the
            // end.
            assertEquals(1, MediaBusiness.getAveAlarmState());
            // the alarm's ring plays
            until(() -> !players.isEmpty() && players.get(0).isPlaying());
            // The first player created is the alarm ring, played from the raw resource ave_alarm.
            assertEquals(R.raw.ave_alarm, shadowOf(players.get(0)).getSourceResId());
            assertTrue(players.get(0).isPlaying());

            // This screenshot is only taken, not checked.
            Screenshots.take(home, "HomeAveAlarm");
            // the system-alarm icon opens the password screen
            ScreensTestSupport.click(systemIcon);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(AvePollingActivity.class.getName(), opened.getComponent().getClassName());
            // The password screen is built from the intent the home screen started, so it gets
            // whatever that intent carries.
            AvePollingActivity activity = Robolectric.buildActivity(AvePollingActivity.class, opened).setup().get();
            assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "AvePollingPassword")));
            type(activity, "135790");
            assertFalse(activity.isFinishing());
            // 1.5 s of real time gives a wrong entry the chance to reach the server; the alarm
            // must still be present and the ring still sounding afterwards.
            Thread.sleep(1500);
            assertEquals(AveServer.ALARM_PRESENT, server.getSystemAlarmState());
            assertTrue(AveRingBusiness.getInstance().isRinging());

            type(activity, "246810");
            assertTrue(activity.isFinishing());
            // The server is disarmed and the ring stops on other threads, so the test waits for
            // both conditions.
            until(() -> server.getSystemAlarmState() == AveServer.ARMED && !AveRingBusiness.getInstance().isRinging());
            assertEquals(AveServer.ARMED, server.getSystemAlarmState());
            assertFalse(AveRingBusiness.getInstance().isRinging());
            assertEquals(0, MediaBusiness.getAveAlarmState());
        } finally {
            AvePollingBusiness.getInstance().sendClose();
            server.stop();
        }
    }
}
