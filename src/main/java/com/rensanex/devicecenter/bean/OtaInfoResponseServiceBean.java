/*
 * Carries one device's firmware upgrade offers: a device id plus a list of OtaInfo entries. Each
 * OtaInfo describes one firmware package and can hold a list of UpgradeInfo items, each pairing a
 * language with a text. serialToParameter builds an instance from a JSON array string by parsing
 * it with fastjson and passing the array and this class to FunctionMessageUtils.convert. It logs
 * the result only when convert returned one. The toString methods nest, so logging the outer bean
 * prints every offer and its descriptions.
 */
package com.rensanex.devicecenter.bean;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.devicecenter.util.LogUtil;

import java.util.List;

public class OtaInfoResponseServiceBean {

    /**
     * Log tag used by serialToParameter; its text is not the class name, so log searches must use
     * this string.
     */
    private static final String TAG = "OtaInfoResponseBean";

    /**
     * 设备Id
     */
    private long deviceId;

    /**
     * 固件升级信息
     */

    private List<OtaInfo> otaInfos;

    public List<OtaInfo> getOtaInfos() {
        return otaInfos;
    }

    public void setOtaInfos(List<OtaInfo> otaInfos) {
        this.otaInfos = otaInfos;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // The quoted and unquoted otaInfos entries both print the same field, so the list appears
        // twice in each log line.
        return "OtaInfoResponseBean{" +
                "deviceId=" + deviceId +
                ", otaInfos='" + otaInfos + '\'' +
                ", otaInfoList=" + otaInfos +
                '}';
    }

    /**
     * 解析数据
     *
     * @param params 请求参数
     * @return 请求数据
     */
    public static OtaInfoResponseServiceBean serialToParameter(String params) {

        // The result is whatever convert returns for the parsed array; fields it leaves unset keep
        // their defaults (0 for deviceId, null for otaInfos).
        OtaInfoResponseServiceBean otaInfoResponseServiceBean = FunctionMessageUtils.convert(JSONArray.parseArray(params), OtaInfoResponseServiceBean.class);
        // The null check keeps toString from being called on a missing result; a null still goes
        // back to the caller unchanged.
        if (otaInfoResponseServiceBean != null) {
            LogUtil.i(TAG, "serialToParameter: " + otaInfoResponseServiceBean.toString());
        }
        return otaInfoResponseServiceBean;
    }


    /**
     * 固件升级信息
     */
    public static class OtaInfo {
        /**
         * 固件类型
         */
        private int firmwareType;

        /**
         * 固件名称
         */
        private String firmwareName;

        /**
         * 固件版本
         */
        private String firmwareVersion;

        /**
         * 升级类型
         */
        private int upgradeType;


        /**
         * 升级描述
         */
        private String upgradeInfo;

        /**
         * 升级描述列表
         */
        private List<UpgradeInfo> upgradeInfoList;

        /**
         * Leaves every field at its default: 0 for the two ints and null for the three strings and
         * the list.
         */
        public OtaInfo() {
        }

        public OtaInfo(int firmwareType, String firmwareName, String firmwareVersion, int upgradeType, String upgradeInfo, List<UpgradeInfo> upgradeInfoList) {
            this.firmwareType = firmwareType;
            this.firmwareName = firmwareName;
            this.firmwareVersion = firmwareVersion;
            this.upgradeType = upgradeType;
            this.upgradeInfo = upgradeInfo;
            this.upgradeInfoList = upgradeInfoList;
        }

        /**
         * Same as the full constructor but leaves upgradeInfoList null, so toString prints
         * upgradeInfoList=null and getUpgradeInfoList returns null.
         */
        public OtaInfo(int firmwareType, String firmwareName, String firmwareVersion, int upgradeType, String upgradeInfo) {
            this.firmwareType = firmwareType;
            this.firmwareName = firmwareName;
            this.firmwareVersion = firmwareVersion;
            this.upgradeType = upgradeType;
            this.upgradeInfo = upgradeInfo;
        }

        public List<UpgradeInfo> getUpgradeInfoList() {
            return upgradeInfoList;
        }

        public void setUpgradeInfoList(List<UpgradeInfo> upgradeInfoList) {
            this.upgradeInfoList = upgradeInfoList;
        }

        public int getFirmwareType() {
            return firmwareType;
        }

        public void setFirmwareType(int firmwareType) {
            this.firmwareType = firmwareType;
        }

        public String getFirmwareName() {
            return firmwareName;
        }

        public void setFirmwareName(String firmwareName) {
            this.firmwareName = firmwareName;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public int getUpgradeType() {
            return upgradeType;
        }

        public void setUpgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
        }

        public String getUpgradeInfo() {
            return upgradeInfo;
        }

        public void setUpgradeInfo(String upgradeInfo) {
            this.upgradeInfo = upgradeInfo;
        }

        @Override
        public String toString() {
            // upgradeInfoList prints through List.toString and each UpgradeInfo's own toString,
            // e.g. [UpgradeInfo{lang='a', content='b'}].
            return "OtaInfo{" +
                    "firmwareType=" + firmwareType +
                    ", firmwareName='" + firmwareName + '\'' +
                    ", firmwareVersion='" + firmwareVersion + '\'' +
                    ", upgradeType=" + upgradeType +
                    ", upgradeInfo='" + upgradeInfo + '\'' +
                    ", upgradeInfoList=" + upgradeInfoList +
                    '}';
        }

        /**
         * 升级描述
         */
        public static class UpgradeInfo {
            /**
             * 语言
             */
            private String lang;

            /**
             * 内容
             */
            private String content;

            public UpgradeInfo() {
            }

            /**
             * Stores both strings as given; neither is checked, so either may be null or empty.
             */
            public UpgradeInfo(String lang, String content) {
                this.lang = lang;
                this.content = content;
            }

            public String getLang() {
                return lang;
            }

            public void setLang(String lang) {
                this.lang = lang;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public String toString() {
                return "UpgradeInfo{" +
                        "lang='" + lang + '\'' +
                        ", content='" + content + '\'' +
                        '}';
            }
        }

    }


}
