package com.rensanex.t.is10.util;

import com.rensanex.t.is10.MyApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Small text files: caches kept by name in the app's files folder, and files read by path.
 */
public class FileReadUtil {
    private static final String TAG = "FileReadUtil";

    /**
     * The content of the cache file of that name, or null when there is none.
     */
    public static String readFromFileName(String name) {
        File file = new File(MyApp.getAppContext().getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        return read(file, "");
    }

    public static void writeToFile(String name, String content) {
        File file = new File(MyApp.getAppContext().getFilesDir(), name);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            LogUtil.e(TAG, "writeToFile " + name + ": " + e);
        }
    }

    /**
     * The file's lines, each ended by "\r\n"; empty when it can't be read.
     */
    public static String readFromFileWrap(String path) {
        String content = read(new File(path), "\r\n");
        return content == null ? "" : content;
    }

    private static String read(File file, String lineEnd) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first && lineEnd.isEmpty()) {
                    builder.append('\n');
                }
                builder.append(line).append(lineEnd);
                first = false;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "read " + file + ": " + e);
            return null;
        }
        return builder.toString();
    }
}
