/*
 * Runs one background thread that refreshes the MQTT token on a timer while auto update is on.
 * Every 30 seconds the loop compares the elapsed time with the current interval; when the interval
 * is reached it calls MqttServer.refreshToken and starts the offline log resend. The refresh
 * result sets the next interval: one hour after a success, 30 seconds after a failure. suspend
 * pauses the timer and resets it, and init resumes it or starts the thread.
 */
package com.rensanex.devicecenter.business;

import android.os.SystemClock;

import com.rensanex.devicecenter.callback.IotRequestCallback;
import com.rensanex.devicecenter.mqtt.MqttServer;
import com.rensanex.devicecenter.util.LogUtil;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 自动更新token
 */
public class TokenUpdateBusiness {
    private static volatile TokenUpdateBusiness tokenUpdateBusiness;
    // token 自动更新间隔时间
    private static final long TOKEN_INTERVAL = 3600 * 1000;
    // 检测间隔时间
    private static final long UPDATE_CHECK_INTERVAL = 30000;
    // token 更新失败后的重试间隔时间
    private static final long TOKEN_UPDATE_FAIL_INTERVAL = 30000;

    private static final String TAG = "TokenUpdate mqtt ";
    // token 自动更新时间
    private volatile AtomicLong tokenUpdateTimeCount = new AtomicLong(UPDATE_CHECK_INTERVAL);
    // 距上次更新已过去的时间
    private volatile AtomicLong tokenUpdateTimeCurrentCount = new AtomicLong(0);
    // token 自动更新线程
    private Thread thread = null;
    /**
     * Keeps the loop in updateCheck alive; nothing here sets it back to false.
     */
    private volatile boolean isRunning = false;
    /**
     * When false, the thread only idles and the elapsed time does not grow.
     */
    private volatile boolean autoUpdateFlag = false;

    public static TokenUpdateBusiness getInstance(){
        if(tokenUpdateBusiness == null){
            synchronized (TokenUpdateBusiness.class){
                if(tokenUpdateBusiness == null){
                    tokenUpdateBusiness = new TokenUpdateBusiness();
                }
            }
        }
        return tokenUpdateBusiness;
    }

    /**
     * 自动更新初始化
     */
    public void init(){
        LogUtil.i(TAG,"token auto update init...");
        autoUpdateFlag = true;
        // Only the first call starts a thread. Later calls just turn auto update back on.
        if(thread == null){
            isRunning = true;
            thread = new Thread(this::updateCheck);
            thread.setName("TokenUpdate");
            thread.start();
        }
    }

    /**
     * 挂起
     */
    public void suspend(){
        LogUtil.i(TAG,"token auto update suspend!");
        autoUpdateFlag = false;
        // The reset means that after init, the next refresh comes about 30 seconds after resuming,
        // as at start-up.
        tokenUpdateTimeCurrentCount.set(0);
        tokenUpdateTimeCount.set(UPDATE_CHECK_INTERVAL);
    }

    /**
     * 检测是否需要更新token，如果上次token获取失败，每隔30秒进行一次重新申请
     */
    public void updateCheck(){
        while (isRunning){
            if(!autoUpdateFlag){
                pause(UPDATE_CHECK_INTERVAL);
                // 自动更新token未初始化，不启动
                continue;
            }
            LogUtil.d(TAG,"token auto update current time --> " + tokenUpdateTimeCurrentCount.get() / 1000 + " s update time --> " + tokenUpdateTimeCount.get() / 1000 + " s");
            // Starting from 0 elapsed and a 30-second threshold, the first check is below the
            // threshold; after one pause the elapsed time is 30 seconds, so the second check
            // refreshes.
            if(tokenUpdateTimeCurrentCount.get() >= tokenUpdateTimeCount.get()) {
                LogUtil.i(TAG,"token auto update now! token update time --> " + tokenUpdateTimeCount.get() / 1000 + " s");
                // Reset before the request, so the next interval is counted from this attempt
                // whatever its outcome.
                tokenUpdateTimeCurrentCount.set(0);
                MqttServer.getInstance().refreshToken(new IotRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.i(TAG, "token auto update success!");
                        // 3,600,000 ms is 120 steps of 30 seconds before the next refresh.
                        tokenUpdateTimeCount.set(TOKEN_INTERVAL);
                    }

                    @Override
                    public void onFail(int code) {
                        // A failed refresh is retried after one more 30-second step.
                        tokenUpdateTimeCount.set(TOKEN_UPDATE_FAIL_INTERVAL);
                        LogUtil.i(TAG, "token auto update fail! error code " + code);
                    }
                });

                // 检查离线日志
                LogInfoBusiness.getInstance().checkAllOfflineLog();
            }
            // 等待下一次检测
            pause(UPDATE_CHECK_INTERVAL);

            if(autoUpdateFlag){
                // Time is added only when still enabled after the pause, so a suspend during the
                // wait does not count the time spent waiting.
                tokenUpdateTimeCurrentCount.addAndGet(UPDATE_CHECK_INTERVAL);
            }
        }

    }

    /**
     * Waits in real time (SystemClock.sleep only advances a simulated clock off the device).
     */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
