/*
 * greenDAO open helper that prepares SQLCipher: the constructor loads the sqlcipher native library
 * and stores in key a hex string derived from KeyManager's "db" sub-key. onUpgrade runs the base
 * upgrade, then migrates tables through MigrationHelper for the known version steps up to 11 and
 * downgrades otherwise. onDowngrade always downgrades.
 */
package com.rensanex.t.is10.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvivo.shufeng.greendao.gen.CallRecordBeanDao;
import com.jalvivo.shufeng.greendao.gen.DaoMaster;
import com.jalvivo.shufeng.greendao.gen.LogTrackerBeanDao;
import com.jalvivo.shufeng.greendao.gen.TimerManageBeanDao;
import com.jalvivo.shufeng.greendao.gen.UnlockRecordBeanDao;
import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.cybersecurity.util.CybersecurityUtil;

import org.greenrobot.greendao.database.Database;

public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "MySqlLiteOpenHelper";
    protected String key;

    public MySqlLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name);
        System.loadLibrary("sqlcipher");
        // byteToHex turns the sub-key bytes into a hex string, which is the text form kept in key.
        key = CybersecurityUtil.byteToHex(KeyManager.getInstance().getSubKey(context, "db", 256));
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Upgrades from 8, 9 or 10 up to 11 migrate data, step by step. Any other pair falls
        // through to downgrade.
        super.onUpgrade(db, oldVersion, newVersion);
        Log.d(TAG, "onUpgrade: oldVersion " + oldVersion + " newVersion " + newVersion);
        // For 8 to 11, the three original tables are migrated first, then all four including
        // LogTrackerBean, since 11 is at least 10. For 8 to 9, it stops after the first pass.
        if (oldVersion == 8 && newVersion >= 9 && newVersion <= 11) {
            //将原数据作为参数传递进去，这样我们就避免了升级数据库时引起的数据丢失的问题
            MigrationHelper.getInstance().migrate(db, CallRecordBeanDao.class, TimerManageBeanDao.class, UnlockRecordBeanDao.class);
            if (newVersion >= 10) {
                MigrationHelper.getInstance().migrate(db, LogTrackerBeanDao.class, CallRecordBeanDao.class, TimerManageBeanDao.class, UnlockRecordBeanDao.class);
            }
        }else if (oldVersion == 9 && newVersion >= 10 && newVersion <= 11){
            // Upgrading from 9 to 10 or 11 migrates all four tables in one pass, the same call as
            // 10 to 11.
            MigrationHelper.getInstance().migrate(db, LogTrackerBeanDao.class, CallRecordBeanDao.class, TimerManageBeanDao.class, UnlockRecordBeanDao.class);
        }else if (oldVersion == 10 && newVersion==11){
            MigrationHelper.getInstance().migrate(db, LogTrackerBeanDao.class, CallRecordBeanDao.class,TimerManageBeanDao.class, UnlockRecordBeanDao.class);
        }else {
            MigrationHelper.getInstance().downgrade(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onDowngrade: oldVersion " + oldVersion + " newVersion " + newVersion);
        // wrap adapts the Android SQLiteDatabase to greenDAO's Database, the type MigrationHelper
        // takes.
        MigrationHelper.getInstance().downgrade(wrap(db));
    }
}
