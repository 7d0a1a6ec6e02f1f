/*
 * Callback invoked on restart with a single string value.
 */
package com.rensanex.devicecenter.callback;

public interface OnRestartListener {
    void onRestart(String value);
}
