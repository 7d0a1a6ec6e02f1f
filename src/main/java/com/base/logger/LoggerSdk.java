/*
 * Single entry point for the logging library: init configures log4j from a raw resource and
 * installs the crash handler, and the enable methods then switch individual collectors on or off.
 * The kernel and system collectors receive the context saved by init, so they get null if init has
 * not run. The three-argument init also starts Bugly crash reporting when it is given a non-empty
 * key.
 */
package com.base.logger;

import android.content.Context;

import com.base.logger.collecter.CrashLogCollecter;
import com.base.logger.collecter.KernelLogCollecter;
import com.base.logger.collecter.SystemLogCollecter;
import com.tencent.bugly.crashreport.CrashReport;

public class LoggerSdk {
    private static LoggerSdk loggerSdk = null;
    private Context mContext;

    /**
     * Lazily creates the single instance, taking the class lock only while the field is still
     * null.
     */
    public static LoggerSdk getInstance() {
        if (loggerSdk == null) {
            synchronized (LoggerSdk.class) {
                if (loggerSdk == null) {
                    loggerSdk = new LoggerSdk();
                }
            }
        }
        return loggerSdk;
    }

    /**
     * Returns 0 in every case, whatever the helper calls do.
     */
    public int init(Context context) {
        this.mContext = context;

        AndroidLog4jHelper.initialise(mContext, R.raw.log4j2);

        CrashLogCollecter.getInstance().init(mContext);

        return 0;
    }

    public int init(Context context, String buglyKey, boolean buglyDebugMode) {
        this.mContext = context;

        AndroidLog4jHelper.initialise(mContext, R.raw.log4j2);

        CrashLogCollecter.getInstance().init(mContext);

        // A null or empty key skips Bugly entirely, while local logging and crash capture stay set
        // up.
        if (buglyKey == null || "".equals(buglyKey)) {
            return 0;
        }

        CrashReport.initCrashReport(mContext, buglyKey, buglyDebugMode);

        return 0;
    }

    public void enableKernelLogCollecter(boolean flag) {
        if (flag) {
            KernelLogCollecter.getInstance().start(mContext);
        } else {
            KernelLogCollecter.getInstance().stop();
        }
    }

    public void enableSystemLogCollecter(boolean flag) {
        if (flag) {
            SystemLogCollecter.getInstance().start(mContext);
        } else {
            SystemLogCollecter.getInstance().stop();
        }
    }

    public void enableAppLogCollecter(boolean flag) {
        LogUtil.enableSaveFile(flag);
    }

    public void enableCrashLogCollecter(boolean flag) {
        CrashLogCollecter.getInstance().enableSaveToFile(flag);
    }

    public void enableCrashLogUploadToServer(boolean flag) {
        CrashLogCollecter.getInstance().enableUploadToServer(flag);
    }

    public boolean cleanLogFiles() {
        return AndroidLog4jHelper.cleanLogFiles();
    }
}
