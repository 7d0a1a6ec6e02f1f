/*
 * Carries one downloaded file as a name, its raw bytes and a path. The two-argument constructor
 * fills the name and bytes and leaves the path null.
 */
package com.rensanex.devicecenter.bean;

public class HostCertDownBean {

    private String fileName;
    /**
     * The setter and the constructor store the array reference they are given, with no copy, so
     * later changes to that array show through the getter.
     */
    private byte[] fileBytes;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public HostCertDownBean() {
    }

    public HostCertDownBean(String fileName, byte[] fileBytes) {
        this.fileName = fileName;
        this.fileBytes = fileBytes;
    }

    @Override
    public String toString() {
        // Concatenating a byte array uses Object.toString, so this prints the array's type and
        // hash code, not its contents.
        return "HostCertDownBean{fileName=" + fileName + ", fileBytes=" + fileBytes + ", filePath=" + filePath + "}";
    }
}
