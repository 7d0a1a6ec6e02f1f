package com.rensanex.general.extimer;

/**
 * Callback of one ExTimer: onTick with the 1-based tick count, onExit with the timer name when
 * the timer is destroyed.
 */
public interface ExTimerCallback
{
    void onTick(String name, int count);

    void onExit(String name);
}
