package com.rensanex.t.is10.database;

import android.content.Context;

import com.base.logger.LogUtil;
import com.jalvivo.shufeng.greendao.gen.DaoMaster;
import com.jalvivo.shufeng.greendao.gen.DaoSession;
import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.cybersecurity.util.CybersecurityUtil;
import com.rensanex.logger.utils.AppUtil;

/**
 * Opens the app's encrypted database "greendaotest" with the "db" sub-key and holds its session.
 */
public class DaoManager {
    private static final String TAG = "DaoManager";
    private static final String DB_NAME = "greendaotest";
    private static volatile DaoManager manager;

    private Context context;
    private MySqlLiteOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        if (manager == null) {
            synchronized (DaoManager.class) {
                if (manager == null) {
                    manager = new DaoManager();
                }
            }
        }
        return manager;
    }

    private DaoManager() {
    }

    /**
     * Opens (creating or upgrading) the database under the "db" sub-key.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (daoSession != null) {
            return;
        }
        helper = new MySqlLiteOpenHelper(this.context, DB_NAME, null);
        daoMaster = new DaoMaster(helper.getEncryptedWritableDb(helper.key));
        daoSession = daoMaster.newSession();
        LogUtil.d(TAG, "database " + DB_NAME + " opened, schema " + DaoMaster.SCHEMA_VERSION);
    }

    /**
     * Null until init has opened the database.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The database key: hex of the 256-bit "db" sub-key. Usable before init.
     */
    public String getKey() {
        Context ctx = context != null ? context : AppUtil.getApplicationContext();
        return CybersecurityUtil.byteToHex(KeyManager.getInstance().getSubKey(ctx, "db", 256));
    }
}
