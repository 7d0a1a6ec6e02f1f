package com.rensanex.general.toolsutils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Text and binary file helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Writes content as UTF-8 to path, replacing what the file held and creating its folder.
     */
    public static boolean saveString(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes data to fileName in the folder dir of the external storage, replacing what the file
     * held and creating the folder.
     */
    public static boolean saveBuffer(String dir, String fileName, byte[] data) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName), false)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
