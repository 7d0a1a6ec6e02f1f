/*
 * Wraps a java.util.Timer that drives an ExTimerTask built from this object, along with a name,
 * life, period, tick count and the callback that gets the exit notice. The constructor schedules
 * at once. stop cancels only the current task, so start or restart can schedule a fresh one on the
 * same Timer. destroy cancels the Timer itself and nulls it, after which start, stop, restart and
 * setPeriod do nothing. The running flag records whether a task is scheduled and decides whether
 * start and setPeriod reschedule.
 */
package com.rensanex.general.extimer;

import java.util.Timer;

public class ExTimer
{
    private int life;
    private long period;
    private long delay;
    private ExTimerCallback callback;
    private int count;
    private Timer timer = null;
    private ExTimerTask task = null;
    private boolean running;
    private String name;

    /**
     * 精简计时器构造函数，创建后即按延迟和间隔启动计时器。
     * @param name 计时器名称。
     * @param life 计时器声明周期。
     * @param delay 计时器延迟启动的间隔。
     * @param period 计时器轮训间隔。
     * @param callback 计时器回调函数，当计时器轮训时，回调本函数。
     */
    public ExTimer(String name, int life, int delay, int period, ExTimerCallback callback)
    {
        this.name = name;
        this.life = life;
        this.period = period;
        this.delay = delay;
        this.callback = callback;
        this.count = 0;
        // Timer.schedule throws IllegalArgumentException for a negative delay or a period of zero
        // or less, so callers must pass valid values.
        this.timer = new Timer();
        this.task = new ExTimerTask(this);
        this.timer.schedule(this.task, this.delay, this.period);
        this.running = true;
    }

    /**
     * 获取计时器轮训次数。
     * @return 模数。
     */
    public int getCount()
    {
        return count;
    }

    /**
     * 设定计时器轮训次数。
     * @param count 模数。
     */
    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * 获取计时器回调函数。
     * @return 计时器回调函数。
     */
    public ExTimerCallback getCallback()
    {
        return callback;
    }

    /**
     * 获取计时器名字。
     * @return 计时器名字。
     */
    public String getName()
    {
        return name;
    }

    /**
     * 获取计时器声明周期。
     * @return 剩余生命轮训次数。
     */
    public int getLife()
    {
        return life;
    }

    /**
     * 设定计时器声明周期。
     * @param life 生命轮训次数。
     */
    public void setLife(int life)
    {
        this.life = life;
        // Changing the life also zeroes the tick count.
        this.count = 0;
    }

    /**
     * 设定计时器轮询间隔。
     * @param period 轮训间隔。
     */
    public void setPeriod(int period)
    {
        this.period = period;
        if (this.timer != null && this.running)
        {
            // A cancelled TimerTask cannot be scheduled again, so each reschedule here, in start
            // and in restart builds a new ExTimerTask, with the new period as both first delay and
            // interval. When stopped, the period is only stored and applies at the next start or
            // restart.
            this.task.cancel();
            this.task = new ExTimerTask(this);
            timer.schedule(this.task, this.period, this.period);
        }
    }

    /**
     * 销毁计时器。
     */
    public void destroy()
    {
        if (timer != null)
        {
            task.cancel();
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // onExit runs on every call, even when the Timer was already gone, so calling destroy
        // twice notifies the callback twice.
        callback.onExit(name);
    }

    /**
     * 开始计时器。
     */
    public void start()
    {
        if (timer != null)
        {
            if (!running)
            {
                task = new ExTimerTask(this);
                timer.schedule(task, period, period);
                running = true;
            }
        }
    }

    /**
     * 停止计时器。
     */
    public void stop()
    {
        if (timer != null)
        {
            task.cancel();
            running = false;
        }
    }

    /**
     * 重启计时器，具体为停止计时器，然后开启计时器。
     */
    public void restart()
    {
        if (timer != null)
        {
            task.cancel();
            task = new ExTimerTask(this);
            timer.schedule(task, period, period);
            running = true;
        }
    }
}
