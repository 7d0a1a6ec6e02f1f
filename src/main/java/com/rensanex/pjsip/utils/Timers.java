/*
 * Keeps one process-wide registry of named countdown timers so any caller can start, restart or
 * cancel a timer by its name alone. getInstance creates the single instance lazily with
 * double-checked locking on a volatile field. start and cancel both lock on that instance while
 * they read or change the name-to-timer map, so the two never interleave.
 */
package com.rensanex.pjsip.utils;

import java.util.HashMap;

public class Timers implements ITimerApi {

    private static volatile Timers instance=null;
    private final HashMap<String, CountDownTimes> timersHashMap = new HashMap<>();

    private Timers(){}

    public static Timers getInstance() {

        if(instance == null){

            synchronized (Timers.class){

                if(instance == null){

                    instance=new Timers();
                }
            }
        }

        return instance;
    }

    /**
     * A new name creates, stores and starts a CountDownTimes. An existing name only calls start
     * again on the stored timer, so the countTimer, interval and callback passed this time are
     * ignored.
     */
    @Override
    public void start(String timersName, long countTimer, long onTickInterval, TimersCallBack iTimersCallBack) {

        synchronized (this){
            if(isCountDownAbsent(timersName)){
                CountDownTimes countDownTimes = new CountDownTimes(timersName,countTimer,onTickInterval, iTimersCallBack);
                timersHashMap.put(timersName, countDownTimes);
                countDownTimes.start();
                System.out.println("add new timer start :" + timersName);
            }else {
                CountDownTimes countDownTimes = timersHashMap.get(timersName);
                if(countDownTimes!=null){
                    countDownTimes.start();
                    System.out.println("restart  timer : " + timersName);
                }
            }
        }
    }

    /**
     * Cancels the timer and removes it from the map, so a later start with the same name builds a
     * fresh timer from the new arguments. An unknown name only prints a message.
     */
    @Override
    public void cancel(String timersName){
        synchronized (this){
            CountDownTimes countDownTimes = timersHashMap.get(timersName);
            if(countDownTimes!=null){
                countDownTimes.cancel();
                timersHashMap.remove(timersName);
                System.out.println("cancel  timer : " + timersName);
            }else{
                System.out.println("cancel  timer : " + timersName +" not exist");
            }
        }
    }

    private boolean isCountDownAbsent(String timersName){
        return timersHashMap.get(timersName) == null;
    }
}
