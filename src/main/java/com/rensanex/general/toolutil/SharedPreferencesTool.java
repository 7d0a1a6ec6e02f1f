/*
 * Static key-value store that routes every get and put either to an encrypted MMKV store "kv" or
 * to the "config" SharedPreferences file. The choice follows the isUpdate flag. Every accessor
 * first calls getConfigsp, which opens the preferences and, while MMKV is not yet open, derives
 * the MMKV key from a KeyManager sub-key and reads whether migration has already happened. migrate
 * copies all config entries into MMKV, and on success clears config and rechecks the flag.
 */
package com.rensanex.general.toolutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.cybersecurity.kv.CyberSecurityKvUtil;
import com.rensanex.cybersecurity.util.CybersecurityUtil;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.t.is10.MyApp;
import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * 用于保存配置信息
 */
public class SharedPreferencesTool {
	public static MMKV  mmkv;
	public static SharedPreferences configsp;
	/**
	 * Stays false until migration is confirmed. From then on, every read and write goes to MMKV
	 * and the SharedPreferences data is no longer consulted.
	 */
	private static boolean isUpdate = false;
	/**
	 * Hex form of the "kv" sub-key. It is the MMKV encryption key and is also passed to the
	 * migration checks.
	 */
	private static String toHex ;

	private static final String KV_ALIA = "kv";
	private static final String TAG = "SharedPreferencesTool";


    public static void migrate() {
        // Must run first so that configsp and toHex are set before the migration call reads them.
        getConfigsp();
        boolean result = CyberSecurityKvUtil.migrateToMMKV(
                MyApp.getAppContext(),
               configsp.getAll(),
               KV_ALIA,
               toHex);
		if (result){
			// The old entries are cleared only after a successful copy. apply writes to disk
			// asynchronously.
			configsp.edit().clear().apply();
			isUpdate = CyberSecurityKvUtil.isAlreadyMigrated(KV_ALIA,toHex);
		}
    }

	private static synchronized SharedPreferences getConfigsp() {
		if (configsp == null)
			configsp = MyApp.mContext
					.getSharedPreferences("config", Context.MODE_PRIVATE);

		// If key derivation or opening MMKV throws, the error is logged and mmkv stays null, so
		// the SharedPreferences path is used and the next call tries again.
		try {
			if (mmkv == null) {
				toHex = CybersecurityUtil.byteToHex(KeyManager.getInstance().getSubKey(MyApp.getAppContext(), "kv", 256));
				mmkv = MMKV.mmkvWithID(KV_ALIA, MMKV.SINGLE_PROCESS_MODE,toHex);
				isUpdate = CyberSecurityKvUtil.isAlreadyMigrated(KV_ALIA,toHex);
			}
		}catch (Exception e){
			LogUtil.e(TAG, "getConfigsp "+e.getLocalizedMessage());
		}
		return configsp;
	}

	public static void putString(String key, String value) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			mmkv.putString(key,value);
		else
			configsp.edit().putString(key, value).apply();
		// Unlike the other setters, putString also runs the shell command "sync" through
		// SuperServer after every write.
		SuperServer.getInstance().shell("sync");
	}

	public static String getString(String key, String defValue) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			return mmkv.getString(key,defValue);
		else
			return configsp.getString(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			mmkv.putBoolean(key,value);
		else
			configsp.edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			return mmkv.getBoolean(key,defValue);
		else
			return configsp.getBoolean(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			return mmkv.getInt(key,defValue);
		else
			return configsp.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			mmkv.putInt(key,value);
		else
			configsp.edit().putInt(key, value).apply();
	}

	public static void putFloat(String key, float value) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			mmkv.putFloat(key,value);
		else
			configsp.edit().putFloat(key, value).apply();
	}

	public static float getFloat(String key, float defValue) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			return mmkv.getFloat(key,defValue);
		else
			return configsp.getFloat(key, defValue);
	}

	/**
	 * Removes the key whatever type of value it holds, not only strings.
	 */
	public static void removeString(String key) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			mmkv.remove(key);
		else
			configsp.edit().remove(key).apply();
	}


	public static void putStringSet(String key, Set<String> values) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			mmkv.putStringSet(key,values);
		else
			configsp.edit().putStringSet(key, values).apply();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static Set<String> getStringSet(String key) {
		SharedPreferences configsp = getConfigsp();
		if (isUpdate)
			return mmkv.getStringSet(key,null);
		else
			return configsp.getStringSet(key,null);
	}

	/***
	 * 清空存储的数据
	 */
	public static void clear(){
		getConfigsp();

		// After migration only MMKV is cleared. Before migration, both "config" and
		// "WIFI_INFO_SAVE" are cleared.
		if(isUpdate){
			mmkv.clearAll();
		}else {
			getConfigsp().edit().clear().apply();
			SharedPreferences info = getConfig();
			info.edit().clear().apply();
		}

	}

	/**
	 * 本地配置保存的地址
	 *
	 * @return
	 */
	private static SharedPreferences getConfig() {
		// A separate preferences file that no other method in this class touches.
		return MyApp.mContext.getSharedPreferences("WIFI_INFO_SAVE",
				Context.MODE_PRIVATE);
	}

}
