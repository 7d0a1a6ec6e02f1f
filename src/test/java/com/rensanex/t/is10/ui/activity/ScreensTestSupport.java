package com.rensanex.t.is10.ui.activity;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.database.DaoManager;
import com.rensanex.vdp.mcu.MCULib;
import com.rensanex.www.systemservera.SystemConfigHelper;
import com.rensanex.www.systemservera.proxy.A23ServiceProxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import androidkeystore.AndroidKeyStoreProvider;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared set-up of the screen tests: the context, storage and settings as MyApp leaves them.
 */
public final class ScreensTestSupport {

    private ScreensTestSupport() {
    }

    public static Application startApp() {
        AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        MyApp.mContext = app;
        MCULib.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        ToastUtils.init(app);
        DaoManager.getInstance().init(app);
        return app;
    }

    /**
     * Binds the system-app stand-in and lets SystemConfigHelper connect to it, as MyApp does on the
     * device (init waits for the connection, which the main thread delivers).
     */
    static void bindSystemApp(Application app) throws InterruptedException {
        A23ServiceProxy systemApp = Robolectric.setupService(A23ServiceProxy.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                "com.rensanex.www.systemservera", "com.rensanex.www.systemservera.proxy.A23ServiceProxy"),
                systemApp.onBind(null));
        Thread init = new Thread(() -> SystemConfigHelper.getInstance().init());
        init.start();
        while (init.isAlive()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** Clicks the view and runs what the click posts. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
