/*
 * Contract for uploading logs, given a url string.
 */
package com.rensanex.logger.upload;

/**
 * 日志上传策略
 */
public interface ILogUploadStrategy {
    void upload(String url);
}
