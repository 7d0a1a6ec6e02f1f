/*
 * A one-shot countdown whose ticks run on its own HandlerThread: start records an elapsedRealtime
 * deadline and posts the first message. The handler then calls onTick and reposts itself on the
 * interval grid until the deadline passes, and then it calls onFinish. cancel sets mCancelled,
 * removes pending messages and quits the thread, so the instance cannot be started again
 * afterwards. The handler body and the synchronized public methods share the instance monitor, so
 * a tick never runs while start or cancel is in progress.
 */
package com.rensanex.pjsip.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

/**
 *
 * 单次计时器，取消后线程即退出，所以只允许CountDownTimes->start()调用一次
 *
 */
public class CountDownTimes {

    private long mMillisInFuture;
    private long mCountdownInterval;
    /**
     * Absolute deadline on the elapsedRealtime clock, so changes to the wall-clock time do not
     * shift it.
     */
    private long mStopTimeInFuture;
    private String countDownTimerName;
    private static final int MSG = 1;
    private final HandlerThread handlerThread;
    private final Handler mHandler;
    /**
     * Read and written only while the instance monitor is held, and checked first in every handled
     * message.
     */
    private  boolean mCancelled = false;
    private  final ITimerCallBack iTimerCallBack;



    /**
     *
     * @param millisInFuture 毫秒 在注册此计时器到此计时器完成的时间，单位以毫秒来度量
     * @param countDownInterval 毫秒 每一步计数的时间间隔。必须是正值。
     */
    public CountDownTimes(String countDownTimerName, long millisInFuture, long countDownInterval, ITimerCallBack iTimerCallBack) {
        this.countDownTimerName =  countDownTimerName;
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
        this.iTimerCallBack = iTimerCallBack;
        this.handlerThread = new HandlerThread(countDownTimerName);
        this.handlerThread.start();
        this.mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized(CountDownTimes.this) {
                    if (CountDownTimes.this.mCancelled) {
                        return;
                    }

                    long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0L) {
                        // No further message is posted after onFinish, but the HandlerThread keeps
                        // running until cancel is called.
                        iTimerCallBack.onFinish(countDownTimerName);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        iTimerCallBack.onTick(countDownTimerName, millisLeft);
                        // Time spent inside onTick. For example, with interval 1000 and an onTick
                        // that took 2300 ms, the loop below moves delay from -1300 to -300 to 700,
                        // so any missed ticks are skipped and the next tick falls on the grid.
                        long delay = SystemClock.elapsedRealtime() - lastTickStart;
                        long remaining;
                        // For the last partial interval, the handler waits for the rest of
                        // millisLeft minus the onTick time, with a floor of 0.
                        if (millisLeft < mCountdownInterval) {
                            remaining = millisLeft - delay;
                            delay = remaining >= 0L ? remaining : 0L;
                        } else {
                            // skip ticks that were missed while onTick ran
                            for(delay = mCountdownInterval - delay; delay < 0L; delay += mCountdownInterval) {
                            }
                        }
                        sendMessageDelayed(this.obtainMessage(MSG), delay);
                    }

                }
            }
        };
    }


    /**
     * onCancel is called even when the timer has already finished; after this the looper is gone,
     * so start must not be called again.
     */
    public final synchronized void cancel() {
        freedRes();
        iTimerCallBack.onCancel(this.countDownTimerName);
    }


    public final synchronized CountDownTimes start() {
        // A non-positive duration calls onFinish at once on the caller's thread and posts nothing.
        this.mCancelled = false;
        if (this.mMillisInFuture <= 0L) {
            iTimerCallBack.onFinish(this.countDownTimerName);
        } else {
            this.mStopTimeInFuture = SystemClock.elapsedRealtime() + this.mMillisInFuture;
            // The first tick is handled right away, but the handler blocks on this monitor until
            // start returns, so onStart always comes before the first onTick.
            this.mHandler.sendMessage(this.mHandler.obtainMessage(MSG));
            iTimerCallBack.onStart(this.countDownTimerName);
        }
        return this;
    }

    private void freedRes() {
        this.mCancelled = true;
        this.mHandler.removeMessages(MSG);
        // Pending messages were already removed, and mCancelled stops any message that is being
        // delivered at this moment.
        this.handlerThread.quitSafely();
    }
}
