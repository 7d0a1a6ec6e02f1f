/*
 * Static helpers that run commands in the shared ExeCmd root shell and read system properties.
 * shell and setSystemProperty only queue text into that shell, so their true result does not
 * report success. getSystemProperty instead starts its own short-lived getprop process.
 */
package com.rensanex.h.lib_utils.super_server;

import com.base.logger.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SuperServer {
    private static final String TAG = "SuperServer";

    public static boolean shell(String cmd) {
        ExeCmd.getInstance().exc(cmd);
        return true;
    }

    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            try (BufferedReader bufferedReader =
                         new BufferedReader(new InputStreamReader(process.getInputStream()), 1024)) {
                // Only the first line is kept.
                value = bufferedReader.readLine();
            } finally {
                process.destroy();
                process.getErrorStream().close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "getSystemProperty fail " + e.getMessage());
        }
        return value;
    }

    public static boolean setSystemProperty(String key, String val) {
        return shell("setprop " + quoteArg(key) + " " + quoteArg(val));
    }

    private static String quoteArg(String arg) {
        // Wraps the argument in single quotes and turns each quote inside into '\'', so ab'c
        // becomes 'ab'\''c'.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

}
