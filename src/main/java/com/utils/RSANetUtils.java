/*
 * Decrypts Base64 text with an RSA public key using PKCS#1 padding. The ciphertext is processed in
 * modulus-sized chunks, and the joined plaintext is returned as UTF-8. publicDecrypt sets up the
 * Cipher, rsaSplitCodec picks the chunk size, and performRsaOperation calls doFinal once per chunk
 * into a byte stream. Failures are logged and surface as null or an empty array rather than
 * exceptions.
 */
package com.utils;

import com.rensanex.general.active.util.ActiveLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * RSA算法工具类
 */
public class RSANetUtils {
    private static final String TAG = "RSANetUtils";
    public static final String ECB_PKCS1_PADDING = "RSA/NONE/PKCS1Padding";
    public static final String CHARSET = "UTF-8";

    /**
     * 用RSA算法使用公钥解密数据
     *
     * @param encryData      要解密的数据(Base64)
     * @param encryPublicKey 解密的公钥
     * @return 已解密的数据，异常时返回null
     */
    public static String publicDecrypt(String encryData, RSAPublicKey encryPublicKey) {
        try {
            Cipher rsa  = Cipher.getInstance(ECB_PKCS1_PADDING);
            rsa.init(Cipher.DECRYPT_MODE,encryPublicKey);
            byte[] bytes = Base64Utils.decode(encryData);
            // The modulus bit length sets the chunk size; a 2048-bit key gives 256-byte ciphertext
            // chunks.
            byte[] result = rsaSplitCodec(rsa, Cipher.DECRYPT_MODE, bytes, encryPublicKey.getModulus().bitLength());

            // An empty result, from empty input or a failure in the first chunk, is reported as
            // null.
            if(result.length == 0){
                return null;
            }
            return new String(result,CHARSET);
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "解密字符串[" + encryData + "]时遇到异常" + e);
            return null;
        }
    }

    /**
     * 分段加解密
     *
     * @param cipher 加解密器
     * @param opmode 加解密模式
     * @param source 源数据
     * @param keySize 密钥大小
     * @return 经过加解密的数据，异常时返回空数组
     */
    private static byte[] rsaSplitCodec(Cipher cipher, int opmode, byte[] source, int keySize) {
        // For decryption, each chunk is a whole modulus, so 2048 bits gives 256 bytes. For
        // encryption, 11 bytes are reserved for PKCS#1 padding, giving 245.
        int blockSize = opmode == Cipher.DECRYPT_MODE ? keySize / 8 : keySize / 8 - 11;
        try {
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                performRsaOperation(cipher, source, blockSize, out);
                return out.toByteArray();
            } catch (IOException e) {
                ActiveLogUtil.e(TAG, "rsaSplitCodec: 关闭输出流时发生异常 " + e);
            }
        } catch (Exception e) {
            ActiveLogUtil.e(TAG, "加解密阀值为[" + blockSize + "]的数据时发生异常" + e);
        }
        return new byte[0];
    }

    /**
     * 执行RSA加解密操作
     *
     * @param cipher 加解密器
     * @param bytes 源数据
     * @param keySize 分段大小
     * @param out 字节输出流
     */
    private static void performRsaOperation(Cipher cipher, byte[] bytes, int keySize, ByteArrayOutputStream out) {

        byte[] cache;

        int blockLength = 0;

        try {
            // The offset is blockLength times the chunk size. For example, 512 input bytes with
            // 256-byte chunks make two doFinal calls, at offsets 0 and 256. A padding or
            // block-size failure stops the loop, leaving only the chunks already written.
            while (bytes.length > blockLength * keySize) {
                int maxLength = blockLength + 1;
                if (bytes.length - blockLength * keySize > keySize) {
                    cache = cipher.doFinal(bytes, blockLength * keySize, keySize);
                } else {
                    cache = cipher.doFinal(bytes, blockLength * keySize, bytes.length - blockLength * keySize);
                }

                out.write(cache, 0, cache.length);
                blockLength = maxLength;
            }
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            ActiveLogUtil.e(TAG, "performRsaOperation Exception" + e);
        }

    }
}
