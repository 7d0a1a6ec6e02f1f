/*
 * Outcome of one request as a status code, a message and the raw response body text.
 */
package com.rensanex.general.active.http;

/**
 * 请求结果：statusCode 为 200 表示成功，message 为结果码对应的说明，responseBody 为返回内容
 */
public class Response {
    private int statusCode;
    private String message;
    private String responseBody;

    /**
     * Success means exactly 200; any other status, including other 2xx codes and the default 0 of
     * an unset bean, counts as failure.
     */
    public boolean isSuccess() {
        return statusCode == 200;
    }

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

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        return "Response{" +
                "statusCode=" + statusCode +
                ", message=" + message +
                ", responseBody=" + responseBody +
                '}';
    }
}
