package com.rensanex.general.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.t.is10.MyApp;
import com.rensanex.www.systemservera.SystemConfigHelper;
import com.rensanex.www.systemservera.proxy.A23ServiceProxy;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingBusinessTest {
    private Application app;

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** What a new start of the process has: no singletons, the stores opened again. */
    private void start() throws Exception {
        set(KeyManager.class, "instance", null);
        set(SharedPreferencesTool.class, "mmkv", null);
        set(SharedPreferencesTool.class, "configsp", null);
        set(SharedPreferencesTool.class, "isUpdate", false);
        set(SystemConfigHelper.class, "mInstance", null);
        SystemConfigHelper.initFinish = false;
        set(SettingBusiness.class, "Sethelper", null);
        MyApp.mContext = app;
        MMKV.initialize(app);
        SharedPreferencesTool.migrate();
    }

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        A23ServiceProxy systemApp = Robolectric.setupService(A23ServiceProxy.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.rensanex.www.systemservera", "com.rensanex.www.systemservera.proxy.A23ServiceProxy"),
                systemApp.onBind(null));
    }

    @Test
    public void settingsKeepDefaultsAndWrittenValuesAcrossRestartAndResetKeepsDeviceValues() throws Exception {
        start();
        assertEquals("30", SettingBusiness.getInstance().readSettingItem("unlocktime"));
        assertTrue(SettingBusiness.getInstance().setSettingItem("unlocktime", "45"));
        assertTrue(SettingBusiness.getInstance().setSettingItem("deviceModel", "A-IS02"));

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
        Thread init = new Thread(() -> bound.set(SystemConfigHelper.getInstance().init()));
        init.start();
        while (init.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(bound.get());

        assertTrue(settings.setSettingItem("screenBrightness", "120"));
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("120", settings.readSettingItem("screenBrightness"));
        // brightness 0 turns the screen off and keeps the last brightness stored
        assertTrue(settings.setSettingItem("screenBrightness", "0"));
        assertEquals("120", settings.readSettingItem("screenBrightness"));
        assertTrue(settings.setSettingItem("systemTime", "2026-12-15 20:00:00"));
        assertEquals("2026-12-15 20:00:00", settings.readSettingItem("systemTime"));
    }
}
