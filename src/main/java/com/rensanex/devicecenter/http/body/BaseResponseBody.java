/*
 * Generic envelope deserialized from platform HTTP replies; data holds the typed payload beside
 * status code, message and server time.
 */
package com.rensanex.devicecenter.http.body;

/**
 * Envelope of every HTTP answer of the platform: status code, message, server time and data.
 */
public class BaseResponseBody<T> {

    private int statusCode;
    private String message;
    private long timestamp;
    private T data;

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

    /**
     * Success means exactly 200; any other code counts as failure.
     */
    public boolean isSuccess() {
        return statusCode == 200;
    }

    public T getData() {
        return data;
    }

    /**
     * setData takes any Object and casts it to T unchecked, so a mismatched type surfaces only
     * later, where getData's result is used as T.
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        this.data = (T) data;
    }

    @Override
    public String toString() {
        return "BaseResponseBody{statusCode=" + statusCode + ", message=" + message + ", timestamp=" + timestamp + ", data=" + data + "}";
    }
}
