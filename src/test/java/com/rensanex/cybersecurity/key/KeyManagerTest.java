/*
 * Checks KeyManager under Robolectric with an in-process AndroidKeyStore provider. Sub-keys
 * derived per use must keep their values when the singleton is rebuilt. A root key left under the
 * older alias must be deleted, reported through the init callback, and its stored records dropped.
 * setUp clears both root aliases and resets the singleton before each test, so each test starts
 * with no root key; restart() rebuilds the singleton mid-test while the key store and preferences
 * stay as they are.
 */
package com.rensanex.cybersecurity.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyGenerator;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyManagerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The provider has to be installed first, or KeyStore.getInstance("AndroidKeyStore")
        // cannot find that store type.
        AndroidKeyStoreProvider.install();
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before any entry call; null means no stream or password.
        store.load(null);
        // Both the old and the current alias are cleared, so neither test sees a root key left by
        // the other.
        for (String alias : new String[]{"app_root_key", "app_root_key_v2"}) {
            store.deleteEntry(alias);
        }
        restart();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets KeyManager's static "instance" field to null so the next getInstance() builds a new
     * object, as a new process would, while the key store and shared preferences are untouched.
     */
    private static void restart() throws Exception {
        Field f = KeyManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void subKeysPerUseStayTheSameAcrossStarts() throws Exception {
        assertTrue(KeyManager.getInstance().init(context));
        // The last argument is a size in bits: 256 gives 32 bytes and 128 gives 16, as the length
        // checks below expect.
        byte[] kv = KeyManager.getInstance().getSubKey(context, "kv", 256);
        byte[] db = KeyManager.getInstance().getSubKey(context, "db", 256);
        byte[] file = KeyManager.getInstance().getSubKey(context, "fileKey", 128);
        assertEquals(32, kv.length);
        assertEquals(16, file.length);
        // Different use names under the same root key must give different keys.
        assertFalse(Arrays.equals(kv, db));

        // After the rebuild each use must map to the same bytes, so whatever produces them has to
        // survive a new KeyManager instance.
        restart();
        assertTrue(KeyManager.getInstance().init(context));
        assertArrayEquals(kv, KeyManager.getInstance().getSubKey(context, "kv", 256));
        assertArrayEquals(db, KeyManager.getInstance().getSubKey(context, "db", 256));
        assertArrayEquals(file, KeyManager.getInstance().getSubKey(context, "fileKey", 128));
    }

    @Test
    public void oldRootKeyIsWipedWithItsSubKeysAndReported() throws Exception {
        // A 128-bit AES key under the old alias "app_root_key" sets up the state that init is
        // expected to clean.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder("app_root_key",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setKeySize(128).build());
        generator.generateKey();
        // A record under "kv" in the "KeyManager" preferences that belongs to the old root;
        // commit() writes at once, so init sees it.
        context.getSharedPreferences("KeyManager", Context.MODE_PRIVATE).edit().putString("kv", "old record").commit();

        List<String> wiped = new ArrayList<>();
        // The two-argument init passes each wiped alias to the callback, and wiped::add collects
        // them.
        assertTrue(KeyManager.getInstance().init(context, wiped::add));

        // Exactly one alias, the old one, is expected to be reported.
        assertEquals(Arrays.asList("app_root_key"), wiped);
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        assertFalse(store.containsAlias("app_root_key"));
        // the old record is gone, so "kv" is derived anew under the new root key
        assertEquals(32, KeyManager.getInstance().getSubKey(context, "kv", 256).length);
    }
}
