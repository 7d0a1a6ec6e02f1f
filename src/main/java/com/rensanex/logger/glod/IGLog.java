/*
 * Contract for the logger GLog delegates to: per-level writes taking an optional class name and a
 * tag, JSON output, thread-info and code-jump toggles, a data callback and save-path queries.
 */
package com.rensanex.logger.glod;

public interface IGLog {

    void setLevel(int level);

    void setTag(String tag);

    void enableThreadInfo(boolean enable);

    void enableCodeJump(boolean enable);

    void v(String className, String tag, String msg);

    void d(String className, String tag, String msg);

    void i(String className, String tag, String msg);

    void w(String className, String tag, String msg);

    void e(String className, String tag, String msg);

    void e(String className, String tag, String msg, Throwable t);

    void json(String className, String tag, String json);

    void setLogDataCallback(LogDataCallback cb);

    String getLogSavePath();

    String getLogSavePath(String filenameExt);
}
