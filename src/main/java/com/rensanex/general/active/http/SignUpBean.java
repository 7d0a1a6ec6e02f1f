/*
 * Device center sign-up part of the activation reply: a response code, its message and a
 * SignUpResultBean with the registration details.
 */
package com.rensanex.general.active.http;

/**
 * 设备中心注册部分
 */
public class SignUpBean {
    private int responseCode;
    private String responseMessage;
    private SignUpResultBean result;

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

    public SignUpResultBean getResult() {
        return result;
    }

    public void setResult(SignUpResultBean result) {
        this.result = result;
    }

    /**
     * Includes the nested result, whose own toString prints the secret key as plain text.
     */
    @Override
    public String toString() {
        return "SignUpBean{" +
                "responseCode=" + responseCode +
                ", responseMessage=" + responseMessage +
                ", result=" + result +
                '}';
    }
}
