/*
 * Checks the encrypted database that DaoManager opens. A call record written in one start reads
 * back after both singletons are dropped and the database is opened again. The file is encrypted
 * on disk. A row in a database marked as schema version 8 survives the reopen. Each test first
 * clears KeyManager and DaoManager, so it builds both afresh.
 */
package com.rensanex.t.is10.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.jalvivo.shufeng.greendao.gen.CallRecordBeanDao;
import com.rensanex.cybersecurity.db.CyberSecurityDbUtil;
import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.t.is10.bean.CallRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoManagerTest {

    @Before
    public void setUp() throws Exception {
        // The provider is installed before any key manager exists, and both singleton holders are
        // emptied so that no state from an earlier test is reused.
        AndroidKeyStoreProvider.install();
        reset(KeyManager.class, "instance");
        reset(DaoManager.class, "manager");
    }

    /**
     * Clears a private static field by reflection, emptying the singleton it holds. A name not
     * declared on that exact class throws NoSuchFieldException.
     */
    static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void callRecordWrittenThroughDaoReadsBackFromEncryptedDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DaoManager.getInstance().init(context);
        CallRecordBean record = new CallRecordBean();
        record.setTalkId("talk-1");
        record.setSourceDeviceAddr("1-2-101-1");
        DaoManager.getInstance().getDaoSession().getCallRecordBeanDao().insert(record);

        // a new start: the database opens again under the same "db" sub-key
        reset(DaoManager.class, "manager");
        reset(KeyManager.class, "instance");
        DaoManager.getInstance().init(context);
        // Clearing the session's identity scope makes the query read the row from the database
        // instead of returning a cached entity.
        DaoManager.getInstance().getDaoSession().clear();
        List<CallRecordBean> rows = DaoManager.getInstance().getDaoSession().getCallRecordBeanDao()
                .queryBuilder().where(CallRecordBeanDao.Properties.TalkId.eq("talk-1")).list();
        assertEquals(1, rows.size());
        assertEquals("1-2-101-1", rows.get(0).getSourceDeviceAddr());
        // The file DaoManager created under the name greendaotest must count as encrypted, as well
        // as readable through the DAO.
        assertTrue(CyberSecurityDbUtil.isDatabaseEncrypted(context,
                context.getDatabasePath("greendaotest").getAbsolutePath()));
    }

    @Test
    public void callRecordKeptWhenUpgradingFromVersion8() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DaoManager.getInstance().init(context);
        CallRecordBean record = new CallRecordBean();
        record.setTalkId("talk-8");
        DaoManager.getInstance().getDaoSession().getCallRecordBeanDao().insert(record);
        // a device still on schema version 8 gets the app with version 11
        DaoManager.getInstance().getDaoSession().getDatabase().execSQL("PRAGMA user_version = 8");

        // Rewriting SQLite's user_version above makes this reopen see a version 8 file and take
        // the upgrade path. The record inserted above must survive that.
        reset(DaoManager.class, "manager");
        reset(KeyManager.class, "instance");
        DaoManager.getInstance().init(context);
        DaoManager.getInstance().getDaoSession().clear();
        List<CallRecordBean> rows = DaoManager.getInstance().getDaoSession().getCallRecordBeanDao()
                .queryBuilder().where(CallRecordBeanDao.Properties.TalkId.eq("talk-8")).list();
        // Exactly one row shows that the upgrade neither dropped nor duplicated the record.
        assertEquals(1, rows.size());
    }
}
