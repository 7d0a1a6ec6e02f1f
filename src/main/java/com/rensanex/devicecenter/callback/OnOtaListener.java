/*
 * Receives each stage of an update: receive, download progress, verify, install and reboot.
 * Failure callbacks cover download, verify and install, and the finish callback gives the
 * downloaded file.
 */
package com.rensanex.devicecenter.callback;

public interface OnOtaListener {
    void onReceive();

    void onDownload(int percentage, String downloadUUID);

    void onVerify();

    void onInstall();

    void onReboot();

    void onDownloadFail();

    void onVerifyFail();

    void onInstallFail();

    void onDownloadFinish(String file);
}
