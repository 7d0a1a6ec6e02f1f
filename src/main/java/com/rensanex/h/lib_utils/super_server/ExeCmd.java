/*
 * Runs shell commands through one long-lived su process shared by the whole app. getInstance
 * lazily creates the singleton. Its constructor starts su, wraps the process's three streams and
 * hands two reader runnables to ThreadPoolManager, so stdout and stderr are drained and logged as
 * output arrives. exc writes each command, followed by a newline, to the shell's stdin. When a
 * write fails, exc starts a fresh su; readers already running pick up its streams because they
 * re-read the stream fields on every read.
 */
package com.rensanex.h.lib_utils.super_server;

import com.base.logger.LogUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Keeps a single root shell open and writes commands to it,
 * logging whatever the shell prints on its output and error streams.
 **/
public class ExeCmd {
    private static final String TAG = "ExcCmd--->";
    /**
     * volatile, so double-checked locking in getInstance cannot publish a half-constructed
     * instance to another thread.
     */
    private static volatile ExeCmd instance;

    /**
     * Null when su could not be started; the three stream fields then stay null as well until exc
     * starts a shell.
     */
    Process process;
    BufferedReader successResult;
    BufferedReader errorResult;
    DataOutputStream os;

    private final Object readSuccessLock = new Object();
    private final Object readErrorLock = new Object();

    /**
     * Each pass reads the current successResult field, so after exc swaps in a new shell's stream
     * this same runnable reads from it.
     */
    Thread readSuccessThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                LogUtil.d(TAG, "ExcCmd---> runing");
                char[] b = new char[50];
                try {
                    int n;
                    // Output is logged in chunks of at most 50 chars, so a 120-char line appears
                    // as several log entries.
                    while ((n = successResult.read(b, 0, 50)) != -1) {
                        LogUtil.d(TAG, "ExcCmd--->返回流:" + String.valueOf(b, 0, n));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(TAG, "ExcCmd--->读取返回流异常");
                }
            }
        }
    });
    /**
     * Same loop as the stdout reader, applied to the shell's error stream.
     */
    Thread readErrorThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                LogUtil.d(TAG, "ExcCmd---> runing");
                char[] b = new char[50];
                try {
                    int n;
                    while ((n = errorResult.read(b, 0, 50)) != -1) {
                        LogUtil.d(TAG, "ExcCmd--->错误流:" + String.valueOf(b, 0, n));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(TAG, "ExcCmd--->读取错误流异常");
                }
            }
        }
    });

    private ExeCmd() {
        try {
            this.process = Runtime.getRuntime().exec("su");
        } catch (Exception e) {
            LogUtil.d(TAG, "ExcCmd--->异常" + e.toString());
            return;
        }
        this.successResult = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
        this.errorResult = new BufferedReader(new InputStreamReader(this.process.getErrorStream()));
        this.os = new DataOutputStream(this.process.getOutputStream());

        // Readers are handed to the pool here only; exc does it itself only when this constructor
        // returned early.
        ThreadPoolManager.getInstance().executeRunable(readErrorThread);
        ThreadPoolManager.getInstance().executeRunable(readSuccessThread);
    }

    public static ExeCmd getInstance() {
        if (instance == null) {
            synchronized (ExeCmd.class) {
                if (instance == null) {
                    instance = new ExeCmd();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so commands from several threads are written whole and in order, and only one
     * thread rebuilds the shell.
     */
    public synchronized void exc(String cmd) {
        try {
            LogUtil.d(TAG, "ExcCmd--->命令：" + cmd);
            this.os.write(cmd.getBytes());
            // The newline makes the shell run the line, and flush sends it past the stream's
            // buffer right away.
            this.os.writeBytes("\n");
            this.os.flush();
        } catch (Exception e) {
            // If the constructor failed, os is null and the write throws NullPointerException,
            // which this catch also takes, so a later call retries su.
            LogUtil.d(TAG, "ExcCmd--->异常" + e.toString());
            // The shell is gone; start a new one for the next command
            // A null process means su never started, so the reader threads were never started either.
            boolean startReaders = this.process == null;
            if (!startReaders) {
                this.process.destroy();
            }
            // The command that failed is not written to the new shell.
            try {
                this.process = Runtime.getRuntime().exec("su");
            } catch (Exception e2) {
                LogUtil.d(TAG, "ExcCmd--->异常" + e2.toString());
                return;
            }
            this.successResult = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
            this.errorResult = new BufferedReader(new InputStreamReader(this.process.getErrorStream()));
            this.os = new DataOutputStream(this.process.getOutputStream());
            if (startReaders) {
                ThreadPoolManager.getInstance().executeRunable(readErrorThread);
                ThreadPoolManager.getInstance().executeRunable(readSuccessThread);
            }
        }
    }
}
