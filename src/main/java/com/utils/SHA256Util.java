/*
 * Hashes UTF-8 strings with SHA-256, returning either the 32 raw digest bytes or 64 lowercase hex
 * characters. If the platform lacks the algorithm, the failure is logged and an empty string or
 * empty array is returned.
 */
package com.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256工具类
 */
public class SHA256Util {
    private static final String TAG = "SHA256Util";

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private SHA256Util() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 获取字符串的 SHA-256 哈希值
     *
     * @param str 待计算的字符串
     * @return 十六进制形式的哈希值
     */
    public static String getSHA256String(String str) {
        String encodeStr = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "getSHA256String: NoSuchAlgorithmException ", e);
        }

        return encodeStr;
    }

    /**
     * 获取字符串的 SHA-256 哈希值(返回byte类型)
     *
     * @param str 待计算的字符串
     * @return 哈希值字节数组
     */
    public static byte[] getSHA256Byte(String str) {
        // Starts as an empty array so that a missing algorithm returns zero bytes rather than
        // null.
        byte[] sha256bytes = new byte[0];

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));
            sha256bytes = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "getSHA256Byte: NoSuchAlgorithmException ", e);
        }

        return sha256bytes;
    }

    /**
     * 将的字节数组转换成十六进制形式的字符串
     *
     * @param bytes 待转换的字节数组
     * @return 十六进制形式的字符串
     */
    private static String byte2Hex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        String temp;
        for (byte aByte : bytes) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so -1 becomes "ff". Small
            // values such as 10 give the single character "a", which the check below pads to "0a".
            temp = Integer.toHexString(aByte & 0xFF);
            if (temp.length() == 1) {
                // 得到一位的进行补0操作
                stringBuilder.append("0");
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }
}
