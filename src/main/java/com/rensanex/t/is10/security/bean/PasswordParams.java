/*
 * Carries the inputs for one password operation: a class, a key name, the password itself, whether
 * it is a change, an optional custom description and a TrackUser. Every constructor sets trackUser
 * to TrackUser.USER, isChange is false unless a constructor or setChange passes true, and
 * customDesc stays null unless the five-argument constructor or setCustomDesc supplies it. The
 * fields are mutable through plain setters, with no checks for null or empty values.
 */
package com.rensanex.t.is10.security.bean;

import com.rensanex.bs_log_tracker.model.TrackUser;

public class PasswordParams {

    private Class<?> clazz;
    private String pwdKey;
    private String password;

    /**
     * Defaults to false, so the three-argument constructor describes a request that is not a
     * change.
     */
    private boolean isChange = false;

    private TrackUser trackUser;

    private String customDesc;

    public PasswordParams(Class<?> clazz, String pwdKey, String password) {
        this.clazz = clazz;
        this.pwdKey = pwdKey;
        this.password = password;
        // No constructor takes a TrackUser, so setTrackUser is the only way to store a different
        // value.
        this.trackUser = TrackUser.USER;
    }

    public PasswordParams(Class<?> clazz, String pwdKey, String password, boolean isChange) {
        this.clazz = clazz;
        this.pwdKey = pwdKey;
        this.password = password;
        this.isChange = isChange;
        this.trackUser = TrackUser.USER;
    }

    public PasswordParams(Class<?> clazz, String pwdKey, String password, boolean isChange, String customDesc) {
        this.clazz = clazz;
        this.pwdKey = pwdKey;
        this.password = password;
        this.isChange = isChange;
        this.customDesc = customDesc;
        this.trackUser = TrackUser.USER;
    }

    public String getCustomDesc() {
        return customDesc;
    }

    public void setCustomDesc(String customDesc) {
        this.customDesc = customDesc;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public String getPwdKey() {
        return pwdKey;
    }

    public void setPwdKey(String pwdKey) {
        this.pwdKey = pwdKey;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public TrackUser getTrackUser() {
        return trackUser;
    }

    public void setTrackUser(TrackUser trackUser) {
        this.trackUser = trackUser;
    }
}
