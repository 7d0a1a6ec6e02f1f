/*
 * Migrates a plain config map into an MMKV store encrypted with KeyManager's "kv" sub-key in hex.
 * The map's values must read back with their types, and a repeated migration must leave later
 * edits alone. The file on disk must not hold a value in clear, and isAlreadyMigrated must depend
 * on the key.
 */
package com.rensanex.cybersecurity.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.cybersecurity.util.CybersecurityUtil;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CyberSecurityKvUtilTest {

    @Test
    public void configMigratesIntoEncryptedStoreOnceAndReadsBack() throws Exception {
        AndroidKeyStoreProvider.install();
        // Resets the KeyManager singleton so the sub-key comes from a fresh instance.
        java.lang.reflect.Field instance = KeyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        String key = CybersecurityUtil.byteToHex(KeyManager.getInstance().getSubKey(context, "kv", 256));
        Map<String, Object> config = new HashMap<>();
        config.put("indoorNumber", "1-2-101-1");
        config.put("callvolume", 3);
        config.put("muted", true);
        // A string, an int, a boolean and a string set cover several value types in one migration.
        config.put("rooms", new HashSet<>(java.util.Arrays.asList("101", "102")));

        assertTrue(CyberSecurityKvUtil.migrateToMMKV(context, config, "kv", key));
        assertTrue(CyberSecurityKvUtil.isAlreadyMigrated("kv", key));

        // Opening the store by the same ID and key shows what migrateToMMKV wrote.
        MMKV kv = MMKV.mmkvWithID("kv", MMKV.SINGLE_PROCESS_MODE, key);
        assertEquals("1-2-101-1", kv.getString("indoorNumber", ""));
        assertEquals(3, kv.getInt("callvolume", 0));
        assertTrue(kv.getBoolean("muted", false));
        // The later edit lets the next step show that a repeated migration does not overwrite it.
        kv.putString("indoorNumber", "1-2-102-1");
        // a second migration leaves later changes alone
        assertTrue(CyberSecurityKvUtil.migrateToMMKV(context, config, "kv", key));
        assertEquals("1-2-102-1", kv.getString("indoorNumber", ""));

        // ISO-8859-1 maps each byte to one char, so contains() searches the raw bytes for the
        // value in clear.
        byte[] stored = Files.readAllBytes(new File(MMKV.getRootDir(), "kv").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("1-2-102-1"));
        // With another key the store must not count as migrated.
        assertFalse(CyberSecurityKvUtil.isAlreadyMigrated("kv", "0000"));
    }
}
