/*
 * Computes lowercase hex SHA-256 digests, optionally with a salt appended to the input. A single
 * MessageDigest is created when the class loads, and if SHA-256 is unavailable the load fails with
 * Sha256InitializationException. Every public method funnels into hashInternal, which locks that
 * shared digest, hashes the string's bytes in the platform default charset and returns 64 hex
 * characters.
 */
package com.rensanex.t.is10.security.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Sha256Util {
    public static final String SALT = "DEFAULT_SALT_PLACEHOLDER";
    private final static MessageDigest md;

    static {
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new Sha256InitializationException("SHA-256 algorithm not available", e);
        }
    }

    private Sha256Util() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 生成 SHA-256 哈希（不带盐值）
     *
     * @param password 需要哈希的原始密码
     * @return 十六进制编码的哈希结果
     */
    public static String hashSha256(String password) {
        return hashInternal(password);
    }

    /**
     * 生成 SHA-256 哈希（带固定盐值）
     *
     * @param password 需要哈希的原始密码
     * @return 十六进制编码的哈希结果
     */
    public static String hashSha256WithSalt(String password) {
        return hashSha256WithSalt(password, SALT);
    }

    /**
     * 生成 SHA-256 哈希（带指定盐值）
     *
     * @param password 需要哈希的原始密码
     * @return 十六进制编码的哈希结果
     */
    public static String hashSha256WithSalt(String password, String salt) {
        // The salt is appended, e.g. ("abc", "xyz") hashes "abcxyz"; a null password is
        // concatenated as the text "null".
        return hashInternal(password + salt);
    }

    private static String hashInternal(String password) {
        // MessageDigest is not thread-safe, so concurrent callers are serialised; digest() also
        // resets it, so each call starts fresh.
        synchronized (md) {
            byte[] hash = md.digest(password.getBytes());
            return bytesToHex(hash);
        }
    }
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // "%02x" keeps two digits per byte, e.g. 0x0a becomes "0a" and -1 becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // 自定义异常类
    static class Sha256InitializationException extends RuntimeException {
        public Sha256InitializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
