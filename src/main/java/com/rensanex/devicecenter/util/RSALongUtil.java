/*
 * Decrypts Base64 text with RSA/ECB/PKCS1Padding using an embedded private key in Base64 PKCS#8
 * form. The cipher bytes are split into 128-byte blocks, each block is decrypted separately, and
 * the plain bytes are joined and read as UTF-8. Any failure is logged and yields an empty string.
 */
package com.rensanex.devicecenter.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption, block by block, of what the platform encrypted with the device's public key.
 */
public class RSALongUtil {

    private static final String TAG = "RSALongUtil";
    /**
     * RSA decryption needs each block to be the key's full modulus length in bytes, so a 256-byte
     * cipher is handled as two 128-byte blocks.
     */
    private static final int DECRYPT_BLOCK = 128;
    private static final String PRIVATE_KEY = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgAGJdKOADXtUqVDGNaEVkAKVhpHuLCyO6RM5DSeuJ/429prt6UGgHcKVHSE0txzFU2XHDsIuEQ3i1d/1U+unDk+LGMFt2WU9Gq9AwWrpPVPqSSYihmqdJiGwgQ/TGBYEsvpD/ZPsVjd9DeGt8uu9K5iRqivkZnSDyjQjjjs7iJmvkJgS78oYuMUGVWWuVJZohdN1/EbOX8LgTwBM6J4xTqIaWFnPSAbiqqwrQPFi08ifjFcrx0QhyvvSTfgDZ+joFvz8baFY76kxYbBoN4b64bnltW+/4r+Of4Lq6rFUiRuRmyx86Jse2oOJO4ZpFmDneewSd3d0XAInntmta1YvNRvEpTiRkOlGYJSt3712fNIOFRzPSzy4hX41NyQmtlDgGrmkHWLpXgKTVpB9reo2WUA25Hr8kg3JBB/gJPTb01jCqR2YuXl2GlmnmELVnCN/aiKWvNWlt5MF+Z+2YsyUfjDZBIrlSBiRnXOqiPPH2Fqdkxps1tQlSjzxDfOTM9mzCi8+Rh1QGM271trhHJsZITw2PEBZdDBFVNl+LY0AZNTchfiTZ2Ffqnr7sBDH+i6UxOcNzooZ5aYeogW8+eYzgRjAKga5MGLQMDb558HU+nJ9uIEKoMkXOnHOERUNa53yVrB4Qijubn0jLvITRKYyO+45dtuOq536TC80hj7drBK5v3w2amfwFkg38BJ8myQfE4zIOhwZbT1I0qKKqJH6PZk+htu7vxukahBMVBM3evkAt0u29mN2muGF63Kzt+60w4UiK2UIKwxZwCMNazoAmAFtALYwCpVe2vWecndBr==";

    private RSALongUtil() {
    }

    /**
     * @param secret Base64 of the cipher bytes
     * @return the plain text, or "" when it can't be decrypted
     */
    public static String getDecryptResult(String secret) {
        try {
            byte[] data = Base64.decode(secret, Base64.NO_WRAP);
            // The key is parsed again on every call; nothing is cached between calls.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += DECRYPT_BLOCK) {
                // Math.min keeps the last slice in bounds; for 256 bytes the offsets are 0 and
                // 128, each a full block.
                out.write(cipher.doFinal(data, offset, Math.min(DECRYPT_BLOCK, data.length - offset)));
            }
            // All blocks are joined before decoding, so a multi-byte UTF-8 character split across
            // two blocks still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(TAG, "getDecryptResult: " + e.getMessage());
            // Callers cannot tell a failure from an empty plaintext, since both return "".
            return "";
        }
    }
}
