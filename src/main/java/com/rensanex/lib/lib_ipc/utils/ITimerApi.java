/*
 * Starts and cancels countdown timers identified by a name.
 */
package com.rensanex.lib.lib_ipc.utils;

public interface ITimerApi {
    <T> void start(String name, long timeCount, long countDownInterval, long specifiedInterval, T obj, TimersCallBack iTimersCallBack);

    void cancel(String name);
}
