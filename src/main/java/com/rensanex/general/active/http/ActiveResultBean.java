/*
 * Top-level reply of the activation request: a status code, its message, a timestamp and the
 * result holding the individual parts.
 */
package com.rensanex.general.active.http;

/**
 * 激活接口返回：statusCode 为 200 时 result 中各部分有效
 */
public class ActiveResultBean {
    /**
     * Defaults to 0 until set, so an unfilled bean never matches the 200 code that marks the parts
     * as valid.
     */
    private int statusCode;
    private String message;
    private long timestamp;
    private TotalResultBean result;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TotalResultBean getResult() {
        return result;
    }

    public void setResult(TotalResultBean result) {
        this.result = result;
    }

    /**
     * Nests the result's own toString output, so what appears for the parts depends on that class.
     */
    @Override
    public String toString() {
        return "ActiveResultBean{" +
                "statusCode=" + statusCode +
                ", message=" + message +
                ", timestamp=" + timestamp +
                ", result=" + result +
                '}';
    }
}
