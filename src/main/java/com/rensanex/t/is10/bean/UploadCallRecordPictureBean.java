package com.rensanex.t.is10.bean;

import java.util.List;

/**
 * A picture-upload job the platform sends for finished call records: where to upload (url,
 * token) and the talk ids whose pictures go up.
 */
public class UploadCallRecordPictureBean {
    private String messageId;
    private String url;
    private String token;
    private int resultCode;
    private List<String> syncFinishRecords;

    public UploadCallRecordPictureBean(String messageId, String url, String token, int resultCode, List<String> syncFinishRecords) {
        this.messageId = messageId;
        this.url = url;
        this.token = token;
        this.resultCode = resultCode;
        this.syncFinishRecords = syncFinishRecords;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public List<String> getSyncFinishRecords() {
        return syncFinishRecords;
    }

    @Override
    public String toString() {
        return "UploadCallRecordPictureBean{messageId='" + messageId + "', url='" + url + "', resultCode=" + resultCode
                + ", syncFinishRecords=" + syncFinishRecords + "}";
    }
}
