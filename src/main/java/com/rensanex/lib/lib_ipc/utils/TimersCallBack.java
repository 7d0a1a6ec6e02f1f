/*
 * Default ITimerCallBack that only prints each event with the timer name to standard output.
 * Subclasses override the events they need, and Timers.start accepts only this type as its
 * callback.
 */
package com.rensanex.lib.lib_ipc.utils;

/**
 * 默认的回调
 */
public abstract class TimersCallBack<T> implements ITimerCallBack<T> {
    @Override
    public void onCancel(String name, T data) {
        System.out.println("timers " + name + " onCancel");
    }

    @Override
    public void onTick(String name, long millisUntilFinished, T data) {
        System.out.println("timers " + name + " onTick :" + millisUntilFinished);
    }

    @Override
    public void onFinish(String name, T data) {
        System.out.println("timers " + name + " onFinish");
    }

    @Override
    public void onStart(String name, T data) {
        System.out.println("timers " + name + " onStart");
    }

    /**
     * Prints the name only, not the remaining time.
     */
    @Override
    public void onSpecifiedInterval(String name, long millisUntilFinished, T data) {
        System.out.println("timers " + name + " onSpecifiedInterval");
    }
}
