/*
 * Checks SettingBusiness persistence and its link to the system service. Settings must read back
 * after a simulated restart. A reset restores defaults except for items marked not to reset.
 * Brightness and time writes go through SystemConfigHelper. setUp routes binds for the
 * A23ServiceProxy component to an in-process instance of that service, and start() rebuilds
 * process state through SettingsStart.
 */
package com.rensanex.general.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.rensanex.www.systemservera.SystemConfigHelper;
import com.rensanex.www.systemservera.proxy.A23ServiceProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingBusinessTest {
    private Application app;

    private void start() throws Exception {
        SettingsStart.start(app);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set up as a Robolectric service, so its onBind binder is what bindService hands back for
        // that component.
        A23ServiceProxy systemApp = Robolectric.setupService(A23ServiceProxy.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.rensanex.www.systemservera", "com.rensanex.www.systemservera.proxy.A23ServiceProxy"),
                systemApp.onBind(null));
    }

    @Test
    public void settingsKeepDefaultsAndWrittenValuesAcrossRestartAndResetKeepsDeviceValues() throws Exception {
        start();
        // "30" is the default before any write.
        assertEquals("30", SettingBusiness.getInstance().readSettingItem("unlocktime"));
        assertTrue(SettingBusiness.getInstance().setSettingItem("unlocktime", "45"));
        assertTrue(SettingBusiness.getInstance().setSettingItem("deviceModel", "A-IS02"));

        // The second start drops the singletons and reopens the stores, so 45 and A-IS02 must come
        // from storage.
        start();
        assertEquals("45", SettingBusiness.getInstance().readSettingItem("unlocktime"));
        assertEquals("A-IS02", SettingBusiness.getInstance().readSettingItem("deviceModel"));

        SettingBusiness.getInstance().resetConfig();
        assertEquals("30", SettingBusiness.getInstance().readSettingItem("unlocktime"));
        // items marked not-reset keep their value
        assertEquals("A-IS02", SettingBusiness.getInstance().readSettingItem("deviceModel"));
    }

    @Test
    public void brightnessAndTimeReachTheSystemApp() throws Exception {
        start();
        SettingBusiness settings = SettingBusiness.getInstance();
        // SystemConfigHelper.init waits for the connection, which the main thread delivers
        AtomicBoolean bound = new AtomicBoolean();
        // init blocks until the connection callback, which runs on the main looper. Running init
        // on its own thread lets this thread idle the looper every 5 ms until init returns.
        Thread init = new Thread(() -> bound.set(SystemConfigHelper.getInstance().init()));
        init.start();
        while (init.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(bound.get());

        assertTrue(settings.setSettingItem("screenBrightness", "120"));
        // The brightness reaches the system Settings as well as the stored item.
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("120", settings.readSettingItem("screenBrightness"));
        // brightness 0 turns the screen off and keeps the last brightness stored
        assertTrue(settings.setSettingItem("screenBrightness", "0"));
        assertEquals("120", settings.readSettingItem("screenBrightness"));
        // The time must read back exactly in the format it was written.
        assertTrue(settings.setSettingItem("systemTime", "2026-12-15 20:00:00"));
        assertEquals("2026-12-15 20:00:00", settings.readSettingItem("systemTime"));
    }
}
