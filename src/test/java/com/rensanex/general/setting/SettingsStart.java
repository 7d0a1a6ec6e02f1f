package com.rensanex.general.setting;

import android.app.Application;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.t.is10.MyApp;
import com.rensanex.www.systemservera.SystemConfigHelper;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;

import androidkeystore.AndroidKeyStoreProvider;

/**
 * For the settings tests: what a new start of the process has, no singletons and the key, kv and
 * settings stores opened again as MyApp opens them.
 */
public final class SettingsStart {
    private SettingsStart() {
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static void start(Application app) throws Exception {
        AndroidKeyStoreProvider.install();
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
}
