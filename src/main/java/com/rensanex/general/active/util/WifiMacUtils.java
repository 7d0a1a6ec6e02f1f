/*
 * Reads a network interface's hardware address by running cat on its sysfs address file and
 * returning the first line, trimmed and uppercased. getMac wraps getMacAddress, logs the value
 * through ActiveLogUtil at debug level, which prints only after enableDebugLog(true), and
 * substitutes FF:FF:FF:FF:FF:FF when nothing was read.
 */
package com.rensanex.general.active.util;

import android.text.TextUtils;

import com.rensanex.general.active.ActiveCheckBusiness;

import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class WifiMacUtils {
    private WifiMacUtils() {
        throw new IllegalStateException("Utility class");
    }

    private static final String TAG = "WifiMacUtils";

    public static String getMac(ActiveCheckBusiness.MacType macType) {
        String mac = getMacAddress(macType);
        ActiveLogUtil.d(TAG, "getMac: " + macType.name() + " --> " + mac);
        // Covers both a failed command, which leaves getMacAddress returning an empty string, and
        // an empty first line.
        if (TextUtils.isEmpty(mac))return "FF:FF:FF:FF:FF:FF";
        return mac;
    }

    public static String getMacAddress(ActiveCheckBusiness.MacType macType) {
        String str = "";
        String macSerial = "";
        String command = "cat /sys/class/net/eth0/address";
        // ETH0 and any other value keep the eth0 path; macType must be non-null, because this
        // switch runs outside the try.
        switch (macType) {
            case ETH1:
                command = "cat /sys/class/net/eth1/address";
                break;

            case WLAN0:
                command = "cat /sys/class/net/wlan0/address";
                break;
            case WLAN1:
                command = "cat /sys/class/net/wlan1/address";
                break;
            case ETH0:
            default:
        }

        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // Only the first line is taken: the loop breaks on it, or ends on null when the output
            // is empty.
            while (null != str) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (Exception ex) {
            ActiveLogUtil.e("----->NetInfoManager", "getMacAddress:" + ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                    // nothing more to release
                }
            }
            // Destroying the process after the reader is closed releases it even when reading
            // threw.
            if (pp != null) {
                pp.destroy();
            }
        }
        return macSerial.toUpperCase();
    }
}
