/*
 * Contract for starting a timer under a name with a TimersCallBack and for cancelling it by the
 * same name.
 */
package com.rensanex.pjsip.utils;

public  interface ITimerApi {
    void start(String timerName, long millisInFuture, long countDownInterval, TimersCallBack iTimerCallBack);

    void cancel(String timerName);
}
