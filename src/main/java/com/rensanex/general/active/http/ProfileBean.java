/*
 * One authorisation file entry: an int id, a file name and the file's url, with getters, setters
 * and a toString of all three.
 */
package com.rensanex.general.active.http;

/**
 * 授权文件
 */
public class ProfileBean {
    private int profileId;
    private String fileName;
    private String fileUrl;

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Prints the url in full, so the file's address appears wherever a profile or a list of
     * profiles is printed.
     */
    @Override
    public String toString() {
        return "ProfileBean{" +
                "profileId=" + profileId +
                ", fileName=" + fileName +
                ", fileUrl=" + fileUrl +
                '}';
    }
}
