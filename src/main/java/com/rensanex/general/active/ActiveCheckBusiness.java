/*
 * Checks whether this device is licensed by comparing a stored license hash against SHA-256 hashes
 * of device information read through a chosen network interface's MAC address, and keeps the
 * result in an AES-encrypted file in the app's files directory. The load path is checkActiveAuth,
 * then loadActivateInfo, then verifyActiveFile with saving off; fresh server results go through
 * saveActiveFileResult, which verifies the result and then rewrites the file. For time-limited
 * activations, verification runs performPeriodicCheck once and, if it passes, schedules it
 * repeatedly to check expiry and to catch the clock moving backwards. currentMacType feeds both
 * the hash and the file's key, so it must be set before any load or save. Outcomes reach the
 * stored callback as success or numeric failure codes: 101–103 from verification and 401–404 from
 * time checks.
 */
package com.rensanex.general.active;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rensanex.general.active.http.ActivateResultBean;
import com.rensanex.general.active.http.ActivationPeriodBean;
import com.rensanex.general.active.http.LocalActivateResultBean;
import com.rensanex.general.active.product.ProductManage;
import com.rensanex.general.active.util.AESUtils;
import com.rensanex.general.active.util.ActiveLogUtil;
import com.rensanex.general.active.util.WifiMacUtils;
import com.utils.SHA256Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 激活验证
 */
public final class ActiveCheckBusiness {

    private static final String TAG = "ActiveCheckBusiness";

    /**
     * 激活信息文件名
     */
    private static final String ACTIVATE_INFO_FILE = "active_auth_stage.cert";

    /**
     * Set by checkActiveAuth and cleared by clearIAuthInitCallBack; both verification and the
     * scheduler thread read it, so a cleared callback means later results are only logged and
     * returned.
     */
    private IAuthInitCallBack authInitCallBack;

    /**
     * Chooses which interface's MAC feeds both the device-info hash and the file key; if the MAC
     * read for a new type differs, files written under the old type are decrypted with a different
     * key.
     */
    private MacType currentMacType = MacType.ETH0;
    
    /**
     * Replaced on every successful start; cleanupPreviousScheduler shuts down the old one before a
     * new one is created.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Milliseconds: 30 * 60 * 1000 = 1,800,000, i.e. 30 minutes. Read only when startPeriodicCheck
     * schedules, so changing it affects only the next start.
     */
    private long checkInterval = 30 * 60 * 1000;
    
    /**
     * A single Gson instance serialises and parses the stored record for all load and save
     * methods.
     */
    private final Gson gson = new Gson();
    
    /**
     * True from a successful start until a stop; compareAndSet on it makes start and stop act only
     * on the matching transition.
     */
    private final AtomicBoolean isChecking = new AtomicBoolean(false);

    /**
     * Passed to WifiMacUtils.getMac to pick the interface whose MAC identifies the device.
     */
    public enum MacType {
        ETH0,
        ETH1,
        WLAN0,
        WLAN1
    }

    public MacType getCurrentMacType() {
        return currentMacType;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation ensures only one is built.
     */
    private static class SingletonHolder {
        private static final ActiveCheckBusiness INSTANCE = new ActiveCheckBusiness();
    }

    public static ActiveCheckBusiness getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 检测是否授权过，有授权不用请求http，没有授权进入激活流程
     * 同时启动定时比对时间
     */
    public void checkActiveAuth(IAuthInitCallBack iAuthInitCallBack) {
        // Stored before verifying so that verifyActiveFile, and any periodic check it starts,
        // report to this callback.
        this.authInitCallBack = iAuthInitCallBack;
        // Returns null for every failure: no context, no file, empty file, no key, failed
        // decryption or unparsable JSON. All of these become failure 103.
        ActivateResultBean activateResultBean = loadActivateInfo();
        if (activateResultBean != null) {
            // isSave false: the stored file is not replaced, and for time-limited periods a
            // periodic check may be started.
            verifyActiveFile(activateResultBean, false);
        } else {
            ActiveLogUtil.i(TAG,"loadActivateInfo no activate info");
            if (iAuthInitCallBack != null) {
                iAuthInitCallBack.fail(103, "loadActivateInfo no activate info");
            }
        }
    }

    /**
     * 启动定时比对时间
     */
    private void startPeriodicCheck() {
        // Called only from verifyActiveFile after one immediate check has passed, so the first
        // scheduled run comes a full interval later.
        ActiveLogUtil.i(TAG, "startPeriodicCheck...");
        
        // 防止重复启动，使用CAS操作确保原子性
        if (!isChecking.compareAndSet(false, true)) {
            ActiveLogUtil.w(TAG, "Periodic check is already running");
            return;
        }
        
        // 确保之前的调度器已经关闭
        cleanupPreviousScheduler();
        
        try {
            // Each scheduler gets one named thread; being a daemon, it does not keep the JVM alive
            // on its own.
            scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "ActiveCheckBusiness-PeriodicCheck");
                t.setDaemon(true); // 设置为守护线程，避免阻止JVM退出
                return t;
            });
            
            // Fixed delay: the first run comes after one interval, and each later run starts one
            // interval after the previous one finishes. The boolean result is discarded.
            // performPeriodicCheck catches every Exception, so a failing run does not cancel later
            // ones.
            scheduler.scheduleWithFixedDelay(
                this::performPeriodicCheck, 
                checkInterval, 
                checkInterval, 
                TimeUnit.MILLISECONDS
            );
            
            ActiveLogUtil.i(TAG, "Periodic check started with interval: " + checkInterval + "ms");
            
        } catch (Exception e) {
            // 启动失败时重置状态
            isChecking.set(false);
            // The flag is reset above so a later start can retry; a non-positive checkInterval
            // makes scheduleWithFixedDelay throw IllegalArgumentException and ends here.
            ActiveLogUtil.e(TAG, "Failed to start periodic check", e);
        }
    }
    
    /**
     * 清理之前的调度器
     */
    private void cleanupPreviousScheduler() {
        // shutdown lets a running check finish. The two awaitTermination calls can block the
        // caller for up to about two seconds before the old scheduler is abandoned.
        if (scheduler != null && !scheduler.isShutdown()) {
            try {
                scheduler.shutdown();
                // 等待现有任务完成，但不超过1秒
                if (!scheduler.awaitTermination(1, TimeUnit.SECONDS)) {
                    scheduler.shutdownNow();
                    // 再次等待强制关闭完成
                    if (!scheduler.awaitTermination(1, TimeUnit.SECONDS)) {
                        ActiveLogUtil.w(TAG, "Previous scheduler did not terminate gracefully");
                    }
                }
            } catch (InterruptedException e) {
                // If interrupted while waiting, forces shutdown and restores the interrupt flag so
                // callers up the stack still see it.
                scheduler.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 停止定时比对时间
     */
    private void stopPeriodicCheck() {
        // 使用CAS操作确保停止操作不会重复执行
        if (isChecking.compareAndSet(true, false)) {
            // Runs only on the true-to-false transition, so a stop while no check is running does
            // not touch the scheduler.
            cleanupPreviousScheduler();
            ActiveLogUtil.i(TAG, "Periodic check stopped");
        }
    }
    
    /**
     * 格式化时间为可读字符串
     */
    private String formatTime(long timeMillis) {
        // A new SimpleDateFormat is built per call because that class is not thread-safe, and this
        // runs on both the caller's and the scheduler's thread. It uses the default locale and
        // time zone and serves only for log output.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 执行定时比对
     *
     * @return true 表示激活有效，false 表示激活无效或需要停止检查
     */
    public boolean performPeriodicCheck() {
        // Checks in fixed order: missing record, expiry (401), clock before activation start
        // (402), clock not after last recorded time (403), last recorded before start (404). The
        // first failure stops the schedule and returns false. Example: start 1000, last recorded
        // 5000, now 4000 gives 403. A pass writes now as the new last recorded time, so each run
        // needs a strictly later clock than the previous one.
        try {
            ActiveLogUtil.i(TAG, "Performing periodic activation check");
            
            // 加载本地激活信息
            LocalActivateResultBean localActivateInfo = loadLocalActivateInfo();
            // When called directly from verifyActiveFile, isChecking is still false, so this and
            // the other stop calls do nothing there.
            if (localActivateInfo == null) {
                ActiveLogUtil.w(TAG, "No local activation info found, stopping periodic check");
                stopPeriodicCheck();
                return false;
            }
            
            // One clock reading serves all comparisons below; isActivationValid reads the clock
            // separately for its own expiry test.
            long currentTime = System.currentTimeMillis();
            long activationStartTime = localActivateInfo.getActiveStartTime();
            long lastRecordedTime = localActivateInfo.getLastRecordedTime();
            
            // 输出详细的时间对比信息
            ActiveLogUtil.d(TAG, "Time check - Activation start: " + formatTime(activationStartTime) + " (" + activationStartTime + 
                    "), Last recorded: " + formatTime(lastRecordedTime) + " (" + lastRecordedTime + 
                    "), Current: " + formatTime(currentTime) + " (" + currentTime + ")");
            
            // 检查激活是否过期
            if (!isActivationValid(localActivateInfo)) {
                ActiveLogUtil.w(TAG, "Activation has expired, stopping periodic check");
                stopPeriodicCheck();
                // 触发失败回调
                if (authInitCallBack != null) {
                    authInitCallBack.fail(401, 
                            "Activation period expired");
                }
                return false;
            }
            
            // 检查时间异常：当前时间 < 激活开始时间
            if (currentTime < activationStartTime) {
                ActiveLogUtil.w(TAG, "System time anomaly detected: currentTime < activationStartTime");
                stopPeriodicCheck();
                if (authInitCallBack != null) {
                    authInitCallBack.fail(402, 
                            "System time is earlier than activation start time");
                }
                return false;
            }
            
            // 检查时间异常：当前时间 <= 上次记录时间
            if (currentTime <= lastRecordedTime) {
                ActiveLogUtil.w(TAG, "Time anomaly detected: currentTime <= lastRecordedTime");
                stopPeriodicCheck();
                if (authInitCallBack != null) {
                    authInitCallBack.fail(403, 
                            "System time anomaly detected, current time is not progressing correctly");
                }
                return false;
            }
            
            // 时间验证通过，更新最后记录时间（需满足约束）
            if (lastRecordedTime >= activationStartTime) {
                localActivateInfo.setLastRecordedTime(currentTime);
                // A failed write returns false but leaves the schedule running, so the next run
                // compares against the old last recorded time.
                boolean updated = updateLocalActivateInfo(localActivateInfo);
                if (updated) {
                    ActiveLogUtil.i(TAG, "Successfully updated last recorded time: " + currentTime);
                    return true;
                } else {
                    ActiveLogUtil.e(TAG, "Failed to update last recorded time");
                    return false;
                }
            } else {
                // 这种情况理论上不应该发生，因为lastRecordedTime应该 >= activationStartTime
                ActiveLogUtil.w(TAG, "Time anomaly detected: lastRecordedTime < activationStartTime (" + 
                    lastRecordedTime + " < " + activationStartTime + ")");
                stopPeriodicCheck();
                if (authInitCallBack != null) {
                    authInitCallBack.fail(404, 
                            "Recorded time is earlier than activation start time");
                }
                return false;
            }
            
        } catch (Exception e) {
            // Exceptions return false without stopping the schedule or calling back, so the next
            // run tries again.
            ActiveLogUtil.e(TAG, "Error during periodic check", e);
            // 发生异常不停止检查，继续下次检查
            return false;
        }
    }
    
    /**
     * 检查激活是否有效
     * 
     * @param localActivateInfo 本地激活信息
     * @return true 表示激活有效，false 表示激活无效
     */
    private boolean isActivationValid(LocalActivateResultBean localActivateInfo) {
        // Type 1 or a missing period counts as permanent; type 2 adds value years and type 3 adds
        // value days to the start time in the default time zone; any other type is invalid.
        // Example: type 3, value 30 expires 30 calendar days after start, and a clock exactly at
        // expiry still passes because the test is <=.
        ActivationPeriodBean activationPeriod = localActivateInfo.getActivationPeriod();
        
        if (activationPeriod == null) {
            // 没有激活周期信息，默认为永久激活
            return true;
        }
        
        // 检查是否为永久激活
        if (activationPeriod.getType() == 1) {
            return true;
        }
        
        long activationStartTime = localActivateInfo.getActiveStartTime();
        long currentTime = System.currentTimeMillis();
        
        if (activationPeriod.getType() == 2) {
            // 计算激活到期时间（开始时间 + 年数）
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(activationStartTime);
            calendar.add(Calendar.YEAR, activationPeriod.getValue());
            long expirationTime = calendar.getTimeInMillis();
            
            ActiveLogUtil.d(TAG, "Yearly activation - Start: " + formatTime(activationStartTime) + 
                    ", Expiration: " + formatTime(expirationTime) + ", Current: " + formatTime(currentTime));
            
            // 检查当前时间是否在有效期内
            return currentTime <= expirationTime;
        } else if (activationPeriod.getType() == 3) {
            // 计算激活到期时间（开始时间 + 天数）
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(activationStartTime);
            calendar.add(Calendar.DAY_OF_YEAR, activationPeriod.getValue());
            long expirationTime = calendar.getTimeInMillis();
            
            ActiveLogUtil.d(TAG, "Daily activation - Start: " + formatTime(activationStartTime) + 
                    ", Expiration: " + formatTime(expirationTime) + ", Current: " + formatTime(currentTime));
            
            // 检查当前时间是否在有效期内
            return currentTime <= expirationTime;
        }
        
        // 未知的激活类型，默认为无效
        return false;
    }
    
    /**
     * 获取激活到期时间戳，永久激活或未知类型时为0
     */
    private long getActivationValidTime(LocalActivateResultBean localActivateInfo) {
        // Uses the same type rules as isActivationValid but returns the expiry instant. Permanent,
        // missing and unknown types all return 0, so 0 alone cannot tell them apart.
        ActivationPeriodBean activationPeriod = localActivateInfo.getActivationPeriod();
        
        if (activationPeriod == null) {
            // 没有激活周期信息，默认为永久激活
            return 0;
        }
        
        // 检查是否为永久激活
        if (activationPeriod.getType() == 1) {
            return 0;
        }
        
        long activationStartTime = localActivateInfo.getActiveStartTime();
        if (activationPeriod.getType() == 2) {
            // 计算激活到期时间（开始时间 + 年数）
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(activationStartTime);
            calendar.add(Calendar.YEAR, activationPeriod.getValue());
            long expirationTime = calendar.getTimeInMillis();
            ActiveLogUtil.d(TAG, "getActivationValidTime activation year Expiration: " + formatTime(expirationTime));
            return expirationTime;
        } else if (activationPeriod.getType() == 3) {
            // 计算激活到期时间（开始时间 + 天数）
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(activationStartTime);
            calendar.add(Calendar.DAY_OF_YEAR, activationPeriod.getValue());
            long expirationTime = calendar.getTimeInMillis();
            ActiveLogUtil.d(TAG, "getActivationValidTime activation day Expiration: " + formatTime(expirationTime));
            return expirationTime;
        }
        return 0;
    }
    
    /**
     * 加载本地激活信息（解密）
     */
    private LocalActivateResultBean loadLocalActivateInfo() {
        // Same read, decrypt and parse steps as loadActivateInfo, but it keeps the timestamps the
        // periodic check needs. Every failure path returns null, which performPeriodicCheck treats
        // as no activation.
        try {
            Context context = ActiveBusiness.getInstance().getContext();
            if (context == null) {
                ActiveLogUtil.e(TAG, "Context is null, cannot load activate info");
                return null;
            }
            
            File file = new File(context.getFilesDir(), ACTIVATE_INFO_FILE);
            if (!file.exists()) {
                ActiveLogUtil.w(TAG, "loadLocalActivateInfo Activate info file does not exist");
                return null;
            }
            
            // 读取加密的文件内容
            byte[] encryptedData = null;
            try (FileInputStream fis = new FileInputStream(file)) {
                // The buffer is sized from the file length cast to int and filled by a single read
                // call.
                encryptedData = new byte[(int) file.length()];
                fis.read(encryptedData);
            }
            
            if (encryptedData.length == 0) {
                ActiveLogUtil.w(TAG, "Activate info file is empty");
                return null;
            }
            
            // 生成解密密钥
            SecretKey secretKey = getEncryptionKey();
            if (secretKey == null) {
                ActiveLogUtil.e(TAG, "Failed to get decryption key");
                return null;
            }
            
            // 解密数据
            byte[] decryptedData = AESUtils.decrypt(encryptedData, secretKey);
            if (decryptedData == null) {
                ActiveLogUtil.e(TAG, "Failed to decrypt activate info");
                return null;
            }
            
            String jsonInfo = new String(decryptedData, StandardCharsets.UTF_8);
            if (jsonInfo.isEmpty()) {
                ActiveLogUtil.w(TAG, "Decrypted activate info is empty");
                return null;
            }
            
            // Gson returns null for input that holds no JSON value, and callers treat that the
            // same as a missing record.
            return gson.fromJson(jsonInfo, LocalActivateResultBean.class);
        } catch (JsonSyntaxException e) {
            ActiveLogUtil.e(TAG, "Failed to parse activate info JSON", e);
        } catch (IOException e) {
            ActiveLogUtil.e(TAG, "Failed to read activate info file", e);
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "Unexpected error when loading activate info", e);
        }
        return null;
    }
    
    /**
     * 更新本地激活信息（加密存储）
     */
    private boolean updateLocalActivateInfo(LocalActivateResultBean localActivateResultBean) {
        // Re-encrypts the whole record with the current key and overwrites the file. Unlike
        // saveActivateInfo, it does not sync to disk before closing.
        try {
            Context context = ActiveBusiness.getInstance().getContext();
            if (context == null) {
                ActiveLogUtil.e(TAG, "Context is null, cannot update activate info");
                return false;
            }
            
            // 将信息序列化
            String jsonInfo = gson.toJson(localActivateResultBean);
            byte[] dataBytes = jsonInfo.getBytes(StandardCharsets.UTF_8);
            
            // 生成加密密钥
            SecretKey secretKey = getEncryptionKey();
            if (secretKey == null) {
                ActiveLogUtil.e(TAG, "Failed to get encryption key");
                return false;
            }
            
            // 加密数据
            byte[] encryptedData = AESUtils.encrypt(dataBytes, secretKey);
            
            // 写入文件
            File file = new File(context.getFilesDir(), ACTIVATE_INFO_FILE);
            // Opening FileOutputStream truncates the existing file, so a failure during write can
            // leave it partial or empty.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(encryptedData);
            }
            return true;
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "Failed to update activate info", e);
            return false;
        }
    }

    /**
     * 设置当前使用的MAC类型
     * @param macType MAC类型
     */
    public void setCurrentMacType(MacType macType) {
        // Must be set before checkActiveAuth or saveActiveFileResult, because both the hash
        // comparison and the file key read the MAC through this value.
        this.currentMacType = macType;
    }

    /**
     * Clearing does not stop a running schedule; later failures are then only logged.
     */
    public void clearIAuthInitCallBack() {
        this.authInitCallBack = null;
    }

    /**
     * 用于刚请求http返回结果触发，保存授权结果
     * @param activateResultBean 激活响应数据
     * @return 激活验证结果
     */
    public boolean saveActiveFileResult(ActivateResultBean activateResultBean) {
        // isSave true: on success the stored file is deleted and rewritten with fresh timestamps,
        // and no periodic check is started on this path.
        return verifyActiveFile(activateResultBean, true);
    }

    /**
     * 验证激活授权
     * @param activateResultBean 激活响应数据
     * @return 验证结果
     */
    private boolean verifyActiveFile(ActivateResultBean activateResultBean, boolean isSave) {
        // Builds two device strings, the getDeviceInfo and getDeviceInfoSDK forms, hashes each
        // with SHA-256, and accepts the license if either hash equals the value ActiveBusiness
        // derives from it. The activation period is fed into both strings when it is time-limited,
        // so the hash also ties the license to its period.
        try {
            String license = activateResultBean.getLicense();
            String mac = WifiMacUtils.getMac(currentMacType);
            ActivationPeriodBean activationPeriodBean = activateResultBean.getActivationPeriod();

            // 判断是否缺少激活周期或为永久激活
            boolean isActivationPeriodMissing = verifyActivationPeriod(activationPeriodBean);
            
            String authorizationResult = ActiveBusiness.getInstance().getAuthorizationResult(license);
            
            // 尝试旧的验证方式
            String deviceInfo = isActivationPeriodMissing
                    ? ProductManage.getDeviceInfo(mac)
                    : ProductManage.getDeviceInfo(mac, activationPeriodBean);

            String deviceInfoSHA256 = SHA256Util.getSHA256String(deviceInfo);

            // A null authorizationResult throws here, and the catch turns that into false with no
            // callback.
            boolean oldVerificationResult = authorizationResult.equals(deviceInfoSHA256);
            
            // 根据 activationPeriodBean 是否存在来选择验证方式
            String deviceInfoSDK = isActivationPeriodMissing
                    ? ProductManage.getDeviceInfoSDK(mac)
                    : ProductManage.getDeviceInfoSDK(mac, activationPeriodBean);

            String deviceInfoSHA256New = SHA256Util.getSHA256String(deviceInfoSDK);
            
            // 设备信息同时是加密密钥的来源，只记录长度
            ActiveLogUtil.d(TAG, "verifyActiveFile: deviceInfo length " + deviceInfoSDK.length() );
            ActiveLogUtil.d(TAG, "verifyActiveFile: deviceInfo sha256String " + deviceInfoSHA256New );
            ActiveLogUtil.d(TAG, "verifyActiveFile: authorizationResult sha256String " + authorizationResult );
            // 验证结果
            boolean newVerificationResult = authorizationResult.equals(deviceInfoSHA256New);
            
            ActiveLogUtil.d(TAG, "verifyActiveFile active result oldResult --> " + oldVerificationResult + " " +
                    "newResult --> " + newVerificationResult + " verified " + isActivationPeriodMissing);
            
            // 任一验证方式成功即认为授权成功
            boolean verificationResult = oldVerificationResult || newVerificationResult;

            // 如果验证成功，根据情况启动或停止定时检查
            if (verificationResult) {
                // Delete comes before save, so the new record gets both timestamps set to now.
                // saveActivateInfo only logs its own failures, so this branch continues either
                // way.
                if (isSave) {
                    deleteActivateInfo();
                    saveActivateInfo(activateResultBean);
                } else {
                    // Runs one check immediately. It can itself call fail with 401–404, in which
                    // case this method returns false without also sending 101. The check also
                    // advances the stored last recorded time.
                    if (!isActivationPeriodMissing) {
                        // 有期限的激活周期时，启动定期检查
                        if (performPeriodicCheck()) {
                            startPeriodicCheck();
                        } else {
                            stopPeriodicCheck();
                            return false;
                        }
                    } else {
                        // 缺少激活周期或永久激活时，停止检查
                        stopPeriodicCheck();
                    }
                }
            }

            if (verificationResult) {
                ActiveLogUtil.i(TAG, "verifyActiveFile active success ");
                // Re-reads the stored record to report its timestamps. The end time is set only on
                // this in-memory copy and is 0 for permanent periods. The callback may receive
                // null if the re-read fails.
                LocalActivateResultBean localActivateInfo = loadActivateInfoTime();
                if (localActivateInfo != null) {
                    long activationEndTime =  getActivationValidTime(localActivateInfo);
                    localActivateInfo.setActiveEndTime(activationEndTime);
                }
                if (authInitCallBack != null) {
                    authInitCallBack.success(isSave, localActivateInfo);
                }
            } else {
                // 确保在任何验证失败的情况下都停止定时检查
                stopPeriodicCheck();
                // 102 marks a failed fresh server result, 101 a failed stored record; 103 comes
                // from checkActiveAuth when nothing is stored.
                if (authInitCallBack != null) {
                    if (isSave) {
                        authInitCallBack.fail(102, "verifyActiveFile fail....");
                    } else {
                        authInitCallBack.fail(101, "verifyActiveFile fail....");
                    }
                }
            }

            return verificationResult;
        } catch (Exception e) {
            // Any exception yields false with no callback and no change to the schedule.
            ActiveLogUtil.e(TAG, "verifyActiveFile error " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true for "no time limit", meaning a missing period or type 1, and false for every
     * other type, including unknown ones.
     */
    private boolean verifyActivationPeriod(ActivationPeriodBean activationPeriodBean) {
        if (activationPeriodBean == null) {
            return true;
        }
        if (activationPeriodBean.getType() != 1) {
            return false;
        }
        return true;
    }
    
    /**
     * 保存激活信息（仅在验证通过后）- 加密存储
     */
    private void saveActivateInfo(ActivateResultBean activateResultBean) {
        // Both timestamps are set to the current time, so the first periodic check needs a
        // strictly later clock to pass its test. All failures are logged only, so callers cannot
        // tell whether the file was written.
        try {
            Context context = ActiveBusiness.getInstance().getContext();
            if (context == null) {
                ActiveLogUtil.e(TAG, "Context is null, cannot save activate info");
                return;
            }
            
            // 将 ActivateResultBean 转换为 LocalActivateResultBean 以添加 activationStartTime
            long currentTime = System.currentTimeMillis();
            LocalActivateResultBean localActivateResultBean = new LocalActivateResultBean(
                    currentTime, 
                    currentTime, 
                    activateResultBean.getDeviceId(),
                    activateResultBean.getLicense(),
                    activateResultBean.getActivationPeriod()
            );
            
            // 将信息序列化
            String jsonInfo = gson.toJson(localActivateResultBean);
            byte[] dataBytes = jsonInfo.getBytes(StandardCharsets.UTF_8);
            
            // 生成加密密钥
            SecretKey secretKey = getEncryptionKey();
            if (secretKey == null) {
                ActiveLogUtil.e(TAG, "Failed to get encryption key");
                return;
            }
            
            // 加密数据
            byte[] encryptedData = AESUtils.encrypt(dataBytes, secretKey);
            
            // 写入文件
            File file = new File(context.getFilesDir(), ACTIVATE_INFO_FILE);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(encryptedData);
                // Forces the bytes to storage before the stream closes.
                fos.getFD().sync(); // 确保数据写入磁盘
            }
            ActiveLogUtil.i(TAG, "Activate info saved successfully (encrypted)");
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "Failed to save activate info", e);
        }
    }

    
    /**
     * 加载保存的激活信息（解密）
     */
    public ActivateResultBean loadActivateInfo() {
        // Same read, decrypt and parse steps as the other loaders, but it returns only deviceId,
        // license and period, dropping the timestamps that verifyActiveFile does not use.
        try {
            Context context = ActiveBusiness.getInstance().getContext();
            if (context == null) {
                ActiveLogUtil.e(TAG, "Context is null, cannot load activate info");
                return null;
            }
            
            File file = new File(context.getFilesDir(), ACTIVATE_INFO_FILE);
            if (!file.exists()) {
                ActiveLogUtil.w(TAG, "Activate info file does not exist");
                return null;
            }
            
            // 读取加密的文件内容
            byte[] encryptedData = null;
            try (FileInputStream fis = new FileInputStream(file)) {
                encryptedData = new byte[(int) file.length()];
                fis.read(encryptedData);
            }
            
            if (encryptedData.length == 0) {
                ActiveLogUtil.w(TAG, "Activate info file is empty");
                return null;
            }
            
            // 生成解密密钥
            SecretKey secretKey = getEncryptionKey();
            if (secretKey == null) {
                ActiveLogUtil.e(TAG, "Failed to get decryption key");
                return null;
            }
            
            // 解密数据
            byte[] decryptedData = AESUtils.decrypt(encryptedData, secretKey);
            if (decryptedData == null) {
                ActiveLogUtil.e(TAG, "Failed to decrypt activate info");
                return null;
            }
            
            String jsonInfo = new String(decryptedData, StandardCharsets.UTF_8);
            if (jsonInfo.isEmpty()) {
                ActiveLogUtil.w(TAG, "Decrypted activate info is empty");
                return null;
            }
            
            // 解析为 LocalActivateResultBean
            LocalActivateResultBean localBean = gson.fromJson(jsonInfo, LocalActivateResultBean.class);
            // Reached with null when the decrypted text parses to no JSON value.
            if (localBean != null) {
                // 转换为 ActivateResultBean
                ActivateResultBean activateResultBean = new ActivateResultBean();
                activateResultBean.setDeviceId(localBean.getDeviceId());
                activateResultBean.setLicense(localBean.getLicense());
                activateResultBean.setActivationPeriod(localBean.getActivationPeriod());
                ActiveLogUtil.i(TAG, "Activate info loaded successfully (decrypted)");
                return activateResultBean;
            }

            ActiveLogUtil.e(TAG, "Failed to parse local activate info JSON");
        } catch (JsonSyntaxException e) {
            ActiveLogUtil.e(TAG, "Failed to parse activate info JSON", e);
        } catch (IOException e) {
            ActiveLogUtil.e(TAG, "Failed to read activate info file", e);
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "Unexpected error when loading activate info", e);
        }
        return null;
    }

    /**
     * Public version of the same decrypt-and-parse steps, returning the full record with
     * timestamps. verifyActiveFile uses it to report the activation window.
     */
    public LocalActivateResultBean loadActivateInfoTime() {
        try {
            Context context = ActiveBusiness.getInstance().getContext();
            if (context == null) {
                ActiveLogUtil.e(TAG, "loadActivateInfoTime Context is null, cannot load activate info");
                return null;
            }

            File file = new File(context.getFilesDir(), ACTIVATE_INFO_FILE);
            if (!file.exists()) {
                ActiveLogUtil.w(TAG, "loadActivateInfoTime Activate info file does not exist");
                return null;
            }

            // 读取加密的文件内容
            byte[] encryptedData = null;
            try (FileInputStream fis = new FileInputStream(file)) {
                encryptedData = new byte[(int) file.length()];
                fis.read(encryptedData);
            }

            if (encryptedData.length == 0) {
                ActiveLogUtil.w(TAG, "loadActivateInfoTime Activate info file is empty");
                return null;
            }

            // 生成解密密钥
            SecretKey secretKey = getEncryptionKey();
            if (secretKey == null) {
                ActiveLogUtil.e(TAG, "loadActivateInfoTime Failed to get decryption key");
                return null;
            }

            // 解密数据
            byte[] decryptedData = AESUtils.decrypt(encryptedData, secretKey);
            if (decryptedData == null) {
                ActiveLogUtil.e(TAG, "loadActivateInfoTime Failed to decrypt activate info");
                return null;
            }

            String jsonInfo = new String(decryptedData, StandardCharsets.UTF_8);
            if (jsonInfo.isEmpty()) {
                ActiveLogUtil.w(TAG, "loadActivateInfoTime Decrypted activate info is empty");
                return null;
            }

            LocalActivateResultBean localBean = gson.fromJson(jsonInfo, LocalActivateResultBean.class);
            if (localBean != null) {
                ActiveLogUtil.i(TAG, "loadActivateInfoTime Activate info loaded successfully (decrypted)");
                return localBean;
            }

            ActiveLogUtil.e(TAG, "loadActivateInfoTime Failed to parse local activate info JSON");
        } catch (JsonSyntaxException e) {
            ActiveLogUtil.e(TAG, "loadActivateInfoTime Failed to parse activate info JSON", e);
        } catch (IOException e) {
            ActiveLogUtil.e(TAG, "loadActivateInfoTime Failed to read activate info file", e);
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "loadActivateInfoTime Unexpected error when loading activate info", e);
        }
        return null;
    }

    /**
     * 获取加密密钥
     * 使用设备信息生成一个固定的密钥
     * 
     * @return 生成的密钥，失败时返回null
     */
    private SecretKey getEncryptionKey() {
        // The key is the first 32 bytes of the UTF-8 device string from getDeviceInfoSDK, giving a
        // 256-bit AES key. A shorter string leaves the rest zero; for example, a 20-byte string
        // fills bytes 0–19, and bytes 20–31 stay 0. The same device and MAC type always give the
        // same key, which is what lets the file be read back.
        try {
            // 使用设备MAC地址和设备信息生成一个固定的密钥
            String macAddress = WifiMacUtils.getMac(currentMacType);
            String deviceInfo = ProductManage.getDeviceInfoSDK(macAddress);
            byte[] seedBytes = deviceInfo.getBytes(StandardCharsets.UTF_8);
            
            // 使用种子数据创建AES密钥
            byte[] keyBytes = new byte[32];
            System.arraycopy(seedBytes, 0, keyBytes, 0, Math.min(seedBytes.length, keyBytes.length));
            
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "Failed to generate encryption key", e);
            return null;
        }
    }
    
    /**
     * 删除保存的激活信息
     */
    public void deleteActivateInfo() {
        // Failures are logged only; saveActiveFileResult goes on to write a new file regardless.
        try {
            Context context = ActiveBusiness.getInstance().getContext();
            if (context == null) {
                ActiveLogUtil.e(TAG, "Context is null, cannot delete activate info");
                return;
            }
            
            File file = new File(context.getFilesDir(), ACTIVATE_INFO_FILE);
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) {
                    ActiveLogUtil.i(TAG, "Activate info deleted successfully");
                } else {
                    ActiveLogUtil.w(TAG, "Failed to delete activate info file");
                }
            } else {
                ActiveLogUtil.w(TAG, "deleteActivateInfo Activate info file does not exist");
            }
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "Error deleting activate info", e);
        }
    }

    /**
     * Takes milliseconds and applies only at the next startPeriodicCheck. A value of zero or less
     * makes that start fail and reset the running flag.
     */
    public void setCheckInterval(long checkInterval) {
        this.checkInterval = checkInterval;
    }
}
