/*
 * Tracks the app's activities and runs the screen's idle timers. Activities register through
 * addActivity and removeActivity in one static stack, which the finish helpers walk.
 * setCurrentActivity names the activity used to launch ScreenSaverActivity or MainActivity.
 * backStandBy starts one background thread that ticks about once a second and runs two countdowns:
 * mNoTouchToStandTime counts toward the screensaver while screenFlag is set and the talk device is
 * released, and mBrightnessTime counts toward zero brightness while mIsStand is set.
 * setIsStandActivity, setScreenSaverFlag and the reset and restore methods switch and refill these
 * counters, and currentActivity must be set before the standby countdown first reaches zero.
 */
package com.rensanex.t.is10.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.ui.activity.ScreenSaverActivity;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;
import com.rensanex.www.systemservera.SystemConfigHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * Every field except isFirstToSelectLanguage is static, so the singleton instance carries only
 * that flag, and all timer and stack state is shared across the process.
 */
public class MyActivityManager {
    private static MyActivityManager instance;
    private static Stack<Activity> activityStack = new Stack<>();
    private static Activity currentActivity;
    private static Thread thread;
    /**
     * Set by setLeftTime and read back by getLeftTime; the timer thread counts mNoTouchToStandTime
     * instead.
     */
    private static int mNoTouchTime = 30;
    private static volatile boolean mIsStand;
    /**
     * Seconds left before the stand screen turns brightness to zero; volatile because the timer
     * thread reads it while UI calls write it.
     */
    private static volatile int mBrightnessTime = 60;
    /**
     * Live screensaver countdown in seconds, decremented by the timer thread; the backup on the
     * next line holds the full value it is refilled from.
     */
    private static int mNoTouchToStandTime = 30;
    private static int mNoTouchToStandTimeBackup = 30;
    /**
     * The screensaver countdown runs only while this is true; setIsStandActivity(true) clears it.
     */
    private static boolean screenFlag = true;
    /**
     * Only ever decremented, so getPowerTime reaches 0 about 30 ticks after backStandBy starts and
     * stays there.
     */
    private static int powerTime = 30;
    private static String TAG = MyActivityManager.class.getSimpleName();
    private static boolean screenOff = false;
    private boolean isFirstToSelectLanguage = true;//应用程序是否第一次选择语言

    private MyActivityManager() {
        init();
    }

    /**
     * The instance is created lazily on the first call, which also runs init once to load the
     * stored idle time.
     */
    public static MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void init() {
        try {
            // The counters and the backup copy restoreNoTounchTime returns to start from the
            // stored setting, with "60" when it is unset. A parse failure leaves them at 30.
            mNoTouchToStandTimeBackup = mNoTouchToStandTime = mNoTouchTime =
                    Integer.parseInt(SharedPreferencesTool.getString(Constants.DISPLAY_SCREEN_START, "60"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setScreenOff(boolean screenOff) {
        MyActivityManager.screenOff = screenOff;
    }

    public static boolean isScreenOff() {
        return screenOff;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Matches the exact class, so subclasses are not finished; finished activities stay in the
     * stack until removeActivity drops them.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Walks by index over the size read up front, then clears the stack, so later removeActivity
     * calls find nothing to remove.
     */
    public void finishAllActivity() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }


    /**
     * Finishes every activity not of class cls, then every recorded match except the last, so the
     * match highest in the stack survives. Example: [Main, A, Main] with cls Main finishes A at
     * once, records indices 0 and 2 (count 2), then finishes index 0 and keeps index 2. The stack
     * itself is not cleared.
     */
    public void finishAllActivityExceptClsActivityOnly(Class<?> cls) {
        List<Integer> listIntegers = new ArrayList<>();
        int count = 0;
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            if (activity != null && !activity.getClass().equals(cls)) {
                activity.finish();
            } else {
                count++;
                listIntegers.add(i);
            }
        }
        for (int i = 0; i < count - 1; i++) {
            Activity activity = activityStack.get(listIntegers.get(i));
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Starts MainActivity from currentActivity and finishes nothing itself; it does nothing when
     * no current activity is set.
     */
    public static void finishAll() {
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, MainActivity.class);
            currentActivity.startActivity(intent);
        }
    }

    /**
     * 设置触发待机事件时间
     */
    public static void setLeftTime(int time) {
        mNoTouchTime = time;
        // isbright starts false, so the first call restores the saved brightness (255 when none is
        // stored); later calls only store the time.
        if (!isbright) {
            String nowBrightness = SettingBusiness.getInstance().readSettingItem("screenBrightness");
            setScreenBrightness(TextUtils.isEmpty(nowBrightness) ? "255" : nowBrightness);//恢复屏幕亮度
            isbright = true;
        }
    }

    /**
     * 获取待机事件时间
     */
    public static int getLeftTime() {
        return mNoTouchTime;
    }

    private static boolean isbright;

    public static void backStandBy() {
        LogUtil.d(TAG, "standby start");
        // The null check means repeated calls start only one timer thread for the life of the
        // process.
        if (null == thread) {
            thread = new Thread() {
                @Override
                public void run() {
                    // Each pass is one tick. The loop never exits, and an interrupt only cuts the
                    // current sleep short.
                    while (true) {
                        LogUtil.d(TAG, "standby countdown enable screenFlag=" + screenFlag + " DeviceState="
                                + TalkBackcontrol.getInstance().getDeviceState());
                        // The countdown pauses while screenFlag is off or the talk device is in
                        // any state other than STA_RELEASE, and it keeps its value while paused.
                        if (screenFlag && TalkBackcontrol.getInstance().getDeviceState() == TalkBackcontrol.STA_RELEASE) {
                            LogUtil.d(TAG, "standby countdown " + mNoTouchToStandTime);
                            if (mNoTouchToStandTime > 0) {
                                mNoTouchToStandTime--;
                            } else {
                                // When the counter reaches 0, the screensaver is launched and the
                                // counter is refilled from the backup. With a backup of 60 and the
                                // flags unchanged, it fires again 61 ticks later.
                                Intent intent = new Intent(currentActivity, ScreenSaverActivity.class);
                                currentActivity.startActivity(intent);
                                restoreNoTounchTime();
                            }
                        }

                        if (powerTime > 0) {
                            powerTime--;
                        }

                        //不管空闲多少分钟会息屏
                        if (mIsStand) {
                            LogUtil.d(TAG, "screen off countdown " + mBrightnessTime);
                            if (mBrightnessTime > 0) {
                                mBrightnessTime--;
                            } else {
                                // At zero, brightness is set to 0, subscribers receive
                                // CUSTOM_SCREEN_OFF_EVENT, and mIsStand is cleared, so this fires
                                // once per setIsStandActivity(true).
                                setScreenBrightness("0");
                                EventBus.getDefault().post(new EventBusBean("CUSTOM_SCREEN_OFF_EVENT"));
                                mIsStand = false;
                            }
                        }
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            LogUtil.d(TAG, "standby countdown exception= " + e.getMessage());
                        }
                    }
                }
            };
            thread.start();
        }
    }

    public static void setIsStandActivity(boolean flag) {
        // Entering the stand screen stops the screensaver countdown and arms the screen-off one;
        // passing false does the reverse and leaves mBrightnessTime as it is.
        screenFlag = !flag;
        if (flag) {
            String finish = SystemConfigHelper.getInstance().readSettingItem(Constants.DISPLAY_SCREEN_FINISH);
            // The setting is in minutes, with empty meaning 1, so "5" gives 300 ticks, and a
            // non-numeric value throws NumberFormatException. It is written before mIsStand, so
            // once the thread reads the true flag set here, it also sees the new time.
            mBrightnessTime = Integer.parseInt(finish.isEmpty() ? "1" : finish) * 60;
        }
        mIsStand = flag;
    }

    public static void setScreenSaverFlag(boolean flag) {
        screenFlag = flag;
        // Each toggle also refills the countdown from the backup, restarting the full idle time.
        restoreNoTounchTime();
    }

    public static void stopScreenImmediately() {
        // The timer thread turns the screen off on its next tick, but only while mIsStand is set.
        mBrightnessTime = 0;
    }

    public static void resetNoTounchTime() {
        // Reads the same key as init, but from SystemConfigHelper. An empty value keeps both
        // counters, and a non-numeric one throws NumberFormatException to the caller.
        String string = SystemConfigHelper.getInstance().readSettingItem(Constants.DISPLAY_SCREEN_START);
        if (TextUtils.isEmpty(string)) {
            return;
        }
        mNoTouchToStandTimeBackup = mNoTouchToStandTime = Integer.parseInt(string);
    }

    public static void restoreNoTounchTime() {
        mNoTouchToStandTime = mNoTouchToStandTimeBackup;
    }

    public static void setCurrentActivity(Activity currentActivity) {
        MyActivityManager.currentActivity = currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns the first MainActivity in stack order, subclasses included, or null when none is
     * registered.
     */
    public static Activity getMainActivity() {
        if (activityStack != null) {
            for (Activity activity :
                    activityStack) {
                if (activity != null && activity instanceof MainActivity) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static int getPowerTime() {
        return powerTime;
    }

    public static void setIntoScreensaverTime(int standTime) {
        // Changes only the running countdown, not the backup, so the next restore or screensaver
        // launch goes back to the stored time.
        mNoTouchToStandTime = standTime;
    }

    public static void setScreenBrightness(String brightness) {
        SettingBusiness.getInstance().setSettingItem("screenBrightness", brightness);
    }

    public static void defScreenLight() {
        // The stored value, 255 when absent, is raised to at least 25: 10 becomes 25, and 200
        // stays 200.
        Integer virtualLight = Hawk.get("VIRTUAL_LIGHT", 255);
        if (virtualLight < 25)
            virtualLight = 25;
        SettingBusiness.getInstance().setSettingItem("screenBrightness", String.valueOf(virtualLight));
    }


    /**
     * Kept as a string for the setting store; getBrightnessMaxInt parses it to 230.
     */
    private final static String BRIGHTNESS_MAX = "230";

    public static String getBrightnessMax() {
        return BRIGHTNESS_MAX;
    }

    public static int getBrightnessMaxInt() {
        return Integer.parseInt(BRIGHTNESS_MAX);
    }

    public boolean isFirstToSelectLanguage() {
        return isFirstToSelectLanguage;
    }

    public void setFirstToSelectLanguage(boolean firstToSelectLanguage) {
        isFirstToSelectLanguage = firstToSelectLanguage;
    }
}
