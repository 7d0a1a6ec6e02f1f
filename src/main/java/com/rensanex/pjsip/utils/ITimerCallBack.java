/*
 * Callbacks that CountDownTimes invokes, each with the timer's name: onStart, onTick with the
 * remaining milliseconds, onFinish and onCancel.
 */
package com.rensanex.pjsip.utils;

public   interface ITimerCallBack {
    void onTick(String timerName, long millisUntilFinished);
    void onFinish(String timerName);
    void onCancel(String timerName);
    void onStart(String timerName);
}
