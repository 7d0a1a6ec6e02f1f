/*
 * Default ITimerCallBack that prints each timer event (start, each tick with its millisecond
 * value, finish and cancel) with the timer name to standard output; Timers.start takes an instance
 * of it.
 */
package com.rensanex.pjsip.utils;

public class TimersCallBack implements ITimerCallBack{

    @Override
    public void onCancel(String timeName) {
        System.out.println("timers "+timeName+" onCancel");
    }

    @Override
    public void onTick(String timeName,long TimeMillis) {
        System.out.println("timers "+timeName+" onTick :"+TimeMillis);
    }

    @Override
    public void onFinish(String timeName) {
        System.out.println("timers "+timeName+" onFinish");
    }

    @Override
    public void onStart(String timeName) {
        System.out.println("timers "+timeName+" onStart");
    }
}
