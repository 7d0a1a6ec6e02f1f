package com.rensanex.t.is10.util;

import com.rensanex.t.is10.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes whole text files: by name in the app's files folder, or by path.
 */
public class FileReadUtil {

    /**
     * The content of the named file in the files folder, or null if there is none.
     */
    public static String readFromFileName(String name) {
        File file = new File(MyApp.getAppContext().getFilesDir(), name);
        return file.exists() ? readFromFileWrap(file.getPath()) : null;
    }

    public static void writeToFile(String name, String content) {
        File file = new File(MyApp.getAppContext().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The content of the file at path with its line breaks, or "" if it can't be read.
     */
    public static String readFromFileWrap(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
