/*
 * Holds two integer alarm states, system and additional, as a plain mutable bean with a getter and
 * setter each; it checks no value or range.
 */
package com.rensanex.t.is10.business.ave.bean;

public class AveStateBean {

    int systemAlarmState;
    int additionalAlarmState;

    public int getSystemAlarmState() {
        return systemAlarmState;
    }

    public void setSystemAlarmState(int systemAlarmState) {
        this.systemAlarmState = systemAlarmState;
    }

    public int getAdditionalAlarmState() {
        return additionalAlarmState;
    }

    public void setAdditionalAlarmState(int additionalAlarmState) {
        this.additionalAlarmState = additionalAlarmState;
    }
}
