/*
 * Builds an RSAPublicKey from Base64 text, accepting either a bare key or one wrapped in PEM
 * armor. The decoded bytes are read as an X.509 SubjectPublicKeyInfo through KeyFactory. A missing
 * algorithm, an invalid key spec or a null input is logged and returns null.
 */
package com.utils;

import com.rensanex.general.active.util.ActiveLogUtil;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA密钥工具类
 */
public class RSAUtils {
    private static final String TAG = "RSAUtils";
    public static final String RSA_ALGORITHM = "RSA";

    /**
     * 加载公钥
     */
    public static RSAPublicKey loadPublicKey(String encryPublicKey){
        try {
            byte[] buffer;
            // The armor lines and all whitespace, including line breaks inside the PEM body, are
            // removed before decoding.
            if (encryPublicKey.contains("-----BEGIN PUBLIC KEY-----")) {

                buffer = Base64Utils.decode(
                        encryPublicKey.replace("-----BEGIN PUBLIC KEY-----", "")
                                .replace("-----END PUBLIC KEY-----", "")
                                .replaceAll("\\s", ""));
            } else {
                buffer = Base64Utils.decode(encryPublicKey);
            }
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            return (RSAPublicKey) publicKey;
        } catch (NoSuchAlgorithmException e) {
            ActiveLogUtil.e(TAG, "loadPublicKey:无此算法 " + e);
        } catch (InvalidKeySpecException e) {
            ActiveLogUtil.e(TAG, "loadPublicKey:公钥非法 " + e);
        } catch (NullPointerException e) {
            // A null input throws at the contains check and ends here.
            ActiveLogUtil.e(TAG, "loadPublicKey:公钥数据为空 " + e);
        }
        return null;
    }

}
