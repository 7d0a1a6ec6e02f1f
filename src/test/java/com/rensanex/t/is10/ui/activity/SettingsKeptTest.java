/*
 * Changes one setting per test through the views of its page in SettingActivity, then checks where
 * the value is kept and what it drives. Results are read back from SettingBusiness,
 * PasswordSettingChecker, TimerManager, OutdoorListBusiness, RoomNumControl, the shadowed
 * WifiManager, Settings.System and lines logged under the A23ServiceProxy tag. Every page lookup
 * goes through shown(), which idles the main looper before reading fl_setting; page() adds the
 * data binding of that view. The activity field is set by open() or directly by a test, and it
 * must be set before either helper runs. The last two tests call recreate() on the controller and
 * reassign the field, so lookups then use the rebuilt activity.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.general.audio.VolumeControl;
import com.rensanex.general.mcu.McuTestLink;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;
import com.rensanex.t.is10.bean.TimerManageBean;
import com.rensanex.t.is10.business.iot.OutdoorListBusiness;
import com.rensanex.t.is10.databinding.ActivityMainBinding;
import com.rensanex.t.is10.databinding.DialogChooseFrequencyBinding;
import com.rensanex.t.is10.databinding.FragmentAccessBinding;
import com.rensanex.t.is10.databinding.FragmentAutoUnlockListBinding;
import com.rensanex.t.is10.databinding.FragmentAutoUnlockSetBinding;
import com.rensanex.t.is10.databinding.FragmentConfigAveAddressBinding;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.FragmentDisplayBinding;
import com.rensanex.t.is10.databinding.FragmentMainManageBinding;
import com.rensanex.t.is10.databinding.FragmentRingtoneBinding;
import com.rensanex.t.is10.databinding.FragmentSmartHomeSettingBinding;
import com.rensanex.t.is10.databinding.FragmentTimeBinding;
import com.rensanex.t.is10.databinding.FragmentWirenetworkBinding;
import com.rensanex.t.is10.databinding.LayoutSettingRoomNumBinding;
import com.rensanex.t.is10.dialog.ChooseFrequencyDialog;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.timer.TimerManager;
import com.rensanex.t.is10.ui.dialog.TimeZoneDialog;
import com.rensanex.t.is10.ui.fragment.setting.AutoUnlockListFragment;
import com.rensanex.t.is10.ui.fragment.setting.MainManageFragment;
import com.rensanex.t.is10.ui.fragment.setting.SetRoomFragment;
import com.rensanex.t.is10.ui.fragment.setting.SettingRoomNumFragment;
import com.rensanex.t.is10.util.time.TimeSettingPresenter;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;

import stubs.ntp.NtpServer;

/**
 * A setting changed on its page is kept and reaches what it drives: the system app (time zone,
 * brightness), the MCU (room number), TimerManager (auto-unlock rules) and the AVE addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRealSleepSystemClock.class)
public class SettingsKeptTest {

    /**
     * Indexed by digit value, so KEYS[digit - '0'] picks the key to press; for example, the
     * character '4' gives btn_4.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
    /**
     * Read by shown() and page(); tests that recreate the activity reassign it to the new
     * instance.
     */
    private SettingActivity activity;

    private SettingActivity open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return activity;
    }

    /**
     * The binding type comes from the call site; shown() idles the looper again, which does no
     * harm.
     */
    private <T extends ViewDataBinding> T page() {
        ShadowLooper.idleMainLooper();
        return DataBindingUtil.getBinding(shown().requireView());
    }

    /**
     * Returns null when fl_setting holds no fragment.
     */
    private Fragment shown() {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_setting);
    }

    /** The last line the system-app stand-in logged that starts with prefix, waiting up to 5 s. */
    private static String systemAppLog(String prefix) throws InterruptedException {
        // Each pass scans the whole log again; reduce((a, b) -> b) keeps the last matching line.
        // The pass then idles the looper and sleeps 20 ms, so 250 passes make about 5 s. Only the
        // text after the prefix is returned, for example "setSystemTime X" gives "X"; null means
        // nothing was logged in time.
        for (int i = 0; i < 250; i++) {
            Optional<String> line = ShadowLog.getLogsForTag("A23ServiceProxy").stream()
                    .map(log -> log.msg).filter(msg -> msg.startsWith(prefix)).reduce((a, b) -> b);
            if (line.isPresent()) {
                return line.get().substring(prefix.length());
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void aPickedTimeZoneIsKeptAndTheClockIsSetInIt() throws Exception {
        ScreensTestSupport.bindSystemApp(ScreensTestSupport.startApp());
        // try-with-resources closes the time server even when an assertion fails.
        try (NtpServer ntp = new NtpServer(0, 0)) {
            // Points the time request at the local server's port, so the clock the page gets comes
            // from ntp.currentTimeMillis().
            SettingBusiness.getInstance().setSettingItem("NTP_SERVER", "127.0.0.1:" + ntp.getPort());
            open().changeFragment(0);
            FragmentTimeBinding time = page();
            ScreensTestSupport.click(time.rlTimeZone);
            // The time zone list is a child of the time page, found by the tag "dialogFragment".
            TimeZoneDialog dialog = (TimeZoneDialog) shown().getChildFragmentManager().findFragmentByTag("dialogFragment");
            RecyclerView zones = dialog.requireDialog().findViewById(R.id.rv_time_zone);
            ScreensTestSupport.click(zones.findViewHolderForAdapterPosition(3).itemView); // GMT+02:00 Europe/Athens
            dialog.dismiss();
            // Lets the work started by the dismissal run before the kept value and the label are
            // checked.
            ShadowLooper.idleMainLooper();

            assertEquals("GMT+02:00 Europe/Athens", SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE"));
            assertEquals("GMT+02:00 Europe/Athens", time.currentTimezone.getText().toString());
            // Closing the list asks the time server; the clock the system app gets is in the zone.
            String set = systemAppLog("setSystemTime ");
            assertNotNull(set);
            // The logged time is parsed with the page's own pattern in GMT+02:00. A clock written
            // in another zone would parse hours off, for example 7,200,000 ms for UTC, far beyond
            // the 3000 ms allowed.
            SimpleDateFormat format = new SimpleDateFormat(TimeSettingPresenter.TIME_PATTERN, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT+02:00"));
            // The logged string is the failure message, so a mismatch shows what the system app
            // got.
            assertTrue(set, Math.abs(format.parse(set).getTime() - ntp.currentTimeMillis()) < 3000);
        }
    }

    @Test
    public void aChangedBrightnessIsKeptAndReachesTheSystemApp() throws Exception {
        Application app = ScreensTestSupport.startApp();
        ScreensTestSupport.bindSystemApp(app);
        open().changeFragment(2);
        SeekBar bar = this.<FragmentDisplayBinding>page().seekBar;
        // Calling the listener's start and stop around setProgress plays a user drag; setProgress
        // alone reports the change with fromUser false.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(120);
        drag.onStopTrackingTouch(bar);

        // The value is kept both as the string "120" in SettingBusiness and as the system's
        // SCREEN_BRIGHTNESS.
        assertEquals("120", SettingBusiness.getInstance().readSettingItem("screenBrightness"));
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // Leaving for page 0 and coming back builds a new display page, so the next check reads
        // the kept value rather than the old bar.
        activity.changeFragment(0);
        activity.changeFragment(2);
        assertEquals(120, this.<FragmentDisplayBinding>page().seekBar.getProgress());
    }

    @Test
    public void aChosenRingIsKeptAndPlayed() {
        ScreensTestSupport.startApp();
        MediaBusiness.mediaBusinessPreInit(); // as InitService does
        open().changeFragment(3);
        FragmentRingtoneBinding ring = page();
        // The add button raises the outdoor ring index by one from the kept value; next is used
        // below as an index into R.array.rings.
        int next = Integer.parseInt(SettingBusiness.getInstance().readSettingItem("RINGTONE_OUTDOOR")) + 1;
        ScreensTestSupport.click(ring.ivBtnOutdoorAdd);

        assertEquals(String.valueOf(next), SettingBusiness.getInstance().readSettingItem("RINGTONE_OUTDOOR"));
        // The label shows the name at the new index of the rings array.
        assertEquals(activity.getResources().getStringArray(R.array.rings)[next], ring.tvOutdoor.getText().toString());
        // The preview holds the speaker at the ring's volume.
        assertEquals("playTestRing", VolumeControl.getInstance().getCurrentVolume().getName());
    }

    @Test
    public void aRoomNumberTypedOnTheKeypadIsWrittenToTheMcu() throws Exception {
        // Stopped in finally so the link is released even when an assertion fails.
        McuTestLink link = McuTestLink.start();
        try {
            ScreensTestSupport.startApp();
            open().changeFragment(new SetRoomFragment(), R.string.project_setting);
            View keypad = shown().requireView();
            // Three deletes clear what the field held, so the digits typed next, 1 then 2, form
            // 12.
            for (int i = 0; i < 3; i++) {
                ScreensTestSupport.click(keypad.findViewById(R.id.btn_del));
            }
            ScreensTestSupport.click(keypad.findViewById(R.id.btn_1));
            ScreensTestSupport.click(keypad.findViewById(R.id.btn_2));
            ScreensTestSupport.click(keypad.findViewById(R.id.btn_ok));

            // Waits up to 3000 ms for a frame with code 0x81; null means none came.
            byte[] write = McuTestLink.awaitFrame(0x81, 3000);
            assertNotNull(write);
            // Bytes from index 12 up to but not including the last byte; the last of these four is
            // 12, the typed room number.
            assertArrayEquals(new byte[]{0, 0, 1, 12}, Arrays.copyOfRange(write, 12, write.length - 1));
            // Polls up to 100 times 20 ms, about 2 s, because the room number reaches
            // RoomNumControl after the write.
            for (int i = 0; i < 100 && RoomNumControl.getInstance().getRoomNum() != 12; i++) {
                Thread.sleep(20);
            }
            assertEquals(12, RoomNumControl.getInstance().getRoomNum());
        } finally {
            link.stop();
        }
    }

    @Test
    public void theRoomNumberPageTakesTheDevicesEngineeringPassword() {
        ScreensTestSupport.startApp();
        // The page must accept the password kept for the device, here "246810", rather than a
        // fixed one.
        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), "psw_engineering_security", "246810"));
        open().changeFragment(new SettingRoomNumFragment(), R.string.project_setting);
        View keypad = shown().requireView();
        for (char digit : "246810".toCharArray()) {
            ScreensTestSupport.click(keypad.findViewById(KEYS[digit - '0']));
        }
        ScreensTestSupport.click(keypad.findViewById(R.id.btn_ok));

        // Once the right password is accepted, the same field asks for the room number, so its
        // hint changes to enter_room_number.
        assertEquals(activity.getString(R.string.enter_room_number),
                this.<LayoutSettingRoomNumBinding>page().etPassword.getHint().toString());
    }

    @Test
    public void aUserPasswordChangedWithTheOldOneIsKept() {
        ScreensTestSupport.startApp();
        // This is the old password the page must check before it accepts a new one.
        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), "psw_user_security", "246810"));
        open().changeFragment(25);
        View keypad = shown().requireView();
        // Paired by index with boxes: old password, new password, and the same new password again
        // to confirm.
        String[] fields = {"246810", "739184", "739184"};
        int[] boxes = {R.id.et_original_password, R.id.et_new_password, R.id.et_confirm_password};
        for (int i = 0; i < fields.length; i++) {
            // A touch on a field makes it the one the keypad types into.
            keypad.findViewById(boxes[i]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            for (char digit : fields[i].toCharArray()) {
                ScreensTestSupport.click(keypad.findViewById(KEYS[digit - '0']));
            }
        }
        ScreensTestSupport.click(keypad.findViewById(R.id.btn_ok));

        // Only the new password passes afterwards; the old one is refused.
        assertTrue(PasswordSettingChecker.checkPwdOnlyRight(new PasswordParams(getClass(), "psw_user_security", "739184")));
        assertFalse(PasswordSettingChecker.checkPwdOnlyRight(new PasswordParams(getClass(), "psw_user_security", "246810")));
    }

    @Test
    public void anOutdoorStationTurnedOffIsKeptAndNoLongerReported() throws Exception {
        ScreensTestSupport.startApp();
        OutdoorListBusiness.getInstance().initOutdoorRelayData(); // as InitService does
        // Position 27 is the outdoor station list.
        open().changeFragment(27);
        RecyclerView stations = shown().requireView().findViewById(R.id.rv_os_list);
        ((Switch) stations.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sw)).setChecked(false);
        activity.changeFragment(26); // leaving the list saves it
        // Lets the save started by leaving the page run before the list is read.
        ShadowLooper.idleMainLooper();

        // read() returns the kept stations as a JSON array; 8 entries must remain, and none may
        // have outDoorNumber "2", the station that was switched off.
        JSONArray reported = new JSONArray(OutdoorListBusiness.getInstance().read());
        assertEquals(8, reported.length());
        for (int i = 0; i < reported.length(); i++) {
            assertNotEquals("2", reported.getJSONObject(i).getString("outDoorNumber"));
        }
    }

    @Test
    public void aHomeItemTurnedOffInMainManageIsHiddenOnTheHomeScreen() {
        ScreensTestSupport.startApp();
        // The page is placed directly with the main_manage_intercom title instead of a menu
        // position.
        open().changeFragment(new MainManageFragment(), R.string.main_manage_intercom);
        this.<FragmentMainManageBinding>page().swTittle.setChecked(false);

        // Switching it off keeps "0" under SETTING_TITTLE_v1.
        assertEquals("0", SettingBusiness.getInstance().readSettingItem("SETTING_TITTLE_v1"));
        // A new home screen built after the change reads the setting during setup; its binding is
        // taken from the first child of the content view.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding screen = DataBindingUtil.getBinding(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.GONE, screen.llMainTittle.getVisibility());
    }

    @Test
    public void aListedWifiNetworkIsJoinedWithTheTypedPassword() {
        Application app = ScreensTestSupport.startApp();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // One WPA2 network at -50 dBm on 2412 MHz, the first 2.4 GHz channel.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "02:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        open().changeFragment(4);
        // The system reports Wi-Fi on and, after the page's scan, the results.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // The state broadcast is handled before the scan results are sent, so the page has started
        // its scan when the results arrive.
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        FragmentWirenetworkBinding network = page();
        // Position 0 is the only scan result, HomeNet.
        ScreensTestSupport.click(network.rvNetworkList.findViewHolderForAdapterPosition(0).itemView);
        network.etNetworkSetInputPassword.setText("secret123");
        // The Done action on the password field is what starts the join.
        network.etNetworkSetInputPassword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();

        // WifiConfiguration holds the SSID and key as quoted strings, hence the escaped quotes
        // below.
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"HomeNet\"", joined.SSID);
        assertEquals("\"secret123\"", joined.preSharedKey);
        // The network enabled last must be the one that was just configured.
        assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void anAutoUnlockRuleIsKeptInTimerManagerAndListed() {
        ScreensTestSupport.startApp();
        open().changeFragment(6);
        // Access page, then the auto-unlock list, then the new rule page.
        ScreensTestSupport.click(this.<FragmentAccessBinding>page().tvUnlockSet);
        ScreensTestSupport.click(this.<FragmentAutoUnlockListBinding>page().tvRule);
        FragmentAutoUnlockSetBinding rule = page();
        rule.etSceneName.setText("Morning");
        // Turning on lock 2 is kept below as the lock list [2].
        rule.swUnlock2.setChecked(true);
        ScreensTestSupport.click(rule.llChoseFrequency);
        // The day picker is a child of the rule page, found by the tag "chooseFrequency".
        ChooseFrequencyDialog days = (ChooseFrequencyDialog) shown().getChildFragmentManager().findFragmentByTag("chooseFrequency");
        DialogChooseFrequencyBinding week = DataBindingUtil.getBinding(days.requireView());
        ScreensTestSupport.click(week.rlMonday);
        ScreensTestSupport.click(week.rlWednesday);
        ScreensTestSupport.click(week.confirm);
        // The picked days are shown as short names joined by a comma.
        assertEquals("Mon,Wed", rule.tvFrequency.getText().toString());
        ScreensTestSupport.click(rule.tvSave);

        List<TimerManageBean> rules = TimerManager.getInstance().getCustomTimerList(1);
        assertEquals(1, rules.size());
        assertEquals("Morning", rules.get(0).getTimerManagerName());
        assertEquals(Collections.singletonList(2), rules.get(0).getLockNO());
        // Monday and Wednesday are kept as 1 and 3.
        assertEquals(Arrays.asList(1, 3), rules.get(0).getFrequency());
        // Saving goes back to the rule list, which shows the new rule.
        assertTrue(shown() instanceof AutoUnlockListFragment);
        assertEquals(1, this.<FragmentAutoUnlockListBinding>page().rvScene.getAdapter().getItemCount());
    }

    @Test
    public void aSavedAveAddressIsKeptAndShownAgain() {
        ScreensTestSupport.startApp();
        open().changeFragment(8);
        ScreensTestSupport.click(this.<FragmentSmartHomeSettingBinding>page().rlConfigSmartHome);
        FragmentConfigAveAddressBinding address = page();
        address.inputAddress.setText("127.0.0.1:8088");
        ScreensTestSupport.click(address.save);

        // The address is kept under AVE_SMART_HOME.
        assertEquals("127.0.0.1:8088", SettingBusiness.getInstance().readSettingItem("AVE_SMART_HOME"));
        // Opening the smart home page and its address page again builds new views, which must fill
        // the field from the kept value.
        activity.changeFragment(8);
        ScreensTestSupport.click(this.<FragmentSmartHomeSettingBinding>page().rlConfigSmartHome);
        assertEquals("127.0.0.1:8088", this.<FragmentConfigAveAddressBinding>page().inputAddress.getText().toString());
    }

    @Test
    public void theAveAddressPageOutlivesTheScreenBeingRecreated() {
        ScreensTestSupport.startApp();
        // The controller is kept so that recreate() can be called on this activity.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
        activity.changeFragment(8);
        ScreensTestSupport.click(this.<FragmentSmartHomeSettingBinding>page().rlConfigSmartHome);
        // Idles the looper so the address page is committed before the activity is recreated.
        page();
        // recreate() destroys the activity and builds a new one; the field is reassigned so
        // shown() reads the new activity's container.
        activity = controller.recreate().get();
        // A binding found means fl_setting again holds a data-bound page after recreation.
        assertNotNull(page());
    }

    @Test
    public void theAutoUnlockRulePageOutlivesTheScreenBeingRecreated() {
        ScreensTestSupport.startApp();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
        // Position 35 with a rule bean opens the rule page filled from that rule.
        activity.changeFragment(35, new TimerManageBean(1L, "Morning", "07:00", "08:00", 1, true,
                Collections.singletonList(1), Collections.singletonList(2)));
        // The rule's name from the bean is shown before recreation.
        assertEquals("Morning", this.<FragmentAutoUnlockSetBinding>page().etSceneName.getText().toString());
        activity = controller.recreate().get();
        assertNotNull(page());
    }
}
