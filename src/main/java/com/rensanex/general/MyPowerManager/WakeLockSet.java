package com.rensanex.general.MyPowerManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockSet {
    private static WakeLockSet mWakeLockSet;
    private PowerManager.WakeLock wakeLock = null;
    @SuppressLint("InvalidWakeLockTag")
    public WakeLockSet(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VI2F-PIT7WF:MyWakelockTag");
    }
    /**
     * Not synchronized. Only the first caller's context is used to build the lock, and later
     * contexts are ignored.
     */
    public static WakeLockSet getInstance(Context context) {
        if(mWakeLockSet == null) {
            mWakeLockSet = new WakeLockSet(context);
        }
        return mWakeLockSet;
    }
    public void acquireWakeLock() {
        if (wakeLock != null) {
            // No timeout is given: the lock is held until releaseWakeLock is called. Wake locks
            // are reference-counted by default, so each acquire needs its own release.
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
