/*
 * Parameters of an upgrade call: task id, device id, package url, version, md5 and a firmware list
 * kept as one unparsed string. serialToParameter parses a JSON array string with fastjson and
 * passes it with this class to FunctionMessageUtils.convert, then logs and returns the result.
 * FirmwareDetail describes one firmware in a set, with its index, type, version, md5, url, a
 * dependency string, and a local download id and path. Dependency pairs a firmware type with a
 * minimum version. Nothing in this file turns otaFirmwares or dependencies into those nested
 * types.
 */
package com.rensanex.devicecenter.bean;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;
import com.rensanex.devicecenter.util.LogUtil;

public class OtaUpdateServiceBean {

    private static final String TAG = "OtaUpdateServiceBean";

    /**
     * Order values run 0 to 5 in field order; a new field needs the next unused value.
     */
    @FunctionParameter(order = 0)
    private int taskId;

    @FunctionParameter(order = 1)
    private long deviceId;

    @FunctionParameter(order = 2)
    private String url;

    @FunctionParameter(order = 3)
    private String version;

    @FunctionParameter(order = 4)
    private String md5;

    /**
     * Kept as raw text, so readers of it must parse it themselves; toString prints it without
     * quotes, unlike the other strings.
     */
    @FunctionParameter(order = 5)
    private String otaFirmwares;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getOtaFirmwares() {
        return otaFirmwares;
    }

    public void setOtaFirmwares(String otaFirmwares) {
        this.otaFirmwares = otaFirmwares;
    }

    @Override
    public String toString() {
        return "OtaUpdateServiceBean{" +
                "taskId=" + taskId +
                ", deviceId=" + deviceId +
                ", url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", otaFirmwares=" + otaFirmwares +
                '}';
    }

    /**
     * 解析数据
     *
     * @param params 请求参数
     * @return 请求数据
     */
    public static OtaUpdateServiceBean serialToParameter(String params) {

        // As in the ping bean, the converted result is logged before any null check and then
        // returned as is.
        OtaUpdateServiceBean otaUpdateServiceBean = FunctionMessageUtils.convert(JSONArray.parseArray(params), OtaUpdateServiceBean.class);
        LogUtil.i(TAG, "serialToParameter: " + otaUpdateServiceBean.toString());
        return otaUpdateServiceBean;
    }

    /**
     * Besides the fields sent with the upgrade, it holds downloadId and downloadPath, which get
     * values only through their setters.
     */
    public static class FirmwareDetail {

        /**
         * 固件集合中序号
         */
        private int fIdx;

        /**
         * 固件类型
         */
        private int firmwareType;

        /**
         * 固件版本
         */
        private String firmwareVersion;

        /**
         * 固件包md5
         */
        private String md5;

        /**
         * 固件包下载地址
         */
        private String url;

        /**
         * 依赖
         */
        private String dependencies;

        /**
         * 本地下载id
         */
        private long downloadId;

        //下载地址
        private String downloadPath;

        public FirmwareDetail() {
        }

        /**
         * Leaves dependencies and downloadPath null and downloadId at 0 until the setters are
         * called.
         */
        public FirmwareDetail(int fIdx, int firmwareType, String firmwareVersion, String md5, String url) {
            this.fIdx = fIdx;
            this.firmwareType = firmwareType;
            this.firmwareVersion = firmwareVersion;
            this.md5 = md5;
            this.url = url;
        }

        public long getDownloadId() {
            return downloadId;
        }

        public void setDownloadId(long downloadId) {
            this.downloadId = downloadId;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public void setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public int getfIdx() {
            return fIdx;
        }

        public void setfIdx(int fIdx) {
            this.fIdx = fIdx;
        }

        public int getFirmwareType() {
            return firmwareType;
        }

        public void setFirmwareType(int firmwareType) {
            this.firmwareType = firmwareType;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDependencies() {
            return dependencies;
        }

        public void setDependencies(String dependencies) {
            this.dependencies = dependencies;
        }

        /**
         * A shorter summary than toString: it leaves out md5, url and downloadPath and keeps
         * index, type, version, dependencies and downloadId.
         */
        public String toTips(){
            return "FirmwareDetail{" +
                    "fIdx=" + fIdx +
                    ", firmwareType=" + firmwareType +
                    ", firmwareVersion='" + firmwareVersion + '\'' +
                    ", dependencies='" + dependencies + '\'' +
                    ", downloadId=" + downloadId +
                    '}';
        }

        @Override
        public String toString() {
            return "FirmwareDetail{" +
                    "fIdx=" + fIdx +
                    ", firmwareType=" + firmwareType +
                    ", firmwareVersion='" + firmwareVersion + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", url='" + url + '\'' +
                    ", dependencies='" + dependencies + '\'' +
                    ", downloadId=" + downloadId +
                    ", downloadPath='" + downloadPath + '\'' +
                    '}';
        }


        /**
         * 依赖
         */
        public static class Dependency {

            /**
             * 固件类型
             */
            private int firmwareType;

            /**
             * 最小版本
             */
            private String minVersion;

            /**
             * The type pairs with minVersion; both are plain values with no range or format check.
             */
            public int getFirmwareType() {
                return firmwareType;
            }

            public void setFirmwareType(int firmwareType) {
                this.firmwareType = firmwareType;
            }

            public String getMinVersion() {
                return minVersion;
            }

            public void setMinVersion(String minVersion) {
                this.minVersion = minVersion;
            }

            @Override
            public String toString() {
                return "Dependency{" +
                        "firmwareType=" + firmwareType +
                        ", minVersion='" + minVersion + '\'' +
                        '}';
            }
        }
    }

}
