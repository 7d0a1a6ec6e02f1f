package com.rensanex.devicecenter.util;

import java.io.File;

/**
 * File helpers of the SDK.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes what the directory (or file) at path holds, and the directory itself when deleteSelf.
     */
    public static void deleteDir(String path, boolean deleteSelf) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file.getPath(), true);
            }
        }
        if (deleteSelf || dir.isFile()) {
            dir.delete();
        }
    }
}
