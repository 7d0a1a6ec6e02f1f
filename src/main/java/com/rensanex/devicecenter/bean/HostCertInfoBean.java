/*
 * Read-only holder for certificate details that Gson maps from the keys domain, filename, md5 and
 * expireTime. With no setters, the fields are filled only by deserialisation or by code in the
 * same package.
 */
package com.rensanex.devicecenter.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 拉取证书信息 bean
 */
public class HostCertInfoBean {

    @SerializedName("domain")
    String domain;
    @SerializedName("filename")
    String filename;
    @SerializedName("md5")
    String md5;
    /**
     * A missing expireTime key leaves this primitive at 0.
     */
    @SerializedName("expireTime")
    long  expireTime;

    public String getDomain() {
        return domain;
    }

    public String getMd5() {
        return md5;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getFilename() {
        return filename;
    }

    @Override
    public String toString() {
        return "HostCertInfoBean{" +
                "domain='" + domain + '\'' +
                ", filename='" + filename + '\'' +
                ", md5='" + md5 + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
