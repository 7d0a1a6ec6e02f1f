/*
 * Sends each pjsua2 log entry to Logcat at debug level, tagged "pjsip-" plus the entry's thread
 * name.
 */
package com.rensanex.pjsip.manager;

import android.util.Log;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

public class LogcatLogWriter extends LogWriter {
    @Override
    public void write(LogEntry entry) {
        Log.d("pjsip-" + entry.getThreadName(), entry.getMsg());
    }
}
