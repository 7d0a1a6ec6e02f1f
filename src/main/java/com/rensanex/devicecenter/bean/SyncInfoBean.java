/*
 * Holds one device's sync record: token, numeric id, name, pid, version, tid, secret and MAC. All
 * are plain mutable fields without checks.
 */
package com.rensanex.devicecenter.bean;

public class SyncInfoBean {

    private String token;
    /**
     * The id is a long while tid is an int; both read 0 when unset.
     */
    private long id;
    private String name;
    private String pid;
    private String version;
    private int tid;
    private String secret;
    private String mac;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "SyncInfoBean{token=" + token + ", id=" + id + ", name=" + name + ", pid=" + pid + ", version=" + version + ", tid=" + tid + ", secret=" + secret + ", mac=" + mac + "}";
    }
}
