/*
 * Configures the file store ALog writes to, passing FileSaveStrategy an alog folder, base file
 * name "log", a size limit of 2,097,152 bytes (2 × 1024 × 1024) and a count limit of 10. The
 * folder is computed once, when the class loads.
 */
package com.rensanex.logger.alog;

import android.os.Build;
import android.os.Environment;

import com.rensanex.logger.save.FileSaveStrategy;
import com.rensanex.logger.utils.AppUtil;

/**
 * <p>
 *     Android 10 及以上存放在应用外部缓存目录下的 alog 文件夹，
 *     更低版本存放在外部存储根目录下的 alog 文件夹。
 * </p>
 */
public class LogSaver extends FileSaveStrategy {

    private static final String DEFAULT_FOLDER_PATH;
    private static final String DEFAULT_FILE_NAME = "log";
    private static final int MAX_FILE_SIZE = 2 * 1024 * 1024;
    private static final int MAX_FILE_COUNT = 10;

    static {
        // API level 29 is Android 10.
        if (Build.VERSION.SDK_INT >= 29) {
            DEFAULT_FOLDER_PATH = AppUtil.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/alog";
        } else {
            DEFAULT_FOLDER_PATH = Environment.getExternalStorageDirectory() + "/alog";
        }
    }

    public LogSaver() {
        super(DEFAULT_FOLDER_PATH, DEFAULT_FILE_NAME, MAX_FILE_SIZE, MAX_FILE_COUNT);
    }
}
