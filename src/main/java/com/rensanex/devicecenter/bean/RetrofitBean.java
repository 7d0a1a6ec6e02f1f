/*
 * Settings for one HTTP client call: an optional request object, a url, a timeout and a flag for
 * certificate time checking. Every field has a setter, so values can be set after construction.
 */
package com.rensanex.devicecenter.bean;

/**
 * 重构安全配置参数
 */
public class RetrofitBean {
    /**
     * 请求对象
     */
    private Object object;

    /**
     * url
     */
    private String url;

    /**
     * 超时时间
     */
    private long timeOut;
    /**
     * 启用证书时间验证
     * false:不启用时间校验
     */
    private boolean enableCertTimeVerifier;

    public RetrofitBean() {
    }

    public RetrofitBean(Object object, String url, long timeOut, boolean enableCertTimeVerifier) {
        this.object = object;
        this.url = url;
        this.timeOut = timeOut;
        this.enableCertTimeVerifier = enableCertTimeVerifier;
    }

    /**
     * Leaves object null; toString then prints object=null.
     */
    public RetrofitBean(String url, long timeOut, boolean enableCertTimeVerifier) {
        this.url = url;
        this.timeOut = timeOut;
        this.enableCertTimeVerifier = enableCertTimeVerifier;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isEnableCertTimeVerifier() {
        return enableCertTimeVerifier;
    }

    public void setEnableCertTimeVerifier(boolean enableCertTimeVerifier) {
        this.enableCertTimeVerifier = enableCertTimeVerifier;
    }

    @Override
    public String toString() {
        // object prints through its own toString, so its output lands inline in this line.
        return "RetrofitBean{" +
                "object=" + object +
                ", url='" + url + '\'' +
                ", timeOut=" + timeOut +
                ", enableCertTimeVerifier=" + enableCertTimeVerifier +
                '}';
    }
}
