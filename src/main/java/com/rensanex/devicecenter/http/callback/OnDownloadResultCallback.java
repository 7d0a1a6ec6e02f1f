/*
 * Reports a download task's result code, or its failure, by task id.
 */
package com.rensanex.devicecenter.http.callback;

public interface OnDownloadResultCallback {
    void onDownloadResult(long taskId, int code);
    void onDownloadFail(long taskId);
}
