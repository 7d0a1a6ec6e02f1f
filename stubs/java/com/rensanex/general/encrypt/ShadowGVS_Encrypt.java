package com.rensanex.general.encrypt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library libencrypt behind GVS_Encrypt (teaEncrypt, teaDecrypt,
 * udpEecrypt): the device's cipher and key are not to be had, so this is a plain reversible
 * transform of its own (each byte XORed with a key byte, then offset by its position), NOT the
 * device's cipher. Both ends built from this code agree. Registered in robolectric.properties.
 */
@Implements(GVS_Encrypt.class)
public class ShadowGVS_Encrypt {
    private static final byte[] KEY = {0x47, 0x56, 0x53, 0x2d, 0x53, 0x54, 0x55, 0x42};

    @Implementation
    protected static void teaEncrypt(byte[] in, byte[] out) {
        int len = Math.min(in.length, out.length);
        for (int i = 0; i < len; i++) {
            out[i] = (byte) ((in[i] ^ KEY[i % KEY.length]) + i * 29);
        }
    }

    @Implementation
    protected static void teaDecrypt(byte[] in, byte[] out) {
        int len = Math.min(in.length, out.length);
        for (int i = 0; i < len; i++) {
            out[i] = (byte) ((byte) (in[i] - i * 29) ^ KEY[i % KEY.length]);
        }
    }

    @Implementation
    protected static void udpEecrypt(byte[] in, byte[] out) {
        teaEncrypt(in, out);
    }
}
