/*
 * Stores config values either in the "config" SharedPreferences or in an MMKV instance with ID
 * "kv", encrypted with a sub-key from KeyManager. The static isUpdate flag decides which store
 * every getter and setter uses. Each accessor first calls getConfigsp, which lazily opens both
 * stores. migrate copies all old entries into MMKV and then switches isUpdate. MCULib.mContext
 * must be set before any method here runs.
 */
package com.rensanex.vdp.mcu;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.logger.LogUtil;
import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.cybersecurity.kv.CyberSecurityKvUtil;
import com.rensanex.cybersecurity.util.CybersecurityUtil;
import com.tencent.mmkv.MMKV;

import java.util.Map;

public class SharedPreferencesTool {
    private static final String TAG = "SharedPreferencesTool";
    public static MMKV mmkv;
    public static SharedPreferences configsp; // 操作config表
    /**
     * Hex text of the KV sub-key. It is used as the MMKV crypt key and passed to the migration
     * helpers.
     */
    private static String toHex;
    /**
     * When true, reads and writes go to MMKV; when false, they go to the config SharedPreferences.
     */
    private static boolean isUpdate = false;
    private static final String KV_ALIA = "kv";

    /**
     * 用于迁移数据库到MMKV
     */
    public static void migrate() {
        getConfigsp();
        // getAll returns a snapshot of every entry, whatever its value type.
        Map<String, ?> listTemp = configsp.getAll();
        // If getConfigsp failed to get the key, toHex and mmkv are still null at this point.
        boolean success = CyberSecurityKvUtil.migrateToMMKV(MCULib.mContext, listTemp, KV_ALIA, toHex);
        if (success) {
            // 关键：只有迁移成功，才清空旧SP
            configsp.edit().clear().apply();
            // Re-read the migration state so that later accessor calls switch to MMKV.
            isUpdate = CyberSecurityKvUtil.isAlreadyMigrated(KV_ALIA, toHex);
        }
    }

    /**
     * 获取配置表
     */
    private static SharedPreferences getConfigsp() {
        // The SharedPreferences handle is created once and reused.
        if (configsp == null) {
            configsp = MCULib.mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        try {
            // A failure here leaves mmkv null, so the next accessor call tries again.
            if (mmkv == null) {
                byte[] subKey = KeyManager.getInstance().getSubKey(MCULib.mContext, KV_ALIA, 256);
                toHex = CybersecurityUtil.byteToHex(subKey);
                mmkv = MMKV.mmkvWithID(KV_ALIA, MMKV.SINGLE_PROCESS_MODE, toHex);
                // Checking here lets a migration finished in an earlier run take effect as soon as
                // the store is opened.
                isUpdate = CyberSecurityKvUtil.isAlreadyMigrated(KV_ALIA, toHex);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getConfigsp " + e.getLocalizedMessage());
        }
        return configsp;
    }

    public static void putString(String key, String value) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            mmkv.putString(key, value);
        } else {
            // apply writes to memory at once and commits to disk in the background.
            configsp.edit().putString(key, value).apply();
        }
    }

    /**
     * The second argument is the default returned when the key is absent, in both stores.
     */
    public static String getString(String key, String value) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            return mmkv.getString(key, value);
        } else {
            return configsp.getString(key, value);
        }
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            mmkv.putBoolean(key, value);
        } else {
            configsp.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean value) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            return mmkv.getBoolean(key, value);
        } else {
            return configsp.getBoolean(key, value);
        }
    }

    public static int getInt(String key, int value) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            return mmkv.getInt(key, value);
        } else {
            return configsp.getInt(key, value);
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            mmkv.putInt(key, value);
        } else {
            configsp.edit().putInt(key, value).apply();
        }
    }

    public static void putFloat(String key, float value) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            mmkv.putFloat(key, value);
        } else {
            configsp.edit().putFloat(key, value).apply();
        }
    }

    public static float getFloat(String key, float value) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            return mmkv.getFloat(key, value);
        } else {
            return configsp.getFloat(key, value);
        }
    }

    /**
     * Removes the key whatever type its value has, despite the method name.
     */
    public static void removeString(String key) {
        SharedPreferences configsp = getConfigsp();
        if (isUpdate) {
            mmkv.remove(key);
        } else {
            configsp.edit().remove(key).apply();
        }
    }
}
