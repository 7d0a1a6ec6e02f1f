/*
 * Plain holder for a door station's number, name and int type, set only through its setters. It
 * has no FunctionParameter orders and no serialToParameter, so FunctionMessageUtils.convert would
 * leave every field at its default. ISyncOutDoorNameService.syncOutDoorName receives a list of
 * these.
 */
package com.rensanex.h.bc_iothub.service.bean;

/**
 * The name the platform gives a door station.
 */
public class SyncOutDoorNameParam {

    private String outdoorNumber;
    private String outdoorName;
    private int type;

    public String getOutdoorNumber() {
        return outdoorNumber;
    }

    public void setOutdoorNumber(String outdoorNumber) {
        this.outdoorNumber = outdoorNumber;
    }

    public String getOutdoorName() {
        return outdoorName;
    }

    public void setOutdoorName(String outdoorName) {
        this.outdoorName = outdoorName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SyncOutDoorNameParam{outdoorNumber=" + outdoorNumber + ", outdoorName=" + outdoorName + ", type=" + type + "}";
    }
}
