/*
 * Speech recognition part of the activation reply, holding one nested result.
 */
package com.rensanex.general.active.http;

/**
 * 语音识别部分：结果码在 result 中
 */
public class SpeechRecogniBean {
    /**
     * Null until set, so reading the code means checking result for null first; an unfilled bean
     * has no code 0 to fall back on.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int responseCode;
        private String responseMessage;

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
    }
}
