/*
 * Describes one subkey: its algorithm name, alias, length, key bytes and parameters. toJson and
 * fromJson round-trip every field except the key, which is never written and comes back as null.
 * The persisted text therefore carries only what an algorithm needs to rebuild the key, and
 * toString also leaves the key out.
 */
package com.rensanex.cybersecurity.key;

import org.json.JSONObject;

public class SubKeyData {
    private final String algorithm;//算法版本
    private final String alias;//密钥别名
    private final int keyLength;//密钥长度
    /**
     * Set only by the constructor. It is absent from the JSON and null on any instance built by
     * fromJson.
     */
    private final byte[] key;
    private final String params;//参数

    public SubKeyData(String algorithm, String alias, int keyLength, byte[] key, String params) {
        this.algorithm = algorithm;
        this.alias = alias;
        this.keyLength = keyLength;
        this.key = key;
        this.params = params;
    }

    public static SubKeyData fromJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString and getInt throw when a field is missing or has the wrong type. The catch
            // turns that into null, so a single missing field rejects the whole record.
            String algorithm = jsonObject.getString("algorithm");
            String alias = jsonObject.getString("alias");
            int keyLength = jsonObject.getInt("keyLength");
            String params = jsonObject.getString("params");
            return new SubKeyData(algorithm, alias, keyLength, null, params);
        } catch (Exception e) {
            return null;
        }

    }

    public String getParams() {
        return params;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public String getAlias() {
        return alias;
    }

    public byte[] getKey() {
        return key;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * 将该类保存为json
     */
    public String toJson() {
        // JSONObject drops a field whose value is null. A record saved with null params or a null
        // alias therefore fails fromJson later.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("algorithm", algorithm);
            jsonObject.put("alias", alias);
            jsonObject.put("keyLength", keyLength);
            jsonObject.put("params", params);
        } catch (Exception e) {
            //永远不可能
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "SubKeyData{" +
                "algorithm='" + algorithm + '\'' +
                ", alias='" + alias + '\'' +
                ", keyLength=" + keyLength +
                ", params='" + params + '\'' +
                '}';
    }
}
