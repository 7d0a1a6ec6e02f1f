/*
 * Face authorisation file part of the activation reply: a response code, its message and a list of
 * ProfileBean entries.
 */
package com.rensanex.general.active.http;

import java.util.List;

/**
 * 人脸授权文件部分
 */
public class ProfileResultBean {
    private int responseCode;
    private String responseMessage;
    /**
     * Null until set; toString prints this list through the list's own toString, which shows each
     * ProfileBean's fields in list order.
     */
    private List<ProfileBean> result;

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

    public List<ProfileBean> getResult() {
        return result;
    }

    public void setResult(List<ProfileBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ProfileResultBean{" +
                "responseCode=" + responseCode +
                ", responseMessage=" + responseMessage +
                ", result=" + result +
                '}';
    }
}
