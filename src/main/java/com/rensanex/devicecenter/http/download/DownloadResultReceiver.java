/*
 * Forwards download-complete broadcasts to one replaceable callback, based on the status that
 * DownloadUtil queries. STATUS_FAILED goes to onDownloadFail. Any other status, including -1 when
 * the ID no longer matches a row, goes to onDownloadResult. Broadcasts are not filtered by ID.
 */
package com.rensanex.devicecenter.http.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensanex.devicecenter.http.callback.OnDownloadResultCallback;
import com.rensanex.devicecenter.util.LogUtil;

public class DownloadResultReceiver extends BroadcastReceiver {
    private static final String TAG = "DownloadResultReceiver";

    private OnDownloadResultCallback callback;

    /**
     * Replaces any earlier callback, so only the most recently set one hears completions.
     */
    public void setCallback(OnDownloadResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            int downloadStatusFlag = DownloadUtil.getInstance().queryStatus(downloadId);
            LogUtil.i(TAG, "onReceive: 下载完成");
            if (downloadStatusFlag == DownloadManager.STATUS_FAILED) {
                if (callback != null) callback.onDownloadFail(downloadId);
                return;
            }

            if (callback != null) callback.onDownloadResult(downloadId, downloadStatusFlag);
        }
    }
}
