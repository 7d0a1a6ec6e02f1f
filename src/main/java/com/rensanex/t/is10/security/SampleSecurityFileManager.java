/*
 * Decrypts encrypted video files into sibling ".tmp" copies and encrypts plain files in place,
 * using the cybersecurity stream and util classes with the key from SubKeyHelper. decodeFile runs
 * one decryption synchronously, first closing the streams of any run still active so the newer
 * call takes over. enqueueDecryption instead holds up to five pending tasks and skips duplicate
 * targets. A dedicated thread drains that queue and runs decodeFile for each task inside a
 * Runnable given to ThreadPoolManager. The stream fields and currentDecryptionTask, guarded by
 * decryptionLock and atomics, are how these runs see one another. isClose, set through
 * setClosingState, pauses the queue thread and makes pending Runnables end with onError, and
 * isLife decides whether recorded outputs are deleted after every completion or kept until
 * clearDecryptVideoFile is called.
 */
package com.rensanex.t.is10.security;

import android.os.SystemClock;
import android.util.Log;

import com.base.logger.LogUtil;
import com.rensanex.cybersecurity.file.CyberSecurityFileInputStream;
import com.rensanex.cybersecurity.file.CyberSecurityFileOutputStream;
import com.rensanex.cybersecurity.file.CyberSecurityFileUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 文件解密/加密管理类
 */
public class SampleSecurityFileManager {
    /**
     * Also used by the default onError in DecryptionCallback, which can reach this private
     * constant because the interface is nested here.
     */
    private static final String TAG = "SampleSecurityFileManager";

    // 使用静态内部类实现线程安全的单例模式
    private static class SingletonHolder {
        /**
         * Built the first time getInstance touches SingletonHolder, not when the outer class
         * loads.
         */
        private static final SampleSecurityFileManager INSTANCE = new SampleSecurityFileManager();
    }

    public static SampleSecurityFileManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 核心属性
    private final List<String> decryptVideoFilePathList = new ArrayList<>();
    /**
     * Non-null only while doDecryptionWork has an open input. decodeFile treats either stream
     * field being set as a run in progress, and the copy loop compares against this field to learn
     * whether its run was taken over.
     */
    private CyberSecurityFileInputStream currentFileInputStream;
    /**
     * Set and cleared alongside currentFileInputStream, and closed by closeCurrentStreams when a
     * newer decodeFile takes over.
     */
    private CyberSecurityFileOutputStream currentFileOutputStream;

    // 解密回调接口
    public interface DecryptionCallback {
        /**
         * Only logs, so a caller that overrides just onComplete still leaves a trace of every
         * error.
         */
        default void onError(String message) {
            LogUtil.e(TAG, "onError: " + message);
        }

        /**
         * The shown code calls this only with success set to true; every failure path reports
         * through onError instead.
         */
        default void onComplete(boolean success, File file, long cost) {
        }
    }

    // 解密任务类
    private static class DecryptionTask {
        final File srcFile;
        final File destFile;
        /**
         * Stored as given and passed to CyberSecurityFileInputStream when the task is decoded.
         */
        final byte[] subKey;
        final DecryptionCallback callback;

        DecryptionTask(File srcFile, File destFile, byte[] subKey, DecryptionCallback callback) {
            this.srcFile = srcFile;
            this.destFile = destFile;
            this.subKey = subKey;
            this.callback = callback;
        }
    }

    // 解密任务队列和锁
    private final AtomicBoolean isClose = new AtomicBoolean(false);
    /**
     * A LinkedList is not thread-safe, so every read and write of it here happens inside
     * synchronized (decryptionQueue).
     */
    private final Queue<DecryptionTask> decryptionQueue = new LinkedList<>();
    /**
     * True from the moment enqueueDecryption starts a processor thread until that thread finds the
     * queue empty or ends early.
     */
    private final AtomicBoolean isQueueProcessing = new AtomicBoolean(false);
    /**
     * False by default, and while false completeDecryption deletes every recorded output
     * immediately.
     */
    private final AtomicBoolean isLife = new AtomicBoolean(false);
    /**
     * Guards the two stream fields and serves as the monitor on which the queue thread waits for
     * isClose to turn false.
     */
    private final Object decryptionLock = new Object();
    /**
     * Set by decodeFile before it opens streams. It is read by enqueueDecryption to drop
     * duplicates and by the interrupt path for logging.
     */
    private final AtomicReference<DecryptionTask> currentDecryptionTask = new AtomicReference<>();

    /**
     * Set by processAndDecryptVideoFile and cleared by clearDecryptVideoFile; it is only read to
     * pass on to enqueueDecryption.
     */
    private DecryptionCallback callback;
    // 私有构造函数
    private SampleSecurityFileManager() {
    }

    /**
     * 判断文件是否是软链接
     *
     * @param file 要检查的文件
     * @return 是否为软链接
     */
    public boolean isSymbolicLink(File file) {
        // A null file counts as not a link rather than as an error.
        if (file == null) {
            LogUtil.w(TAG, "isSymbolicLink: file is null");
            return false;
        }

        // File.exists follows links, so a link whose target is gone is reported here as not a
        // link.
        if (!file.exists()) {
            LogUtil.w(TAG, "isSymbolicLink: file not exists, path=" + file.getName());
            return false;
        }

        // Any failure in the check also yields false, so callers can tell an error from a plain
        // file only through the log.
        try {
            boolean isSymbolicLink = CyberSecurityFileUtil.isSymbolicLink(file);
            LogUtil.d(TAG, "isSymbolicLink check result: " + isSymbolicLink + ", file=" + file.getName());
            return isSymbolicLink;
        } catch (IOException e) {
            LogUtil.e(TAG, "isSymbolicLink check failed, file=" + file.getName());
            return false;
        } catch (Exception e) {
            LogUtil.e(TAG, "isSymbolicLink unexpected error, file=" + file.getName());
            return false;
        }
    }

    public void setClosingState(boolean closing) {
        Log.d(TAG, "关闭流 setClosingState: " + closing);
        // Setting the flag and notifying both happen on decryptionLock, the same monitor
        // processTaskQueue waits on.
        synchronized (decryptionLock) {
            //设置为正在关闭，用于解密队列中跳过新任务
            isClose.set(closing);
            // Only the change back to false wakes waiters, because the queue thread waits solely
            // for isClose to become false.
            if (!closing) {
                // 关闭完成，通知队列继续处理
                decryptionLock.notifyAll();
            }
        }
    }

    /**
     * 解密文件
     *
     * @param srcFile    源文件
     * @param destFile   目标解密文件
     * @param subKey     子密钥
     * @param onListener 解密完成回调
     * @return 是否解密成功
     */
    public boolean decodeFile(File srcFile, File destFile, byte[] subKey, DecryptionCallback onListener) {
        //检查输入
        if (!isValidInput(srcFile, subKey)) {
            // Input is invalid when subKey or srcFile is null or srcFile does not exist; destFile
            // is not checked here.
            handleInvalidInput(onListener);
            return false;
        }

        //检查当前是否有正在进行的解密操作
        if (!handleExistingDecryption()) {
            // Reached only when closing the previous run's streams threw; this call then ends
            // without invoking onListener.
            return false;
        }

        //设置当前解密任务，保存源文件和目标文件
        setCurrentDecryptionTask(srcFile, destFile, subKey, onListener);

        //处理目标解密文件是否已存在
        if (destFile.exists() && !handleExistingDestFile(destFile, srcFile, onListener)) {
            // handleExistingDestFile has already cleared the task set just above and reported
            // onError before this return.
            return false;
        }

        //执行解密操作
        return performDecryption(srcFile, destFile, subKey, onListener);
    }

    private boolean isValidInput(File srcFile, byte[] subKey) {
        return subKey != null && srcFile != null && srcFile.exists();
    }

    private void handleInvalidInput(DecryptionCallback onListener) {
        LogUtil.d(TAG, "解密输入无效");
        if (onListener != null) {
            onListener.onError("解密输入无效");
        }
    }

    /**
     * decryptionLock is held for the whole interruption, including its sleep, so the interrupted
     * run's stream cleanup and loop check block until it finishes.
     */
    private boolean handleExistingDecryption() {
        synchronized (decryptionLock) {
            LogUtil.d(TAG, "decodeFile start...");
            // Either stream field being non-null means another run is still copying.
            if (currentFileInputStream == null && currentFileOutputStream == null) {
                return true;
            }
            return interruptCurrentDecryption();
        }
    }

    /**
     * Called with decryptionLock already held; setClosingState re-enters that same monitor, and
     * the finally block always resets the flag, even when closing a stream threw.
     */
    private boolean interruptCurrentDecryption() {
        // 设置关闭状态
        setClosingState(true);
        try {
            // The fields are nulled here, so the running loop finds its streams closed and no
            // longer current. The interrupted run therefore throws and goes through
            // handleDecryptionException, which deletes its partial output and reports an error.
            closeCurrentStreams();
            logCurrentDecryptionTask();
        } catch (Exception e) {
            LogUtil.e(TAG, "中断正在进行的解密操作失败");
            return false;
        } finally {
            // The pause happens while decryptionLock is held, so every thread needing that lock
            // waits at least 100 ms.
            SystemClock.sleep(100);
            setClosingState(false);
        }

        return true;
    }

    /**
     * If closing the input throws, the output is left open and the exception makes
     * interruptCurrentDecryption return false.
     */
    private void closeCurrentStreams() throws Exception {
        if (currentFileInputStream != null) {
            currentFileInputStream.close();
            currentFileInputStream = null;
        }
        if (currentFileOutputStream != null) {
            currentFileOutputStream.close();
            currentFileOutputStream = null;
        }
    }

    private void logCurrentDecryptionTask() {
        DecryptionTask current = currentDecryptionTask.get();
        if (current != null) {
            LogUtil.w(TAG, "中断正在进行的解密操作: " +
                    current.srcFile.getName() + " -> " +
                    current.destFile.getName());
        }
    }

    /**
     * Replaces any earlier task unconditionally, so after a takeover this holds the newest call's
     * files.
     */
    private void setCurrentDecryptionTask(File srcFile, File destFile, byte[] subKey, DecryptionCallback onListener) {
        DecryptionTask currentTask = new DecryptionTask(srcFile, destFile, subKey, onListener);
        currentDecryptionTask.set(currentTask);
    }

    /**
     * On a failed delete the task is cleared and onError is called, so decodeFile can return
     * without opening any stream.
     */
    private boolean handleExistingDestFile(File destFile, File srcFile, DecryptionCallback onListener) {
        LogUtil.w(TAG, "解密文件已存在，正在覆盖：" + destFile.getName());

        if (!destFile.delete()) {
            LogUtil.e(TAG, "删除已存在的解密文件失败：" + destFile.getName());
            clearCurrentDecryptionTask(srcFile);
            if (onListener != null) {
                onListener.onError("handleExistingDestFile 删除已存在的解密文件失败");
            }
            return false;
        }
        return true;
    }

    /**
     * Clears only an entry for this source, and compareAndSet leaves alone a task swapped in since
     * the read. For example, if run A on a.enc was taken over by run B on b.enc, A's cleanup keeps
     * B's entry.
     */
    private void clearCurrentDecryptionTask(File srcFile) {
        DecryptionTask task = currentDecryptionTask.get();
        if (task != null && task.srcFile.equals(srcFile)) {
            currentDecryptionTask.compareAndSet(task, null);
        }
    }

    /**
     * The start time is taken before either stream opens, so the reported cost includes opening
     * both files.
     */
    private boolean performDecryption(File srcFile, File destFile, byte[] subKey, DecryptionCallback onListener) {
        // 记录开始时间
        long startTimeMillis = System.currentTimeMillis();

        try {
            return doDecryptionWork(srcFile, destFile, subKey, onListener, startTimeMillis);
        } catch (Exception e) {
            // Any failure, including a run that was taken over, ends here, so this method returns
            // false instead of throwing.
            return handleDecryptionException(e, destFile, srcFile, onListener);
        }
    }

    private boolean doDecryptionWork(File srcFile, File destFile, byte[] subKey, DecryptionCallback onListener, long startTimeMillis) throws Exception {
        // The input opens first, so if creating the output throws, the outer finally still closes
        // the input.
        CyberSecurityFileInputStream inputStream = new CyberSecurityFileInputStream(srcFile, subKey);
        // Published so that a concurrent decodeFile can find and close it.
        currentFileInputStream = inputStream;
        try {
            CyberSecurityFileOutputStream outputStream = new CyberSecurityFileOutputStream(destFile);
            currentFileOutputStream = outputStream;
            try {
                performDecryptionLoop(inputStream, outputStream);
            } finally {
                // The output closes before the input. If closeOutputStream throws, the outer
                // finally still closes the input and the exception reaches performDecryption.
                closeOutputStream(outputStream);
            }
        } finally {
            closeInputStream(inputStream);
        }

        // Reached only when the loop and both closes finished without throwing.
        completeDecryption(srcFile, destFile, onListener, System.currentTimeMillis() - startTimeMillis);
        return true;
    }

    private void performDecryptionLoop(CyberSecurityFileInputStream inputStream, CyberSecurityFileOutputStream outputStream) throws Exception {
        // The 512-byte buffer means a 10 MB file (10485760 bytes) takes 20480 read and write
        // pairs.
        byte[] buffer = new byte[512];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
        // Only the input field is compared, since closeCurrentStreams nulls both fields together.
        synchronized (decryptionLock) {
            // A closed stream can also end the loop, so a run whose streams were taken from it
            // fails here instead of reporting a cut-off output as complete.
            if (currentFileInputStream != inputStream) {
                throw new IOException("解密被中断");
            }
        }
    }

    /**
     * Clears the field only if it still holds this stream, so a newer run's stream is never wiped
     * by an older run's cleanup.
     */
    private void closeOutputStream(CyberSecurityFileOutputStream outputStream) throws Exception {
        outputStream.close();
        synchronized (decryptionLock) {
            if (currentFileOutputStream == outputStream) {
                currentFileOutputStream = null;
            }
        }
    }

    /**
     * Same ownership check as closeOutputStream, applied to the input field.
     */
    private void closeInputStream(CyberSecurityFileInputStream inputStream) throws Exception {
        inputStream.close();
        synchronized (decryptionLock) {
            if (currentFileInputStream == inputStream) {
                currentFileInputStream = null;
            }
        }
    }

    /**
     * The task entry is cleared the same way as in clearCurrentDecryptionTask: only when its
     * source matches and it has not been replaced.
     */
    private void completeDecryption(File srcFile, File destFile, DecryptionCallback onListener, long decodeCost) {
        DecryptionTask task = currentDecryptionTask.get();
        if (task != null && task.srcFile.equals(srcFile)) {
            currentDecryptionTask.compareAndSet(task, null);
        }

        // The contains check keeps each absolute path in the list once, even when the same target
        // is decoded again.
        if (!decryptVideoFilePathList.contains(destFile.getAbsolutePath())) {
            decryptVideoFilePathList.add(destFile.getAbsolutePath());
        }

        // Unless setEnqueueDecryptionLife(true) was called, this runs before onComplete and
        // deletes every recorded output, this destFile included.
        if (!isLife.get()) {
            clearDecryptVideoFile();
        }

        if (onListener != null) {
            onListener.onComplete(true, destFile, decodeCost);
        }

        LogUtil.d(TAG, "解密完成, completeDecryption cost : " + decodeCost + " ms");
    }

    private boolean handleDecryptionException(Exception e, File destFile, File srcFile, DecryptionCallback onListener) {
        LogUtil.e(TAG, "文件解密过程中发生错误" + e);

        // Whatever the output stream had written is removed, so a failed or interrupted run leaves
        // no file at destFile.
        deletePartialFile(destFile);
        clearCurrentDecryptionTask(srcFile);

        if (onListener != null) {
            onListener.onError("解密失败");
        }
        return false;
    }

    private void deletePartialFile(File destFile) {
        if (destFile.exists()) {
            LogUtil.w(TAG, "删除异常时的部分解密文件: " + destFile.getName());
            if (!destFile.delete()) {
                LogUtil.e(TAG, "删除异常时的部分解密文件失败: " + destFile.getName());
            }
        }
    }

    /**
     * 添加解密任务到队列
     */
    public boolean enqueueDecryption(File srcFile, File destFile, byte[] subKey, DecryptionCallback callback) {
        // The queue lock is held through the duplicate checks, the size limit and the decision to
        // start a thread, so two callers cannot both start a processor.
        synchronized (decryptionQueue) {
            // 检查队列中是否已存在相同目标文件的任务
            if (isTaskAlreadyQueued(destFile)) {
                LogUtil.d(TAG, "队列中已存在相同目标文件的任务，跳过添加: " + destFile.getName());
                return true;
            }

            // 检查当前是否正在处理相同目标文件的任务
            if (isTaskCurrentlyProcessing(destFile)) {
                // currentDecryptionTask is set only once decodeFile passes its input check, so a
                // task already polled but not yet inside decodeFile is not matched here.
                LogUtil.d(TAG, "当前正在执行相同目标文件的任务，跳过添加: " + destFile.getName());
                return true;
            }

            // 如果队列已满，我们保持现有任务继续执行，拒绝新任务
            if (decryptionQueue.size() >= 5) {
                // The limit counts only waiting tasks, not the one running: with five queued, a
                // sixth is refused with onError and false.
                LogUtil.w(TAG, "解密队列已满，拒绝新任务: " + srcFile.getName());
                if (callback != null) {
                    callback.onError("解密队列已满");
                }
                return false;
            }

            DecryptionTask task = new DecryptionTask(srcFile, destFile, subKey, callback);
            decryptionQueue.offer(task);
            LogUtil.d(TAG, "任务已加入队列，当前队列大小: " + decryptionQueue.size());

            // 如果没有正在处理队列，启动处理线程
            if (!isQueueProcessing.get()) {
                // processTaskQueue clears this flag under the same queue lock, so at most one
                // processor thread drains the queue at a time.
                isQueueProcessing.set(true);
                new Thread(this::processTaskQueue, "Decryption-Queue-Processor").start();
            }

            return true;
        }
    }

    /**
     * 检查队列中是否已存在相同目标文件的任务
     */
    private boolean isTaskAlreadyQueued(File destFile) {
        // A linear scan is enough because the queue never holds more than five tasks.
        for (DecryptionTask task : decryptionQueue) {
            if (task.destFile.getAbsolutePath().equals(destFile.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查当前是否正在处理相同目标文件的任务
     */
    private boolean isTaskCurrentlyProcessing(File destFile) {
        DecryptionTask currentTask = currentDecryptionTask.get();
        return currentTask != null &&
                currentTask.destFile.getAbsolutePath().equals(destFile.getAbsolutePath());
    }

    /**
     * Each pass waits out any closing state, then polls one task under the queue lock and submits
     * it outside both locks.
     */
    private void processTaskQueue() {
        boolean emptied = false;
        try {
            while (true) {
                synchronized (decryptionLock) {
                    // The while loop re-checks isClose after each wake, so a spurious wakeup or an
                    // early notify does not let it through.
                    while (isClose.get()) {
                        try {
                            LogUtil.d(TAG, "等待流关闭完成...");
                            decryptionLock.wait();
                        } catch (InterruptedException e) {
                            LogUtil.e(TAG, "队列处理线程被中断");
                            // Restores the interrupt flag and ends. Tasks still queued wait until
                            // the next enqueueDecryption starts a new processor.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }

                DecryptionTask task;
                synchronized (decryptionQueue) {
                    if (decryptionQueue.isEmpty()) {
                        // The thread ends once the queue is empty. The flag is cleared under the
                        // queue lock, so the next enqueue sees isQueueProcessing as false and
                        // starts a new one.
                        isQueueProcessing.set(false);
                        emptied = true;
                        return;
                    }
                    task = decryptionQueue.poll();
                    LogUtil.d(TAG, "开始处理队列中的任务，剩余任务数: " + decryptionQueue.size());
                }

                // Called outside the queue lock, so enqueueDecryption is not blocked while a task
                // is handed off.
                executeDecryptionTask(task);
            }
        } finally {
            // An early end clears the flag here; an empty queue cleared it above, and clearing it
            // again could clear it for a processor started since.
            if (!emptied) {
                isQueueProcessing.set(false);
            }
            LogUtil.d(TAG, "队列处理完成");
        }
    }

    private void executeDecryptionTask(DecryptionTask task) {
        if (task == null) return;

        // The closing state is checked again when the Runnable actually runs, since that may be
        // well after the task was queued.
        ThreadPoolManager.getInstance().executeRunable(() -> {
            if (shouldSkipTask()) {
                handleSkippedTask(task);
                return;
            }

            // decodeFile runs synchronously in this Runnable. Its boolean only reaches the log,
            // and the caller learns the outcome through the task's callback.
            Log.d(TAG, "processTaskQueue: 解密任务完成，结果: " + decodeFile(task.srcFile, task.destFile, task.subKey, task.callback));
            // Holds the pool thread for another 100 ms after each task.
            SystemClock.sleep(100);
        });
    }

    private boolean shouldSkipTask() {
        synchronized (decryptionLock) {
            return isClose.get();
        }
    }

    private void handleSkippedTask(DecryptionTask task) {
        LogUtil.d(TAG, "检测到正在关闭流，跳过当前任务: " + task.srcFile.getName());
        if (task.callback != null) {
            task.callback.onError("解密操作被中断：正在关闭流");
        }
    }

    /**
     * With true, decoded outputs stay on disk until clearDecryptVideoFile is called explicitly.
     */
    public void setEnqueueDecryptionLife(boolean isLife) {
        this.isLife.set(isLife);
    }

    /**
     * Deletes each recorded path that still exists. A failed delete is only logged, and its path
     * is dropped from the list anyway.
     */
    public void clearDecryptVideoFile() {
        // 删除解密视频文件
        for (String path : decryptVideoFilePathList) {
            File decryptVideoFile = new File(path);
            LogUtil.d(TAG, "clearDecryptVideoFile file: " + decryptVideoFile.getAbsolutePath());
            if (decryptVideoFile.exists()) {
                if (!decryptVideoFile.delete()) {
                    LogUtil.e(TAG, "Failed to clearDecryptVideoFile file: " + decryptVideoFile.getAbsolutePath());
                }
            }
        }
        decryptVideoFilePathList.clear();
        // The callback saved by processAndDecryptVideoFile is released along with the files.
        callback = null;
    }

    /**
     * Uses the same naming as processAndDecryptVideoFile, so "/a/v.mp4" maps to "/a/v.mp4.tmp".
     */
    public String getTemFileName(String filePath) {
        return filePath + ".tmp";
    }

    /**
     * Requires the file to exist and its path to be recorded. The list holds absolute paths, so a
     * relative filePath never matches, and with isLife false the list is emptied after each
     * completion.
     */
    public boolean isTemDecryptVideoFileExist(String filePath) {
        String tempFilePath = filePath + ".tmp";
        File decryptVideoTempFile = new File(tempFilePath);
        if (decryptVideoTempFile.exists() && decryptVideoFilePathList.contains(tempFilePath)) {
            LogUtil.d(TAG, "decodeFile exist, no need decode");
            return true;
        }
        return false;
    }

    /**
     * Returns the .tmp path as soon as the task is queued or found to be a duplicate, before any
     * decoding; callback reports the outcome later. A full queue, or anything thrown while getting
     * the key or enqueuing, returns filePath unchanged.
     */
    public String processAndDecryptVideoFile(String filePath, DecryptionCallback callback) {
        this.callback = callback;
        // 处理单个文件
        File videoFile = new File(filePath);
        File tempFile = new File(filePath + ".tmp");

        try {
            // 加入解密队列，成功时返回临时文件路径
            if (enqueueDecryption(videoFile, tempFile, SubKeyHelper.getFileKey(), this.callback)) {
                return tempFile.getAbsolutePath();
            } else {
                LogUtil.d(TAG, "decodeFile failure: " + filePath);
                return filePath;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "decodeFile Exception: " + e);
            return filePath;
        }
    }

    /**
     * Runs synchronously on the caller's thread without the queue. It writes to the same .tmp name
     * that decryption uses for this path, then replaces the original.
     */
    public void processAndEncryptVideoFile(String filePath) {
        long encodeStartTime = System.currentTimeMillis();
        File videoFile = new File(filePath);
        File tempFile = new File(filePath + ".tmp");
        try {
            boolean encodeResult = CyberSecurityFileUtil.encodeFile(videoFile, tempFile, SubKeyHelper.getFileKey());
            long encodeCost = System.currentTimeMillis() - encodeStartTime;

            if (encodeResult) {
                handleSuccessfulEncryption(videoFile, tempFile);
                LogUtil.d(TAG, "encodeFile success, processAndEncryptVideoFile cost : " + encodeCost + " ms");
            } else {
                handleFailedEncryption(tempFile);
                LogUtil.d(TAG, "encodeFile failure: " + filePath);
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "encodeFile Exception: " + e);
            handleFailedEncryption(tempFile);
        }
    }

    /**
     * The original is deleted before the rename. If renameTo fails, the file is copied and the
     * temp deleted. A failed copy is only logged, and the encrypted data then stays in the .tmp
     * file.
     */
    private void handleSuccessfulEncryption(File originalFile, File tempFile) {
        //删除原文件，并用加密后的临时文件替换
        if (originalFile.exists()) {
            if (!originalFile.delete()) {
                LogUtil.w(TAG, "Original file delete failed: " + originalFile.getAbsolutePath());
            }
        }

        if (tempFile.exists()) {
            if (!tempFile.renameTo(originalFile)) {
                try {
                    FileUtils.copyFile(tempFile, originalFile);
                    if (!tempFile.delete()) {
                        LogUtil.e(TAG, "Tmp file delete failed: " + tempFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "Copy file failed: " + e.getMessage());
                }
            }
        }

        LogUtil.d(TAG, "handleSuccessfulEncryption completed: " + originalFile.getName() + "  " + tempFile.getAbsolutePath());
    }

    /**
     * Removes a leftover .tmp after a failed or throwing encode; a failed delete is only logged.
     */
    private void handleFailedEncryption(File tempFile) {
        if (tempFile.exists()) {
            if (!tempFile.delete()) {
                LogUtil.e(TAG, "Failed to clean tmp file: " + tempFile.getAbsolutePath());
            }
        }
    }

}
