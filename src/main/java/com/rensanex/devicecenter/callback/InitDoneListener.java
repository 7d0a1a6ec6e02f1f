/*
 * Called once setup finishes, with flags for reconnect and edge sync.
 */
package com.rensanex.devicecenter.callback;

public interface InitDoneListener {
    void onInitDone(boolean isReconnect, boolean isEdgeSyncInfo);
}
