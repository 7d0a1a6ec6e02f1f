/*
 * Process-wide handler for uncaught exceptions: init installs it as the default handler and
 * remembers the one it replaced. Each crash is printed, optionally written to the log4j log as a
 * formatted report, and then passed on to the replaced handler or ended by killing the process.
 * Saving is controlled by a flag that defaults to off.
 */
package com.base.logger.collecter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 收集异常日志的类
 */
public class CrashLogCollecter implements Thread.UncaughtExceptionHandler {
    private static final Logger logger = LogManager.getLogger(CrashLogCollecter.class.getSimpleName());
    private static CrashLogCollecter crashLogCollecter = null;
    private Context mContext;
    private boolean saveFlag = false;
    private boolean uploadFlag = false;
    /**
     * Handler that was the default before init; null when none was set, in which case a crash
     * kills the process.
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;

    public static CrashLogCollecter getInstance() {
        if (crashLogCollecter == null) {
            synchronized (CrashLogCollecter.class) {
                if (crashLogCollecter == null) {
                    crashLogCollecter = new CrashLogCollecter();
                }
            }
        }
        return crashLogCollecter;
    }

    public void enableSaveToFile(boolean flag) {
        this.saveFlag = flag;
    }

    public void enableUploadToServer(boolean flag) {
        this.uploadFlag = flag;
    }

    public int init(Context context) {
        this.mContext = context;

        // Skipping the save when this handler is already installed keeps a repeated init from
        // storing itself, which would make uncaughtException call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            this.uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);

        return 0;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();

        dumpCrashInfo(t, e);

        uploadCrashInfo(t, e);

        // Forwarding happens last, so the earlier handler sees the crash only after the report has
        // been written.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Builds a multi-line report: a timestamp, app and device details, then the exception line and
     * one indented "at" line for each frame of e itself, ending with a CRLF. If the package lookup
     * fails, only the details block is dropped; the exception and its frames are still appended.
     */
    private String buildCrashString(Thread t, Throwable e) {
        String crashInfo = "Crash    ";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        crashInfo += dateFormat.format(new Date(System.currentTimeMillis())) + "\n";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            crashInfo += "Package Name:" + pi.packageName + "\n";
            crashInfo += "App version:" + pi.versionName + "-" + pi.versionCode + "\n";
            crashInfo += "OS version:" + android.os.Build.VERSION.RELEASE + "-" + android.os.Build.VERSION.SDK_INT + "\n";
            crashInfo += "Vendor:" + android.os.Build.MANUFACTURER + "\n";
            crashInfo += "Model:" + android.os.Build.MODEL + "\n";
            crashInfo += "CPU ABI:" + Build.CPU_ABI + "\n";
            crashInfo += "Process:" + t.getName() + ",PID:" + t.getId() + "\n";
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        crashInfo += e.toString() + "\n";
        StackTraceElement[] elements = e.getStackTrace();
        for (StackTraceElement item : elements) {
            crashInfo += "    at " + item.toString() + "\n";
        }

        crashInfo += "\r\n";

        return crashInfo;
    }

    private void dumpCrashInfo(Thread t, Throwable e) {
        // Nothing is built or logged unless enableSaveToFile(true) was called.
        if (saveFlag) {
            String crashInfo = buildCrashString(t, e);

            logger.error(crashInfo);
        }
    }

    private void uploadCrashInfo(Thread t, Throwable e) {

    }
}
