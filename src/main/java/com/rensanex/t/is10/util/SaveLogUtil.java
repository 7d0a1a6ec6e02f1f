/*
 * Appends tagged log lines to log.txt in a Log folder on external storage. The first getInstance
 * call recreates the file empty. saveLogToFile stamps each message with its calling method and
 * passes it to a single background thread, which adds a timestamp, buffers the lines in memory and
 * writes them out in batches. All writes run on that one thread, so the buffer and the shared date
 * formatter are used by one thread at a time.
 */
package com.rensanex.t.is10.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveLogUtil {

    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/Log/";
    private static final String TAG = "SaveLogUtil";
    private static volatile SaveLogUtil saveLogUtil;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static ExecutorService executorService;
    private static MyRunnable myRunnable;
    /**
     * The size limit is in bytes (10,485,760), and above it the file is emptied; CACHE_SIZE counts
     * characters of buffered text.
     */
    private final int FILE_SIZE = 10 * 1024 * 1024;
    private final int CACHE_SIZE = 50 * 1000;
    private StringBuffer tempContent = new StringBuffer();

    private SaveLogUtil() {
        File file = new File(PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(PATH + "log.txt");
        try {
            // An existing file is deleted and recreated, so each new instance starts with an empty
            // log.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SaveLogUtil getInstance() {
        if (saveLogUtil == null) {
            synchronized (SaveLogUtil.class) {
                if (saveLogUtil == null) {
                    saveLogUtil = new SaveLogUtil();
                }
            }
        }
        return saveLogUtil;
    }

    /**
     * Synchronized so two callers cannot both create the executor. Each call gets its own
     * runnable, so queued tasks do not overwrite each other's arguments.
     */
    public synchronized void saveLogToFile(String flag, String msg) {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        myRunnable = new MyRunnable();
        myRunnable.setArgs(flag, createMessage(msg));
        executorService.execute(myRunnable);
    }

    private static String createMessage(String msg) {
        // Index 3 skips createMessage, saveLogToFile and its direct caller, so it names the method
        // one level further up: a frame com.x.Foo.bar gives "Foo.bar(): msg".
        StackTraceElement mStackTraceElement = new Throwable().getStackTrace()[3];
        String className = mStackTraceElement.getClassName();
        return className.substring(className.lastIndexOf(".") + 1) + "." + mStackTraceElement.getMethodName() + "(): " + msg;
    }

    private class MyRunnable implements Runnable {
        private String flag = null;
        private String content = null;

        public void setArgs(String flag, String content) {
            this.flag = flag;
            this.content = content;
        }

        @Override
        public void run() {

            File file = new File(PATH + "log.txt");
            if (!file.isFile()) {
                Log.d(TAG, "Log File not exist!");
                return;
            }

            try {
                // When the file is over the limit it is emptied, and the current message is not
                // recorded.
                if (file.length() > FILE_SIZE) {//文件大小大于10M，清空文件
                    FileWriter fileWriter = new FileWriter(file, false);
                    fileWriter.write("");
                    fileWriter.flush();
                    fileWriter.close();
                } else {
                    content = sdf.format(new Date(System.currentTimeMillis())) + ":" + flag + ":" + content + "\n";
                    tempContent.append(content);
                    // Lines stay in memory until the buffer passes 50,000 characters; then the
                    // whole batch is appended and the buffer cleared, so buffered lines are not in
                    // the file until then.
                    if (tempContent.length() > CACHE_SIZE) { //缓存超过上限，写入文件
                        try (FileWriter fileWriter = new FileWriter(file, true);
                             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                            bufferedWriter.write(tempContent.toString());
                            bufferedWriter.flush();
                            bufferedWriter.close();
                        }
                        tempContent.setLength(0);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
