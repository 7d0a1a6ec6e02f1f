/*
 * Wraps the system DownloadManager as a lazily created singleton. It enqueues downloads into
 * public external directories, reads back a download's file path, progress or status by ID, and
 * cancels the OTA batch listed in ConfigCache. Creating the instance registers a
 * DownloadFinishReceiver, and the callback variant of download registers one shared
 * DownloadResultReceiver, so both receivers see every completion. The methods depend on the static
 * downManager, which only getInstance assigns; the constructor does not set it.
 */
package com.rensanex.devicecenter.http.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.rensanex.devicecenter.bean.OtaFirmwareDetailCache;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.http.callback.OnDownloadResultCallback;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.devicecenter.util.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class DownloadUtil {

    private static final String TAG = "DownloadUtil";

    /**
     * volatile is needed for the double-checked locking below, so other threads cannot see a
     * partly built instance.
     */
    private volatile static DownloadUtil instance;
    private static DownloadManager downManager;
    private DownloadResultReceiver resultReceiver;

    public static DownloadUtil getInstance() {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                    // Assigned after the constructor returns and while the lock is still held.
                    downManager = (DownloadManager)
                            ApplicationProvider.context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
            }
        }

        return instance;
    }

    /**
     * Each construction registers another DownloadFinishReceiver with the application context;
     * getInstance constructs only once.
     */
    public DownloadUtil() {
        IntentFilter filter = new IntentFilter();
        DownloadFinishReceiver statusReceiver = new DownloadFinishReceiver();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        ApplicationProvider.context.registerReceiver(statusReceiver, filter);
    }

    public long download(String url, String path) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Here path is a subpath inside the public Downloads directory, for example ota/a.bin. The
        // returned ID is the one the receivers later match on.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
        return downManager.enqueue(request);
    }

    /**
     * Returns the local filename column, or null if no row matches the ID or the query throws; the
     * URI is only logged. The cursor is closed in every case.
     */
    public String getDownloadFilePath(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        String downloadedFilePath = null;
        Cursor cursor = null;
        try {
            cursor = downManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                String fileUri = cursor.getString(
                        cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                downloadedFilePath = cursor.getString(
                        cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

                // Log the file path and URI for debugging purposes
                LogUtil.d(TAG, "Download file path: " + downloadedFilePath);
                LogUtil.d(TAG, "Download file URI: " + fileUri);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error getting download file path: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadedFilePath;
    }



    /**
     * Here path is a public directory type and fileName is the name inside it. The result receiver
     * is registered once, and each call only swaps its callback, so an earlier caller stops
     * receiving results.
     */
    public long download(String url, String path, String fileName, OnDownloadResultCallback callback) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(path, fileName);
        long downloadId = downManager.enqueue(request);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // register the receiver only once
        if (resultReceiver == null) {
            resultReceiver = new DownloadResultReceiver();
            ApplicationProvider.context.registerReceiver(resultReceiver, filter);
        }


        resultReceiver.setCallback(callback);
        return downloadId;
    }

    /**
     * Example: 512 of 2048 bytes gives 0.25, which is returned as 25. A failed download returns
     * -100 (-1f times 100), and an ID with no row returns 0.
     */
    public int getDownloadProgress(long downloadId) {
        float progress = 0;
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));  // 已经下载字节数
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));  // 总需下载字节数
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));// 状态所在的列索引

                if (bytesAndStatus[2] != DownloadManager.STATUS_FAILED) {
                    progress = (float) bytesAndStatus[0] / (float) bytesAndStatus[1];
                } else {
                    progress = -1f;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return (int) (progress * 100);
    }

    /**
     * Returns a DownloadManager STATUS value, or -1 when no row matches; try-with-resources closes
     * the cursor.
     */
    public int queryStatus(long downloadId) {
        int result = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        try (Cursor cursor = downManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));// 状态所在的列索引
            }
        }

        return result;
    }

    /**
     * Collects the download ID of every cached firmware entry and passes each entry's path to
     * FileUtils.deleteDir along the way. It then removes all IDs in one DownloadManager call,
     * which is skipped for an empty list.
     */
    public void cancelAllDownload() {
        List<OtaFirmwareDetailCache> firmwareList = ConfigCache.OTA_FIRMWARE_LIST;
        int downloadListLength = firmwareList.size();
        long[] downloadIds = new long[downloadListLength];
        int i = 0;
        for (OtaFirmwareDetailCache cache : firmwareList) {
            downloadIds[i++] = cache.getDownloadId();
            FileUtils.deleteDir(cache.getDownloadPath());
        }
        LogUtil.w(TAG, "cancelAllDownload: " + Arrays.toString(downloadIds));
        if (downloadIds.length > 0) {
            downManager.remove(downloadIds);
        }

    }

    /**
     * Deletes a file that already exists at the given path; a missing file is left as it is.
     */
    public void checkRepeatFile(String downloadFilePath) {
        File downloadFile = new File(downloadFilePath);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
    }
}
