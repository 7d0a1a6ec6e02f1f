/*
 * Keeps a static registry of named ExTimer objects and runs operations on them by name, returning
 * 0 for success, -1 for a name already registered, -2 for an unknown name and -3 for bad
 * arguments. Each operation holds the list's lock while it finds and acts on a timer. Registration
 * wraps the caller's TimerRun in an IExTimer whose destory callback removes the timer from the
 * list. A timer thus leaves the registry when its life runs out or destoryExTimer is called.
 */
package com.rensanex.pjsip.timer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ExTimerManage {
    public static final  String TAG = "ExTimerManage";
    /**
     * This list is also the monitor for all registry access; exTimers_find takes the same lock
     * again from inside other methods, which Java monitors allow.
     */
    private static List<ExTimer> exTimers = new ArrayList<>();
    public interface TimerRun {
       void  run(String name,int times);
    }
    public static final int EXTIMER_SUCCESS   = 0;
    public static final int EXTIMER_NAME_EXIST = -1;
    public static final int EXTIMER_NO_EXIST   = -2;
    public static final int EXTIMER_ARG_ERRO   = -3;

    public static ExTimer exTimers_find(String name)
    {   synchronized (exTimers) {
            for (int i = 0; i < exTimers.size(); i++) {
                ExTimer t = exTimers.get(i);
                {
                    // Names match with equals, so lookup is case-sensitive and a null argument
                    // matches no entry.
                    if (t.getName().equals(name))
                        return t;
                }
            }
            return null;
        }
    }
    private static void exTimers_Delete(String name)
    {
        synchronized (exTimers) {
            ExTimer timer = exTimers_find(name);
            if (timer != null)
                exTimers.remove(timer);
        }
    }

    public static int registerExTimer(String name, int life, int delay,int period ,TimerRun timer_do)
    { synchronized (exTimers) {
        // life 0 is allowed and means no limit, since ExTimerTask destroys only when life is
        // non-zero; delay may be 0 but period must be at least 1.
        if((name != null) && (life >= 0) && (delay >=0) && (period > 0) && (timer_do != null)) {
            // The duplicate check and the add below run under one lock, so two registrations of
            // the same name cannot both succeed.
            if (exTimers_find(name) != null) return  EXTIMER_NAME_EXIST;

            IExTimer timerNotify = new IExTimer() {
                @Override
                public void run(String name, int times) {
                    timer_do.run(name, times);
                }

                @Override
                public void destory(String name) {
                    Log.v(TAG, "ExTimer " + name + " exit!");
                    exTimers_Delete(name);
                }
            };
            // The new timer is already scheduled when it is added to the list.
            ExTimer timer = new ExTimer(name, life, delay, period, timerNotify);
            Log.v(TAG, "registerExTimer:" + name);
            exTimers.add(timer);
            return EXTIMER_SUCCESS;
        }
        else
        {
            return EXTIMER_ARG_ERRO;
        }
    }}

    public static int startExTimer(String name)
    {
        synchronized (exTimers) {
            if(name == null) return  EXTIMER_ARG_ERRO;
            ExTimer timer = exTimers_find(name);
            if (timer == null) return  EXTIMER_NO_EXIST;
            timer.start();
            return EXTIMER_SUCCESS;
        }
    }
    public static int stopExTimer(String name)
    {
        synchronized (exTimers) {
            if(name == null) return  EXTIMER_ARG_ERRO;
            ExTimer timer = exTimers_find(name);
            if (timer == null) return  EXTIMER_NO_EXIST;
            timer.stop();
            return EXTIMER_SUCCESS;
        }
    }

    public static int   refreshExTimer(String name)
    { synchronized (exTimers) {
      if(name == null) return  EXTIMER_ARG_ERRO;
      ExTimer timer = exTimers_find(name);
      if (timer == null) return  EXTIMER_NO_EXIST;
      timer.refresh();
      return EXTIMER_SUCCESS;
     }
    }

    public static int setExTimerPeriod(String name,int period)
    {
       synchronized (exTimers) {
           if ((name == null) || (period <= 0)) return EXTIMER_ARG_ERRO;
           ExTimer timer = exTimers_find(name);
           if (timer == null) return EXTIMER_NO_EXIST;
           timer.setPeriod(period);
           return EXTIMER_SUCCESS;
       }
    }

    public static int setExTimerLife(String name,int life)
    {
        synchronized (exTimers) {
            // Unlike registration, life must be positive here, so the no-limit value 0 cannot be
            // set through this method.
            if ((name == null) || (life <= 0)) return EXTIMER_ARG_ERRO;
            ExTimer timer = exTimers_find(name);
            if (timer == null)return EXTIMER_NO_EXIST;
            timer.setLife(life);
            return EXTIMER_SUCCESS;
        }
    }
    public static int destoryExTimer(String name)
    { synchronized (exTimers) {
      // A null name is not rejected first; it finds no timer and yields EXTIMER_NO_EXIST.
      ExTimer timer = exTimers_find(name);
      if(timer == null) return EXTIMER_NO_EXIST;
      timer.destroy();
      return EXTIMER_SUCCESS;
    }
   }
   public  static  int getExtimerLife(String name)
   {
       synchronized (exTimers) {
           ExTimer timer = exTimers_find(name);
           if (timer == null) return EXTIMER_NO_EXIST;
           // Lives set through this class are never negative, so a negative result here is a
           // status code.
           return timer.getLife();
       }
   }
}
