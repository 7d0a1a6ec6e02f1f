/*
 * Holds one int lockId. The no-argument constructor leaves it at 0, outside the stated range of 1
 * to 4.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

/**
 * A lock of a door station: its number, 1 to 4.
 */
public class LockBean {

    private int lockId;

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public LockBean() {
    }

    /**
     * No range check is made, so any int is stored as given.
     */
    public LockBean(int lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "LockBean{lockId=" + lockId + "}";
    }
}
