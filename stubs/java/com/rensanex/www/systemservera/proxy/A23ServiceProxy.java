/*
 * Stand-in for the device's system app com.rensanex.www.systemservera, service
 * .proxy.A23ServiceProxy (part of the device firmware, not served anywhere). A plain service
 * implementing the app's ISystemServerInterface: it keeps what the app hands it (system time,
 * screen brightness, language, device config, touch sound, assistive touch, app show and
 * uninstall flags) and puts the brightness into the system settings as the system app does.
 * The start runner registers it for its component with Robolectric's ShadowApplication.
 */
package com.rensanex.www.systemservera.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.rensanex.www.systemservera.ISystemServerInterface;
import com.rensanex.www.systemservera.MultipleLanguageBean;
import com.rensanex.www.systemservera.ScreenBrightnessBean;
import com.rensanex.www.systemservera.SystemLanguageBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class A23ServiceProxy extends Service {
    private static final String TAG = "A23ServiceProxy";

    private volatile String systemTime;
    private volatile String language;
    private volatile boolean touchVoice = true;
    private volatile boolean assistiveTouch;
    private final Map<String, String> deviceConfig = new ConcurrentHashMap<>();
    private final Map<String, Boolean> appShowStates = new ConcurrentHashMap<>();
    private final Map<String, Boolean> appUninstallFlags = new ConcurrentHashMap<>();

    private final ISystemServerInterface.Stub binder = new ISystemServerInterface.Stub() {
        @Override
        public void setSystemTime(String time) {
            systemTime = time;
            Log.d(TAG, "setSystemTime " + time);
        }

        @Override
        public void setSystemScreenBrightness(ScreenBrightnessBean bean) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, bean.getBrightness());
            Log.d(TAG, "setSystemScreenBrightness screen " + bean.getScreen() + " " + bean.getBrightness());
        }

        @Override
        public void updateSystemLanguage(SystemLanguageBean bean) {
            language = bean.getLanguage();
            Log.d(TAG, "updateSystemLanguage " + language);
        }

        @Override
        public void updateMultipleLanguage(MultipleLanguageBean bean) {
            Bundle bundle = bean.getBundle();
            language = String.valueOf(bundle.getSerializable("language"));
            Log.d(TAG, "updateMultipleLanguage " + language);
        }

        @Override
        public void writeDeviceConfig(String key, String value) {
            deviceConfig.put(key, value);
            Log.d(TAG, "writeDeviceConfig " + key + "=" + value);
        }

        @Override
        public void openTouchVoice() {
            touchVoice = true;
            Log.d(TAG, "openTouchVoice");
        }

        @Override
        public void closeTouchVoice() {
            touchVoice = false;
            Log.d(TAG, "closeTouchVoice");
        }

        @Override
        public void showAssistiveTouch() {
            assistiveTouch = true;
            Log.d(TAG, "showAssistiveTouch");
        }

        @Override
        public void hideAssistiveTouch() {
            assistiveTouch = false;
            Log.d(TAG, "hideAssistiveTouch");
        }

        @Override
        public void setAppShowState(String packageName, boolean show) {
            appShowStates.put(packageName, show);
            Log.d(TAG, "setAppShowState " + packageName + " " + show);
        }

        @Override
        public void setAppUninstallFlag(String packageName, boolean uninstall) {
            appUninstallFlags.put(packageName, uninstall);
            Log.d(TAG, "setAppUninstallFlag " + packageName + " " + uninstall);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
