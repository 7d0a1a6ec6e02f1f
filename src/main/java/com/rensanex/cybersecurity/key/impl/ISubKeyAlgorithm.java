/*
 * Contract for sub-key derivation: generateKey returns a SubKeyData record, and getKey rebuilds
 * the same key bytes from seeds plus that record.
 */
package com.rensanex.cybersecurity.key.impl;

import com.rensanex.cybersecurity.key.SubKeyData;

import java.util.List;

public interface ISubKeyAlgorithm {

    String getName();

    SubKeyData generateKey(byte[] cryptoSeeds, String alias, int keyLength) throws Exception;

    byte[] getKey(byte[] cryptoSeeds, SubKeyData data) throws Exception;

    /**
     * 支持的长度
     * */
    List<Integer> supportKeyLength();
}
