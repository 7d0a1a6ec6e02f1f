/*
 * Device configuration part of the activation reply: a response code and message, plus a list of
 * configuration entries, each an id with a data string. DataBean describes a file by name, url and
 * MD5, but nothing here ties it to ResultBean: data stays a String, so a caller wanting a file
 * description must parse that string itself.
 */
package com.rensanex.general.active.http;

import java.util.List;

/**
 * 设备配置部分：configId 为 2 的配置项是自定义设备配置文件
 */
public class DeviceConfigBean {
    private int responseCode;
    private String responseMessage;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "DeviceConfigBean{" +
                "responseCode=" + responseCode +
                ", responseMessage=" + responseMessage +
                ", result=" + result +
                '}';
    }

    /**
     * One configuration entry; the list does not stop several entries from sharing a configId, so
     * a lookup by id may find more than one.
     */
    public static class ResultBean {
        private int configId;
        /**
         * Kept as text whatever configId says; its format depends on the entry's id.
         */
        private String data;

        public int getConfigId() {
            return configId;
        }

        public void setConfigId(int configId) {
            this.configId = configId;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "configId=" + configId +
                    ", data=" + data +
                    '}';
        }

        /**
         * Has no toString, unlike the classes around it, so printing one gives only the default
         * object identity.
         */
        public static class DataBean {
            private String fileName;
            private String url;
            private String fileMd5;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFileMd5() {
                return fileMd5;
            }

            public void setFileMd5(String fileMd5) {
                this.fileMd5 = fileMd5;
            }
        }
    }
}
