/*
 * Sends device logs to the platform in two ways: log records go out as real-time events through
 * IotManager, and whole log files found under a local directory are uploaded on request. Records
 * that cannot be sent are kept in an optional ICustomLogDatabase. The send callback is this
 * object, whose onFail writes failed records back to that store, and checkAllOfflineLog later
 * reads the whole store on a background thread and resends it in pages of ten. getLogInfoList
 * scans the directory, hashes each non-empty file and fills a shared name-to-path cache, which
 * uploadLogResult looks up by log name, so a listing has to come before an upload.
 */
package com.rensanex.devicecenter.business;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.devicecenter.bean.LogInfo;
import com.rensanex.devicecenter.bean.LogInfoCache;
import com.rensanex.devicecenter.bean.UploadLogReqServiceBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.callback.IotLogRequestCallback;
import com.rensanex.devicecenter.callback.OnUploadCallback;
import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.database.BaseDatabase;
import com.rensanex.devicecenter.database.ICustomLogDatabase;
import com.rensanex.devicecenter.handler.Function;
import com.rensanex.devicecenter.http.callback.RequestMultiplyCallback;
import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.datasource.UploadLogDataSource;
import com.rensanex.devicecenter.http.exception.base.BaseException;
import com.rensanex.devicecenter.util.JsonUtil;
import com.rensanex.devicecenter.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class LogInfoBusiness implements IotLogRequestCallback{
    private static final String TAG = "LogInfoBusiness";

    /**
     * Root directory scanned by getLogInfoList, including its subdirectories; setLogLocalPath
     * replaces it.
     */
    private String logLocalPath = "/sdcard/Log/";
    /**
     * Passed unchanged as the timeout to UploadLogDataSource.uploadLogTimeOutV2;
     * setLogUploadTimeOut replaces it.
     */
    private int logUploadTimeOut = 300000;
    /**
     * Name-to-path entries for the files found by the last getLogInfoList. The list is cleared and
     * refilled under its own lock, and getLogLocalPath reads it under the same lock.
     */
    private List<LogInfoCache> logInfoCaches = new ArrayList<>();

    // 数据库
    private ICustomLogDatabase iCustomLogDatabase;

    // 上传失败最大重试次数
    private static final int MAX_RETRY_COUNT = 3;

    private static final int PAGE_COUNT = 10;

    /**
     * Set and cleared only inside synchronized(this), so at most one offline resend thread runs at
     * a time.
     */
    private volatile boolean isUploading = false;

    /**
     * Guards getLogInfoListStringAsync so that a second listing request made while one is running
     * is dropped.
     */
    private volatile boolean isProcessing = false;

    /**
     * Handed to IotManager.sendLogEventRequest, so send results come back to onSuccess and onFail
     * below.
     */
    private IotLogRequestCallback callback = this;

    @Override
    public void onSuccess(String result) {
        LogUtil.d(TAG, "onSuccess: " + result);
    }

    @Override
    public void onFail(List<LogData> list, int code) {
        // Failed records go back into the offline store, where the next checkAllOfflineLog picks
        // them up again.
        saveOfflineLog(list);
        LogUtil.w(TAG, "onFail: " + code);
    }

    /**
     * 内部类实现单例模式
     */
    private static class Holder {
        /**
         * The holder class is loaded only on the first getInstance call, so the instance is
         * created lazily and exactly once.
         */
        private static final LogInfoBusiness INSTANCE = new LogInfoBusiness();
    }

    public static LogInfoBusiness getInstance() {
        return Holder.INSTANCE;
    }

    public IotLogRequestCallback getCallback() {
        return callback;
    }

    /**
     * 将本地离线的日志发送到平台
     */
    public void checkAllOfflineLog() {
        // 防止重复上传
        synchronized (this) {
            // Checked and set under the same lock, so two callers racing here cannot both start a
            // thread.
            if (isUploading) {
                LogUtil.i(TAG, "Already uploading logs, ignore new request.");
                return;
            }
            isUploading = true;
        }

        new Thread(() -> {
            try {
                // When the server is not initialised, the stored logs stay untouched until a later
                // call.
                if (!IotManager.checkInitStatus()) {
                    LogUtil.i(TAG, "iot server no init, keep offline logs.");
                    return;
                }
                List<LogData> logs = getOfflineAllLogs();
                // A null result means no database was configured; it is handled the same as an
                // empty store.
                if (logs == null || logs.isEmpty()) {
                    LogUtil.i(TAG, "No offline logs to upload.");
                    return;
                }

                int total = logs.size();
                boolean allSent = true;
                // Pages are sublist views of the loaded list, for example 25 records give [0,10),
                // [10,20) and [20,25).
                for (int page = 0; page < total; page += PAGE_COUNT) {
                    int toIndex = Math.min(page + PAGE_COUNT, total);
                    List<LogData> pageItems = logs.subList(page, toIndex);

                    // 对于设备ID为空的处理
                    String clientId = pageItems.get(0).getClientId();
                    // Every record on the page goes out under the first record's client id, and an
                    // empty id falls back to ConfigCache.DEVICE_ID.
                    if (TextUtils.isEmpty(clientId)) {
                        clientId = "" + ConfigCache.DEVICE_ID;
                    }

                    boolean success = false;
                    int retryCount = 0;

                    // retryCount starts at 0 and the loop runs while it is at most 3, so a page
                    // gets up to four attempts. After the fourth failure retryCount is 4, allSent
                    // becomes false and the loop moves on to the next page.
                    while (!success && retryCount <= MAX_RETRY_COUNT) {
                        try {
                            uploadRealTimeLogEvent(clientId, pageItems);
                            success = true;
                            // After each page that is handed off, the thread waits one second
                            // before sending the next page.
                            SystemClock.sleep(1000);
                        } catch (Exception e) {
                            retryCount++;
                            LogUtil.e(TAG, "Upload failed, retrying... (" + retryCount + "/" + MAX_RETRY_COUNT + ")");
                            if (retryCount > MAX_RETRY_COUNT) {
                                LogUtil.e(TAG, "Upload failed after max retries.");
                                allSent = false;
                            }
                        }
                    }
                }
                // Every stored record is deleted once all pages are handed off. Records whose send
                // fails later return through onFail. If a page could not be handed off, the store
                // is kept, so the next checkAllOfflineLog sends it again.
                if (allSent) {
                    delALLOfflineLog();
                }
            } finally {
                // Inside the lambda, this is the enclosing instance, so this releases the same
                // monitor that was taken at the start of the method.
                synchronized (this) {
                    isUploading = false;
                }
            }
        }).start();
    }

    /**
     * 检查是否可以上报设备的日志
     */
    public String checkCloudGetLog(long sessionId){
        // A null return means the feature is enabled. Otherwise the reply is a JSON array of
        // [CODE_CLOUD_GET_LOG_NOT_ENABLE, sessionId].
        if (!ConfigCache.CLOUD_GET_LOG_ENABLE) {
            LogUtil.w(TAG, "cloud get log function not enable...");

            JSONArray jsonArray = new JSONArray();
            jsonArray.add(HttpStatusCode.CODE_CLOUD_GET_LOG_NOT_ENABLE);
            jsonArray.add(sessionId);
            return jsonArray.toString();
        }
        return null;
    }

    /**
     * 压缩上报日志数据
     */
    public void uploadRealTimeLogEvent(String clientId, List<LogData> logData) {
        // check iot manager init status
        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "iot server no init...");
            // save log data in local when server no init
            saveOfflineLog(logData);
            // Returns without throwing, so checkAllOfflineLog counts such a page as handed off.
            return;
        }

        try {
            //重置是压缩标识
            int isCompress = ConfigCache.IS_COMPRESS;
            // When compression gives null, the records are sent uncompressed and the flag in the
            // payload is forced to 0 to match.
            org.json.JSONArray msg = JsonUtil.processCompressedData(logData);

            if (msg == null) {
                LogUtil.w(TAG, "uploadRealTimeLogEvent processCompressedData fail...");
                msg = JsonUtil.processUncompressedData(logData);
                isCompress = 0;
            }

            org.json.JSONArray jsonArray = JsonUtil.buildRequestPayload(clientId, isCompress, msg);
            LogUtil.i(TAG, "uploadRealTimeLogEvent: " + jsonArray);
            // The callback is taken from the singleton, so failures always reach its onFail and
            // are stored offline, even when this method runs on another instance.
            IotManager.sendLogEventRequest(logData,Function.REAL_TIME_UPLOAD_LOG_EVENT,
                    1, jsonArray.toString(), getInstance().getCallback());
        }catch(Exception e){
            // Passed on, so that checkAllOfflineLog retries the page and keeps it when it fails.
            LogUtil.e(TAG, "uploadRealTimeLogEvent Exception : " + e.getMessage());
            throw e;
        }
    }

    /**
     * 平台下发指令上报指定的日志
     */
    public void uploadLogResult(UploadLogReqServiceBean reqBean, OnUploadCallback callback) {
        // An empty path means the name was not in the cache from the last getLogInfoList; the
        // request then fails at once through the callback.
        String logName = reqBean.getLogName();
        String logLocalPath = getLogLocalPath(logName);

        String url = reqBean.getUploadUrl();
        if (!TextUtils.isEmpty(logLocalPath)) {
            uploadLogFileTimeOut(url, logUploadTimeOut, ConfigCache.DEVICE_ID, logLocalPath, callback);
        } else {
            if (callback != null) {
                callback.onFail();
            }
            LogUtil.w(TAG, "uploadLogResult: logLocalPath not exist. " + logName);
        }
    }

    /**
     * Copies the log into the app cache directory under upload/, keeping the file name, and
     * uploads the copy. The copy is deleted on both success and failure before the callback is
     * told the result.
     */
    private void uploadLogFileTimeOut(String url, long timeout, long id, String logLocalPath, OnUploadCallback callback) {
        File file = new File(logLocalPath);
        if (!file.exists()) {
            LogUtil.w(TAG, "uploadLogFileTimeOut: file not exist " + logLocalPath);
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        // upload file path
        String newFilePath = ApplicationProvider.context.getCacheDir() + "/upload/" + file.getName();
        File directory = new File(ApplicationProvider.context.getCacheDir() + "/upload/");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // copy to a temp file before uploading
        if (copyFileSafely(logLocalPath, newFilePath)){
            UploadLogDataSource uploadLogDataSource = new UploadLogDataSource();
            uploadLogDataSource.uploadLogTimeOutV2(url, timeout, id, newFilePath, new RequestMultiplyCallback<String>() {
                @Override
                public void onFail(BaseException error) {
                    LogUtil.w(TAG, "uploadLogV2: onFail " + error.getLocalizedMessage());
                    File tmpFile = new File(newFilePath);
                    // delete temp file
                    tmpFile.delete();
                    callback.onFail();

                }

                @Override
                public void onSuccess(String response) {
                    LogUtil.i(TAG, "uploadLogV2: onSuccess ");
                    File tmpFile = new File(newFilePath);
                    // delete temp file
                    tmpFile.delete();
                    callback.onResponse(response);
                }
            });
        } else {
            LogUtil.e(TAG, "uploadLogFileTimeOut: failed to copy file");
            if (callback != null) {
                callback.onFail();
            }
        }

    }

    /**
     * Copies the file in 8 KB chunks and stops when read returns 0 or -1. Both streams are closed
     * by try-with-resources, and any IOException gives false.
     */
    private boolean copyFileSafely(String sourcePath, String targetPath) {
        try (FileInputStream inStream = new FileInputStream(new File(sourcePath));
             FileOutputStream outStream = new FileOutputStream(new File(targetPath))) {

            byte[] buffer = new byte[8192]; // 8KB 缓冲区
            int bytesRead;
            while ((bytesRead = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "copyFileSafely error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the path of the first cached entry whose log name matches, or an empty string. When
     * several files share a name in different subdirectories, the one listed first wins.
     */
    private String getLogLocalPath(String logName) {
        synchronized (logInfoCaches) {
            for (LogInfoCache logInfoCache : logInfoCaches) {
                LogInfo cacheLogInfo = logInfoCache.getLogInfo();
                if (cacheLogInfo == null) {
                    continue;
                }
                if (cacheLogInfo.getLogName().equals(logName)) {
                    return logInfoCache.getLogPath();
                }
            }
        }
        return "";
    }


    /**
     * 获取设备日志文件列表信息的异步方法
     *
     * @param requestId 请求的唯一标识ID
     * @param callback  结果回调接口，当日志信息获取完成时会调用该回调
     */
    public void getLogInfoListStringAsync(long requestId, LogInfoCallback callback) {
        // A request dropped here never calls its callback.
        if (isProcessing) {
            LogUtil.w(TAG, "Already processing, ignore new request.");
            return;
        }
        isProcessing = true;
        new Thread(() -> {
            try {
                // 获取设备日志文件列表
                List<LogInfo> logInfoList = getLogInfoList();
                JSONArray arr = new JSONArray();
                arr.add(HttpStatusCode.CODE_SUCCESS);
                arr.add(requestId);
                arr.add(logInfoList);
                LogUtil.i(TAG, "getLogInfoListString: " + arr);
                // The result is a JSON array of [CODE_SUCCESS, requestId, the list of LogInfo].
                callback.onResult(arr.toString());
            } finally {
                isProcessing = false;
            }
        }).start();
    }


    /**
     * 日志列表信息回调
     */
    public interface LogInfoCallback {
        /**
         * Receives the JSON array text built by getLogInfoListStringAsync.
         */
        void onResult(String logInfoListString);
    }


    /**
     * Rebuilds the cache while holding its lock, so getLogLocalPath never sees a half-filled list.
     * When the directory is missing, both the returned list and the cache are empty.
     */
    public List<LogInfo> getLogInfoList() {
        List<LogInfo> list = new ArrayList<>();
        synchronized (logInfoCaches) {
            logInfoCaches.clear();
            File deviceStatusFile = new File(logLocalPath);
            if (!deviceStatusFile.exists()) {
                LogUtil.w(TAG, "file path not exist ! " + logLocalPath);
            } else {
                traverseDirectory(deviceStatusFile, list);
            }
        }

        for (LogInfo logInfo:list) {
            LogUtil.d(TAG, "getLogInfoList " + logInfo.toString());

        }
        return list;
    }

    /**
     * 遍历子目录，筛选大于0的日志文件。
     *
     * @param dir 当前目录
     * @param logFileItemList 日志文件信息列表
     */
    private void traverseDirectory(File dir, List<LogInfo> logFileItemList) {
        // listFiles returns null for an unreadable path or one that is not a directory, and that
        // branch is then skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                traverseDirectory(file, logFileItemList); // 递归遍历子目录
            } else if (file.isFile() && file.length() > 0) {
                LogInfo logInfo = new LogInfo();
                LogInfoCache logInfoCache = new LogInfoCache();
                logInfo.setLogName(file.getName());
                logInfo.setUpdateTime(file.lastModified());

                // 计算SHA-256哈希
                String sha256 = generateFileSHA256(file);
                // A file whose hash fails is left out of both the returned list and the cache.
                if (sha256 != null) {
                    logInfo.setLogId(sha256);
                    logFileItemList.add(logInfo);
                    logInfoCache.setLogInfo(logInfo);
                    logInfoCache.setLogPath(file.getAbsolutePath());
                    logInfoCaches.add(logInfoCache);
                }
            }
        }
    }

    /**
     * 生成文件的SHA-256哈希。
     *
     * @param file 文件对象
     * @return SHA-256哈希字符串
     */
    private String generateFileSHA256(File file) {
        // Reads the file in 1 KB chunks into the digest.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            FileInputStream fis = new FileInputStream(file);
            byte[] byteArray = new byte[1024];
            int bytesCount;

            while ((bytesCount = fis.read(byteArray)) != -1) {
                digest.update(byteArray, 0, bytesCount);
            }
            fis.close();

            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                // keeping a zero. For example 0x0a becomes 0x10a, then "10a", then "0a". A 32-byte
                // digest gives 64 characters.
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            LogUtil.e(TAG, "generateFileSHA256 error " + e.getMessage());
            return null;
        }
    }


    /**
     * 设置将要上传日志的位置
     * @param logLocalPath
     */
    public void setLogLocalPath(String logLocalPath) {
        this.logLocalPath = logLocalPath;
    }

    /**
     * 设置日志上传超时时间
     * @param logUploadTimeOut
     */
    public void setLogUploadTimeOut(int logUploadTimeOut) {
        this.logUploadTimeOut = logUploadTimeOut;
    }

    /**
     * 自定义数据存储
     * @param iCustomLogDatabase
     */
    public void setCustomOfflineLogDatabase(ICustomLogDatabase iCustomLogDatabase) {
        // Until this is called, records are neither stored nor read back, and failed sends are
        // only logged.
        this.iCustomLogDatabase = iCustomLogDatabase;
    }

    /**
     * 获取所有离线日志
     * @return
     */
    public List<LogData> getOfflineAllLogs(){
        if(iCustomLogDatabase == null){
            LogUtil.w(TAG,"getOfflineAllLogs iCustomLogDatabase is null");
            return null;
        }

        // checkAllOfflineLog reads this whole result and, once every page is handed off, clears
        // the store with delALLOfflineLog.
        return iCustomLogDatabase.selectAll();

    }

    /**
     * 保存离线日志到本地
     * @param logDataList
     */
    public void saveOfflineLog(List<LogData> logDataList){
        // The insert result comes back through the listener and is only logged, so callers cannot
        // tell whether the records were kept.
        if(iCustomLogDatabase != null){
            iCustomLogDatabase.insert(logDataList, new BaseDatabase.OpFinishListener() {
                @Override
                public void success() {
                    LogUtil.i(TAG,"saveOfflineLog insert success ");
                }

                @Override
                public void fail(String s) {
                    LogUtil.e(TAG,"saveOfflineLog fail: " + s);
                }
            });
        }else {
            LogUtil.w(TAG,"saveOfflineLog iCustomLogDatabase is null");
        }


    }

    /**
     * 删除当前上传给平台的离线日志
     * @param logDataList
     */
    public void delOfflineLog(List<LogData> logDataList){
        // Deletes only the given records; the result is only logged.
        if(iCustomLogDatabase != null){
            iCustomLogDatabase.delete(logDataList, new BaseDatabase.OpFinishListener() {
                @Override
                public void success() {
                    LogUtil.i(TAG,"saveOfflineLog insert success ");
                }

                @Override
                public void fail(String s) {
                    LogUtil.e(TAG,"saveOfflineLog fail: " + s);
                }
            });
        }else {
            LogUtil.w(TAG,"saveOfflineLog iCustomLogDatabase is null");
        }
    }

    /**
     * 删除全部离线日志
     */
    public void delALLOfflineLog(){
        // Clears every stored record. Records re-saved by onFail after this call are kept.
        if(iCustomLogDatabase != null){
            iCustomLogDatabase.deleteAll(new BaseDatabase.OpFinishListener() {
                @Override
                public void success() {
                    LogUtil.i(TAG,"saveOfflineLog insert success ");
                }

                @Override
                public void fail(String s) {
                    LogUtil.e(TAG,"saveOfflineLog fail: " + s);
                }
            });
        }else {
            LogUtil.w(TAG,"saveOfflineLog iCustomLogDatabase is null");
        }

    }
}
