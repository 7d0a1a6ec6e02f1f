/*
 * Wraps a java.util.Timer that runs an ExTimerTask every period milliseconds, passing each tick to
 * an IExTimer callback. The constructor schedules at once after the given delay. stop() cancels
 * only the task. start(), refresh() and setPeriod() schedule a new task whose first run waits a
 * full period. lifeCount counts ticks against life, and destroy() ends the Timer and reports the
 * name to the callback.
 */
package com.rensanex.pjsip.timer;

import java.util.Timer;

public class ExTimer {
    private Timer mTimer = null;
    private ExTimerTask mTimerTask = null;
    private String  name;
    private int     life;
    private long    period;
    private long    startDelay;
    private IExTimer iExTimer;
    /**
     * Incremented on the Timer thread by ExTimerTask and reset to zero by setLife.
     */
    private int    lifeCount = 0;
    /**
     * True while a scheduled task is live; start() checks it so a second task is not scheduled
     * beside a running one.
     */
    private boolean mStartFlag = false;
    public ExTimer(String timer_name, int timer_life, int delay,int period,IExTimer notify){
        this.name = timer_name;
        this.life = timer_life;
        this.period = period;
        this.startDelay = delay;
        this.iExTimer = notify;
        this.lifeCount = 0;
        mTimer = new Timer();
        mTimerTask = new ExTimerTask(this);
        mTimer.schedule(mTimerTask,this.startDelay,this.period);
        mStartFlag = true;
    }

    public int getLifeCount() {
        return lifeCount;
    }

    public void setLifeCount(int lifeCount) {
        this.lifeCount = lifeCount;
    }

    public IExTimer getiExTimer() {
        return iExTimer;
    }

    public void    setiExTimer(IExTimer notify) { this.iExTimer = notify;};

    public String getName() {
        return name;
    }

    public void  setName(String name) {
        this.name = name;
    }

    public int getLife() {
        return life;
    }

    public void   setLife(int life) {
        this.life = life;
        // Resetting the count starts the new life from zero: after 3 ticks, setLife(5) allows 5
        // more ticks before destroy.
        this.lifeCount = 0;
    }
    public long  getPeriod()
    {return this.period;}
    public void  setPeriod(int period) {
        this.period = period;
        if((mTimer != null) && mStartFlag) {
            // A cancelled TimerTask cannot be scheduled again, so a new task replaces it.
            mTimerTask.cancel();
            mTimerTask = new ExTimerTask(this);
            mTimer.schedule(mTimerTask, this.period, this.period);
        }
    }
    public void  destroy()
    {
        if(mTimer != null)
        {
            mTimerTask.cancel();
            mTimer.cancel();
            mTimer.purge();
            // With mTimer null, later start, stop, refresh and setPeriod calls do nothing, since
            // each tests mTimer first.
            mTimer = null;
        }
        iExTimer.destory(name);
    }
    public void  start()
    {
        if((mTimer != null) && (mStartFlag == false)) {
            mTimerTask = new ExTimerTask(this);
            mTimer.schedule(mTimerTask,this.period,this.period);
            mStartFlag = true;
        }
    }
    public void  stop()
    {
        if(mTimer != null) {
            mTimerTask.cancel();
            mStartFlag = false;
        }
    }
    public void  refresh() {
        if(mTimer != null) {
            mTimerTask.cancel();
            mTimerTask = new ExTimerTask(this);
            // Using the period as the delay moves the next tick a full period from now, whether or
            // not the timer was stopped.
            mTimer.schedule(mTimerTask,this.period,this.period);
            mStartFlag = true;
        }
    }
}
