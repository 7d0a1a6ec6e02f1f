package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.bean.OtaFirmwareDetailCache;

import java.util.List;

public interface MultiVersionOtaListener {
    /***
     * 下载固件的回调
     * @param firmwareDetailCache  固件信息
     */
    void onDownload(OtaFirmwareDetailCache firmwareDetailCache);

    /***
     * 开始下载固件的回调
     * @param firmwareDetailCache  固件信息
     */
    void onDownloadStart(OtaFirmwareDetailCache firmwareDetailCache);

    /***
     * 下载固件完成的回调
     * @param firmwareDetailCaches 固件信息
     */
    void onDownloadFinish(List<OtaFirmwareDetailCache> firmwareDetailCaches);

    /***
     * 下载固件失败的回调
     * @param firmwareDetailCache 固件信息
     * @param msg 错误信息
     */
    void onDownloadFail(OtaFirmwareDetailCache firmwareDetailCache, String msg);

    /***
     * 校验固件完成的回调
     * @param firmwareDetailCache  固件信息
     */
    void onVerify( OtaFirmwareDetailCache firmwareDetailCache);


    void onVerifyFail( OtaFirmwareDetailCache firmwareDetailCache);
    /***
     * 安装固件
     * @param taskId 任务ID
     */
    void onInstall(int taskId);

    void onInstallFail(int taskId);

    void onReceive(List<OtaFirmwareDetailCache> downList);

    void onReboot();
}
