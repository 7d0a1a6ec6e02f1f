/*
 * Logging mix-in: log is an empty default, while inFactLog writes non-empty text at debug level
 * under getLogTag.
 */
package com.rensanex.cybersecurity.util;

import android.util.Log;

public interface ILog {

    default void inFactLog(String content) {
        if (content != null && !content.isEmpty()) {
            Log.d(getLogTag(), content);
        }
    }

    default void log(String content) {
    }

    String getLogTag();

}
