/*
 * Appends levelled, timestamped log lines to a single log.txt in the external storage Log folder.
 * The first getInstance call creates that file empty. Each saveLogToFile call tags the message
 * with its caller's class and method on the calling thread, then queues a task on a lazily created
 * single-thread executor. That task formats the line and buffers it in memory, writing the buffer
 * out once it exceeds 50000 chars. If the file is already over 10 MB, the task empties the file
 * instead.
 */
package com.rensanex.general.toolutil;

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
    /**
     * This shared formatter is used only inside the tasks, which all run on the one executor
     * thread.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static ExecutorService executorService;
    private static MyRunnable myRunnable;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes.
     */
    private final int FILE_SIZE=10*1024*1024;//日志文件最大值为10M
    private final int CACHE_SIZE =50000;//缓存大小
    /**
     * Holds formatted lines not yet written. Until its length passes CACHE_SIZE, the lines exist
     * only in memory.
     */
    private StringBuffer tempContent=new StringBuffer();

    private SaveLogUtil() {
        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(PATH + "log.txt");
        try {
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

    public void saveLogToFile(String level, String text) {
        // The class lock stops two threads from each creating an executor on first use.
        synchronized (SaveLogUtil.class) {
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
        }
        // A fresh task per call keeps queued messages from sharing or overwriting one another's
        // arguments.
        MyRunnable myRunnable = new MyRunnable();
        // The caller lookup must run here, on the logging thread. On the executor thread the stack
        // would no longer contain the caller.
        String finalText = createMessage(text);
        myRunnable.setArgs(level, finalText);
        executorService.execute(myRunnable);
    }

    /**
     * @param message
     * @return ClassName.MethodName(): message
     */
    private static String createMessage(String message) {
        // Frames 0, 1 and 2 are createMessage, saveLogToFile and the LogUtil level method, so
        // frame 3 is the code that called LogUtil.
        int traceElementIndex = 3;

        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        final StackTraceElement caller = stackTrace[traceElementIndex];

        final String fullClassName = caller.getClassName();
        // Only the simple class name is kept, so a class "a.b.MainActivity" with method onCreate
        // produces "MainActivity.onCreate(): msg".
        final String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        final String caller_method_name = caller.getMethodName();
        final String fullMethodName = String.format("%s.%s()", className, caller_method_name);

        return String.format("%s: %s", fullMethodName, message);

    }

    private class MyRunnable implements Runnable {

        private String level;
        private String content;

        public void setArgs(String level, String content) {
            this.level = level;
            this.content = content;
        }

        @Override
        public void run() {
            File file = new File(PATH + "log.txt");
            // If the file has been removed since startup, the message is dropped rather than
            // recreating the file.
            if (!file.isFile()) {
                Log.d(TAG, "Log File not exist!");
                return;
            }
            long size=file.length();
            try {
                // Once the file exceeds 10 MB, it is emptied and the current message is dropped
                // instead of buffered. The check sees only what is already on disk, not the
                // buffered text.
                if (size > FILE_SIZE) {
                    FileWriter fw = new FileWriter(file, false);
                    fw.write("");
                    fw.flush();
                    fw.close();
                } else {
                    StringBuilder logText = new StringBuilder();
                    Date date = new Date(System.currentTimeMillis());
                    String time = sdf.format(date);
                    logText.append(time).append(":").append(level).append(":").append(content).append("\n");
                    content = logText.toString();
                    tempContent.append(content);
                    if (tempContent.length()>CACHE_SIZE){
                        FileWriter fw = new FileWriter(file,true);
                        BufferedWriter bw=new BufferedWriter(fw);
                        try {
                            bw.write(tempContent.toString());
                            bw.flush();
                        } finally {
                            bw.close();
                        }
                        // The buffer is cleared only after a successful write. If writing throws,
                        // the text stays buffered and is written with the next flush.
                        tempContent.setLength(0);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
