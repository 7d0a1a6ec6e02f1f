/*
 * Receives a named timer's events: cancel, start, each tick, every specified interval and finish,
 * each with the timer's object.
 */
package com.rensanex.lib.lib_ipc.utils;

public interface ITimerCallBack<T> {
    void onCancel(String name, T obj);

    void onTick(String name, long millisUntilFinished, T obj);

    void onFinish(String name, T obj);

    void onStart(String name, T obj);

    void onSpecifiedInterval(String name, long millisUntilFinished, T obj);
}
