/*
 * Keeps a process-wide set of flags in one long, guarded by the instance lock so that set, clear
 * and read calls from different threads do not interleave; bit positions come from
 * GlobalStateDefine.
 */
package com.rensanex.t.is10.business.event_manage;

public class GlobalStateManage {
    private final String TAG = "GlobalStateManage";

    private static GlobalStateManage globalStateManage = null;

    private long globalStateMask = 0x00;

    public GlobalStateManage() {}

    public static GlobalStateManage getInstance() {
        synchronized (GlobalStateManage.class) {
            if (null == globalStateManage) {
                globalStateManage = new GlobalStateManage();
            }
        }
        return globalStateManage;
    }

    public void setGlobalStateBit(int mask) {
        synchronized (this) {
            // Sets bit number mask; for example, GLOBAL_QRCODE_MASK 2 turns 0x1 into 0x5. The
            // shift is done in int, so only positions 0 to 31 reach the long.
            globalStateMask = globalStateMask | (1 << mask);
        }
    }

    public void clearGlobalStateBit(int mask) {
        synchronized (this) {
            globalStateMask = globalStateMask & ~(1 << mask);
        }
    }

    public long getGlobalStateMask() {
        synchronized (this) {
            return globalStateMask;
        }
    }

    public void clearGlobalStateMask() {
        synchronized (this) {
            globalStateMask = 0x00;
        }
    }


}
