/*
 * Reference-counts requests for the PA under module names and switches the output through an
 * injected IAudioControl. The first lock opens the PA at once. When the last lock is released,
 * closing is deferred 5000 ms and cancelled if another lock arrives first. lockCount and
 * moduleList change together under the class lock, and controlDeal picks the open, cancel or
 * schedule step after each change.
 */
package com.rensanex.general.audio;

import com.rensanex.general.logutil.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频管理功能根据锁请求和关闭的方式来调整是否做实际的控制动作；<br>
 * 在无音频需要的时候不进行音频的实际控制动作；<br>
 *         0: 音频通道关闭状态；<br>
 *         1: 音频通道开启状态；<br>
 * */
public class PAControl {
    private static final String TAG = "PAControl";
    /**
     * Equals moduleList.size() after each locked update, since every block that changes one also
     * changes the other.
     */
    private static int lockCount = 0;
    public static final int PA_CLOSE = 0;
    public static final int PA_OPEN = 1;
    private static int state = PA_CLOSE;
    private static List<String> moduleList = new ArrayList<>();
    private static IAudioControl iAudioControl = null;
    private static Timer timer = null;

    /**
     * 请求音频通道的打开；<br>
     *   返回值：true请求成功，false，不可再持续进行请求；<br>
     * */
    public static boolean requestLock(String module) {
        synchronized (PAControl.class) {
            // A name that already holds a lock is refused with false and the count is unchanged,
            // so repeated requests from one module count once.
            if (!findModule(module)) {
                lockCount++;
                moduleList.add(module);
                controlDeal();
                LogUtil.d(TAG, "requestLock-->" + module + " lockCount = " + lockCount);
                return true;
            } else {
                return false;
            }
        }
    }

    public static void setiAudioControl(IAudioControl iAudioControl) {
        PAControl.iAudioControl = iAudioControl;
    }

    public static int getState() {
        return state;
    }

    public static boolean releaseLock(String module) {
        synchronized (PAControl.class) {
            if (lockCount > 0) {
                if (findModule(module)) {
                    lockCount--;
                    moduleList.remove(module);
                    controlDeal();
                    LogUtil.d(TAG, "releaseLock-->" + module + " lockCount = " + lockCount);
                    return true;
                }
            }
            // Reached for an unknown name or when no lock is held. controlDeal still runs here, so
            // with a zero count and an open PA it schedules the delayed close.
            controlDeal();
            LogUtil.d(TAG, "releaseLock-->" + module + " erro! lockCount = " + lockCount);
            return false;
        }
    }

    /**
     * Drops all locks, cancels any pending close timer and disables output at once, marking the PA
     * closed.
     */
    public static void cleanLock() {
        synchronized (PAControl.class) {
            lockCount = 0;
            moduleList.clear();
            state = PA_CLOSE;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            paEnable(false);
        }
    }

    /**
     * 查询模块是否已经申请过音频通道锁；<br>
     * */
    private static boolean findModule(String module) {
        for (String temp : moduleList) {
            if (temp.equals(module)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: A and B request, so the count is 2 and the PA opens once. A releases, the count
     * drops to 1 and nothing changes. B releases, the count hits 0 and a 5 s close is scheduled.
     * If C requests within those 5 s, the close is cancelled and the PA stays open.
     */
    private static void controlDeal() {
        if (lockCount > 0) {
            if (state == PA_CLOSE) {
                state = PA_OPEN;
                paEnable(true);
                LogUtil.d(TAG, "PA open...!");
            } else if (timer != null) {
                timer.cancel();
                timer = null;
                LogUtil.d(TAG, "cancel PA delay close...!");
            }
        } else {
            if ((state == PA_OPEN) && (timer == null)) {
                LogUtil.d(TAG, "PA delay 5s to close...!");
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The count is rechecked under the class lock, so a request that got in
                        // just before the task ran keeps the PA open.
                        synchronized (PAControl.class) {
                            if (lockCount == 0) {
                                state = PA_CLOSE;
                                paEnable(false);
                                LogUtil.d(TAG, "PA close...!");
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }
                }, 5000);
            }
        }
    }

    /**
     * 打开或关闭音频的实际输出功能；<br>
     * */
    public static void paEnable(boolean enable) {
        // With no IAudioControl set this does nothing, while callers still update state.
        if (enable) {
            if (iAudioControl != null) {
                iAudioControl.paEnable();
            }
        } else {
            if (iAudioControl != null) {
                iAudioControl.paDisable();
            }
        }
    }
}
