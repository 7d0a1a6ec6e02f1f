/*
 * Copies a map of preference values into an encrypted, multi-process MMKV store named by alias and
 * password, then writes a flag so later calls return at once. Only Boolean, Float, Integer, Long,
 * String and Set values are written; any other type is dropped, which makes the count check fail.
 * isAlreadyMigrated opens the store without initializing MMKV, so MMKV.initialize must have run
 * first, as migrateToMMKV does.
 */
package com.rensanex.cybersecurity.kv;

import android.content.Context;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;

/**
 * 安全存储工具类
 */
public class CyberSecurityKvUtil {

    private static final String TAG = "CyberSecurityKvUtil";
    private static final String MIGRATION_FLAG = "sp_to_mmkv_migration_completed"; // 定义标识符

    private CyberSecurityKvUtil() {

    }

    public static boolean isAlreadyMigrated(String alias, String securityPw) {
        MMKV mmkv = MMKV.mmkvWithID(alias, MMKV.MULTI_PROCESS_MODE, securityPw);
        return mmkv.decodeBool(MIGRATION_FLAG, false);
    }

    public static boolean migrateToMMKV(Context context, Map<String, ?> all, String alias, String securityPw) {
        long begin = System.currentTimeMillis();
        MMKV.initialize(context);
        MMKV mmkv = MMKV.mmkvWithID(alias, MMKV.MULTI_PROCESS_MODE, securityPw);
        // The flag is set only after a successful copy, so a failed migration is redone in full on
        // the next call.
        if (isAlreadyMigrated(alias, securityPw)) {
            Log.d(TAG, "数据已迁移过，无需重复迁移。");
            return true;
        }

        long spCount = all.size();
        Log.d(TAG, "开始迁移键值对数据到 MMKV...");
        for (String key : all.keySet()) {
            Object value = all.get(key);
            if (value instanceof Boolean) {
                mmkv.encode(key, (boolean) value);
            } else if (value instanceof Float) {
                mmkv.encode(key, (float) value);
            } else if (value instanceof Integer) {
                mmkv.encode(key, (int) value);
            } else if (value instanceof Long) {
                mmkv.encode(key, (long) value);
            } else if (value instanceof String) {
                mmkv.encode(key, (String) value);
            } else if (value instanceof Set) {
                mmkv.encode(key, (Set<String>) value);
            }
        }

        // The flag is only written after this check, so it is left out of the count only when present.
        long mmkvCount = mmkv.count() - (mmkv.containsKey(MIGRATION_FLAG) ? 1 : 0);
        // An empty source always succeeds. Otherwise the store must hold exactly as many keys as
        // the source: 5 entries with one unsupported value write 4, so this returns false and no
        // flag is stored. Keys already present before migration also count.
        if (spCount != 0 && spCount != mmkvCount) {
            Log.d(TAG, "数据迁移失败！源数据条数: " + spCount + "，目标数据条数: " + mmkvCount);
            return false;
        }

        // 数据迁移成功后，设置标识符为 true
        Log.d(TAG, "数据迁移成功！源数据条数: " + spCount + "，目标数据条数: " + mmkvCount
                + "，耗时: " + (System.currentTimeMillis() - begin) + " ms");
        mmkv.encode(MIGRATION_FLAG, true);
        return true;
    }

}
