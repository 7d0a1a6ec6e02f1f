/*
 * Receives a string of log data once registered through setLogDataCallback.
 */
package com.rensanex.logger.glod;

public interface LogDataCallback {
    void onDataCallback(String data);
}
