/*
 * Numeric codes for starting (1) and stopping (0) a monitoring session, matching the action field
 * of MonitoringParam.
 */
package com.rensanex.h.bc_iothub.service.bean;

public enum MonitoringActionType {
    MONITORING_START (1), MONITORING_STOP (0);

    private final int action;

    MonitoringActionType(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
