/*
 * Receives a new log level, passed as a string.
 */
package com.rensanex.devicecenter.callback;

public interface OnLogLevelListener {
    void onLogLevelChange(String level);
}
