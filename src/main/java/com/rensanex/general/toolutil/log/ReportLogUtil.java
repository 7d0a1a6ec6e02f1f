/*
 * Streams this process's logcat output into LogManager. startLogToServer runs ReportRunnable on a
 * single-thread executor. The runnable clears the logcat buffer and starts "logcat *:<tag>" with
 * the current filter, then wakes the LogManager consumer. It feeds each non-empty line to
 * LogManager.log until mRunning is cleared or the stream ends. close() clears mRunning and
 * destroys the process and reader, which unblocks the read loop. setCurrentFilterTag restarts the
 * stream through close() and startLogToServer() so a new filter takes effect.
 */
package com.rensanex.general.toolutil.log;

import android.util.Log;

import com.rensanex.h.bc_iothub.service.ServiceManage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportLogUtil {
    private static final String TAG = "ReportLogUtil";
    private static String currentFilterTag;
    private static volatile ReportLogUtil reportLogUtil = null;
    public static boolean mRunning = false;
    public static String sPid;
    private StringBuilder sb = new StringBuilder("this is log");
    private static String logCmd;
    private static Process exec;

    private static ExecutorService executorService;
    private static ReportRunnable reportRunnable;
    private static BufferedReader mReader;

    /**
     * Double-checked locking on the volatile field; the first creation also registers
     * LogReportImpl with ServiceManage and records the process id in sPid.
     */
    public static ReportLogUtil getInstance() {
        if (reportLogUtil == null) {
            synchronized (ReportLogUtil.class) {
                if (reportLogUtil == null) {
                    reportLogUtil = new ReportLogUtil();
                    ServiceManage.getInstance().setLogService(LogReportImpl.getInstance());
                    sPid = String.valueOf(android.os.Process.myPid());
                }
            }
        }
        return reportLogUtil;
    }

    public void startLogToServer() {
        mRunning = true;
        // The executor is created once and reused; with one thread, a restarted task starts only
        // after the previous one has returned.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        reportRunnable = new ReportRunnable();
        executorService.execute(reportRunnable);
    }

    public void setCurrentFilterTag(String level) {
        currentFilterTag = level;
        if (mRunning) {
            close();
            startLogToServer();
        }
    }

    private class ReportRunnable implements Runnable {
        @Override
        public void run() {
            System.currentTimeMillis();
            // Example: filter "w" gives "logcat *:w", all tags at warning priority and above.
            logCmd = "logcat *:" + currentFilterTag;
            try {
                // "logcat -c" clears the existing buffer and is awaited before reading starts, so
                // only entries written after the restart are sent.
                Process clearProcess = Runtime.getRuntime().exec("logcat -c");
                try {
                    clearProcess.waitFor();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the interruption is not lost.
                    Thread.currentThread().interrupt();
                } finally {
                    clearProcess.destroy();
                }
                exec = Runtime.getRuntime().exec(logCmd);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            LogManager.getInstance().notifyConsumer();
            mReader = new BufferedReader(new InputStreamReader(
                    exec.getInputStream()), 1024);
            String line = "";
            try {
                // readLine blocks; it returns null once the process is destroyed or its output
                // ends.
                while (mRunning && (line = mReader.readLine()) != null) {
                    sb.setLength(0);
                    sb.append(line);
                    // Rechecked because close() may have run while the read was blocked.
                    if (!mRunning) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }

                    LogManager.getInstance().log(line);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            } finally {
                Log.e(TAG, "finally");
                Log.e(TAG, mRunning + "");
                if (line == null) {
                    Log.e(TAG, "line is null");
                }
                // Runs on every exit path, normal or by exception, so the logcat process and
                // reader are always released.
                if (exec != null) {
                    exec.destroy();
                }
                if (mReader!=null){
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
    public void close() {
        mRunning = false;
        if (exec!=null){
            exec.destroy();
        }
        if (mReader!=null){
            try {
                mReader.close();
                mReader = null;
            } catch (IOException e) {
            }
        }
    }
}
