/*
 * Exercises the home screen: its clock, its shortcut grid and the quick-settings panel. It also
 * covers the lock button leading through the screensaver to the password screen, and the
 * screensaver's cover when the screen goes off after a return. homeItemsOn writes the settings
 * that turn the home items on before the activity is built. openQuickSettings clears the click
 * guard's static timestamp and then opens the panel from its indicator. Some steps come from the
 * app's timers and threads, so those tests poll with real sleeps under deadlines.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.OutUtils;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.dialog.SettingDialogFragment;
import com.rensanex.t.is10.dialog.ShowDialogTimeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class MainActivityTest {

    /**
     * Returns the panel found under its tag, and fails the test if the indicator click did not add
     * it.
     */
    private static SettingDialogFragment openQuickSettings(MainActivity activity) {
        // the double-tap guard keeps its last tap across this class's tests, which share one clock start
        ReflectionHelpers.setStaticField(OutUtils.class, "lastClickTime", 0L);
        // With lastClickTime at 0, this click counts as a first tap whatever earlier tests left
        // behind.
        ScreensTestSupport.click(activity.findViewById(R.id.iv_pop_indicator));
        SettingDialogFragment panel = (SettingDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SettingDialogFragment.SETTING_DIALOG_TAG);
        assertNotNull(panel);
        return panel;
    }

    /** The home items as the main-manage settings page turns them on. */
    private static void homeItemsOn() {
        // Each item is switched on with "1" before the activity is built, so the home screen finds
        // them set.
        for (String key : new String[] {"SETTING_TITTLE_v1", "SETTING_DOMINA_PRO_SECURITY", "SETTING_SECURITY_SECURITY",
                "SETTING_SURVEILLANCE_SECURITY", "SETTING_SURVEILLANCE_OUTDOOR_STATION", "SETTING_INTERCOM_SECURITY",
                "SETTING_RELAY", "SETTING_RECORD_SECURITY", "SETTING_VOICE_SECURITY"}) {
            SettingBusiness.getInstance().setSettingItem(key, "1");
        }
        // Only scenario 1 is open, at position 1 with command 01, so it is the single scenario
        // shortcut among the five counted below.
        SettingBusiness.getInstance().setSettingItem("SETTING_SCENARIO1_v2", "{\"isOpen\":true,\"name\":\"Evening\",\"position\":1,\"cmd\":\"01\"}");
        // Scenarios 2 to 4 are written as closed with position 0.
        for (int i = 2; i <= 4; i++) {
            SettingBusiness.getInstance().setSettingItem("SETTING_SCENARIO" + i + "_v2", "{\"isOpen\":false,\"name\":\"S\",\"position\":0}");
        }
    }

    @Test
    public void homeShowsTheClockItsGridsAndTheQuickSettingsMuteAndClean() throws Exception {
        ScreensTestSupport.startApp();
        homeItemsOn();
        SimpleDateFormat minutes = new SimpleDateFormat("mm", Locale.ROOT);
        // The minute is read before and after setup, so a minute change during setup still passes;
        // for example 59 before and 00 after both accept a shown 00.
        String before = minutes.format(new Date());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String after = minutes.format(new Date());

        String shown = ((TextView) activity.findViewById(R.id.tv_min)).getText().toString();
        assertTrue(shown + " not between " + before + " and " + after, shown.equals(before) || shown.equals(after));
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "Main")));

        RecyclerView scenes = activity.findViewById(R.id.rv_command_scene);
        // the scenario, intercom, relay, call log and voice message shortcuts
        assertEquals(5, scenes.getAdapter().getItemCount());
        // the call-log shortcut opens the call log
        ScreensTestSupport.click(scenes.findViewHolderForAdapterPosition(3).itemView);
        // The intent started by the call-log shortcut has to name RecordActivity.
        assertEquals(RecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SettingDialogFragment panel = openQuickSettings(activity);
        assertTrue(Screenshots.showsSomething(Screenshots.take(panel.getDialog().getWindow(), "QuickSettings")));

        ScreensTestSupport.click(panel.getDialog().findViewById(R.id.iv_mute));
        // Mute writes NODISTURBING as "1" and shows the top mute icon on the home screen behind
        // the panel.
        assertEquals("1", SettingBusiness.getInstance().readSettingItem("NODISTURBING"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_mute_top).getVisibility());

        // the brightness slider never sets the screen darker than 25
        SeekBar brightness = panel.getDialog().findViewById(R.id.sb_brightness);
        SeekBar.OnSeekBarChangeListener slider = shadowOf(brightness).getOnSeekBarChangeListener();
        slider.onStartTrackingTouch(brightness);
        // 10 is below the floor of 25, so the stored value is 25, not 10.
        brightness.setProgress(10);
        slider.onStopTrackingTouch(brightness);
        assertEquals("25", SettingBusiness.getInstance().readSettingItem("screenBrightness"));
        // the volume follows the sound slider while it is held
        SeekBar sound = panel.getDialog().findViewById(R.id.sb_sound);
        SeekBar.OnSeekBarChangeListener soundSlider = shadowOf(sound).getOnSeekBarChangeListener();
        soundSlider.onStartTrackingTouch(sound);
        sound.setProgress(37);
        // The looper is not idled here, so the volume change has to come from another thread; the
        // test polls up to 3 s of real time for it.
        long end = System.currentTimeMillis() + 3000;
        while (MediaBusiness.getPlayOtherSoundVolume() != 37 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(37, MediaBusiness.getPlayOtherSoundVolume());
        // The slider is released only after the check, because the volume follows it only while it
        // is held.
        soundSlider.onStopTrackingTouch(sound);

        ScreensTestSupport.click(panel.getDialog().findViewById(R.id.iv_clean));
        ShowDialogTimeFragment cleaning = null;
        // The cleaning dialog belongs to the panel, so it is looked up in the panel's child
        // fragment manager rather than the activity's.
        for (androidx.fragment.app.Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof ShowDialogTimeFragment) {
                cleaning = (ShowDialogTimeFragment) f;
            }
        }
        assertNotNull(cleaning);
        assertTrue(Screenshots.showsSomething(Screenshots.take(cleaning.getDialog().getWindow(), "Cleaning")));
    }

    @Test
    public void theLockButtonStartsTheScreensaverWhoseTouchAsksThePassword() throws Exception {
        ScreensTestSupport.startApp();
        // FUNCTION_LOCK_SCREEN_STATE is set to "1" before the activity is built, so the lock
        // button acts on it.
        SettingBusiness.getInstance().setSettingItem("FUNCTION_LOCK_SCREEN_STATE", "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingDialogFragment panel = openQuickSettings(activity);
        ScreensTestSupport.click(panel.getDialog().findViewById(R.id.iv_screen_lock));

        // the idle timer ticks once a second and opens the screensaver from the current screen
        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        // Drains started intents for up to 5 s: when nothing has started yet it sleeps; an intent
        // for another activity is dropped and the loop asks again at once.
        while (started == null && System.currentTimeMillis() < end) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            } else if (next.getComponent().getClassName().equals(ScreenSaverActivity.class.getName())) {
                started = next;
            }
        }
        assertNotNull(started);

        // The screensaver is built from the intent the timer started, as the app would start it.
        ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class, started).setup().get();
        assertTrue(Screenshots.showsSomething(Screenshots.take(saver, "ScreenSaver")));
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough to open the password screen, and no UP is
        // sent.
        saver.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(LockScreenPasswordActivity.class.getName(),
                shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScreensaverShownAgainAfterThePasswordScreenStillCoversWhenTheScreenGoesOff() {
        ScreensTestSupport.startApp();
        ActivityController<ScreenSaverActivity> saver = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        saver.pause().stop(); // the password screen opens over it
        saver.restart().resume(); // the user comes back to it
        EventBus.getDefault().post(new EventBusBean("CUSTOM_SCREEN_OFF_EVENT")); // as the idle countdown posts it
        // Idling runs whatever the event's handling posted to the main looper before the cover is
        // checked.
        ShadowLooper.idleMainLooper();
        // The cover must show even though the screensaver went through stop and restart.
        assertEquals(View.VISIBLE, saver.get().findViewById(R.id.view_cover).getVisibility());
        saver.pause().stop().destroy();
    }
}
