/*
 * A per-firmware record that combines the update's description with local progress on it. The
 * description is index, type, version, md5, URL and a dependencies string. The progress is
 * download id and path, status, progress, finished and install flags, and retry count. Every field
 * has a plain getter and setter, and no method checks or links their values, so the caller must
 * keep them consistent. The nested Dependency type pairs a firmware type with a minimum version,
 * while the dependencies field is a String that this class never converts.
 */
package com.rensanex.devicecenter.bean;

public class OtaFirmwareDetailCache {

    private int fIdx;
    private int firmwareType;
    private String firmwareVersion;
    private String md5;
    private String url;
    /**
     * Stored as raw text; nothing in this class parses it.
     */
    private String dependencies;

    /**
     * Until set, downloadId, otaStatus and downloadProgress are 0, downloadPath is null and both
     * flags are false.
     */
    private long downloadId;
    private String downloadPath;
    private int otaStatus;
    private int downloadProgress;
    private boolean downloadFinish;
    private boolean installFlag;

    /**
     * Starts at 0 and changes only through setRetryCount; this class neither increments nor caps
     * it.
     */
    private int retryCount;

    public boolean isInstallFlag() {
        return installFlag;
    }

    public void setInstallFlag(boolean installFlag) {
        this.installFlag = installFlag;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isDownloadFinish() {
        return downloadFinish;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
    }

    public int getOtaStatus() {
        return otaStatus;
    }

    public void setOtaStatus(int otaStatus) {
        this.otaStatus = otaStatus;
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

    /**
     * The lowercase f matches the field fIdx. Bean-based tools derive property names from accessor
     * names, so renaming to getFIdx could change the key they produce.
     */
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

    @Override
    public String toString() {
        return "OtaFirmwareDetailCache{" +
                "fIdx=" + fIdx +
                ", firmwareType=" + firmwareType +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                ", dependencies='" + dependencies + '\'' +
                ", downloadId=" + downloadId +
                ", downloadPath='" + downloadPath + '\'' +
                ", otaStatus=" + otaStatus +
                ", downloadProgress=" + downloadProgress +
                ", downloadFinish=" + downloadFinish +
                ", installFlag=" + installFlag +
                ", retryCount=" + retryCount +
                '}';
    }

    /**
     * A static nested class, so it can be created without an OtaFirmwareDetailCache instance.
     * minVersion is a String, and this class performs no version comparison.
     */
    public static class Dependency {
        private int firmwareType;
        private String minVersion;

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
