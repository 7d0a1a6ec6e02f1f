/*
 * A static helper for decoding Base64 text; it cannot be instantiated.
 */
package com.utils;

import android.util.Base64;

/**
 * Base64编解码工具类
 */
public class Base64Utils {
    private Base64Utils() {
    }

    /**
     * 解码Base64字符串（可含换行）
     */
    public static byte[] decode(String str) {
        // For malformed input, Android's decoder throws IllegalArgumentException rather than
        // returning null.
        return Base64.decode(str, Base64.DEFAULT);
    }
}
