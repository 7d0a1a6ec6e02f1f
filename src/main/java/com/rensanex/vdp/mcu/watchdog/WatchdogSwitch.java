/*
 * Two-value state; ordinal() gives OPEN 0 and CLOSE 1.
 */
package com.rensanex.vdp.mcu.watchdog;

/**
 * 看门狗开关
 */
public enum WatchdogSwitch {
    OPEN,
    CLOSE
}
