/*
 * Configures file storage under BASE_FOLDER_PATH, in a folder named glog by default or after a
 * module name, passing FileSaveStrategy base file name "log", a size limit of 5,242,880 bytes (5 ×
 * 1024 × 1024) and a count limit of 10. The base path is computed once, when the class loads.
 */
package com.rensanex.logger.glod;

import android.os.Build;
import android.os.Environment;

import com.rensanex.logger.save.FileSaveStrategy;
import com.rensanex.logger.utils.AppUtil;

import java.io.File;

public class LogSaver extends FileSaveStrategy {

    /**
     * <p>日志根目录: Android 10 及以上为应用外部缓存目录，更低版本为外部存储根目录</p>
     */
    protected static final String BASE_FOLDER_PATH;

    private static final String DEFAULT_FOLDER_NAME = "glog";
    private static final String DEFAULT_FILE_NAME = "log";
    private static final int MAX_FILE_SIZE = 5 * 1024 * 1024;
    private static final int MAX_FILE_COUNT = 10;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            // The path ends with a separator so a folder name can be appended directly.
            BASE_FOLDER_PATH = AppUtil.getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator;
        } else {
            BASE_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator;
        }
    }

    public LogSaver() {
        super(BASE_FOLDER_PATH + DEFAULT_FOLDER_NAME, DEFAULT_FILE_NAME, MAX_FILE_SIZE, MAX_FILE_COUNT);
    }

    /**
     * The module name is appended as is: "camera" gives the camera folder under the base path, and
     * null gives a folder named "null".
     */
    public LogSaver(String moduleName) {
        super(BASE_FOLDER_PATH + moduleName, DEFAULT_FILE_NAME, MAX_FILE_SIZE, MAX_FILE_COUNT);
    }

}
