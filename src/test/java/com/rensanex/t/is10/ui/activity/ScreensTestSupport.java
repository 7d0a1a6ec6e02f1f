package com.rensanex.t.is10.ui.activity;

import android.app.Application;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.database.DaoManager;
import com.rensanex.vdp.mcu.MCULib;

import org.robolectric.RuntimeEnvironment;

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

    /** Clicks the view and runs what the click posts. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
