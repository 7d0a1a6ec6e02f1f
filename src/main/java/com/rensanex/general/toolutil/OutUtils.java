package com.rensanex.general.toolutil;

import android.os.SystemClock;

/**
 * Click debouncing shared by the screens.
 */
public class OutUtils {
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    private OutUtils() {
    }

    /**
     * True when this click comes within 500 ms of the last one that was let through.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
