/*
 * Drives SettingActivity page by page through changeFragment and its launch intent, checking the
 * pages each position shows, a setting the Access page keeps, the engineering-password gate with
 * its error count and lock-out, the language hand-off to the system app, and two entry points from
 * other screens. open() and shown() keep the needed order: start the app, build the activity,
 * switch the page, then idle the main looper before reading the fragment in R.id.fl_setting. The
 * engineering tests save a password under ENGINEERING_KEY and set
 * KEY_HAS_CONFIRMED_PROJECT_SETTINGS to "1" before opening position 7; with "0" a notice comes up
 * instead of the gate. find and waitFor cover dialogs and timer-driven state that appear only once
 * posted work has run.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.business.PwdBusiness;
import com.rensanex.t.is10.dialog.TaskingDialogFragment;
import com.rensanex.t.is10.databinding.FragmentAboutBinding;
import com.rensanex.t.is10.dialog.SettingDialogFragment;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.ui.fragment.setting.AboutFragment;
import com.rensanex.t.is10.ui.fragment.setting.AccessFragment;
import com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.DisplayFragment;
import com.rensanex.t.is10.ui.fragment.setting.EngineeringPswFragment;
import com.rensanex.t.is10.ui.fragment.setting.EngineeringSettingFragment;
import com.rensanex.t.is10.ui.fragment.setting.LanguageFragment;
import com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment;
import com.rensanex.t.is10.ui.fragment.setting.SmartHomeSettingFragment;
import com.rensanex.t.is10.ui.fragment.setting.TimeFragment;
import com.rensanex.t.is10.ui.fragment.setting.WireNetworkFragment;
import com.rensanex.t.is10.view.LongTextNoticeDialogFragment;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.rensanex.t.is10.view.ShowDialogNoTimeFragment;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRealSleepSystemClock.class)
public class SettingActivityTest {

    /**
     * The key the engineering password is saved under, which the gate at position 7 checks entries
     * against.
     */
    private static final String ENGINEERING_KEY = "psw_engineering_security";

    /**
     * Shared app set-up, then a SettingActivity taken through create, start and resume with no
     * intent extras.
     */
    private static SettingActivity open() {
        ScreensTestSupport.startApp();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Idles first so a page switch has been committed; returns null when fl_setting holds no page,
     * which the confirm-notice test relies on.
     */
    private static Fragment shown(SettingActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_setting);
    }

    @Test
    public void eachPositionShowsItsPage() {
        SettingActivity activity = open();
        // Position 7 asks for the engineering password once one is set and confirmed.
        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), ENGINEERING_KEY, "123456"));
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_PROJECT_SETTINGS", "1");
        // Indexed by position, so the order must follow changeFragment's numbering; other tests
        // rely on 6 being Access, 7 the password gate and 9 About.
        Class<?>[] pages = {TimeFragment.class, LanguageFragment.class, DisplayFragment.class,
                RingtoneFragment.class, WireNetworkFragment.class, CloudIntercomSetFragment.class,
                AccessFragment.class, EngineeringPswFragment.class, SmartHomeSettingFragment.class,
                AboutFragment.class};
        for (int position = 0; position < pages.length; position++) {
            activity.changeFragment(position);
            Fragment page = shown(activity);
            // An exact class comparison, so a subclass of the expected page would fail.
            assertEquals("position " + position, pages[position], page.getClass());
            assertNotNull("position " + position, page.requireView());
        }
    }

    @Test
    public void aChangedRingTimeIsKept() {
        SettingActivity activity = open();
        activity.changeFragment(6);
        Fragment access = shown(activity);
        // before may be null if the item was never set; assertNotEquals still holds once the click
        // writes a value.
        String before = SettingBusiness.getInstance().readSettingItem("RING_TIME_INDEX");
        ScreensTestSupport.click(access.requireView().findViewById(R.id.increase_ring_time));
        String after = SettingBusiness.getInstance().readSettingItem("RING_TIME_INDEX");
        assertNotEquals(before, after);
        // Reopened, the page reads the kept value.
        activity.changeFragment(0);
        activity.changeFragment(6);
        // Switching to page 0 and back shows the Access page again; the stored value must still be
        // the one the click wrote.
        shown(activity);
        assertEquals(after, SettingBusiness.getInstance().readSettingItem("RING_TIME_INDEX"));
    }

    @Test
    public void openedOnEngineeringSettingsItFirstAsksToConfirm() {
        Application app = ScreensTestSupport.startApp();
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_PROJECT_SETTINGS", "0");
        // Opened straight on position 7 through the "position" extra while the confirm flag is
        // "0".
        Intent intent = new Intent(app, SettingActivity.class).putExtra("position", 7);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertNotNull(find(activity, LongTextNoticeDialogFragment.class));
        // The notice stands in front of the page, so fl_setting stays empty.
        assertNull(shown(activity));
    }

    @Test
    public void aWrongEngineeringPasswordIsRefusedAndTheRightOneOpensEngineeringSettings() {
        SettingActivity activity = open();
        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), ENGINEERING_KEY, "654321"));
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_PROJECT_SETTINGS", "1");
        activity.changeFragment(7);
        Fragment gate = shown(activity);
        assertTrue(gate instanceof EngineeringPswFragment);

        EditText password = gate.requireView().findViewById(R.id.et_password);
        password.setText("111111");
        ScreensTestSupport.click(gate.requireView().findViewById(R.id.btn_ok));
        assertTrue(shown(activity) instanceof EngineeringPswFragment);
        // PwdBusiness counted the error and told the user.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.rensanex.t.is10.view.ShowDialogFragment));

        // The right password on the same gate then opens engineering settings; one earlier wrong
        // entry does not block it.
        password.setText("654321");
        ScreensTestSupport.click(gate.requireView().findViewById(R.id.btn_ok));
        Fragment engineering = shown(activity);
        assertTrue(engineering instanceof EngineeringSettingFragment);
        assertNotNull(engineering.requireView());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void elevenWrongEngineeringPasswordsLockTheGateUntilTheCountDownEnds() throws InterruptedException {
        SettingActivity activity = open();
        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), ENGINEERING_KEY, "975310"));
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_PROJECT_SETTINGS", "1");
        // The error count is held by the PwdBusiness singleton, so it is cleared here to make the
        // 10th and 11th entries below land where the loop expects.
        PwdBusiness.getInstance().resetErrorCount();
        activity.changeFragment(7);
        Fragment gate = shown(activity);
        EditText password = gate.requireView().findViewById(R.id.et_password);
        for (int i = 1; i <= 11; i++) {
            password.setText("111111");
            ScreensTestSupport.click(gate.requireView().findViewById(R.id.btn_ok));
            if (i == 10) {
                // the 10th offers a factory reset: Cancel leaves the device as it is
                LongTextNoticeDialogFragment reset = find(activity, LongTextNoticeDialogFragment.class);
                assertTrue(Screenshots.showsSomething(Screenshots.take(reset.requireDialog().getWindow(), "ConfirmDialog")));
                ScreensTestSupport.click(reset.requireDialog().findViewById(R.id.btn_cancel));
                // find returns null when no such fragment exists, so this proves Cancel opened
                // nothing further.
                assertNull(find(activity, ShowDialogNoTimeFragment.class));
            }
        }
        TaskingDialogFragment lock = find(activity, TaskingDialogFragment.class);
        assertEquals(activity.getString(R.string.password_lock),
                ((TextView) lock.requireDialog().findViewById(R.id.tv_title)).getText().toString());
        TextView countDown = lock.requireDialog().findViewById(R.id.dialog_show_content);
        // The count-down text is filled in by timer ticks, so the test waits for it rather than
        // reading it at once.
        waitFor(() -> countDown.getText().length() > 0);
        assertTrue(Screenshots.showsSomething(Screenshots.take(lock.requireDialog().getWindow(), "PasswordLockOut")));

        password.setText("975310");
        ScreensTestSupport.click(gate.requireView().findViewById(R.id.btn_ok));
        // Even the right password is turned away while the lock holds.
        assertTrue("refused while locked", shown(activity) instanceof EngineeringPswFragment);

        // the count-down's ticks, a second apart on the device, come every millisecond here
        ExTimerManage.setExTimerPeriod("TIMER_PSW_ERROR_LOCK", 1);
        // The lock clears when the count-down ends; waitFor allows up to 20 seconds for that.
        waitFor(() -> !PwdBusiness.getInstance().isPwdErrorLocked);
        password.setText("975310");
        ScreensTestSupport.click(gate.requireView().findViewById(R.id.btn_ok));
        // Once unlocked, the same right password opens engineering settings.
        assertTrue(shown(activity) instanceof EngineeringSettingFragment);
    }

    /**
     * Idles first so fragments added by posted work are attached; isInstance also matches
     * subclasses, and the last match in the manager's list wins, or null if none.
     */
    private static <T extends Fragment> T find(SettingActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /**
     * The condition is checked before any sleep, so one already true returns at once; each pass
     * sleeps 20 ms and idles the main looper so timer work posted there runs, and fails after 20
     * seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aChosenLanguageReachesTheSystemApp() throws Exception {
        // bindSystemApp needs the application startApp returns and connects SystemConfigHelper
        // before the activity is built.
        ScreensTestSupport.bindSystemApp(ScreensTestSupport.startApp());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.changeFragment(1);
        Fragment language = shown(activity);
        ScreensTestSupport.click(language.requireView().findViewById(R.id.ll_language2));
        // The confirmation is taken as the first child fragment of the language page.
        NormalDialogFragment confirm = (NormalDialogFragment) language.getChildFragmentManager().getFragments().get(0);
        ScreensTestSupport.click(confirm.requireDialog().findViewById(R.id.btn_ok));

        assertEquals("2", SettingBusiness.getInstance().readSettingItem("language"));
        // The proxy logs under its own tag, so a matching log line is how the test sees the chosen
        // language reached the system app.
        assertTrue(ShadowLog.getLogsForTag("A23ServiceProxy").stream()
                .anyMatch(log -> log.msg.equals("updateSystemLanguage _EN")));
    }

    @Test
    public void theQuickSettingsDisplayButtonOpensTheDisplayPage() {
        ScreensTestSupport.startApp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The indicator opens the quick-settings panel, found by its tag below.
        ScreensTestSupport.click(home.findViewById(R.id.iv_pop_indicator));
        SettingDialogFragment panel = (SettingDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(SettingDialogFragment.SETTING_DIALOG_TAG);
        ScreensTestSupport.click(panel.requireDialog().findViewById(R.id.iv_display));

        Intent started = shadowOf(home).getNextStartedActivity();
        // SettingActivity is built from the very intent the panel started, so the page choice has
        // to travel in that intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        assertTrue(shown(settings) instanceof DisplayFragment);
    }

    @Test
    public void fiveQuickTapsOnTheSystemVersionOpenActivation() {
        SettingActivity activity = open();
        // Position 9 is the About page, whose layout uses data binding.
        activity.changeFragment(9);
        FragmentAboutBinding about = DataBindingUtil.getBinding(shown(activity).requireView());
        // The five clicks follow each other with no pause beyond idling the main looper, so they
        // count as quick taps.
        for (int i = 0; i < 5; i++) {
            ScreensTestSupport.click(about.tvSystem);
        }
        // Compared by class name, since the started intent is only recorded, not launched.
        assertEquals(ActiveCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
