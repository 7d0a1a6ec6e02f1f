/*
 * Holds a lock status and a door station number. serialFromParameter turns the whole object into
 * JSON through Gson.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

import com.google.gson.Gson;

public class UnlockAttrParam {

    private int lockStatus;
    private String outDoorNumber;

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getOutDoorNumber() {
        return outDoorNumber;
    }

    public void setOutDoorNumber(String outDoorNumber) {
        this.outDoorNumber = outDoorNumber;
    }

    public static String serialFromParameter(UnlockAttrParam param) {
        // Example: {"lockStatus":1,"outDoorNumber":"01"}; Gson leaves null fields out by default,
        // so a fresh object gives {"lockStatus":0}.
        return new Gson().toJson(param);
    }

    @Override
    public String toString() {
        return "UnlockAttrParam{lockStatus=" + lockStatus + ", outDoorNumber=" + outDoorNumber + "}";
    }
}
