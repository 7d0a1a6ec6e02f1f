/*
 * Base for codecs: a lifecycle state held in an AtomicInteger (free 0, running 1, end 2), a
 * switchable error-level logger and a lazily created Executor. Subclasses read and write the state
 * to decide which operations may act.
 */
package com.rensanex.lib.video.base;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseCodec {
    public static final int DE_CODE_STAT_FREE = 0;
    public static final int DE_CODE_STAT_RUNNING = 1;
    public static final int DE_CODE_STAT_END = 2;
    private static final String TAG = "Code--->";
    private AtomicInteger deCodeStat = new AtomicInteger();
    private boolean log = true;
    public byte[] sps;
    public byte[] pps;
    public boolean iFrameAddSpsPpsFlag = true;
    private Executor threadQueue = null;

    public void setLog(boolean log) {
        this.log = log;
    }

    /**
     * The field starts at 0, so a fresh codec reports free.
     */
    public int getCodeStat() {
        if(deCodeStat == null){
            deCodeStat = new AtomicInteger(DE_CODE_STAT_FREE);
        }
        return deCodeStat.get();
    }

    /**
     * Stores the requested status unconditionally, so a concurrent change by another thread
     * does not cause the new value to be dropped.
     */
    public void setCodeStat(int stat) {
        if(deCodeStat == null){
            deCodeStat = new AtomicInteger(DE_CODE_STAT_FREE);
        }
        int last = getCodeStat();
        deCodeStat.set(stat);
    }

    /**
     * Creates a cached thread pool on the first call when none was set; setThreadQueue replaces
     * it.
     */
    public Executor getThreadQueue() {
        if (threadQueue == null) {
            this.threadQueue = Executors.newCachedThreadPool();
        }
        return threadQueue;
    }

    public <T extends Executor> void setThreadQueue(T threadQueue) {
        this.threadQueue = threadQueue;
    }

    /**
     * Writes at error level through Android Log, and only while logging is enabled.
     */
    public void log(String msg) {
        if (log) {
            Log.e(TAG, msg);
        }
    }
}
