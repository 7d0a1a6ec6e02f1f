/*
 * Keeps a process-wide bit mask of flags behind a lazily created singleton. Callers set or clear
 * one bit by index and can read or reset the whole mask. Every access is done under the instance
 * lock. For example, setting bits 0 and 1 gives 3, and then clearing bit 0 gives 2.
 */
package com.rensanex.t.is10.event;

public class GlobalStateManage {

    private final String TAG = "GlobalStateManage";

    private static GlobalStateManage globalStateManage;

    public static final int GLOBAL_TALKBACK_MASK = 0;

    public static final int GLOBAL_SETTING_MASK = 1;

    /**
     * The mask is static, so all callers share one value; it is accessed only through the instance
     * methods.
     */
    private static long globalStateMask;


    public static GlobalStateManage getInstance(){
        synchronized (GlobalStateManage.class){
            if(globalStateManage == null){
                globalStateManage = new GlobalStateManage();
            }
        }
        return globalStateManage;
    }

    public void setGlobalStateBit(int index){
        synchronized (this){
            // The shift is done in int arithmetic before the OR. With GLOBAL_SETTING_MASK (1),
            // this sets the value 2.
            globalStateMask |= (1 << index);
        }
    }

    public void clearGlobalStateBit(int index){
        synchronized (this){
            globalStateMask &= ~(1 << index);
        }
    }

    public long getGlobalStateMask(){
        synchronized (this){
            return globalStateMask;
        }
    }

    public void clearGlobalStateMask(){
        synchronized (this){
            globalStateMask = 0;
        }
    }
}
