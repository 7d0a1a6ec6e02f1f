/*
 * Writes log lines to a file at folder/fileName and rotates it into numbered backups once it grows
 * past a size limit. save passes each line to println, which queues it for a background Worker
 * thread started on first use. That thread alone calls doPrintln, so the shared FileWriter is used
 * from one thread. doPrintln opens or reopens the file. When the file is larger than mMaxFileSize,
 * it closes it, runs backup to rename the folder's files to fileName.N, and reopens before
 * appending.
 */
package com.rensanex.logger.save;

import android.util.Log;

import com.rensanex.logger.utils.FileUtil;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 文件存储策略
 *
 */
public class FileSaveStrategy implements ILogSaveStrategy {
    private static final String TAG = "LogFileSave";
    /**
     * Switch for the write path: when true, writes go through the Worker queue; when false,
     * doPrintln runs on the caller's thread.
     */
    private static final boolean USE_WORKER = true;
    private FileWriter mFileWriter = new FileWriter();
    private String mFolderPath;
    private String mFileName;
    /**
     * Size in bytes compared against File.length(); rotation happens only once the file is
     * strictly larger than this.
     */
    private long mMaxFileSize;
    /**
     * Folder file count at which backup deletes one file before renaming the rest.
     */
    private int mMaxFileCount;
    private Worker mWorker;

    /**
     * @param mFolderPath 日志文件存储的文件夹路径
     */
    public FileSaveStrategy(String mFolderPath, String mFileName, long mMaxFileSize, int mMaxFileCount) {
        this.mFolderPath = mFolderPath;
        this.mFileName = mFileName;
        this.mMaxFileSize = mMaxFileSize;
        this.mMaxFileCount = mMaxFileCount;
        if (USE_WORKER) {
            mWorker = new Worker();
        }
    }

    @Override
    public void save(String log) {
        println(log);
    }

    @Override
    public String getSavePath() {
        return mFolderPath;
    }

    public void println(String log) {
        if (USE_WORKER) {
            // 改为异步
            if (!mWorker.isStarted()) {
                // start checks started again under a lock, so callers that both pass this check
                // still spawn only one thread.
                mWorker.start();
            }
            mWorker.enqueue(log);
        } else {
            doPrintln(log);
        }
    }

    private void doPrintln(String log) {
        // 取出当前保存日志的文件路径
        String openedFile = mFileWriter.getOpenedFilePath();
        boolean isOpened = mFileWriter.isOpened();
        if (openedFile == null || !isOpened) {
            // 设置没有打开的文件或者被关闭了, 则重新生成新的文件名
            openedFile = generateFilePath();
            if (openedFile == null || openedFile.trim().isEmpty()) {
                Log.e(TAG, "File name should not be empty, ignore log: " + log);
                return;
            }
            // Closing first drops any stale stream. A failed open drops this line and leaves the
            // writer closed, so the next line tries again.
            if (!openedFile.equals(mFileWriter.getOpenedFilePath()) || !isOpened) {
                mFileWriter.close();
                if (!mFileWriter.open(new File(openedFile))) {
                    return;
                }
            }
        }
        // 获取当前fileWriter使用的文件
        File file = mFileWriter.getOpenedFile();
        if (shouldBackup(file)) {
            mFileWriter.close();
            backup(file);
            // Every file listed in the folder, the active log included, has been deleted or
            // renamed if those calls succeeded, so this open creates an empty file at the same
            // path.
            if (!mFileWriter.open(new File(openedFile))) {
                return;
            }
        }
        mFileWriter.appendLog(log);
    }


    /**
     * 获取指定备份的fileName
     */
    public String getBackupFileName(final String logFileName, final int index) {
        // For example, app.log with index 2 gives app.log.2.
        return logFileName + "." + index;
    }

    /**
     * 判断log文件是否需要备份
     */
    public boolean shouldBackup(final File logFile) {
        return logFile.length() > mMaxFileSize;
    }

    /**
     * 生成文件名的表达式
     */
    public String generateFilePath() {
        return mFolderPath + "/" + mFileName;
    }


    /**
     * 备份文件整理：
     * 1、假如文件夹中的文件数等于最大文件数：删除列表中的最后一个文件
     * 2、按列表顺序从后往前，将每个文件重命名为 log名+序号
     */
    public void backup(File logFile) {
        if (logFile == null) {
            return;
        }
        File folder = logFile.getParentFile();
        // 文件夹内所有的文件
        File[] files = folder.listFiles();
        // Example with mMaxFileCount 5 and five files in the folder: the last array entry is
        // deleted, the index becomes 4, and the loop renames files[3] to name.4 down to files[0]
        // to name.1. With three files, nothing is deleted and files[2] becomes name.3.
        int backupIndex = files.length;
        if (backupIndex == mMaxFileCount) {
            // 如果文件夹中的内个数等于最大文件值，删除最后一个
            FileUtil.delete(files[files.length - 1]);
            backupIndex = files.length - 1;
        }
        // .3,.2,.1移动到.4,.3.,.2
        for (int i = backupIndex; i > 0; i--) {
            // Numbers follow position in the listFiles array: files[i-1] becomes fileName.i.
            File backupFile = files[i - 1];
            File targetFile = new File(backupFile.getParent(), getBackupFileName(mFileName, i));
            FileUtil.move(backupFile, targetFile);
        }
    }

    /**
     * Single-consumer queue: callers enqueue lines, and one thread takes them in FIFO order and
     * writes each one through doPrintln.
     */
    private class Worker implements Runnable {

        private volatile boolean started;
        /**
         * LinkedBlockingQueue with default capacity Integer.MAX_VALUE, so put normally returns
         * without waiting.
         */
        private BlockingQueue<String> logs = new LinkedBlockingQueue<>();

        void enqueue(String log) {
            try {
                logs.put(log);
            } catch (InterruptedException e) {
                Log.e(TAG, "enqueue fail: " + e);
                // Restores the interrupt flag that catching InterruptedException cleared; the line
                // is lost.
                Thread.currentThread().interrupt();
            }
        }

        boolean isStarted() {
            synchronized (this) {
                return started;
            }
        }

        void start() {
            synchronized (this) {
                if (started) {
                    return;
                }
                new Thread(this).start();
                started = true;
            }
        }

        @Override
        public void run() {
            try {
                while (true) {
                    String log = logs.take();
                    if (log == null) {
                        break;
                    }
                    doPrintln(log);
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "run fail: " + e);
                synchronized (this) {
                    // Resetting started lets the next println spawn a new thread, which writes any
                    // lines still queued.
                    started = false;
                }
                Thread.currentThread().interrupt();
            }
        }
    }
}
