/*
 * Robolectric test of migrating a plain database to encrypted form. It writes an old schema-10
 * database to disk, checks that the detector reports it unencrypted, and migrates it with the key
 * from DaoManager. It then opens the database through DaoManager and checks that the old row
 * survives the schema upgrade, with the new column at its default. The static singleton fields of
 * KeyManager and DaoManager are cleared first so no state carries over from other tests.
 */
package com.rensanex.cybersecurity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.database.DaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CyberSecurityDbUtilTest {

    /**
     * Sets a private static field to null by reflection. Here it is used on the singleton fields
     * of KeyManager and DaoManager.
     */
    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void oldPlainDatabaseIsEncryptedThenUpgradedKeepingItsRows() throws Exception {
        // The test keystore provider is installed before the singletons are cleared and before any
        // key is requested.
        AndroidKeyStoreProvider.install();
        reset(KeyManager.class, "instance");
        reset(DaoManager.class, "manager");
        Context context = RuntimeEnvironment.getApplication();
        File dbFile = context.getDatabasePath("greendaotest");
        dbFile.getParentFile().mkdirs();
        // a schema-10 database of an older release: plain, without the newer call-record columns
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        old.execSQL("CREATE TABLE \"CALL_RECORD_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TALK_ID\" TEXT, \"TALK_DURATION\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO \"CALL_RECORD_BEAN\" (\"TALK_ID\", \"TALK_DURATION\") VALUES (?, ?)", new Object[]{"talk-old", 42});
        old.setVersion(10);
        old.close();
        assertFalse(CyberSecurityDbUtil.isDatabaseEncrypted(context, dbFile.getAbsolutePath()));

        // The same key is passed to both migration calls, so the second call runs against a
        // database already encrypted with it.
        String key = DaoManager.getInstance().getKey();
        assertTrue(CyberSecurityDbUtil.migrateToEncryptedDatabase(context, dbFile.getAbsolutePath(), key));
        assertTrue(CyberSecurityDbUtil.isDatabaseEncrypted(context, dbFile.getAbsolutePath()));

        DaoManager.getInstance().init(context);
        List<CallRecordBean> rows = DaoManager.getInstance().getDaoSession().getCallRecordBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("talk-old", rows.get(0).getTalkId());
        assertEquals(42, rows.get(0).getTalkDuration());
        // The old table had no action-type column, so 0 here shows the upgrade added it with its
        // default value.
        assertEquals(0, rows.get(0).getActionType());
        // running the migration again on every start leaves the encrypted database as it is
        assertTrue(CyberSecurityDbUtil.migrateToEncryptedDatabase(context, dbFile.getAbsolutePath(), key));
    }
}
