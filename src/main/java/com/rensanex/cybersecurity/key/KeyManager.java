/*
 * Derives and hands out per-alias subkeys from one AES root key kept in the Android Keystore.
 * getSeeds builds a cached seed from the root key, a stored IV and three stored salts, using AES,
 * then md5, then two sha256 rounds. getSubKey either creates a subkey with a randomly chosen
 * ISubKeyAlgorithm, or decrypts that alias's stored record and asks the named algorithm to rebuild
 * the key from the seed. New records are JSON encrypted with the root key and saved in the
 * KeyManager preferences. Seed, root-key and subkey work locks on KeyManager.class, and the lock
 * is reentrant, so nested calls do not deadlock.
 */
package com.rensanex.cybersecurity.key;

import static com.rensanex.cybersecurity.util.CybersecurityUtil.aes;
import static com.rensanex.cybersecurity.util.CybersecurityUtil.base64Decode;
import static com.rensanex.cybersecurity.util.CybersecurityUtil.base64Encode;
import static com.rensanex.cybersecurity.util.CybersecurityUtil.byteToHex;
import static com.rensanex.cybersecurity.util.CybersecurityUtil.hexToByte;
import static com.rensanex.cybersecurity.util.CybersecurityUtil.md5;
import static com.rensanex.cybersecurity.util.CybersecurityUtil.sha256;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.rensanex.cybersecurity.key.impl.ISubKeyAlgorithm;
import com.rensanex.cybersecurity.key.impl.SubKeyAlgorithmA;
import com.rensanex.cybersecurity.util.ILog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyManager implements ILog {
    private static final String TAG = "KeyManager";
    /**
     * Declared volatile so that the unlocked null check in getInstance never sees a partly built
     * instance.
     */
    private static volatile KeyManager instance;
    /**
     * rootKey 的别名
     */
    private static final String ROOT_KEY_ALIAS = "app_root_key_v2";
    /**
     * rootKey 初始向量别名
     */
    private static final String ROOT_KEY_IV = "r_iv_v2";
    /**
     * rootKey 种子1别名
     */
    private static final String ROOT_KEY_SALT_1 = "r_s1_v2";
    /**
     * rootKey 种子2别名
     */
    private static final String ROOT_KEY_SALT_2 = "r_s2_v2";
    /**
     * rootKey 种子3别名
     */
    private static final String ROOT_KEY_SALT_3 = "r_s3_v2";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * Stays null if loading fails in the constructor; getRootKey then returns null.
     */
    private KeyStore keyStore;

    /**
     * A stored record is matched back to one of these entries by getName. Removing an entry
     * therefore leaves subkeys created with it unreadable.
     */
    private final List<ISubKeyAlgorithm> subKeyList = new ArrayList<>();

    /**
     * Once derived, the seed stays cached for the life of the process and is not recomputed, even
     * after init clears the preferences.
     */
    private byte[] rootKeySeeds = null;

    /**
     * 获取单例
     *
     * @return KeyManager
     */
    public static KeyManager getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // second check stops two threads from both constructing it.
        if (instance == null) {
            synchronized (KeyManager.class) {
                if (instance == null) {
                    instance = new KeyManager();
                }
            }
        }
        return instance;
    }

    private KeyManager() {
        try {
            //初始化 KeyStore
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The AndroidKeyStore must be loaded, with a null parameter, before any alias can be
            // queried.
            keyStore.load(null);
        } catch (Exception e) {
            inFactLog("KeyManager init error" + e.getMessage());
        }

        //添加算法A
        subKeyList.add(new SubKeyAlgorithmA());
    }

    public interface OnKernelUpdatedCallback {
        void onKernelUpdated(String oldAlias);
    }

    /**
     * Aliases of earlier root keys; finding one of them in the Keystore triggers the purge in
     * init.
     */
    private static final String[] OLD_VERSION_KEYS = new String[]{
            "app_root_key",
    };


    /**
     * 初始化
     *
     * @param context 上下文
     * @return 是否获取成功
     */
    public boolean init(Context context) {
        return init(context, null);
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param callback 删除密钥回调
     * @return 是否获取成功
     */
    public boolean init(Context context, OnKernelUpdatedCallback callback) {
        // If the Keystore failed to load, the loop throws and is caught here, and init then falls
        // through to seed derivation.
        try {
            for (String keyAlias : OLD_VERSION_KEYS) {
                if (keyStore.containsAlias(keyAlias)) {
                    inFactLog("删除旧版本密钥" + keyAlias);
                    keyStore.deleteEntry(keyAlias);
                    // All subkey records, the IV and the salts share this preferences file.
                    // Clearing it forces new salts, and any later getSubKey call generates a fresh
                    // subkey instead of rebuilding the old one.
                    context.getSharedPreferences("KeyManager", Context.MODE_PRIVATE).edit().clear().apply();
                    if (callback != null) {
                        callback.onKernelUpdated(keyAlias);
                    }
                    // Only the first old alias found is deleted and reported to the callback.
                    break;
                }
            }
        } catch (Exception e) {
            inFactLog("init error" + e.getMessage());
        }
        // Returns true only when seed derivation succeeds. On a first run, that derivation also
        // creates the root key, the IV and the salts.
        return getSeeds(context) != null;
    }

    /**
     * 生成 rootKey
     *
     * @throws NoSuchAlgorithmException           没有算法
     * @throws NoSuchProviderException            没有 AndroidKeyStore
     * @throws InvalidAlgorithmParameterException 非法的算法参数
     */
    private void generateRootKey() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        synchronized (KeyManager.class) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);

            // GCM with no padding. Randomized encryption is turned off so the Keystore accepts the
            // IV that aes supplies, which here is the IV stored in the preferences.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                            ROOT_KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                    )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .setKeySize(128) // 使用 AES-128
                            .build()
            );

            // 生成密钥
            keyGenerator.generateKey();
        }
    }

    /**
     * 获取 rootKey
     */
    private SecretKey getRootKey() {
        synchronized (KeyManager.class) {
            try {
                if (keyStore != null) {
                    // The root key is created lazily on first use and then reused under the same
                    // alias.
                    if (!keyStore.containsAlias(ROOT_KEY_ALIAS)) {
                        generateRootKey();
                    }
                    // Keystore secret keys take no password, hence the null.
                    return (SecretKey) keyStore.getKey(ROOT_KEY_ALIAS, null);
                }
            } catch (Exception e) {
                inFactLog("getRootKey error" + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * 获取支持某个密钥长度的子密钥算法
     *
     * @param keyLength 密钥长度
     * @return 算法列表
     */
    private List<ISubKeyAlgorithm> getSupportList(int keyLength) {
        List<ISubKeyAlgorithm> result = new ArrayList<>();
        for (ISubKeyAlgorithm iSubKeyAlgorithm : subKeyList) {
            // A null support list means the algorithm accepts any length. For example, an
            // algorithm listing only 128 and 256 is skipped when 192 is requested.
            if (iSubKeyAlgorithm.supportKeyLength() == null || iSubKeyAlgorithm.supportKeyLength().contains(keyLength)) {
                result.add(iSubKeyAlgorithm);
            }
        }
        return result;
    }


    /**
     * 获取三元种子
     *
     * @param context 上下文
     * @return 三元种子
     */
    private byte[] getSeeds(Context context) {
        synchronized (KeyManager.class) {
            try {
                // Once the seed is cached, this whole derivation is skipped and the final return
                // hands back the cached value.
                if (rootKeySeeds == null) {
                    SharedPreferences preferences = context.getSharedPreferences("KeyManager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    SecretKey rootKey = getRootKey();

                    //生成随机密钥和初始向量
                    SecureRandom secureRandom = new SecureRandom();
                    //--------------------------初始算法s1------------------------------------------
                    //获取初始向量
                    String initStr = preferences.getString(ROOT_KEY_IV, null);
                    byte[] initBytes;
                    // The first run creates a random 12-byte IV and queues it as hex. Later runs
                    // decode the stored hex, so the same root key gives the same seed across
                    // restarts.
                    if (initStr == null || initStr.isEmpty()) {
                        initBytes = new byte[12];
                        secureRandom.nextBytes(initBytes);
                        editor.putString(ROOT_KEY_IV, byteToHex(initBytes));
                    } else {
                        initBytes = hexToByte(initStr);
                    }
                    //获取种子1
                    byte[] dataB = aes(Cipher.ENCRYPT_MODE, rootKey, initBytes, "hello gvs".getBytes());

                    String saltStr1 = preferences.getString(ROOT_KEY_SALT_1, null);
                    byte[] salt1;
                    if (saltStr1 == null || saltStr1.isEmpty()) {
                        salt1 = new byte[16];
                        secureRandom.nextBytes(salt1);
                        editor.putString(ROOT_KEY_SALT_1, byteToHex(salt1));
                    } else {
                        salt1 = hexToByte(saltStr1);
                    }

                    // Step one hashes the AES output followed by salt1 with md5.
                    ByteBuffer buffer1 = ByteBuffer.allocate(dataB.length + salt1.length);
                    buffer1.put(dataB);
                    buffer1.put(salt1);

                    byte[] md5B = md5(buffer1.array());
                    //------------------------------初始算法e1--------------------------------------

                    //--------------------------初始算法s2------------------------------------------
                    //获取种子2
                    String saltStr2 = preferences.getString(ROOT_KEY_SALT_2, null);
                    byte[] salt2;
                    if (saltStr2 == null || saltStr2.isEmpty()) {
                        salt2 = new byte[16];
                        secureRandom.nextBytes(salt2);
                        editor.putString(ROOT_KEY_SALT_2, byteToHex(salt2));
                    } else {
                        salt2 = hexToByte(saltStr2);
                    }

                    // Step two hashes salt2 followed by the md5 result with sha256.
                    ByteBuffer buffer2 = ByteBuffer.allocate(salt2.length + md5B.length);
                    buffer2.put(salt2);
                    buffer2.put(md5B);

                    byte[] sha256 = sha256(buffer2.array());
                    //------------------------------初始算法e2--------------------------------------

                    //--------------------------初始算法s3------------------------------------------
                    //获取种子3
                    String saltStr3 = preferences.getString(ROOT_KEY_SALT_3, null);
                    byte[] salt3;
                    if (saltStr3 == null || saltStr3.isEmpty()) {
                        salt3 = new byte[16];
                        secureRandom.nextBytes(salt3);
                        editor.putString(ROOT_KEY_SALT_3, byteToHex(salt3));
                    } else {
                        salt3 = hexToByte(saltStr3);
                    }

                    // Step three hashes md5B followed by salt3 into the final seed. Changing any
                    // input or layout in the three steps yields a different seed, so existing
                    // subkey records would rebuild different keys.
                    ByteBuffer buffer3 = ByteBuffer.allocate(salt3.length + sha256.length);
                    buffer3.put(md5B);
                    buffer3.put(salt3);

                    // The editor is committed only after this line. An exception earlier leaves
                    // the preferences untouched, and the next call starts over with new random
                    // values.
                    rootKeySeeds = sha256(buffer3.array());
                    //------------------------------初始算法e3--------------------------------------
                    editor.commit();
                    return rootKeySeeds;
                }
            } catch (Exception e) {
                inFactLog("getSeeds error" + e.getMessage());
                return null;
            }
        }
        return rootKeySeeds;
    }

    /**
     * rootKey加或解密
     *
     * @param context 上下文
     * @param data    密文或明文
     * @return 明文或密文
     */
    private String rootKeyAes(Context context, String data, int opmode) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("KeyManager", Context.MODE_PRIVATE);
            //获取初始向量
            String initStr = preferences.getString(ROOT_KEY_IV, null);
            // The IV exists only after getSeeds has run; getSubKey calls getSeeds first, and
            // without that this method returns null.
            if (initStr == null || initStr.isEmpty()) {
                return null;
            }
            SecretKey rootKey = getRootKey();
            // Encryption turns UTF-8 text into Base64 ciphertext, and decryption reverses it.
            // Every record uses the same stored IV and the root key.
            if (opmode == Cipher.ENCRYPT_MODE) {
                byte[] dataB = data.getBytes(StandardCharsets.UTF_8);
                byte[] aes = aes(opmode, rootKey, hexToByte(initStr), dataB);
                return base64Encode(aes);
            } else {
                byte[] dataB = base64Decode(data);
                byte[] aes = aes(opmode, rootKey, hexToByte(initStr), dataB);
                return new String(aes, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            log("rootKeyAes error" + e.getMessage());
            return null;
        }
    }

    /**
     * 获取子密钥
     *
     * @param context   上下文
     * @param alias     子密钥别名
     * @param keyLength 密钥长度
     * @return 子密钥
     */
    public byte[] getSubKey(Context context, String alias, int keyLength) {
        // Example: 128 passes, while 100 (remainder 4) and 0 are rejected. This check sits outside
        // the try, so the exception reaches the caller, whereas every later failure is caught and
        // turned into a null return.
        if (keyLength % 8 != 0 || keyLength <= 0) {
            throw new IllegalArgumentException("keyLength must be a multiple of 8 and greater than 0");
        }
        synchronized (KeyManager.class) {
            try {
                byte[] seeds = getSeeds(context);
                if (seeds == null) {
                    throw new IllegalArgumentException("getSeeds error");
                }
                SharedPreferences preferences = context.getSharedPreferences("KeyManager", Context.MODE_PRIVATE);
                String data = preferences.getString(alias, null);
                if (data == null || data.isEmpty()) {
                    //生成一个子密钥
                    List<ISubKeyAlgorithm> supportList = getSupportList(keyLength);
                    // The index falls in [0, size), so with one candidate it is always 0. An empty
                    // list throws IndexOutOfBoundsException, which is caught, and the method
                    // returns null.
                    ISubKeyAlgorithm algorithm = supportList.get((int) (Math.random() * supportList.size()));
                    //生成子密钥
                    return generateSubKey(context, seeds, algorithm, alias, keyLength);
                } else {
                    log("解密前" + data);
                    data = rootKeyAes(context, data, Cipher.DECRYPT_MODE);
                    log("解密后" + data);
                    if (data == null) {
                        throw new IllegalArgumentException("rootKeyAes error");
                    }
                    // The decrypted record holds no key bytes, so the key is rebuilt below from
                    // the seed and the stored data.
                    SubKeyData subKeyData = SubKeyData.fromJson(data);
                    if (subKeyData == null) {
                        throw new IllegalArgumentException("SubKeyData fromJson error");
                    }
                    //获取子密钥
                    ISubKeyAlgorithm algorithm = null;
                    for (ISubKeyAlgorithm iSubKeyAlgorithm : subKeyList) {
                        // The record's algorithm name must equal getName of a registered
                        // algorithm, or the lookup fails and null is returned.
                        if (subKeyData.getAlgorithm() != null && subKeyData.getAlgorithm().equals(iSubKeyAlgorithm.getName())) {
                            algorithm = iSubKeyAlgorithm;
                            break;
                        }
                    }
                    if (algorithm == null) {
                        throw new IllegalArgumentException("SubKeyData getKey error");
                    }
                    return algorithm.getKey(seeds, subKeyData);
                }
            } catch (Exception e) {
                inFactLog("getSubKeyError=" + e.getMessage());
                return null;
            }
        }
    }


    /**
     * 生成子密钥
     *
     * @param context   上下文
     * @param seeds     种子
     * @param algorithm 算法
     * @param alias     别名
     * @param keyLength 长度
     * @return 子密钥
     */
    private byte[] generateSubKey(Context context, byte[] seeds, ISubKeyAlgorithm algorithm, String alias, int keyLength) throws Exception {
        SubKeyData subKeyData = algorithm.generateKey(seeds, alias, keyLength);
        // toJson leaves out the key bytes, so only the algorithm name, alias, length and params
        // are persisted.
        String data = subKeyData.toJson();
        log("加密前" + data);
        data = rootKeyAes(context, data, Cipher.ENCRYPT_MODE);
        log("加密后" + data);
        if (data == null) {
            throw new IllegalArgumentException("rootKeyAes error");
        }
        SharedPreferences preferences = context.getSharedPreferences("KeyManager", Context.MODE_PRIVATE);
        // apply writes in the background. The caller gets the freshly generated key directly,
        // without a read back.
        preferences.edit().putString(alias, data).apply();
        return subKeyData.getKey();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
