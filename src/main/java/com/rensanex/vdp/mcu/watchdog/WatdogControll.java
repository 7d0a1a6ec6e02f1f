/*
 * Keeps an MCU watchdog fed from a singleton: OPEN starts one background thread that sends
 * watchDog(1) every feedDogDelay milliseconds, and CLOSE stops it and sends watchDog(0). The flag
 * and thread fields are volatile because the caller writes them while the feeding thread reads
 * them.
 */
package com.rensanex.vdp.mcu.watchdog;

import com.base.logger.LogUtil;
import com.rensanex.vdp.mcu.protocol.McuSendProtocal;

public class WatdogControll {

    private static WatdogControll instance = null;
    private volatile boolean mFeedDogFlag = true;
    private int feedDogDelay = 500;
    private String TAG = WatdogControll.class.getSimpleName();
    private String Msg = "feeding the dog...";
    private volatile Thread thread ;

    public static WatdogControll getInstance() {
        if (instance == null) {
            instance = new WatdogControll();
        }
        return instance;
    }


    /**
     * 打开时启动喂狗线程，关闭时停止喂狗并通知Mcu
     */
    public void swichtWatchdog(WatchdogSwitch ws) {
        switch (ws) {
            case OPEN:
                // A repeated OPEN while a thread reference is held does nothing.
                if (thread == null) {
                    mFeedDogFlag = true;
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Checking identity as well as the flag means a thread orphaned by
                            // CLOSE exits on its next check, even if a later OPEN has started a
                            // new one.
                            while (mFeedDogFlag && thread == Thread.currentThread()) {
                                LogUtil.i(TAG, Msg);
                                McuSendProtocal.watchDog(1);
                                try {
                                    Thread.sleep(feedDogDelay);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    thread.setName("WatchDog_Thread");
                    thread.start();
                }
                break;
            case CLOSE:
                mFeedDogFlag = false;
                // Clearing the reference lets the next OPEN start a fresh thread.
                thread = null;
                McuSendProtocal.watchDog(0);
                break;
        }
    }
}
