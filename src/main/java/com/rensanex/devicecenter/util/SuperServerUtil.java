/*
 * Runs shell commands through a su process and reads or sets Android system properties. execute
 * does the core work: it starts su with stderr merged into stdout, writes the command and an exit
 * line to its stdin, and drains the output. It then returns the exit code, or -1 if anything
 * throws. shell, changeFilePermissions and setSystemProperty each build a command line and pass it
 * through execute. getSystemProperty runs getprop directly without su, and checkDeviceRoot only
 * tests whether su can be started.
 */
package com.rensanex.devicecenter.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @class purpose:root 命令工具类
 */
public class SuperServerUtil {
    private static final String TAG = "SuperServerUtil";

    /**
     * True only for exit code 0. A failing exit code and the -1 failure value both give false.
     */
    public static boolean shell(String command) {
        return execute(command) == 0;
    }

    public static int changeFilePermissions(String path, String mode) {
        // Mode and path are joined with single spaces into one shell line, such as "chmod 755
        // /data/x"; the result is the exit code, or -1.
        String command = "chmod "+mode+" "+path;
        return execute(command);
    }

    public static boolean checkDeviceRoot() {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Success here means only that the su process started; its output and exit status are
            // not read before destroy.
            Process process = runtime.exec("su");
            process.destroy();
            Log.w(TAG, "checkDeviceRoot: Device has been root!");
            return true;
        }catch (IOException e) {
            Log.w(TAG, "checkDeviceRoot: Device has not be root!");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 以 root 身份执行命令
     *
     * @param command 要执行的命令
     * @return 进程退出码，出现异常时为 -1
     */
    private static int execute(String command) {
        Process process = null;
        DataOutputStream os = null;
        try {
            // Merging stderr into stdout lets the single read loop below drain both streams.
            process = new ProcessBuilder("su").redirectErrorStream(true).start();
            os = new DataOutputStream(process.getOutputStream());
            LogUtil.i(TAG, "execute: command");
            os.writeBytes(command + "\n");
            os.flush();
            // Sending exit ends the su shell, so its output reaches end-of-stream and waitFor can
            // return.
            os.writeBytes("exit\n");
            os.flush();
            InputStream is = process.getInputStream();
            byte[] buf = new byte[1024];
            // Reading to end-of-stream stops the child from blocking on a full output pipe before
            // waitFor.
            while (is.read(buf) != -1) {
                // 丢弃命令输出
            }
            is.close();
            process.waitFor();
            // This is the su shell's exit status, which after a plain exit is the status of the
            // last command it ran.
            return process.exitValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // Runs on both the success and the failure path, after the exit code has already
                // been read on success.
                process.destroy();
            }
        }
        return -1;
    }

    public static String getSystemProperty(String property) {
        String result = "";
        BufferedReader input = null;
        try {
            // 执行shell命令 getprop 读取系统属性
            Process process = Runtime.getRuntime().exec("getprop "+ property);
            //只返回第一行,大部分的属性值只有一行
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Null when getprop prints nothing; the empty string remains only when an IOException
            // occurs.
            result = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Goes through shell, so a setprop that exits with code 0 reports true.
     */
    public static boolean setSystemProperty(String property, String value) {
        // Property and value are joined unquoted into one setprop command line.
        return shell("setprop "+ property +" "+value);
    }
}
