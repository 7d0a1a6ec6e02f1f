/*
 * Drives the device side of an OTA update as a lazily created singleton. It picks a download
 * directory, starts firmware downloads through DownloadUtil, retries a failed download up to a
 * limit, and periodically sends status pings to the platform through IotManager.dataReport.
 * startSending stores the current status in fields that a single-thread scheduler reads on every
 * tick, so calling it again replaces both the values and the schedule. The task id, session id and
 * remaining install time are kept in Hawk and survive restarts. That lets checkUpdateStatus
 * compare installed firmware versions against the cached targets to report success, while a
 * background thread counts the install time down and reports failure at zero. clearOtaSaveFile is
 * the shared teardown: it cancels downloads, stops both timers and resets the OTA caches.
 */
package com.rensanex.devicecenter.handler;

import android.os.Environment;
import android.os.SystemClock;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.FirmwareVersionBean;
import com.rensanex.devicecenter.bean.OtaFirmwareDetailCache;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.http.download.DownloadUtil;
import com.rensanex.devicecenter.util.HawkCons;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.SuperServerUtil;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OtaPingSender {

    private static final String TAG = "OtaPingSender";
    /**
     * Evaluated once when the class loads: the public Downloads directory plus a trailing slash.
     */
    private static final String DEFAULT_OTA_SAVE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
    /**
     * The fields from downloadId to firmwareType hold the latest startSending arguments. The
     * scheduled task reads them on every tick and also rewrites resultDescription with the
     * download progress.
     */
    private long downloadId;
    private int status;
    private int nextTime;
    private int backendTimeout;
    private String resultDescription;
    private int firmwareType;
    /**
     * Set from each incoming platform ping by OtaPingService, and attached to every report that
     * send makes.
     */
    private long sessionId;
    private ScheduledExecutorService scheduler;
    /**
     * Set back to null by handleTimeoutFailure and stopTimeOutThread. The countdown loop checks
     * for null after each sleep, which lets it skip its step once it has been stopped.
     */
    private Thread timeOutThread;
    /**
     * Install time in seconds allowed per firmware entry. getInstallTimeOut multiplies it by the
     * entry count, so 3 entries give 900.
     */
    private int installTimeOut = 300;
    /**
     * Stops a second countdown thread from starting, and is also the loop condition of the running
     * one.
     */
    private final AtomicBoolean timeOutThreadRunning = new AtomicBoolean(false);
    /**
     * Seconds slept per countdown step, and also the amount subtracted from OTA_FAIL_TIME at each
     * step.
     */
    private final int timeOutCountInterval = 30;

    /**
     * A firmware whose stored retry count is 2 fails for good on its next failure, because 2 + 1
     * reaches this limit.
     */
    public static int OTA_DOWNLOAD_RETRY_MAX = 3;

    /**
     * The nested holder creates the instance on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        private static final OtaPingSender INSTANCE = new OtaPingSender();
    }

    public static OtaPingSender getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 获取OTA文件保存路径，支持自定义配置
     *
     * @return OTA文件保存路径
     */
    public static String getOtaSavePath() {
        // A configured path is used only if it is non-null and passes isValidPath; otherwise the
        // default Downloads path is used. For example, a valid "/sdcard/ota" that can be created
        // is returned as "/sdcard/ota/".
        String customPath = ConfigCache.OTA_SAVE_PATH;

        String finalPath;

        // 检查自定义路径是否有效
        if (customPath != null && isValidPath(customPath)) {
            finalPath = customPath;
            LogUtil.d(TAG, "Using configured OTA save path: " + finalPath);
        } else {
            if (customPath != null) {
                LogUtil.w(TAG, "Configured OTA save path is invalid: " + customPath + ", using default path");
            } else {
                LogUtil.d(TAG, "No configured OTA save path, using default path");
            }
            finalPath = DEFAULT_OTA_SAVE_PATH;
        }

        // 确保目录存在
        File directory = new File(finalPath);
        if (!directory.exists()) {
            LogUtil.d(TAG, "OTA save directory does not exist, attempting to create: " + finalPath);
            boolean dirCreated = directory.mkdirs();
            if (!dirCreated) {
                LogUtil.w(TAG, "Failed to create directory: " + finalPath + ", fallback to default path");
                // 如果创建失败，回退到默认路径
                if (!finalPath.equals(DEFAULT_OTA_SAVE_PATH)) {
                    directory = new File(DEFAULT_OTA_SAVE_PATH);
                    LogUtil.d(TAG, "Attempting to create fallback directory: " + DEFAULT_OTA_SAVE_PATH);
                    if (!directory.exists()) {
                        boolean defaultDirCreated = directory.mkdirs();
                        if (defaultDirCreated) {
                            LogUtil.i(TAG, "Successfully created default directory: " + DEFAULT_OTA_SAVE_PATH);
                        } else {
                            LogUtil.e(TAG, "Critical error: Failed to create default directory: " + DEFAULT_OTA_SAVE_PATH);
                        }
                    }
                    finalPath = DEFAULT_OTA_SAVE_PATH;
                } else {
                    LogUtil.e(TAG, "Both configured and default paths failed, critical error");
                }
            } else {
                LogUtil.i(TAG, "Successfully created OTA save directory: " + finalPath);
            }
        } else {
            LogUtil.d(TAG, "OTA save directory already exists: " + finalPath);
        }

        // 确保路径以 '/' 结尾
        if (!finalPath.endsWith("/")) {
            finalPath += "/";
            LogUtil.d(TAG, "Added trailing slash to path: " + finalPath);
        }

        LogUtil.i(TAG, "Final OTA save path: " + finalPath);
        return finalPath;
    }

    /**
     * 验证路径是否有效
     *
     * @param path 待验证的路径
     * @return 路径是否有效
     */
    private static boolean isValidPath(String path) {
        try {
            // Only the string form is checked; existence and writability are not. For example,
            // "ota/files" is rejected as not absolute, and "/data/a|b" is rejected for the pipe
            // character.
            if (path == null || path.trim().isEmpty()) {
                LogUtil.w(TAG, "Path validation failed: path is null or empty");
                return false;
            }

            // 检查路径是否包含非法字符
            if (path.contains("*") || path.contains("?") || path.contains("\"") ||
                    path.contains("<") || path.contains(">") || path.contains("|")) {
                LogUtil.w(TAG, "Path validation failed: path contains invalid characters: " + path);
                return false;
            }

            // 检查路径长度
            if (path.length() > 4096) {
                LogUtil.w(TAG, "Path validation failed: path too long (" + path.length() + " characters)");
                return false;
            }

            // 检查是否为绝对路径
            File file = new File(path);
            if (!file.isAbsolute()) {
                LogUtil.w(TAG, "Path validation failed: path is not absolute: " + path);
                return false;
            }

            LogUtil.d(TAG, "Path validation passed: " + path);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "Error during path validation: " + e.getMessage());
            return false;
        }
    }

    /**
     * No upper bound is applied; a size of 0 gives 0.
     */
    public int getInstallTimeOut(int size) {
        return installTimeOut * size;
    }

    public void setInstallTimeOut(int installTimeOut) {
        this.installTimeOut = installTimeOut;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The new values are stored before the old scheduler is stopped. The first tick fires at once,
     * and later ticks follow nextTime seconds after the previous one ends. nextTime must be
     * positive, because scheduleWithFixedDelay throws IllegalArgumentException for a delay of zero
     * or less.
     */
    public void startSending(int status, int nextTime, int backendTimeout, String resultDescription, int firmwareType, long downloadId) {

        this.status = status;
        this.nextTime = nextTime;
        this.backendTimeout = backendTimeout;
        this.resultDescription = resultDescription;
        this.firmwareType = firmwareType;
        this.downloadId = downloadId;
        // 取消之前的定时器
        stopSending();

        // 创建新的OTA定时上报
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(() -> {
            LogUtil.d(TAG, "startSending auto ping" +
                    " nextTime: " + this.nextTime +  "s" +
                    "  backendTimeout " + backendTimeout  + "s" +
                    "  status " + status);
            // 下载中时附带当前下载进度
            if (this.status == 22) {
                int progress = DownloadUtil.getInstance().getDownloadProgress(this.downloadId);
                if (progress >= 0) {
                    this.resultDescription = "\"" + progress + "\"";
                }
            }

            send(this.status, this.backendTimeout, this.resultDescription, this.firmwareType);
        }, 0, this.nextTime, TimeUnit.SECONDS);

        LogUtil.i(TAG, "startSending...");
    }

    /**
     * shutdown blocks new ticks, and then a running tick gets up to one second before it is forced
     * to stop. The scheduler field is not cleared; the isShutdown check makes repeated calls do
     * nothing.
     */
    public void stopSending() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
            try {
                // 等待所有任务完成或超时
                if (!scheduler.awaitTermination(1, TimeUnit.SECONDS)) {
                    scheduler.shutdownNow(); // 如果超时，强制关闭
                }
            } catch (InterruptedException e) {
                scheduler.shutdownNow(); // 如果在等待期间被中断，强制关闭
                // Restores the interrupt flag that awaitTermination cleared, so callers can still
                // see it.
                Thread.currentThread().interrupt(); // 重置中断状态
            }

            LogUtil.i(TAG, "stopSending...");
        }
    }

    /**
     * <h1>自动上报OTA状态</h1>
     *
     * @param status             OTA状态
     * @param backendTimeout     超时时间，单位秒
     * @param resultDescription  结果描述
     */
    public void send(int status, int backendTimeout, String resultDescription, int firmwareType) {

        // The order is fixed: task id, device id, timeout, status, quoted description, firmware
        // type. Arrays.toString joins the values with a comma and a space, so task 7, device 9,
        // timeout 600, status 24, description 0 and type 1 give [7, 9, 600, 24, "0", 1].
        String[] datas = {String.valueOf(ConfigCache.OTA_TASK_ID),
                String.valueOf(ConfigCache.DEVICE_ID),
                String.valueOf(backendTimeout),
                String.valueOf(status),
                "\"" + resultDescription + "\"",
                String.valueOf(firmwareType)};

        IotManager.dataReport(4, Function.OTA_PING, 1,
                Arrays.toString(datas), sessionId);
        LogUtil.i(TAG, "send ota ping data-->" + Arrays.toString(datas));
    }


    /**
     * Returns silently unless the SDK is initialised, a task id above 0 is stored, and both lists
     * are non-empty. Success is then reported only if every cached target matches an installed
     * version.
     */
    public void checkUpdateStatus() {
        if (!IotManager.checkInitStatus()) {
            return;
        }

        List<FirmwareVersionBean> firmwareVersionList = HawkCons.getFirmwareVersionList();
        List<OtaFirmwareDetailCache> otaFirmwareVersionList = HawkCons.getOtaFirmwareVersionList();

        int otaTaskId = Hawk.get("OTA_TASK_ID", 0);

        if (otaTaskId <= 0 || firmwareVersionList.isEmpty() || otaFirmwareVersionList.isEmpty()) {
            return;
        }
        LogUtil.i(TAG, "Ota checkUpdateStatus: taskId " + otaTaskId);
        if (!areFirmwareVersionsMatched(firmwareVersionList, otaFirmwareVersionList)) return;
        reportOtaSuccess(otaTaskId);
    }

    /**
     * Stops any countdown when there is no task, no running update or no cached target. Otherwise
     * it starts one, which does nothing if a countdown is already running.
     */
    public void startOtaUpdateFailTimeOut() {
        List<OtaFirmwareDetailCache> otaFirmwareVersionList = HawkCons.getOtaFirmwareVersionList();
        final int otaTaskId = Hawk.get("OTA_TASK_ID", 0);
        if (otaTaskId <= 0 || !HawkCons.isOtaUpdateRunning() || otaFirmwareVersionList.isEmpty()) {
            stopTimeOutThread();
            return;
        }
        startTimeoutThread(otaFirmwareVersionList);
    }


    private void startTimeoutThread(List<OtaFirmwareDetailCache> otaFirmwareVersionList) {
        if (timeOutThreadRunning.get()) {
            return;
        }
        timeOutThreadRunning.set(true);
        // SystemClock.sleep does not throw on interrupt; it defers the interrupt instead. So after
        // stopTimeOutThread the loop finishes its current sleep, finds the thread reference null,
        // and then exits on the cleared flag.
        timeOutThread = new Thread(() -> {
            while (timeOutThreadRunning.get()) {
                SystemClock.sleep(timeOutCountInterval * 1000L);

                if (timeOutThread == null) {
                    continue;
                }
                // With 2 entries and nothing stored, the budget is 600, so 570 is stored. Later
                // steps go 540, 510 and so on, and the step that reads 30 reaches 0 and fails the
                // update after about 600 seconds. Because the value is stored in Hawk, a restart
                // resumes the countdown instead of starting over.
                int failCount = getFailTimeOut(otaFirmwareVersionList) - timeOutCountInterval;
                LogUtil.i(TAG, "Ota checkOtaUpdateFailTimeOut: failTimeOut count down " + failCount);
                if (failCount <= 0) {
                    handleTimeoutFailure();
                } else {
                    Hawk.put("OTA_FAIL_TIME", failCount);
                }
                // The shell sync command asks the system to flush pending file writes, including
                // the countdown just stored.
                SuperServerUtil.shell("sync");
            }
        });
        timeOutThread.start();
    }


    /**
     * A stored value of 0 or none at all means no countdown is in progress, so a full budget is
     * computed and saved.
     */
    private int getFailTimeOut(List<OtaFirmwareDetailCache> otaFirmwareVersionList) {
        int failCount = Hawk.get("OTA_FAIL_TIME", 0);
        if (failCount <= 0) {
            failCount = getInstallTimeOut(otaFirmwareVersionList.size());
            Hawk.put("OTA_FAIL_TIME", failCount);
        }
        return failCount;
    }

    /**
     * Resets the stored countdown so the next start gets a full budget. reportOtaFail normally
     * tears down through clearOtaSaveFile. Clearing the flag and reference here also ends the loop
     * when reportOtaFail returns early because no task id is stored.
     */
    private void handleTimeoutFailure() {
        String msg = "ota update fail, time out ";
        Hawk.put("OTA_FAIL_TIME", 0);
        reportOtaFail(msg);
        timeOutThreadRunning.set(false);
        timeOutThread = null;
    }

    /**
     * compareAndSet lets only one caller do the teardown. The stored countdown is reset only when
     * a thread reference was still present.
     */
    public void stopTimeOutThread() {
        if (timeOutThreadRunning.compareAndSet(true, false)) {
            if (timeOutThread != null) {
                timeOutThread.interrupt();
                timeOutThread = null;
                Hawk.put("OTA_FAIL_TIME", 0);
            }
        }
    }

    /**
     * Every cached target must have a match, and one missing match returns false. An empty target
     * list would return true, but checkUpdateStatus already rules that case out.
     */
    private boolean areFirmwareVersionsMatched(List<FirmwareVersionBean> firmwareVersionList, List<OtaFirmwareDetailCache> otaFirmwareVersionList) {
        for (OtaFirmwareDetailCache otaCache : otaFirmwareVersionList) {
            int otaFirmwareType = otaCache.getFirmwareType();
            String otaVersion = otaCache.getFirmwareVersion();
            if (!isVersionMatched(firmwareVersionList, otaFirmwareType, otaVersion)) {
                LogUtil.i(TAG, "Ota checkUpdateStatus: otaVersion not match! otaFirmwareType " + otaFirmwareType + " otaVersion " + otaVersion);
                return false;
            }
        }
        return true;
    }

    /**
     * The type must be equal and the version string must match exactly, so "1.2" does not match
     * "1.2.0".
     */
    private boolean isVersionMatched(List<FirmwareVersionBean> firmwareVersionList, int otaFirmwareType, String otaVersion) {
        for (FirmwareVersionBean systemVersion : firmwareVersionList) {
            if (systemVersion.getFirmwareType() == otaFirmwareType && systemVersion.getVersion().equals(otaVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the persisted task id and session id back into ConfigCache before reporting, then
     * tears everything down through clearOtaSaveFile.
     */
    private void reportOtaSuccess(int otaTaskId) {
        ConfigCache.OTA_TASK_ID = otaTaskId;
        ConfigCache.OTA_SESSION_ID = (Long) Hawk.get("OTA_SESSION_ID");
        OtaUpdateService.reportResult(true, "ota update success!");
        LogUtil.i(TAG, "reportOtaSuccess update success! ");
        clearOtaSaveFile();
    }

    /**
     * Does nothing when no task id above 0 is stored. The platform receives the message with "ota
     * fail, " in front, for example "ota fail, ota update fail, time out ".
     */
    public void reportOtaFail(String msg) {

        final int otaTaskId = Hawk.get("OTA_TASK_ID", 0);
        if (otaTaskId <= 0) {
            return;
        }
        ConfigCache.OTA_TASK_ID = otaTaskId;
        ConfigCache.OTA_SESSION_ID = (Long) Hawk.get("OTA_SESSION_ID");
        OtaUpdateService.reportResult(false, "ota fail, " + msg);
        LogUtil.w(TAG, "reportOtaFail , " + msg);
        clearOtaSaveFile();
    }

    /**
     * A negative progress leaves the cache untouched and notifies no listener.
     */
    public void checkOtaProgress(OtaFirmwareDetailCache otaCache) {
        long downloadId = otaCache.getDownloadId();
        int progress = DownloadUtil.getInstance().getDownloadProgress(downloadId);
        if (progress >= 0) {
            otaCache.setDownloadProgress(progress);
            if (IotManager.mOnOtaListener != null) {
                IotManager.mOnOtaListener.onDownload(otaCache.getDownloadProgress(), otaCache.getDownloadPath());
            }
            if (IotManager.mMultiVersionOtaListener != null) {
                IotManager.mMultiVersionOtaListener.onDownload(otaCache);
            }
        }
    }

    /**
     * Reports in the same way as reportOtaFail but skips clearOtaSaveFile, so downloads, timers
     * and caches all stay as they are.
     */
    public void reportOtaFailNoClean(String msg) {

        final int otaTaskId = Hawk.get("OTA_TASK_ID", 0);
        if (otaTaskId <= 0) {
            return;
        }
        ConfigCache.OTA_TASK_ID = otaTaskId;
        ConfigCache.OTA_SESSION_ID = (Long) Hawk.get("OTA_SESSION_ID");
        OtaUpdateService.reportResult(false, "ota fail, " + msg);
        LogUtil.w(TAG, "reportOtaFailNoClean , " + msg);
    }

    /**
     * Applies to every entry in ConfigCache.OTA_FIRMWARE_LIST with the failed type. A retry calls
     * startDownload with a one-entry list; if that download fails to start it comes back here, so
     * the recursion is bounded by OTA_DOWNLOAD_RETRY_MAX.
     */
    public void retryOtaDownload(int failFirmwareType) {
        for (OtaFirmwareDetailCache otaCache : ConfigCache.OTA_FIRMWARE_LIST) {
            if (failFirmwareType == otaCache.getFirmwareType()) {
                int retryCount = otaCache.getRetryCount() + 1;
                if (retryCount >= OTA_DOWNLOAD_RETRY_MAX) {
                    LogUtil.w(TAG, "retry download failFirmwareType " + failFirmwareType + " fail! try more than 3 retries! ");
                    // Status 43 is above 40, so handleOtaStatus later reports this entry as
                    // failed.
                    otaCache.setOtaStatus(43);
                    if (IotManager.mOnOtaListener != null) {
                        IotManager.mOnOtaListener.onDownloadFail();
                    }
                    if (IotManager.mMultiVersionOtaListener != null) {
                        IotManager.mMultiVersionOtaListener.onDownloadFail(otaCache, "failFirmwareType " + failFirmwareType + " download fail!");
                    }
                    reportOtaFail("failFirmwareType " + failFirmwareType + " download fail!");
                } else {
                    LogUtil.w(TAG, "start retry download failFirmwareType " + failFirmwareType + " retryCount " + retryCount);
                    otaCache.setRetryCount(retryCount);
                    List<OtaFirmwareDetailCache> oneOtaList = new ArrayList<>();
                    oneOtaList.add(otaCache);
                    startDownload(oneOtaList);
                }
            }
        }
    }

    /**
     * Does nothing, not even a status change, unless at least one OTA listener is registered. Each
     * download that starts restarts the shared ping sender, so with several entries the pings
     * follow the last download started.
     */
    public void startDownload(List<OtaFirmwareDetailCache> otaFirmwareList) {

        if (IotManager.mMultiVersionOtaListener == null && IotManager.mOnOtaListener == null) {
            LogUtil.w(TAG, "otaListener is null...");

        } else {
            HawkCons.putOtaUpdateStatus(ConfigCache.OTA_STATUS_RUNNING);
            if (IotManager.mOnOtaListener != null) {
                IotManager.mOnOtaListener.onReceive();
            }

            if (IotManager.mMultiVersionOtaListener != null) {
                IotManager.mMultiVersionOtaListener.onReceive(otaFirmwareList);
            }
            LogUtil.i(TAG, "start download...");
            for (OtaFirmwareDetailCache otaCache : otaFirmwareList) {
                String url = otaCache.getUrl();
                String downloadPath = generateDownloadPath(url, otaCache.getFirmwareType());
                // Stays 0 when the URL is null, which sends the entry to the retry path.
                long downloadId = 0;
                if (downloadPath != null) {
                    // Keeps only the text after the last slash, for example "firmwareType_1.bin".
                    String fileName = downloadPath.substring(downloadPath.lastIndexOf("/") + 1);
                    LogUtil.d(TAG, "start download " +
                            " downloadPath " + downloadPath +
                            " fileName " + fileName +
                            " url " + url
                    );
                    downloadId = DownloadUtil.getInstance().download(url, fileName);
                }

                if (downloadId
                        > 0) {
                    otaCache.setDownloadId(downloadId);
                    otaCache.setDownloadPath(downloadPath);
                    otaCache.setOtaStatus(22);
                    //开始上报下载状态，3S间隔
                    OtaPingSender.getInstance().startSending(
                            22, 3, 10,
                            "\"0\"", otaCache.getFirmwareType(), downloadId);
                    if (IotManager.mMultiVersionOtaListener != null) {
                        IotManager.mMultiVersionOtaListener.onDownloadStart(otaCache);
                    }
                } else {
                    retryOtaDownload(otaCache.getFirmwareType());
                }

            }
        }
    }


    /**
     * The finally block stops the pings and resets the caches even when cancelling downloads
     * throws.
     */
    public void clearOtaSaveFile() {
        try {
            //停止所有下载
            DownloadUtil.getInstance().cancelAllDownload();
            stopTimeOutThread();

        } catch (Exception e) {
            LogUtil.i(TAG, "clearOtaSaveFile error " + e.getMessage());
        } finally {
            //停止上报
            OtaPingSender.getInstance().stopSending();

            HawkCons.clearOtaCache();

            ConfigCache.otaDefaultSet();
        }
    }

    /**
     * The file name comes from the firmware type and the URL's extension, not from the URL's own
     * name. Type 2 with ".../pkg_v3.zip?x=1" gives "firmwareType_2.zip" under the save path.
     */
    private String generateDownloadPath(String url, int firmwareType) {

        if (url == null) {
            return null;
        }
        String fileNameFinal = "firmwareType_" + firmwareType + "." + getFileEnd(url);
        String otaSavePath = getOtaSavePath();
        String downloadPath = otaSavePath + fileNameFinal;
        DownloadUtil.getInstance().checkRepeatFile(downloadPath);

        return downloadPath;
    }

    private String getFileEnd(String url) {

        // 处理URL参数
        String[] urlParts = url.split("\\?");
        String fileEnd = "apk";
        if (urlParts.length >= 1) {
            String appName = urlParts[0];

            // 提取文件后缀名
            String[] pathSegments = appName.split("/");
            String fileName = pathSegments[pathSegments.length - 1];
            String[] nameParts = fileName.split("\\.");
            if (nameParts.length >= 2) {
                fileEnd = nameParts[nameParts.length - 1];
            } else {
                LogUtil.i(TAG, "getFileEnd: 无法提取文件后缀名 ");
            }
        } else {
            LogUtil.i(TAG, "getFileEnd: URL格式不正确 ");
        }
        return fileEnd;
    }

    /**
     * Entries with a status of zero or less are skipped. The full list size is passed on to scale
     * the install timeout.
     */
    public void checkOtaListStatus() {
        if (ConfigCache.OTA_FIRMWARE_LIST == null || ConfigCache.OTA_FIRMWARE_LIST.isEmpty()) {
            return;
        }

        List<OtaFirmwareDetailCache> otaList = ConfigCache.OTA_FIRMWARE_LIST;
        for (OtaFirmwareDetailCache otaCache : otaList) {
            if (otaCache.getOtaStatus() <= 0) continue;
            handleOtaStatus(otaCache, otaList.size());
        }
    }


    /**
     * Status 22 reports live download progress. Status 24 pings with the install timeout scaled by
     * the list size, for example 900 for 3 entries. Any other status uses a timeout of 3, and a
     * status above 40 is also reported as a final failure.
     */
    private void handleOtaStatus(OtaFirmwareDetailCache otaCache, int otaListSize) {
        int otaStatus = otaCache.getOtaStatus();
        int firmwareType = otaCache.getFirmwareType();

        if (otaStatus == 22) {
            handleDownloadingStatus(otaCache);
        } else {
            if (otaStatus == 24) {
                int installTimeOut = getInstallTimeOut(otaListSize);
                OtaPingSender.getInstance().send(otaStatus, installTimeOut, "0", firmwareType);
            } else {
                OtaPingSender.getInstance().send(otaStatus, 3, "0", firmwareType);
            }
            if (otaStatus > 40) {
                OtaUpdateService.reportResult(false, otaStatus);
            }
        }
    }


    /**
     * A negative progress is treated as a failed download and goes to the retry logic.
     */
    private void handleDownloadingStatus(OtaFirmwareDetailCache otaCache) {
        int firmwareType = otaCache.getFirmwareType();
        long downloadId = otaCache.getDownloadId();
        int progress = DownloadUtil.getInstance().getDownloadProgress(downloadId);
        if (progress >= 0) {
            otaCache.setDownloadProgress(progress);
            OtaPingSender.getInstance().send(22, 3, "\"" + progress + "\"", firmwareType);
            if (IotManager.mOnOtaListener != null) {
                IotManager.mOnOtaListener.onDownload(otaCache.getDownloadProgress(), otaCache.getDownloadPath());
            }
            if (IotManager.mMultiVersionOtaListener != null) {
                IotManager.mMultiVersionOtaListener.onDownload(otaCache);
            }
        } else {
            handleDownloadFailure(firmwareType);
        }
    }


    private void handleDownloadFailure(int firmwareType) {
        OtaPingSender.getInstance().retryOtaDownload(firmwareType);
    }

}
