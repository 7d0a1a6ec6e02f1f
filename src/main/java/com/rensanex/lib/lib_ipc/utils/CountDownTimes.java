/*
 * Counts down a fixed duration on its own HandlerThread and reports start, each tick, every
 * specified interval, finish and cancel to an ITimerCallBack, passing a name and a user object.
 * start sets the end time from SystemClock.elapsedRealtime and posts the first message. Each
 * handled message computes the time left, then either finishes and quits the thread or reports a
 * tick and reschedules itself. Message handling, start and cancel all lock the timer, so they
 * never interleave. A finished or cancelled timer can be started again.
 */
package com.rensanex.lib.lib_ipc.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * 定时器
 */
public class CountDownTimes<T> {
    private static final int MSG = 1;
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final long specifiedInterval;
    private final ITimerCallBack iTimerCallBack;
    private String countDownTimerName;
    private final T obj;
    private long mStopTimeInFuture;
    private Handler mHandler;
    private boolean mCancelled = false;
    private HandlerThread handlerThread;
    /**
     * Sums nominal tick intervals, not measured time, since the last onSpecifiedInterval. With
     * interval 1000 and specifiedInterval 5000 it fires on every fifth tick.
     */
    private long elapsedSpecifiedInterval = 0;

    public CountDownTimes(String countDownTimerName, long millisInFuture, long countDownInterval, long specifiedInterval, T obj, ITimerCallBack iTimerCallBack) {
        this.obj = obj;
        this.specifiedInterval = specifiedInterval;
        this.countDownTimerName = countDownTimerName;
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
        this.iTimerCallBack = iTimerCallBack;
        startLooper();
    }

    /**
     * Runs the timer on a new HandlerThread; the thread quits when the timer finishes or is
     * cancelled, and start makes a new one then.
     */
    private void startLooper() {
        handlerThread = new HandlerThread(countDownTimerName);
        handlerThread.start();
        mHandler = new TimerHandler(handlerThread.getLooper(), this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                synchronized (CountDownTimes.this) {
                    if (mCancelled) {
                        return;
                    }
                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        handlerThread.quitSafely();
                        iTimerCallBack.onFinish(countDownTimerName, obj);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        iTimerCallBack.onTick(countDownTimerName, millisLeft, obj);
                        elapsedSpecifiedInterval += mCountdownInterval;
                        if (elapsedSpecifiedInterval >= specifiedInterval) {
                            iTimerCallBack.onSpecifiedInterval(countDownTimerName, millisLeft, obj);
                            elapsedSpecifiedInterval = 0;
                        }
                        long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                        long delay;
                        // Time spent in the callbacks is subtracted to keep ticks on schedule.
                        // Interval 1000 and a 30 ms tick give a 970 ms delay; with 400 ms left,
                        // the delay is 370 ms, so finish lands on the end time.
                        if (millisLeft < mCountdownInterval) {
                            delay = millisLeft - lastTickDuration;
                            if (delay < 0) delay = 0;
                        } else {
                            // If the callbacks overran, whole intervals are added until the delay
                            // is non-negative, which skips missed ticks. A 2500 ms tick with
                            // interval 1000 goes from -1500 to -500 to 500.
                            delay = mCountdownInterval - lastTickDuration;
                            while (delay < 0) delay += mCountdownInterval;
                        }
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        };
    }

    public final synchronized void cancel() {
        freedRes();
        iTimerCallBack.onCancel(countDownTimerName, obj);
    }

    public final synchronized CountDownTimes start() {
        mCancelled = false;
        if (mMillisInFuture <= 0) {//时间到。马上走完成回调
            iTimerCallBack.onFinish(countDownTimerName, obj);
            handlerThread.quitSafely();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // sendMessage returns false once the looper has quit after a finish or cancel; a fresh
        // thread and handler are then built and the message is posted to them.
        if (!mHandler.sendMessage(mHandler.obtainMessage(MSG))) {
            startLooper();
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        // onStart runs before the first onTick, because handling the posted message waits for this
        // synchronized method to release the lock.
        iTimerCallBack.onStart(countDownTimerName, obj);
        return this;
    }

    /**
     * 释放资源
     */
    private void freedRes() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
        handlerThread.quitSafely();
    }

    private static class TimerHandler extends Handler {
        private final WeakReference<CountDownTimes> timerRef;

        TimerHandler(Looper looper, CountDownTimes timer) {
            super(looper);
            this.timerRef = new WeakReference<>(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            CountDownTimes timer = timerRef.get();
            if (timer == null || timer.mCancelled) {
                return;
            }

            synchronized (timer) {
                final long millisLeft = timer.mStopTimeInFuture - SystemClock.elapsedRealtime();
            }
        }
    }
}
