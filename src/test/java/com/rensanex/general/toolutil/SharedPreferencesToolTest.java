/*
 * Checks that SharedPreferencesTool.migrate moves the plain "config" preferences into the
 * encrypted MMKV store and empties the old file. It also checks that a later start finds values
 * written after the migration. Before each migrate, the static KeyManager and
 * SharedPreferencesTool fields are cleared by reflection, as a new process would have them. The
 * last check reads the raw kv file to confirm the value is not stored as plain text.
 */
package com.rensanex.general.toolutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.t.is10.MyApp;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesToolTest {

    /**
     * Sets a field by reflection even if private; the null receiver means the field must be
     * static.
     */
    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void configMovesIntoEncryptedKvStoreAndStaysThereAfterRestart() throws Exception {
        AndroidKeyStoreProvider.install();
        reset(KeyManager.class, "instance", null);
        reset(SharedPreferencesTool.class, "mmkv", null);
        reset(SharedPreferencesTool.class, "configsp", null);
        reset(SharedPreferencesTool.class, "isUpdate", false);
        Context context = RuntimeEnvironment.getApplication();
        MyApp.mContext = context;
        MMKV.initialize(context);
        // commit is synchronous, so the old values are on disk before migrate reads them.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("indoorNumber", "1-2-101-1").putInt("file_serial_no", 12).commit();

        SharedPreferencesTool.migrate();

        // The old file must be emptied, not just copied.
        assertTrue(context.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("1-2-101-1", SharedPreferencesTool.getString("indoorNumber", ""));
        SharedPreferencesTool.putString("indoorNumber", "1-2-102-1");
        // 12 was migrated, so the default 10 must not come back.
        assertEquals(12, SharedPreferencesTool.getInt("file_serial_no", 10));

        // a new start reads the same store under the same "kv" sub-key
        reset(KeyManager.class, "instance", null);
        // The same four fields are cleared as before, so migrate opens the store again with a new
        // key manager.
        reset(SharedPreferencesTool.class, "mmkv", null);
        reset(SharedPreferencesTool.class, "configsp", null);
        reset(SharedPreferencesTool.class, "isUpdate", false);
        SharedPreferencesTool.migrate();
        assertEquals("1-2-102-1", SharedPreferencesTool.getString("indoorNumber", ""));
        // ISO-8859-1 maps each byte to one char, so the search would find the ASCII text if it
        // were stored in the clear.
        byte[] stored = Files.readAllBytes(new File(MMKV.getRootDir(), "kv").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("1-2-102-1"));
    }
}
