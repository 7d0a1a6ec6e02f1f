/*
 * Face authorisation part of the activation reply: a response code, its message and a result that
 * holds one url.
 */
package com.rensanex.general.active.http;

/**
 * 人脸授权（DM）部分
 */
public class FaceAuthorizeBean {
    private int responseCode;
    private String responseMessage;
    /**
     * This ResultBean is the class nested below, not the ResultBean nested in other parts of the
     * reply.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Neither this class nor its outer class has a toString, so printing shows only the default
     * object identity.
     */
    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
