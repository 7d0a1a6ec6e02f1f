/*
 * Timer tick that raises its ExTimer's lifeCount, passes the new count to the callback, then
 * destroys the timer once a non-zero life is reached.
 */
package com.rensanex.pjsip.timer;

import java.util.TimerTask;

public class ExTimerTask extends TimerTask {
    ExTimer mTimer = null;

    public ExTimerTask(ExTimer timer)
    {
        mTimer = timer;
    }
    @Override
    public void run() {
        mTimer.setLifeCount(mTimer.getLifeCount()+1);
        if(mTimer.getiExTimer() != null)
            mTimer.getiExTimer().run(mTimer.getName(),mTimer.getLifeCount());
        // Destroy comes after the callback, so the last tick is still delivered: life 3 reports
        // counts 1, 2 and 3, then stops.
        if((mTimer.getLife() != 0) && (mTimer.getLifeCount() >= mTimer.getLife())) //生存期
            mTimer.destroy();
    }
}
