/*
 * Keeps device settings in shared preferences through SharedPreferencesTool and forwards some of
 * them to a system service reached over the ISystemServerInterface binder. One shared instance is
 * created lazily. Its constructor seeds defaults: a stored value wins, and a missing key gets its
 * default. init binds the service and waits until onServiceConnected sets systemService and
 * initFinish. Until then, any call that needs systemService returns false or does nothing. A
 * single lock object serializes preference access, the tracked setting list and the ethernet-apply
 * thread bookkeeping.
 */
package com.rensanex.www.systemservera;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.util.MyActivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SystemConfigHelper {

    private static final String TAG = SystemConfigHelper.class.getSimpleName();

    private ISystemServerInterface systemService = null;
    private List<SettingItem> settingItemList;
    /**
     * Static flag that is set when the service connects and cleared when it disconnects; init
     * polls it and bindSystemServer uses it as its guard.
     */
    public static boolean initFinish = false;
    /**
     * Guards preference reads and writes, settingItemList changes, and the two ethernet-apply
     * fields below.
     */
    private Object lock = new Object();
    /**
     * The worker currently treated as the live ethernet apply; a newer call replaces it.
     */
    private static Thread ethernetApplyThread;
    /**
     * True from the moment an apply starts until the current worker finishes.
     */
    public static boolean ethernetApplyingFlag = false;

    private static SystemConfigHelper mInstance;

    public static SystemConfigHelper getInstance() {
        // Locking on the class makes concurrent first callers share one instance instead of each
        // creating one.
        synchronized (SystemConfigHelper.class) {
            if (mInstance == null) {
                mInstance = new SystemConfigHelper();
            }
        }
        return mInstance;
    }

    public SystemConfigHelper() {
        // For each item, addSettingItem either writes the default into preferences when nothing is
        // stored, or copies the stored value into the item. For example, if "ip" is already stored
        // as another address, that address is kept and preferences are not touched.
        settingItemList = new ArrayList<SettingItem>();
        addSettingItem(new SettingItem("screenBrightness", "255"));
        addSettingItem(new SettingItem("marks", "255.0.0.0"));
        addSettingItem(new SettingItem("ip", "10.0.0.200"));
        addSettingItem(new SettingItem("dns", "8.8.8.8"));
        addSettingItem(new SettingItem("mac", "FF:FF:FF:FF:FF:FF", true));
        addSettingItem(new SettingItem("gateWay", "10.0.0.100"));
        addSettingItem(new SettingItem("systemTime", "2019-01-01 00:00:00"));
        addSettingItem(new SettingItem("hardwareversion", "Hardware V4.1 20211026", true));
        addSettingItem(new SettingItem("mcuversion", "v1.02_20181229", true));
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "bingSystemServer success...");
            // Every later service call goes through the proxy returned here.
            systemService = ISystemServerInterface.Stub.asInterface(service);
            initFinish = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "service:disconnect..., rebind it");
            // Flags are cleared before rebinding because bindSystemServer only binds while
            // initFinish is false.
            systemService = null;
            initFinish = false;
            // Calling this re-binds with BIND_AUTO_CREATE, so the service is recreated if it is
            // not running.
            bindSystemServer();
        }

    };

    private void bindSystemServer() {
        if (!initFinish) {
            Intent mIntent = new Intent();
            mIntent.setComponent(new ComponentName("com.rensanex.www.systemservera", "com.rensanex.www.systemservera.proxy.A23ServiceProxy"));
            MyApp.mContext.bindService(mIntent, conn, Service.BIND_AUTO_CREATE);
        }
    }


    public void printfSettingInfo() {
        synchronized (lock) {
            // Returns every stored entry, including keys that were never registered through
            // addSettingItem.
            Map<String, ?> allConfigsValue = SharedPreferencesTool.configsp.getAll();
            if (allConfigsValue != null) {
                for (Map.Entry<String, ?> configInfo : allConfigsValue.entrySet()) {
                    LogUtil.d(TAG, "SettingItem: " + configInfo.getKey() + "=" + configInfo.getValue());
                }
            }
        }

    }

    public String readSettingItem(String key) {
        synchronized (lock) {
            // Reads preferences directly and returns "" for an unknown key; it does not consult
            // settingItemList.
            return SharedPreferencesTool.getString(key, "");
        }
    }

    /**
     * Returns true for store-only keys. It returns false only when a service push fails or a
     * language code is not recognised.
     */
    public boolean setSettingItem(String key, String value) {
        synchronized (lock) {
            LogUtil.d(TAG, "setSettingItem:" + key + "=" + value);

            if (key.equals("ip")) {
                SharedPreferencesTool.putString(key, value);
            } else if (key.equals("marks")) {
                SharedPreferencesTool.putString(key, value);
            } else if (key.equals("gateWay")) {
                SharedPreferencesTool.putString(key, value);
            } else if (key.equals("dns")) {
                SharedPreferencesTool.putString(key, value);
            } else if (key.equals("mac")) {
                SharedPreferencesTool.putString(key, value);
            } else if (key.equals("systemTime")) {
                // The value is stored before the push, so it stays stored even when setSystemTime
                // fails.
                SharedPreferencesTool.putString(key, value);
                if (setSystemTime(value)) {
                    return true;
                } else {
                    return false;
                }
            } else if (key.equals("screenBrightness")) {
                // A value of "0" turns the screen off without storing, so the last nonzero
                // brightness remains in preferences. For "128", the value is stored, the screen is
                // turned on, and a bean with 0 and 128 is sent. A non-numeric value makes parseInt
                // throw out of this method.
                if (!value.equals("0")) {
                    MyActivityManager.setScreenOff(false);
                    SharedPreferencesTool.putString(key, value);
                } else {
                    MyActivityManager.setScreenOff(true);
                }
                if (setSystemBrightness(new ScreenBrightnessBean(0, Integer.parseInt(value)))) {
                    return true;
                } else {
                    return false;
                }
            } else if (key.equals("language")) {
                // The code is stored before it is mapped, so even an unrecognised code stays
                // stored while the method returns false. Codes 0 to 6 go out as a
                // SystemLanguageBean suffix; 7 and 8 go out as a Locale through the
                // multiple-language call.
                SharedPreferencesTool.putString(key, value);
                if (value.equals("0")) {
                    if (setSystemLanguage(new SystemLanguageBean("_ZH"))) {
                        SharedPreferencesTool.putString(key, value);
                        return true;
                    } else {
                        return false;
                    }
                } else if (value.equals("1")) {
                    if (setSystemLanguage(new SystemLanguageBean("_IT"))) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (value.equals("2")) {
                    if (setSystemLanguage(new SystemLanguageBean("_EN"))) {
                        SharedPreferencesTool.putString(key, value);
                        return true;
                    } else {
                        return false;
                    }
                } else if (value.equals("3")) {
                    if (setSystemLanguage(new SystemLanguageBean("_FR"))) {
                        SharedPreferencesTool.putString(key, value);
                        return true;
                    } else {
                        return false;
                    }
                } else if (value.equals("4")) {
                    if (setSystemLanguage(new SystemLanguageBean("_DE"))) {
                        SharedPreferencesTool.putString(key, value);
                        return true;
                    } else {
                        return false;
                    }
                } else if (value.equals("5")) {
                    if (setSystemLanguage(new SystemLanguageBean("_ES"))) {
                        SharedPreferencesTool.putString(key, value);
                        return true;
                    } else {
                        return false;
                    }
                } else if (value.equals("6")) {
                    if (setSystemLanguage(new SystemLanguageBean("_AR"))) {
                        SharedPreferencesTool.putString(key, value);
                        return true;
                    } else {
                        return false;
                    }
                } else if (value.equals("7")) {
                    if (setSystemLanguage(new Locale("pl"))) {
                        SharedPreferencesTool.putString(key, value);
                        return true;
                    } else {
                        return false;
                    }
                } else if (value.equals("8")) {
                    if (setSystemLanguage(new Locale("ro"))) {
                        SharedPreferencesTool.putString(key, value);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                // Any other key, such as one not in the constructor's list, is stored as given and
                // reported as success.
                SharedPreferencesTool.putString(key, value);
            }
            return true;
        }
    }

    /**
     * A linear scan without the lock; it returns the first match or null. Items whose not-reset
     * flag is set are never listed, so they always yield null here.
     */
    public SettingItem findSettingItem(String key) {
        for (int i = 0; i < settingItemList.size(); i++) {
            if (settingItemList.get(i).getSettingKey().equals(key)) {
                return settingItemList.get(i);
            }
        }
        return null;
    }

    /**
     * A key already in the list is ignored. An empty stored string counts as absent and is
     * overwritten with the default.
     */
    public void addSettingItem(SettingItem item) {
        synchronized (lock) {
            if (findSettingItem(item.getSettingKey()) == null) {
                String value = SharedPreferencesTool.getString(item.getSettingKey(), "");
                if (value.equals("")) {
                    SharedPreferencesTool.putString(item.getSettingKey(), item.getDefaultValue());
                } else {
                    item.setSettingValue(value);
                }
                // Excluded items still have their preference seeded, but setDefault will never
                // rewrite them.
                if (!item.getNotResetFlag()) {
                    settingItemList.add(item);
                }
            }
        }
    }

    public void setDefault() {
        synchronized (lock) {
            for (int i = 0; i < settingItemList.size(); i++) {
                SharedPreferencesTool.putString(settingItemList.get(i).getSettingKey(), settingItemList.get(i).getDefaultValue());
            }
        }
    }

    private boolean setSystemTime(String systemTime) {
        // True means the binder call returned without a RemoteException. False means the service
        // is not bound or the remote call failed.
        if (systemService != null) {
            try {
                systemService.setSystemTime(systemTime);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public boolean setSystemBrightness(ScreenBrightnessBean screenBrightnessBean) {
        if (systemService != null) {
            try {
                systemService.setSystemScreenBrightness(screenBrightnessBean);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    private boolean setSystemLanguage(SystemLanguageBean systemLanguageBean) {
        if (systemService != null) {
            try {
                systemService.updateSystemLanguage(systemLanguageBean);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * The Locale travels inside a Bundle under the key "language". Any exception, not only a
     * RemoteException, is caught and turned into false.
     */
    private boolean setSystemLanguage(Locale locale) {
        if (systemService != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("language", locale);
                systemService.updateMultipleLanguage(new MultipleLanguageBean(bundle));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    public void setDeviceConfig(String key, String value) {
        // Without a bound service this does nothing, and the caller gets no signal.
        if (systemService != null) {
            try {
                com.base.logger.LogUtil.i(TAG, "setDeviceConfig: key-> " + key + ",value" + value);
                systemService.writeDeviceConfig(key, value);
            } catch (RemoteException e) {
                LogUtil.w(TAG, "setDeviceConfig: " + e.getMessage());
            }
        }
    }


    /**
     * Under lock, an apply still flagged as running is interrupted and replaced. The worker that is
     * still current clears the flag and the thread field when it finishes. Always returns true.
     */
    public boolean applyEthernetConfig() {
        synchronized (lock) {
            if (ethernetApplyingFlag) {
                LogUtil.e(TAG, "applying ethernet config, interrupt it and restart...");
                if (ethernetApplyThread != null) {
                    // The replaced worker can still run to its end, which is why each worker
                    // checks its identity before clearing shared state.
                    ethernetApplyThread.interrupt();
                    ethernetApplyThread = null;
                }
            }
            ethernetApplyingFlag = true;
            ethernetApplyThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "apply the ethernet config done!");
                    synchronized (lock) {
                        // The identity check stops a replaced worker that finishes late from
                        // clearing the flag of a newer apply.
                        if (ethernetApplyThread == Thread.currentThread()) {
                            ethernetApplyingFlag = false;
                            ethernetApplyThread = null;
                        }
                    }
                }
            });
            ethernetApplyThread.start();
            return true;
        }
    }

    /**
     * Blocks the caller until connected or timed out. Android delivers ServiceConnection callbacks
     * on the main thread, so calling this there would keep initFinish from being set while it
     * waits.
     */
    public boolean init() {
        if (initFinish) {
            return true;
        }
        bindSystemServer();
        // wait for the service connection, giving up after about 3 seconds
        int cnt = 1;
        while (!initFinish) {
            try {
                Thread.sleep(2);
                cnt++;
                // cnt starts at 1 and gives up when it reaches 1500, which is after 1499 sleeps of
                // 2 ms. An interrupted sleep skips the increment, so that pass does not count
                // toward the limit.
                if (cnt == 1500) {
                    return false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    public boolean closeSystemTouchTone() {
        // Returns false when the service is not bound or the binder call throws.
        if (systemService == null) {
            return false;
        }

        try {
            systemService.closeTouchVoice();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean openSystemTouchTone() {
        // Mirrors closeSystemTouchTone: false when unbound or when the remote call fails.
        if (systemService == null) {
            return false;
        }

        try {
            systemService.openTouchVoice();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
