/*
 * Watches one file for modifications and hands its full, trimmed text to a listener each time it
 * changes. A subclass supplies getType, whose value is passed back with every change so one
 * listener can tell several watchers apart. startWatching creates a FileObserver for MODIFY
 * events. Each event queues a read of the file on a single background thread, and that thread then
 * calls the listener. stopWatching ends observation only if startWatching got as far as creating
 * the observer.
 */
package com.rensanex.t.is10.security;

import android.os.FileObserver;

import com.base.logger.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description: 监听文件变化
 */
public abstract class FileWatchObs {

    private static final String TAG = "FileWatchObs";

    private final String filePath;

    private final OnFileUpdateListener listener;

    /**
     * Supplied by each subclass and sent as the first argument of every onChanged call, so callers
     * can tell which watched file produced the content.
     */
    protected abstract String getType();

    /**
     * A single worker thread runs reads queued by a burst of events one after another, in the
     * order the events arrived, and the listener is called on this thread rather than on the
     * observer's.
     */
    private final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    public interface OnFileUpdateListener{
        void onChanged(String type,String content);
    }

    private FileObserver fileObserver;
    protected FileWatchObs(String filePath,OnFileUpdateListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }
    /**
     * 开始监听文件变化
     * @return 0-监听成功，-1-文件不存在
     */
    public int startWatching() {
        File file = new File(filePath);
        // Returns -1 before any observer is created, so a later stopWatching call has nothing to
        // stop.
        if (!file.exists()) {
            LogUtil.e(TAG,"File not found: " + filePath);
            return -1;
        }
        LogUtil.e(TAG, "Start watching: " + filePath);
        // Only MODIFY events are requested, and each one rereads the whole file no matter which
        // path the event reports.
        fileObserver = new FileObserver(filePath, FileObserver.MODIFY) {
            @Override
            public void onEvent(int event, String path) {
                LogUtil.e(TAG, "onEvent: " + event + " path " + path);
                handleFileChangeAsync();
            }
        };
        LogUtil.e(TAG,"isWatching = ");
        fileObserver.startWatching();
        return 0;
    }

    /**
     * 停止监听文件变化
     */
    public void stopWatching() {
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
    }

    /**
     * 异步处理文件变化
     *
     */
    private void handleFileChangeAsync() {
        executor.execute(() -> {
            try {
                StringBuilder content = new StringBuilder();
                // Every line is re-joined with a newline and the result is trimmed, so a file
                // holding "a" then "b " is delivered as "a\nb".
                try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        content.append(line).append("\n");
                    }
                    reader.close();
                }
                // 去掉首尾空白
                String trimContent = content.toString().trim();
                listener.onChanged(getType(), trimContent);

            } catch (IOException e) {
                // A failed read is only logged, and the listener gets no call for that event.
                LogUtil.e(TAG, "read content fail: " + e.getMessage());
            }
        });
    }
}
