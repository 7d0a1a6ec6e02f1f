/*
 * Cloud intercom part of the activation reply: a response code, its message and a result kept as
 * plain text rather than a nested bean.
 */
package com.rensanex.general.active.http;

/**
 * 云对讲开通部分
 */
public class CloudIntercomBean {
    private int responseCode;
    private String responseMessage;
    /**
     * Unlike the other parts, result is a raw string; any structure inside it is for the caller to
     * parse.
     */
    private String result;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CloudIntercomBean{" +
                "responseCode=" + responseCode +
                ", responseMessage=" + responseMessage +
                ", result=" + result +
                '}';
    }
}
