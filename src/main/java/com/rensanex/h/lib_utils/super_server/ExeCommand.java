/*
 * The command goes to su's standard input followed by exit, and standard output and standard error
 * are drained on two threads while the caller waits. Output is appended to one buffer, so repeated
 * run calls on an instance accumulate until clearResult; stderr goes only to the debug log. The
 * public methods synchronize on the instance, so a second run waits for the first to finish.
 */
package com.rensanex.h.lib_utils.super_server;

import com.base.logger.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Runs one command in a root shell and collects what it prints: new ExeCommand().run(cmd,
 * timeout).getResult(). A timeout under 1 ms (the callers pass -1) waits for the command to end.
 */
public class ExeCommand {
    private static final String TAG = "ExeCommand";

    private final StringBuilder result = new StringBuilder();

    public synchronized ExeCommand run(String command, int timeoutMs) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            OutputStream os = process.getOutputStream();
            // The appended exit ends the shell once the command returns, and closing stdin sends
            // end of input, so su can terminate and waitFor can return.
            os.write((command + "\nexit\n").getBytes(StandardCharsets.UTF_8));
            os.flush();
            os.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            // Both pipes are read while the caller waits; if they filled up unread, the command
            // would block on writing and never end.
            Thread outReader = drain(process.getInputStream(), out);
            Thread errReader = drain(process.getErrorStream(), err);
            // With 3000, for example, the command gets three seconds before destroy; a value of 0
            // or less takes the unbounded wait.
            if (timeoutMs > 0) {
                if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
                    LogUtil.w(TAG, "timeout: " + command);
                    process.destroy();
                }
            } else {
                process.waitFor();
            }
            // Each reader gets up to one second to copy what is left; a reader still running after
            // that leaves its tail out of the result.
            outReader.join(1000);
            errReader.join(1000);
            // Locked on out because the reader thread writes to it under the same lock.
            synchronized (out) {
                result.append(out.toString("UTF-8"));
            }
            if (err.size() > 0) {
                LogUtil.d(TAG, command + " stderr: " + err);
            }
        } catch (Exception e) {
            // On failure, such as su not starting, nothing from this run is appended, and the
            // result keeps only what earlier runs added.
            LogUtil.e(TAG, "run " + command + " : " + e);
            if (process != null) {
                process.destroy();
            }
        }
        return this;
    }

    private static Thread drain(InputStream in, ByteArrayOutputStream sink) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[512];
            int n;
            try {
                // read returns -1 once the process has closed its end of the stream.
                while ((n = in.read(buffer)) != -1) {
                    synchronized (sink) {
                        sink.write(buffer, 0, n);
                    }
                }
            } catch (Exception ignored) {
                // the stream closes when the command is stopped
            }
        });
        thread.start();
        return thread;
    }

    public synchronized String getResult() {
        return result.toString();
    }

    public synchronized void clearResult() {
        result.setLength(0);
    }
}
