/*
 * Writes structured operation logs: each public entry picks a level (info, error or security) and
 * hands its fields to print, which fills defaults, rejects a missing page or behavior, and joins
 * seven fields with " | ". doPrint sends that message to Logcat at a matching priority, prefixes a
 * timestamp, the level name and the tag, saves the full line through the shared saver and returns
 * it. A tag set with setTag applies to every call that passes an empty tag.
 */
package com.rensanex.logger.alog;

import android.text.TextUtils;
import android.util.Log;

import com.rensanex.logger.save.ILogSaveStrategy;
import com.rensanex.logger.utils.TimeUtil;

public class ALog {

    /**
     * Fallback tag for calls with an empty tag; when this is also empty, print derives a tag from
     * the call stack.
     */
    private static String sTag;

    private static final String ERROR = "ERROR";
    private static final String INFO = "INFO";
    private static final String SECURITY = "SECURITY";

    private static final String SEPARATE = "|";
    private static final String SEPARATE_SPACE = " " + SEPARATE + " ";
    private static final String SEPARATE_XML = "&#166;";

    private static final String USER = "USER";
    private static final String MODULE = "NO_MODULE";
    private static final String REASON = "NONE";

    private static final String DATA = "{}";

    /**
     * Created when ALog loads, which runs LogSaver's static block and fixes the save folder; every
     * log line from any caller goes to this one saver.
     */
    private static ILogSaveStrategy sLogSaver = new LogSaver();

    private enum LogType {
        INFO,
        ERROR,
        SECURITY
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static String info(String tag, String user, String page, String module,
                              boolean resultOfOperation, String operateBehavior,
                              String errorReason) {
        return print(LogType.INFO, null, tag, user, page, module, resultOfOperation,
                operateBehavior, errorReason);
    }

    /**
     * The overloads with the behavior before the result and a trailing data argument map
     * one-to-one onto print's parameters.
     */
    public static String info(String tag, String user, String page, String module,
                              String operateBehavior, boolean resultOfOperation, String errorReason,
                              String data) {
        return print(LogType.INFO, tag, user, page, module, operateBehavior, resultOfOperation,
                errorReason, data);
    }

    public static String error(String tag, String user, String page, String module,
                               boolean resultOfOperation, String operateBehavior,
                               String errorReason) {
        return print(LogType.ERROR, null, tag, user, page, module, resultOfOperation,
                operateBehavior, errorReason);
    }

    public static String error(String tag, String user, String page, String module,
                               String operateBehavior, boolean resultOfOperation, String errorReason,
                               String data) {
        return print(LogType.ERROR, tag, user, page, module, operateBehavior, resultOfOperation,
                errorReason, data);
    }

    public static String security(String tag, String user, String page, String module,
                                  boolean resultOfOperation, String operateBehavior,
                                  String errorReason) {
        return print(LogType.SECURITY, null, tag, user, page, module, resultOfOperation,
                operateBehavior, errorReason);
    }

    public static String security(String tag, String user, String page, String module,
                                  String operateBehavior, boolean resultOfOperation,
                                  String errorReason, String data) {
        return print(LogType.SECURITY, tag, user, page, module, operateBehavior, resultOfOperation,
                errorReason, data);
    }

    private static String print(LogType type, String tag, String user, String page, String module,
                              String operateBehavior, boolean resultOfOperation, String errorReason,
                              String data) {
        if (TextUtils.isEmpty(tag)) {
            if (TextUtils.isEmpty(sTag)) {
                // Frame 4 is taken as the frame that called the public method, counting the stack
                // walk and ALog's own frames, so print must stay exactly one call below the public
                // methods; the file name can be null when the frame has no source info.
                tag = Thread.currentThread().getStackTrace()[4].getFileName();
            } else {
                tag = sTag;
            }
        }
        if (TextUtils.isEmpty(user)) {
            user = USER;
        }
        // Page and behavior have no default: an empty one throws IllegalArgumentException before
        // anything is logged or saved.
        if (TextUtils.isEmpty(page)) {
            throw new IllegalArgumentException("界面不能为空!");
        }
        if (TextUtils.isEmpty(module)) {
            module = MODULE;
        }
        if (TextUtils.isEmpty(operateBehavior)) {
            throw new IllegalArgumentException("操作行为不能为空!");
        }
        if (TextUtils.isEmpty(errorReason)) {
            errorReason = REASON;
        }
        // Empty data becomes "{}". Any "|" in the data is replaced with an HTML entity so the line
        // always keeps seven fields. For example, "a|b" is stored as "a&#166;b".
        if (TextUtils.isEmpty(data)) {
            data = DATA;
        } else if (data.contains(SEPARATE)) {
            data = data.replace(SEPARATE, SEPARATE_XML);
        }
        // Example with defaults filled in: empty user, page "Login", empty module, behavior
        // "submit", result true, empty reason and data give "USER | Login | NO_MODULE | submit |
        // true | NONE | {}".
        String msg = user + SEPARATE_SPACE +
                page + SEPARATE_SPACE +
                module + SEPARATE_SPACE +
                operateBehavior + SEPARATE_SPACE +
                resultOfOperation + SEPARATE_SPACE +
                errorReason + SEPARATE_SPACE +
                data;
        return doPrint(type, tag, msg);
    }

    private static String doPrint(LogType type, String tag, String msg) {
        String typeStr;
        // Security lines go to Logcat at VERBOSE, and any type other than INFO or SECURITY lands
        // in the ERROR branch.
        if (type == LogType.INFO) {
            Log.i(tag, msg);
            typeStr = INFO;
        } else if (type == LogType.SECURITY) {
            Log.v(tag, msg);
            typeStr = SECURITY;
        } else {
            Log.e(tag, msg);
            typeStr = ERROR;
        }
        // The saved line adds time, type and tag in front, so it has ten " | "-separated fields
        // when no field other than data contains "|"; the returned string is exactly what was
        // saved.
        String logMsg = TimeUtil.convertTimestampToDateTime(System.currentTimeMillis()) +
                SEPARATE_SPACE + typeStr + SEPARATE_SPACE + tag + SEPARATE_SPACE + msg;
        sLogSaver.save(logMsg);
        return logMsg;
    }

    /**
     * Reports the folder of the shared saver chosen when ALog loaded.
     */
    public static String getLogSavePath() {
        return sLogSaver.getSavePath();
    }
}
