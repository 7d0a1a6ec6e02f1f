/*
 * Receives downloadFile start, progress in steps of five percent or more, then the saved path or a
 * failure text.
 */
package com.rensanex.general.active.http;

public interface ICustomConfigDownloadListener {
    void onStartDownload();
    void onProgress(int percent);
    void onFinishDownload(String filePath);
    void onFail(String errorInfo);
}
