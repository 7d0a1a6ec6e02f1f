/*
 * Filters log calls through a global on/off switch and a minimum level, then hands accepted
 * messages to dealLog, which prefixes the tag and splits long text across several Log.println
 * calls. Both enableModuleDebug and setLogLevel change static state shared by every caller, so
 * they affect all later calls. info bypasses both checks.
 */
package com.rensanex.devicecenter.util;

import android.util.Log;

public class LogUtil {
    /**
     * Starts true, so output is on until enableModuleDebug(false) is called.
     */
    private static boolean debugMode = true;
    /**
     * 当前日志输出级别，低于该级别的日志不输出
     */
    private static int currentLevel = -1;
    /**
     * 日志输出的级别 debug
     */
    private static final int LEVEL_DEBUG = 1;
    /**
     * 日志输出的级别 info
     */
    private static final int LEVEL_INFO = 2;
    /**
     * 日志输出的级别 warn
     */
    private static final int LEVEL_WARN = 3;
    /**
     * 日志输出的级别 error
     */
    private static final int LEVEL_ERROR = 4;
    /**
     * 日志输出的级别 wtf
     */
    private static final int LEVEL_WTF = 5;
    /**
     * 日志输出的级别 verbose
     */
    private static final int LEVEL_VERBOSE = 0;

    public static void enableModuleDebug(boolean debug) {
        debugMode = debug;
    }

    /**
     * The LEVEL_* value passed to dealLog is used as an Android priority, not as a filter level: 2
     * equals Log.VERBOSE, 3 Log.DEBUG, 4 Log.INFO and 5 Log.WARN.
     */
    public static void v(String tag, String msg) {
        if (currentLevel <= LEVEL_VERBOSE && debugMode) {
            dealLog(LEVEL_INFO, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (currentLevel <= LEVEL_DEBUG && debugMode) {
            dealLog(LEVEL_WARN, tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (currentLevel <= LEVEL_INFO && debugMode) {
            dealLog(LEVEL_ERROR, tag, msg);
        }
    }

    /**
     * Ignores debugMode and currentLevel, so it prints even when debugging is switched off.
     */
    public static void info(String tag, String msg) {
        dealLog(LEVEL_ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        if (currentLevel <= LEVEL_WARN && debugMode) {
            dealLog(LEVEL_WARN + 2, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (currentLevel <= LEVEL_ERROR && debugMode) {
            dealLog(Log.ERROR, tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (currentLevel <= LEVEL_WTF && debugMode) {
            Log.wtf(tag, msg);
        }
    }

    public static void setLogLevel(int logLevel) {
        currentLevel = logLevel;
    }

    /**
     * Writes the message in 3072-character pieces, because very long text is cut off by the
     * logger. For example, 7000 characters print as 3072, 3072 and then 856. A null message throws
     * at message.length().
     */
    private static void dealLog(int priority, String tag, String message) {
        tag = "[IOT]" + tag;
        if (message.length() > 1024 * 3) {
            String logMessage;
            while (message.length() > 1024 * 3) {
                logMessage = message.substring(0, 1024 * 3);
                Log.println(priority, tag, logMessage);
                message = message.substring(1024 * 3);
            }
            Log.println(priority, tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }
}
