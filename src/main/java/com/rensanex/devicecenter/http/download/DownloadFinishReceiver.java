/*
 * Handles download-complete broadcasts while an OTA update is flagged as running. Each completion
 * is handed to a private background thread, matched against the shared firmware list in
 * ConfigCache, and verified there. Once every entry is marked finished, the whole list moves to
 * status 24 and installation begins. Progress codes go out through OtaPingSender and the listeners
 * on IotManager. An APK must pass a signature check against this app's package, and every file
 * must match its cached MD5; an entry that fails either check gets status 44 and a failure report.
 * The list is changed in place and written back through HawkCons after each completion.
 */
package com.rensanex.devicecenter.http.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.OtaFirmwareDetailCache;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.handler.OtaPingSender;
import com.rensanex.devicecenter.util.ApkVerifyUtil;
import com.rensanex.h.lib_utils.super_server.ExeCommand;
import com.rensanex.devicecenter.util.HawkCons;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.SuperServerUtil;

import java.util.List;
import java.util.TimerTask;

public class DownloadFinishReceiver extends BroadcastReceiver {

    private static final String TAG = "DownloadFinishReceiver";

    /**
     * Created lazily on the first broadcast, so hashing and signature checks run on this thread
     * and not on the thread that delivers onReceive.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("DownloadHandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // arg1 holds the download ID, which onReceive narrowed to int; here it is
                    // widened back to long before matching against cached IDs.
                    long downloadID = msg.arg1;
                    downLoadTaskFinish(downloadID);
                }
            };
        }
        String action = intent.getAction();
        // Broadcasts of other actions, or any that arrive while HawkCons reports no OTA update
        // running, are dropped. A missing ID extra becomes -1.
        if (action != null && action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE) && HawkCons.isOtaUpdateRunning()) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only arg1 is read by handleMessage; the what value 0 and arg2 are unused.
            handler.obtainMessage(0, (int) downloadId, 0).sendToTarget();
        }
    }

    /**
     * An empty or null firmware list does nothing: no write-back and no install.
     */
    private void downLoadTaskFinish(long downloadId) {
        LogUtil.d(TAG, "downLoadTaskFinish: realDownloadFilePath=" + DownloadUtil.getInstance().getDownloadFilePath(downloadId));
        List<OtaFirmwareDetailCache> otaFirmwareDetailCaches = ConfigCache.OTA_FIRMWARE_LIST;
        if (otaFirmwareDetailCaches != null && !otaFirmwareDetailCaches.isEmpty()) {
            boolean allDownloadFinish = true;
            for (OtaFirmwareDetailCache firmwareCache : otaFirmwareDetailCaches) {
                // Only an entry that is still at status 22 and has a matching ID gets verified. A
                // repeated broadcast for an entry already moved to 23 or 44 is therefore skipped.
                if (firmwareCache.getOtaStatus() == 22
                        && downloadId == firmwareCache.getDownloadId()) {
                    handleDownloadCompletionVerify(firmwareCache, downloadId);
                    LogUtil.d(TAG, "downLoadTaskFinish: ID=" + downloadId + ", Firmware=" + firmwareCache);
                }
                // Any entry not yet verified, for example one still downloading or one that failed
                // its check, keeps the whole batch from installing.
                if (!firmwareCache.isDownloadFinish()) {
                    allDownloadFinish = false;
                }
            }
            // The list is written back after every completion, whether or not the batch is done.
            HawkCons.putOtaFirmwareVersionList(otaFirmwareDetailCaches);
            LogUtil.d(TAG, "downLoadTaskFinish:  allDownloadsFinished=" + allDownloadFinish);
            if (allDownloadFinish) {
                notifyOnDownloadFinish(otaFirmwareDetailCaches);
            }
        }
    }

    /**
     * Example: if DownloadManager reports STATUS_FAILED, the entry goes to retryOtaDownload and
     * keeps status 22 and its finished flag. Otherwise code 22 is sent with progress 100, the
     * status becomes 23, listeners hear onVerify, and code 23 is sent with 0 before the file
     * checks run.
     */
    private void handleDownloadCompletionVerify(OtaFirmwareDetailCache otaFirmwareDetailCache, long downloadId) {
        int firmwareType = otaFirmwareDetailCache.getFirmwareType();
        String downloadPath = otaFirmwareDetailCache.getDownloadPath();
        int downloadStatusFlag = DownloadUtil.getInstance().queryStatus(downloadId);
        if (downloadStatusFlag == DownloadManager.STATUS_FAILED) {
            OtaPingSender.getInstance().retryOtaDownload(firmwareType);
            return;
        }
        OtaPingSender.getInstance().send(22, 3,
                String.valueOf(100), otaFirmwareDetailCache.getFirmwareType());
        LogUtil.d(TAG, "onReceive: 下载完成 firmwareType  downloadPath " + downloadPath);
        otaFirmwareDetailCache.setOtaStatus(23);
        notifyOnVerify(otaFirmwareDetailCache);
        OtaPingSender.getInstance().send(23,
                3, String.valueOf(0), otaFirmwareDetailCache.getFirmwareType());
        // An APK is signature-checked first. On failure (status 44) the MD5 step is skipped. On
        // success the MD5 step below still runs and can still mark the entry failed.
        if (downloadPath.endsWith(".apk")) {
            handleApkDownload(otaFirmwareDetailCache);
            if (otaFirmwareDetailCache.getOtaStatus() == 44) {
                return;
            }
        }
        handleNonApkDownload(otaFirmwareDetailCache);
    }

    /**
     * Compares the cached MD5 string with one computed from the file on disk. A match marks the
     * entry finished and reports progress to both listener kinds. A mismatch sets status 44,
     * clears the finished flag and reports both hashes.
     */
    private void handleNonApkDownload(OtaFirmwareDetailCache otaFirmwareDetailCache) {
        // Set before the comparison, so an entry that fails the MD5 check also reads 100.
        otaFirmwareDetailCache.setDownloadProgress(100);
        String cacheMD5 = otaFirmwareDetailCache.getMd5();
        String downloadFileMD5 = com.rensanex.general.active.util.ApkVerifyUtil.calculateMD5(otaFirmwareDetailCache.getDownloadPath());
        if (cacheMD5.equals(downloadFileMD5)) {
            otaFirmwareDetailCache.setDownloadFinish(true);
            if (IotManager.mOnOtaListener != null) {
                IotManager.mOnOtaListener.onDownload(otaFirmwareDetailCache.getDownloadProgress(), otaFirmwareDetailCache.getDownloadPath());
            }
            if (IotManager.mMultiVersionOtaListener != null) {
                IotManager.mMultiVersionOtaListener.onDownload(otaFirmwareDetailCache);
            }
        } else {
            otaFirmwareDetailCache.setOtaStatus(44);
            otaFirmwareDetailCache.setDownloadFinish(false);
            OtaPingSender.getInstance().reportOtaFail("FirmwareType "+otaFirmwareDetailCache.getFirmwareType()+" calculateMD5 not match "
                    +" cacheMd5 "+cacheMD5 +" downLoadMd5 "+downloadFileMD5);
            LogUtil.w(TAG, "handleNonApkDownload: calculateMD5 not match ! cacheMd5 "+cacheMD5
                    +" downLoadMd5 "+downloadFileMD5);
        }

    }

    private void handleApkDownload(OtaFirmwareDetailCache otaFirmwareDetailCache) {
        // The APK is checked against this app's own package name. On success only the finished
        // flag is set here; the download callbacks come later from the MD5 step.
        if (ApkVerifyUtil.veritySignature(ApplicationProvider.context.getPackageName(), otaFirmwareDetailCache.getDownloadPath())) {
            otaFirmwareDetailCache.setDownloadFinish(true);
        } else {
            otaFirmwareDetailCache.setOtaStatus(44);
            notifyOnVerifyFail(otaFirmwareDetailCache);
            OtaPingSender.getInstance().reportOtaFail("FirmwareType "+otaFirmwareDetailCache.getFirmwareType()+" veritySignature fail !");
            LogUtil.w(TAG, "handleApkDownload: veritySignature fail !");
        }
    }

    /**
     * Every entry moves to status 24. firmwareType ends up as the last entry's type and is the
     * only type passed to startSending, together with a timeout that getInstallTimeOut derives
     * from the list size.
     */
    private void notifyOnDownloadFinish(List<OtaFirmwareDetailCache> otaFirmwareDetailCaches) {
        int firmwareType = 0;
        for (OtaFirmwareDetailCache cache : otaFirmwareDetailCaches) {
            firmwareType = cache.getFirmwareType();
            cache.setOtaStatus(24);
        }
        int timeOut = OtaPingSender.getInstance().getInstallTimeOut(otaFirmwareDetailCaches.size());
        OtaPingSender.getInstance().startSending(24, 10,
                timeOut, "install now", firmwareType, 0L);
        LogUtil.d(TAG, "notifyOnDownloadFinish:  otaFirmwareDetailCaches=" + otaFirmwareDetailCaches);
        if (IotManager.mOnOtaListener != null) {
            // Only the first entry's path reaches the single-version listener and install, and
            // install runs only when that listener is set; the multi-version listener receives the
            // whole list.
            if (!otaFirmwareDetailCaches.isEmpty()) {
                IotManager.mOnOtaListener.onDownloadFinish(otaFirmwareDetailCaches.get(0).getDownloadPath());
                IotManager.mOnOtaListener.onInstall();
                install(otaFirmwareDetailCaches.get(0));
            }
        }
        if (IotManager.mMultiVersionOtaListener != null) {
            IotManager.mMultiVersionOtaListener.onDownloadFinish(otaFirmwareDetailCaches);
        }
        SuperServerUtil.shell("sync");//数据盘同步一下
        // stopTimeOutThread is called before startOtaUpdateFailTimeOut.
        OtaPingSender.getInstance().stopTimeOutThread();
        OtaPingSender.getInstance().startOtaUpdateFailTimeOut();
    }

    private void notifyOnVerify(OtaFirmwareDetailCache otaFirmwareDetailCache) {
        if (IotManager.mMultiVersionOtaListener != null) {
            IotManager.mMultiVersionOtaListener.onVerify(otaFirmwareDetailCache);
        }
        if (IotManager.mOnOtaListener != null) {
            IotManager.mOnOtaListener.onVerify();
        }
    }

    private void notifyOnVerifyFail(OtaFirmwareDetailCache otaFirmwareDetailCache) {
        if (IotManager.mOnOtaListener != null) {
            IotManager.mOnOtaListener.onVerifyFail();
        }
        if (IotManager.mMultiVersionOtaListener != null) {
            IotManager.mMultiVersionOtaListener.onVerifyFail(otaFirmwareDetailCache);
        }
    }

    /**
     * Runs on a new thread so the install does not block the handler thread; the TimerTask serves
     * only as a Runnable. Without a custom installer on IotManager, it falls back to pm install
     * with -r (replace) and -d (allow downgrade).
     */
    private void install(final OtaFirmwareDetailCache otaFirmwareDetailCache) {
        new Thread(new TimerTask() {
            @Override
            public void run() {
                String downloadPath = otaFirmwareDetailCache.getDownloadPath();
                if (IotManager.mApkInstallImpl == null) {
                    new ExeCommand().run("pm install -r -d " + downloadPath, -1).getResult();
                } else {
                    IotManager.mApkInstallImpl.install(downloadPath);
                }
            }
        }).start();
    }
}
