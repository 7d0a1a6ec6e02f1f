/*
 * Static helpers that delete and rename files, logging failures instead of throwing. The String
 * overloads reject empty paths and delegate to the File versions.
 */
package com.rensanex.logger.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 文件工具类
 *
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {

    }

    public static void delete(String filePath) {
        // TextUtils.isEmpty is true for both null and "", so either returns without logging.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            delete(file);
        } else {
            Log.e(TAG, "delete failed, file is not exist");
        }
    }

    /**
     * Returns true only when the file existed and File.delete succeeded; a null or missing file
     * gives false.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        boolean result = false;
        if (file.exists()) {
            result = file.delete();
            if (!result) {
                Log.e(TAG, "file delete failed : " + file.getAbsolutePath());
            }
        }
        return result;
    }

    public static boolean move(String sourceFilePath, String targetFilePath) {
        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(targetFilePath)) {
            Log.e(TAG, "file move error, sourceFilePath = " + sourceFilePath + " ; targetFilePath = " + targetFilePath);
            return false;
        }
        return move(new File(sourceFilePath), new File(targetFilePath));
    }

    /**
     * The target is deleted before the source is checked, so a missing source still removes an
     * existing target. The result of File.renameTo is returned as is.
     */
    public static boolean move(File sourceFile, File targetFile) {
        if (sourceFile == null || targetFile == null) {
            Log.e(TAG, "file move error, sourceFile = " + sourceFile + " ; targetFile = " + targetFile);
            return false;
        }

        // 移动操作需要先删除目标位置的文件
        delete(targetFile);

        if (!sourceFile.exists()) {
            Log.e(TAG, "file move error, sourceFile is not exist, filePath : " + sourceFile.getAbsolutePath());
            return false;
        }

        // 将源文件sourceFile重命名为目标文件targetFile
        boolean result = sourceFile.renameTo(targetFile);
        if (!result) {
            Log.e(TAG, "file rename error, sourceFile = " + sourceFile.getAbsolutePath() + " ; targetFile = " + targetFile.getAbsolutePath());
        }
        return result;
    }

}
