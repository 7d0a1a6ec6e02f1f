/*
 * Wraps android.util.Log, tagging every message as ActiveLogUtil[className] and dropping messages
 * below a global threshold. Each level has a fixed number, from verbose 0 to wtf 5, and a message
 * prints only when its number is strictly greater than minLevel, which every logging method reads
 * and enableDebugLog writes.
 */
package com.rensanex.general.active.util;

import android.util.Log;

public class ActiveLogUtil {
    private static String LOG_TAG = "ActiveLogUtil";


    /**
     * At the default of 2, only warn, error and wtf messages print; info equals the threshold and
     * is dropped.
     */
    private static int minLevel = 2;

    private static int debugLevel = 1;

    private static int errorLevel = 4;

    private static int infoLevel = 2;

    private static int verboseLevel = 0;

    private static int warnLevel = 3;

    private static int wtfLevel = 5;

    private ActiveLogUtil() {
        throw new IllegalStateException("Utility class");
    }

    public static void enableDebugLog(boolean enable) {
        if (enable) {
            // A threshold of -1 lets every level, verbose included, pass the strict comparison.
            minLevel = verboseLevel - 1;
        } else {
            // Disabling sets the threshold to the warn level itself, so afterwards warnings are
            // dropped too and only error and wtf print.
            minLevel = warnLevel;
        }
    }

    public static void v(String className, String message) {
        if (ActiveLogUtil.verboseLevel > minLevel) {
            Log.v(LOG_TAG + "[" + className + "]", message);
        }
    }


    public static void d(String className, String message) {
        if (ActiveLogUtil.debugLevel > minLevel) {
            Log.d(LOG_TAG + "[" + className + "]", message);
        }
    }


    public static void i(String className, String message) {
        if (ActiveLogUtil.infoLevel > minLevel) {
            Log.i(LOG_TAG + "[" + className + "]", message);
        }
    }


    public static void w(String className, String message) {
        if (ActiveLogUtil.warnLevel > minLevel) {
            Log.w(LOG_TAG + "[" + className + "]", message);
        }
    }

    public static void e(String className, String message) {
        if (ActiveLogUtil.errorLevel > minLevel) {
            Log.e(LOG_TAG + "[" + className + "]", message);
        }
    }



    public static void w(String className, String message, Throwable throwable) {
        if (ActiveLogUtil.warnLevel > minLevel) {
            Log.w(LOG_TAG + "[" + className + "]", message, throwable);
        }
    }


    public static void e(String className, String message, Throwable throwable) {
        if (ActiveLogUtil.errorLevel > minLevel) {
            Log.e(LOG_TAG + "[" + className + "]", message, throwable);
        }
    }


    public static void wtf(String className, String message) {
        if (ActiveLogUtil.wtfLevel > minLevel) {
            Log.wtf(LOG_TAG + "[" + className + "]", message);
        }
    }

}
