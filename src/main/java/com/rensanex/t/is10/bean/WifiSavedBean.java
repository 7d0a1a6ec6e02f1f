/*
 * Stores one saved Wi-Fi entry, all set at construction and changeable through setters: an SSID,
 * an encryption type string, a password, a BSSID and an integer network id.
 */
package com.rensanex.t.is10.bean;

public class WifiSavedBean {
    private String ssid;
    private String encrypt;
    private String bSSid;
    private String pwd;
    private int netWorkId;

    /**
     * Argument order differs from field order: the password comes third and the BSSID fourth, so
     * callers pass (ssid, encrypt, pwd, bSSid, netWorkId).
     */
    public WifiSavedBean(String ssid, String encrypt, String pwd, String bSSid, int netWorkId) {
        this.ssid = ssid;
        this.encrypt = encrypt;
        this.bSSid = bSSid;
        this.pwd = pwd;
        this.netWorkId = netWorkId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getbSSid() {
        return bSSid;
    }

    public void setbSSid(String bSSid) {
        this.bSSid = bSSid;
    }

    public int getNetWorkId() {
        return netWorkId;
    }

    public void setNetWorkId(int netWorkId) {
        this.netWorkId = netWorkId;
    }
}
