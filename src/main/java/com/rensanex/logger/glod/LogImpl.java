/*
 * Every level method goes through print. print fills in the default tag and builds one line from
 * the optional thread name, the class name, the message and the optional caller file and line.
 * That same line goes to logcat and the callback, and to the saver with a timestamp and level
 * prefix. Level, tag and the two flags belong to each instance, and the saver is created on the
 * first save or path query.
 */
package com.rensanex.logger.glod;

import android.util.Log;

import com.rensanex.logger.save.ILogSaveStrategy;
import com.rensanex.logger.utils.TimeUtil;

/**
 * The backend LogFactory creates for GLog: prints to logcat, hands each line to the data callback
 * and, when file saving is on, to a LogSaver.
 */
public class LogImpl implements IGLog {

    /**
     * Static, so one switch covers every instance, and volatile, so a change made on one thread is
     * seen by loggers on others.
     */
    private static volatile boolean sSaveFile;

    private int mLevel;
    private String mTag;
    private boolean mEnableThreadInfo;
    private boolean mEnableCodeJump;
    private LogDataCallback mCallback;
    private ILogSaveStrategy mLogSaver;

    public LogImpl(LogConfig config) {
        mLevel = config.getLogLevel();
        mTag = config.getTag();
        mEnableThreadInfo = config.isEnableThreadInfo();
        mEnableCodeJump = config.isEnableCodeJump();
    }

    public static void setSaveFileEnable(boolean enable) {
        sSaveFile = enable;
    }

    @Override
    public void setLevel(int level) {
        mLevel = level;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enableThreadInfo(boolean enable) {
        mEnableThreadInfo = enable;
    }

    @Override
    public void enableCodeJump(boolean enable) {
        mEnableCodeJump = enable;
    }

    @Override
    public void v(String className, String tag, String msg) {
        print(Log.VERBOSE, "V", className, tag, msg);
    }

    @Override
    public void d(String className, String tag, String msg) {
        print(Log.DEBUG, "D", className, tag, msg);
    }

    @Override
    public void i(String className, String tag, String msg) {
        print(Log.INFO, "I", className, tag, msg);
    }

    @Override
    public void w(String className, String tag, String msg) {
        print(Log.WARN, "W", className, tag, msg);
    }

    @Override
    public void e(String className, String tag, String msg) {
        print(Log.ERROR, "E", className, tag, msg);
    }

    @Override
    public void e(String className, String tag, String msg, Throwable t) {
        // The stack trace is appended on its own line, so the callback and the saved file receive
        // it too.
        print(Log.ERROR, "E", className, tag, msg + '\n' + Log.getStackTraceString(t));
    }

    @Override
    public void json(String className, String tag, String json) {
        // JSON text is logged at debug level as given, without reformatting.
        print(Log.DEBUG, "D", className, tag, json);
    }

    @Override
    public void setLogDataCallback(LogDataCallback cb) {
        mCallback = cb;
    }

    @Override
    public String getLogSavePath() {
        return saver().getSavePath();
    }

    @Override
    public String getLogSavePath(String filenameExt) {
        // Builds a separate LogSaver just to read the path for that filename extension; the cached
        // saver is neither used nor changed.
        return new LogSaver(filenameExt).getSavePath();
    }

    /**
     * Synchronized so that two threads logging at once create only one LogSaver.
     */
    private synchronized ILogSaveStrategy saver() {
        if (mLogSaver == null) {
            mLogSaver = new LogSaver();
        }
        return mLogSaver;
    }

    private void print(int priority, String levelName, String className, String tag, String msg) {
        // A null or empty tag falls back to the configured tag, and to the empty string if none
        // was set.
        if (tag == null || tag.isEmpty()) {
            tag = mTag == null ? "" : mTag;
        }
        StringBuilder sb = new StringBuilder();
        if (mEnableThreadInfo) {
            sb.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        if (className != null) {
            sb.append(className).append(": ");
        }
        sb.append(msg);
        if (mEnableCodeJump) {
            StackTraceElement caller = findCaller();
            if (caller != null) {
                sb.append(" (").append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(')');
            }
        }
        String line = sb.toString();
        Log.println(priority, tag, line);
        if (mCallback != null) {
            mCallback.onDataCallback(line);
        }
        // The saved line carries the formatted time, then the level letter and tag, for example
        // "D/Net: ", before the same text that logcat got.
        if (sSaveFile) {
            saver().save(TimeUtil.convertTimestampToDateTime(System.currentTimeMillis())
                    + " " + levelName + "/" + tag + ": " + line);
        }
    }

    /**
     * The first frame outside the logging classes is the one that logged.
     */
    private static StackTraceElement findCaller() {
        // The first frames belong to the getStackTrace call itself and to the logging path, so
        // dalvik, java.lang.Thread, this package and LogUtil are skipped; null is returned when
        // every frame matches.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String name = element.getClassName();
            if (!name.startsWith("com.rensanex.logger.") && !name.startsWith("com.base.logger.LogUtil")
                    && !name.startsWith("java.lang.Thread") && !name.startsWith("dalvik.")) {
                return element;
            }
        }
        return null;
    }
}
