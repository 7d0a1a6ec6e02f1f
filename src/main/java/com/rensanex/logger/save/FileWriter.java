/*
 * Owns one append-mode buffered stream to a log file: open creates it, appendLog writes lines, and
 * close releases it. open creates the file and its parent folders when they are missing. On
 * failure, open calls close, which nulls both fields so isOpened and getOpenedFilePath report
 * nothing open and callers reopen.
 */
package com.rensanex.logger.save;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;

/**
 * FileWriter
 */
public class FileWriter {

    private static final String TAG = "LogFileSave";
    private BufferedWriter bufferedWriter;
    private File logFile;

    public FileWriter() {

    }

    public boolean open(File logFile) {
        this.logFile = logFile;
        boolean isNewFile = false;
        if (!logFile.exists()) {
            try {
                // make sure the log directory is exist
                File parentFile = this.logFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }

                if (!this.logFile.createNewFile()) {
                    Log.e(TAG, "create file error: " + this.logFile.getAbsolutePath());
                    close();
                    return false;
                }
                isNewFile = true;
            } catch (Exception e) {
                Log.e(TAG, "open file : " + this.logFile.getAbsolutePath() + " failed, error = " + e);
                close();
                return false;
            }
        }

        try {
            bufferedWriter = new BufferedWriter(new java.io.FileWriter(logFile, true));
            // onNewFileCreated is a public no-op that subclasses can override; it runs only when
            // open created the file itself.
            if (isNewFile) {
                onNewFileCreated(logFile);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "open file : " + this.logFile.getAbsolutePath() + " failed, error = " + e);
            close();
        }

        return false;
    }

    public boolean isOpened() {
        // Also checks exists, so a file deleted or renamed under the open stream counts as closed.
        return bufferedWriter != null && logFile.exists();
    }

    public File getOpenedFile() {
        return logFile;
    }

    public String getOpenedFilePath() {
        return logFile == null ? null : logFile.getAbsolutePath();
    }

    public void onNewFileCreated(File file) {

    }

    public void appendLog(String log) {
        try {
            bufferedWriter.write(log);
            bufferedWriter.newLine();
            // Flushing each line puts the data in the file so File.length() reflects it for size
            // checks. Write errors are logged and the line is lost.
            bufferedWriter.flush();
        } catch (Exception e) {
            Log.w(TAG, "append log failed: " + e.getMessage());
        }
    }

    public boolean close() {
        if (bufferedWriter != null) {
            try {
                bufferedWriter.close();
            } catch (Exception e) {
                Log.e(TAG, "close bufferedWriter failed, error = " + e);
            }
        }
        bufferedWriter = null;
        logFile = null;
        return true;
    }
}
