/*
 * Callback given a Boolean isOpen flag for real-time logging.
 */
package com.rensanex.devicecenter.callback;

public interface OnRealTimeLogListener {
    void onRealTimeLog(Boolean isOpen);
}
