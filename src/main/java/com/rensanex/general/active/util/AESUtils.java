/*
 * Encrypts and decrypts byte arrays with AES in GCM mode under a caller-supplied key. encrypt puts
 * a fresh random 12-byte IV in front of the ciphertext, and decrypt expects exactly that layout,
 * so decrypt only accepts output of encrypt made under the same key. Both methods catch every
 * exception, log it and return an empty array instead of throwing.
 */
package com.rensanex.general.active.util;

import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class AESUtils {
    private AESUtils() {
        throw new IllegalStateException("Utility class");
    }

    private static final String TAG = "AESUtils";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int GCM_IV_LENGTH = 12;

    private static final int GCM_TAG_LENGTH = 16;


    public static byte[] encrypt(byte[] data, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // The IV is drawn anew on each call and travels in clear in the first 12 bytes,
            // because decrypt needs it.
            byte[] iv = new byte[GCM_IV_LENGTH];
            new SecureRandom().nextBytes(iv);

            GCMParameterSpec parameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, parameterSpec);

            byte[] encrypted = cipher.doFinal(data);

            // Output length is 12 + plaintext length + 16 for the tag that doFinal appends, so 20
            // input bytes give 48.
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);

            return result;
        } catch (Exception e) {
            Log.e(TAG, "encrypt error", e);
            return new byte[0];
        }
    }


    public static byte[] decrypt(byte[] data, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            byte[] iv = new byte[GCM_IV_LENGTH];
            // Input shorter than 12 bytes makes this size negative, and the resulting exception
            // ends in an empty array; a wrong key or altered bytes fail the tag check the same
            // way, so an empty result cannot be told apart from an empty plaintext.
            byte[] encrypted = new byte[data.length - GCM_IV_LENGTH];
            System.arraycopy(data, 0, iv, 0, iv.length);
            System.arraycopy(data, iv.length, encrypted, 0, encrypted.length);

            GCMParameterSpec parameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
            cipher.init(Cipher.DECRYPT_MODE, key, parameterSpec);

            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            Log.e(TAG, "decrypt error", e);
            return new byte[0];
        }
    }
}
