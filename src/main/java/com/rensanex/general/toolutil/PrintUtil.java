package com.rensanex.general.toolutil;

import com.base.logger.LogUtil;

/**
 * Logs byte buffers as hex for protocol debugging.
 */
public class PrintUtil {

    private PrintUtil() {
    }

    /**
     * Logs the first len bytes of buffer as "0A 1B ..." under tag.
     */
    public static void printBufferHex(String tag, byte[] buffer, int len) {
        if (buffer == null) {
            LogUtil.d(tag, "null");
            return;
        }
        int n = Math.min(len, buffer.length);
        StringBuilder sb = new StringBuilder(n * 3);
        for (int i = 0; i < n; i++) {
            sb.append(String.format("%02X ", buffer[i] & 0xff));
        }
        LogUtil.d(tag, sb.toString().trim());
    }
}
