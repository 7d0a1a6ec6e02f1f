/*
 * Callbacks reporting a download's start, progress, completion and failure.
 */
package com.rensanex.general.active.http;

/**
 * 授权文件下载回调
 */
public interface DownloadListener {
    void onStartDownload();

    void onProgress(int currentProgress);

    void onFinishDownload();

    void onFail(String errorInfo);
}
