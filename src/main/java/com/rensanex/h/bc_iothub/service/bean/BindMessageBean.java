/*
 * A plain holder for one bound account: a numeric user id, group id, SIP user name, phone number
 * and email. All five fields are set and read only through the accessors, and toString lists every
 * one of them.
 */
package com.rensanex.h.bc_iothub.service.bean;

/**
 * An app account bound to this device.
 */
public class BindMessageBean {

    /**
     * A long here, while MonitorResultBean holds a userId as a String; 0 until it is set.
     */
    private long userId;
    private String groupId;
    private String sipUserName;
    private String phoneNumber;
    private String email;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSipUserName() {
        return sipUserName;
    }

    public void setSipUserName(String sipUserName) {
        this.sipUserName = sipUserName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // The output includes the phone number and email in full.
        return "BindMessageBean{userId=" + userId + ", groupId=" + groupId + ", sipUserName=" + sipUserName + ", phoneNumber=" + phoneNumber + ", email=" + email + "}";
    }
}
