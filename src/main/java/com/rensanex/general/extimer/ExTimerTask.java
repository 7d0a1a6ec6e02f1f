package com.rensanex.general.extimer;

import java.util.TimerTask;

/**
 * One scheduled run of an ExTimer. Counts the tick, hands it to the timer's callback and
 * destroys the timer once its life (when not 0) is used up.
 */
public class ExTimerTask extends TimerTask
{
    private final ExTimer timer;

    public ExTimerTask(ExTimer timer)
    {
        this.timer = timer;
    }

    @Override
    public void run()
    {
        timer.setCount(timer.getCount() + 1);
        timer.getCallback().onTick(timer.getName(), timer.getCount());
        if ((timer.getLife() != 0) && (timer.getCount() >= timer.getLife()))
        {
            timer.destroy();
        }
    }
}
