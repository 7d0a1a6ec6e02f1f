/*
 * Device authorisation part of the activation reply: a response code, its message and an
 * ActivateResultBean carrying the licence, read and written through plain getters and setters.
 */
package com.rensanex.general.active.http;

/**
 * 设备授权部分
 */
public class ActivateBean {
    private int responseCode;
    private String responseMessage;
    private ActivateResultBean result;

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

    public ActivateResultBean getResult() {
        return result;
    }

    public void setResult(ActivateResultBean result) {
        this.result = result;
    }

    /**
     * Prints every field, and the nested result through its own toString, so the licence
     * ciphertext appears in any string built from this bean.
     */
    @Override
    public String toString() {
        return "ActivateBean{" +
                "responseCode=" + responseCode +
                ", responseMessage=" + responseMessage +
                ", result=" + result +
                '}';
    }
}
