/*
 * Derives a sub-key by hashing the seed bytes joined with a 6-byte salt through SHA-256, then
 * repeating the digest until it fills the requested length. generateKey draws a new salt and
 * stores it as hex in the SubKeyData params. getKey decodes that hex and passes the seeds, salt
 * and length back through innerGetKey, so both give the same bytes for the same seeds.
 */
package com.rensanex.cybersecurity.key.impl;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.cybersecurity.key.SubKeyData;
import com.rensanex.cybersecurity.util.CybersecurityUtil;
import com.rensanex.cybersecurity.util.ILog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.List;

public class SubKeyAlgorithmA implements ISubKeyAlgorithm, ILog {

    @Override
    public String getName() {
        return "子密钥生成算法A";
    }

    @Override
    public SubKeyData generateKey(byte[] cryptoSeeds, String alias, int keyLength) {
        // The salt comes from a SecureRandom seeded with the seed bytes; it is kept in the
        // returned record, so getKey never has to regenerate it.
        SecureRandom random = new SecureRandom(cryptoSeeds);
        byte[] salt = new byte[6];
        random.nextBytes(salt);
        byte[] subKey = innerGetKey(cryptoSeeds, salt, keyLength);
        return new SubKeyData(getName(), alias, keyLength, subKey, CybersecurityUtil.byteToHex(salt));
    }

    @Override
    public byte[] getKey(byte[] cryptoSeeds, SubKeyData data) {
        return innerGetKey(cryptoSeeds, CybersecurityUtil.hexToByte(data.getParams()), data.getKeyLength());
    }

    private byte[] innerGetKey(byte[] cryptoSeeds, byte[] salt, int keyLength) {
        ByteBuffer buffer = ByteBuffer.allocate(cryptoSeeds.length + salt.length);
        buffer.put(cryptoSeeds);
        buffer.put(salt);
        byte[] input = buffer.array();
        byte[] digest = CybersecurityUtil.sha256(input);
        if (digest == null) {
            return null;
        }

        // keyLength is in bits and integer division drops a partial byte: 320 gives 40 bytes,
        // filled with one full 32-byte digest plus its first 8 bytes; 100 gives 12 bytes.
        int byteKeyLength = keyLength / 8;
        ByteBuffer keyBuffer = ByteBuffer.allocate(byteKeyLength);
        int digestLength = digest.length;
        int fullCopies = byteKeyLength / digestLength;
        int remainder = byteKeyLength % digestLength;
        for (int i = 0; i < fullCopies; i ++) {
            keyBuffer.put(digest);
        }
        if (remainder > 0) {
            keyBuffer.put(digest, 0, remainder);
        }
        ((Buffer) buffer).clear();
        digest = keyBuffer.array();
        ((Buffer) keyBuffer).clear();
        // These calls reach ILog's empty log default, since this class does not override log.
        log("input:" + CybersecurityUtil.byteToHex(input));
        log("salt:" + CybersecurityUtil.byteToHex(salt));
        log("digest:" + CybersecurityUtil.byteToHex(digest));
        log("长度:" + digest.length * 8);
        return digest;
    }

    @Override
    public String getLogTag() {
        return KeyManager.getInstance().getLogTag() + ":" + getName();
    }

    @Override
    public List<Integer> supportKeyLength() {
        return null;
    }
}
