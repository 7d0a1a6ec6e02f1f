package com.rensanex.t.is10.util.time;

/**
 * Told when a network time sync has set the clock, with the time set.
 */
public interface ITimeSyncCallBack {
    void onTimeSyncCallBack(String date);
}
