/*
 * DistributeFilesService asks onReceive whether to download, then reports the finish or the error.
 */
package com.rensanex.devicecenter.callback;

public interface OnDistributeFilesListener {
    void onDownloadFinish(String filePath);
    void onDownloadError(String msg);
    boolean onReceive(String msg);
}
