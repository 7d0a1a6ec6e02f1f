/*
 * Mutable holder for one audit entry: eight fields, each behind a plain getter and setter with no
 * checks, so any of them stays null until set.
 */
package com.base.logger.bean;

/**
 * The fields of one security audit line, as LogUtil.security hands them to ALog.
 */
public class SecurityLogParams {
    private String tag;
    private String user;
    private String page;
    private String module;
    private String action;
    /**
     * A primitive, so an entry whose result was never set reads as false rather than as absent.
     */
    private boolean result;
    private String reason;
    private String data;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
