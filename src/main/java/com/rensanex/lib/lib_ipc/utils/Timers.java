/*
 * Keeps a process-wide registry of CountDownTimes keyed by name, so callers start and cancel
 * timers by name alone. All map access happens under the instance lock. Starting an unknown name
 * creates, stores and starts a timer. Starting a known name restarts the stored timer with its
 * original duration, intervals, object and callback, and ignores the new arguments.
 */
package com.rensanex.lib.lib_ipc.utils;

import java.util.HashMap;

public class Timers implements ITimerApi {

    /**
     * volatile lets the double-checked getInstance publish a fully built instance.
     */
    private static volatile Timers instance;

    /**
     * A timer that finishes on its own stays here, so the next start with its name reuses it; only
     * cancel and destroy remove entries.
     */
    private final HashMap<String, CountDownTimes> timersHashMap = new HashMap<>();

    private Timers() {
    }

    public static Timers getInstance() {
        if (instance == null) {
            synchronized (Timers.class) {
                if (instance == null) {
                    instance = new Timers();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> void start(String name, long timeCount, long countDownInterval, long specifiedInterval, T obj, TimersCallBack iTimersCallBack) {
        synchronized (this) {
            if (hasNoTimer(name)) {
                CountDownTimes<T> timer = new CountDownTimes<>(name, timeCount, countDownInterval, specifiedInterval, obj, iTimersCallBack);
                timersHashMap.put(name, timer);
                timer.start();
                System.out.println("add new timer start :" + name);
            } else {
                CountDownTimes times = timersHashMap.get(name);
                if (times != null) {
                    times.start();
                    System.out.println("restart  timer : " + name);
                }
            }
        }
    }

    @Override
    public void cancel(String name) {
        synchronized (this) {
            CountDownTimes times = timersHashMap.get(name);
            if (times != null) {
                times.cancel();
                timersHashMap.remove(name);
                System.out.println("cancel  timer : " + name);
            } else {
                System.out.println("cancel  timer : " + name + " not exist");
            }
        }
    }

    /**
     * Does the same as cancel: it fires onCancel, then drops the entry.
     */
    public void destroy(String name) {
        synchronized (this) {
            CountDownTimes times = timersHashMap.get(name);
            if (times != null) {
                times.cancel();
                timersHashMap.remove(name);
                System.out.println("cancel  timer : " + name);
            } else {
                System.out.println("cancel  timer : " + name + " not exist");
            }
        }
    }

    private boolean hasNoTimer(String name) {
        return timersHashMap.get(name) == null;
    }
}
