/*
 * Callback for each timer tick with its count, and for a timer's teardown by name.
 */
package com.rensanex.pjsip.timer;

public interface IExTimer {
    void run(String name, int times);
    void destory(String name);
}
