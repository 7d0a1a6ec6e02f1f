package com.rensanex.t.is10.business.iot.bean;

/**
 * One device fact reported to AVE: its key, the shell command that reads it, and its value.
 */
public class AveDataBean {
    private String key;
    private String cmd;
    private String value;

    public AveDataBean(String key, String cmd) {
        this(key, cmd, "");
    }

    public AveDataBean(String key, String cmd, String value) {
        this.key = key;
        this.cmd = cmd;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getCmd() {
        return cmd;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
