package com.rensanex.devicecenter.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests used to sign platform messages and derive keys.
 */
public class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 upper-case hex digits; null if MD5 is unavailable.
     */
    public static String getMD5Encrypt32(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02X", b & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The middle 16 digits of the 32-digit MD5.
     */
    public static String getMD5Encrypt16(String source) {
        String md5 = getMD5Encrypt32(source);
        return md5 == null ? null : md5.substring(8, 24);
    }
}
