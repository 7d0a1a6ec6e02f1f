/*
 * Result codes sent to the platform as numbers: SUCCESS as 1 and FAIL as 0.
 */
package com.rensanex.h.bc_iothub.service.bean;

public enum SyncResultEnum {
    SUCCESS(1),
    FAIL(0);
    private final int value;
    SyncResultEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
