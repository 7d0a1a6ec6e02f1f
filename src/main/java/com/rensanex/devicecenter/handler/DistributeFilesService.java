/*
 * Handles the file distribution command. It parses a file name, an MD5 and a URL, lets the
 * registered listener decline, and otherwise downloads the file as config.json into the public
 * Downloads directory. DownloadUtil later calls onDownloadResult or onDownloadFail. A successful
 * file is checked against the expected MD5 before the listener gets its path. A static
 * isDownloading flag, set before the download starts and cleared in downloadEnd, makes further
 * commands return early while a download runs.
 */
package com.rensanex.devicecenter.handler;

import android.app.DownloadManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.http.callback.OnDownloadResultCallback;
import com.rensanex.devicecenter.http.download.DownloadUtil;
import com.rensanex.devicecenter.util.ApkVerifyUtil;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.StringUtil;

import java.io.File;

public class DistributeFilesService implements BaseServiceHandler, OnDownloadResultCallback {
    private final String TAG = "DistributeFilesService";
    private  String path = "";
    private final String CONFIGFILENAME = "config.json";
    private  String fileMd5 = "";
    private  String filePath = "";
    private  long nowDownloadId = -1;
    /**
     * Static and volatile, so it is shared by every instance; MatchHandleService creates a new
     * handler per command, while path, fileMd5, filePath and nowDownloadId belong to one instance.
     */
    private static volatile boolean isDownloading = false;

    @Override
    public void handle(ReqReportBean reqReportBean, long transId) {
        // Locking on the class serializes handle across all instances, so the check and set of
        // isDownloading happen under one lock.
        synchronized (DistributeFilesService.class){
            if(TextUtils.isEmpty(reqReportBean.getValue())){
                return;
            }
            if (TextUtils.isEmpty(path)) {
                final File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (externalStoragePublicDirectory != null) {
                    path = externalStoragePublicDirectory.getAbsolutePath();
                }
            }
            if (!TextUtils.isEmpty(path)) {
                final File file = new File(path);
                //文件夹不存在时创建
                if (!file.exists()) {
                    file.mkdirs();
                }
            }

            try {
                final String[] values = StringUtil.fromString(reqReportBean.getValue());
                final String pushFileName = values[0];
                final String md5 = values[1];
                final String url = values[2];
                boolean needUpdate = true;
                if(IotManager.mOnDistributeFilesListener != null){
                    // The listener returns false to skip the download; with no listener
                    // registered, the download proceeds.
                    needUpdate = IotManager.mOnDistributeFilesListener.onReceive(pushFileName);
                }
               LogUtil.i(TAG, "needUpdate: " + needUpdate);
                if(!needUpdate){
                    //不需要更新直接返回
                    return;
                }
                // A command that arrives during a download is dropped, with no callback and no
                // report.
                if(isDownloading){
                    //正在下载时直接返回
                    return;
                }
                isDownloading = true;
                fileMd5 = md5;
                filePath = path + "/" + CONFIGFILENAME;
                LogUtil.i(TAG, "fileMd5: " + fileMd5 + ",filePath:" + filePath);
                // DownloadUtil gets DIRECTORY_DOWNLOADS plus the file name, while filePath is
                // built from path; both must name the same file for the existence and MD5 checks
                // in onDownloadResult.
                nowDownloadId = DownloadUtil.getInstance().download(url, Environment.DIRECTORY_DOWNLOADS, CONFIGFILENAME, DistributeFilesService.this);
               LogUtil.i(TAG, "downloadId: " + nowDownloadId);
            } catch (Exception e){
                e.printStackTrace();
                Log.w(TAG, "download error: " + e.getMessage());
                onDownloadFail(nowDownloadId);
            }
        }
    }

    @Override
    public void onDownloadResult(long downloadId, int status) {
       LogUtil.i(TAG, "onDownloadResult downloadId: " + downloadId + ",state:" + status + ",succ:" + DownloadManager.STATUS_SUCCESSFUL);
        if(status == DownloadManager.STATUS_SUCCESSFUL) {
            if(new File(filePath).exists()) {
                final String md5 = com.rensanex.general.active.util.ApkVerifyUtil.calculateMD5(filePath);
               LogUtil.i(TAG, "onDownloadResult file md5: " + md5);
                // Both digests are lowercased, so an uppercase expected MD5 still matches the
                // computed lowercase one.
                if (fileMd5.toLowerCase().equals(md5.toLowerCase())) {
                    if(IotManager.mOnDistributeFilesListener != null){
                        IotManager.mOnDistributeFilesListener.onDownloadFinish(filePath);
                    }
                } else {
                    if(IotManager.mOnDistributeFilesListener != null){
                        IotManager.mOnDistributeFilesListener.onDownloadError("download file md5 not equals");
                    }
                }
            } else {
                if(IotManager.mOnDistributeFilesListener != null){
                    IotManager.mOnDistributeFilesListener.onDownloadError("download file md5 is null");
                }
            }
        }
        downloadEnd();
    }

    @Override
    public void onDownloadFail(long l) {
        downloadEnd();
        if(IotManager.mOnDistributeFilesListener != null){
            IotManager.mOnDistributeFilesListener.onDownloadError("download fail");
        }
    }

    /**
     * Runs on every completion path, clearing the shared flag and this instance's download
     * details.
     */
    private void downloadEnd(){
        isDownloading = false;
        fileMd5 = "";
        filePath = "";
        nowDownloadId = -1;
    }
}
