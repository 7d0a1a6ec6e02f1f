package com.rensanex.devicecenter.util;

import android.text.TextUtils;

import com.rensanex.devicecenter.mqtt.body.BaseMqResponseBody;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Hex coding of the MQTT payloads, the corrected clock and the signing of HTTP query parameters.
 */
public class StringUtil {

    private static final String TAG = "StringUtil";
    private static final long MAX_TIME_DEVIATION = 5 * 60 * 1000L;

    /**
     * Server time minus this device's time, from the timestamp service.
     */
    public static volatile long correctedTimeMillis = 0;

    private StringUtil() {
    }

    public static long getCurrentCorrectedTimeMillis() {
        return System.currentTimeMillis() + correctedTimeMillis;
    }

    /**
     * Logs a platform message whose timestamp is far from the corrected clock.
     */
    public static void checkTimeDeviation(BaseMqResponseBody body) {
        if (body == null || TextUtils.isEmpty(body.getTimestamp())) {
            return;
        }
        try {
            long deviation = Long.parseLong(body.getTimestamp()) - getCurrentCorrectedTimeMillis();
            if (Math.abs(deviation) > MAX_TIME_DEVIATION) {
                LogUtil.w(TAG, "checkTimeDeviation: platform time differs by " + deviation / 1000 + " s");
            }
        } catch (NumberFormatException e) {
            LogUtil.w(TAG, "checkTimeDeviation: " + e.getMessage());
        }
    }

    public static String byte2HexStr(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] hexStr2byte(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String str2HexStr(String str) {
        return str == null ? "" : byte2HexStr(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String hexStr2Str(String hex) {
        return new String(hexStr2byte(hex), StandardCharsets.UTF_8);
    }

    /**
     * The value as hex, left-padded with zeros to length digits.
     */
    public static String int2HexStr(int value, int length) {
        return zeroPadding(Integer.toHexString(value).toUpperCase(), length);
    }

    public static String long2HexStr(long value, int length) {
        return zeroPadding(Long.toHexString(value).toUpperCase(), length);
    }

    public static String zeroPadding(String str, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = str.length(); i < length; i++) {
            builder.append('0');
        }
        return builder.append(str).toString();
    }

    /**
     * Splits a value list as the platform sends it, [a, b] or ["a","b"], into its elements
     * without quotes.
     */
    public static String[] fromString(String value) {
        String body = value.trim();
        if (body.startsWith("[") && body.endsWith("]")) {
            body = body.substring(1, body.length() - 1);
        }
        String[] values = body.split(",", -1);
        for (int i = 0; i < values.length; i++) {
            String item = values[i].trim();
            if (item.length() >= 2 && item.startsWith("\"") && item.endsWith("\"")) {
                item = item.substring(1, item.length() - 1);
            }
            values[i] = item;
        }
        return values;
    }

    /**
     * The parameters with a "sign" added: MD5 of key=value pairs joined by "&" in the given key
     * order.
     */
    public static HashMap<String, String> toEncryption(String[] sortKey, HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (String key : sortKey) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(key).append('=').append(params.get(key));
        }
        HashMap<String, String> result = new HashMap<>(params);
        result.put("sign", EncryptUtil.getMD5Encrypt32(builder.toString()));
        return result;
    }
}
