package com.rensanex.devicecenter.bean;

public class LogData {

    public static class VersionInfo {
        private String version;
        private int type;

        public VersionInfo(String version, int type) {
            this.version = version;
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public int getType() {
            return type;
        }
    }
}
