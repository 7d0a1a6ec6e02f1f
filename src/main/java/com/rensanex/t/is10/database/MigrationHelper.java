/*
 * Carries rows across a schema version change. migrate first snapshots each listed table that
 * exists into a temporary copy, then drops and recreates every table of the schema through
 * DaoMaster, then fills each listed table from its snapshot and drops the snapshot. Tables that
 * are not listed come back empty. downgrade skips the snapshots and only recreates. Both work on
 * the Database passed in and keep no state of their own.
 */
package com.rensanex.t.is10.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.base.logger.LogUtil;
import com.jalvivo.shufeng.greendao.gen.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema upgrades that keep the rows: each listed table is copied to a temporary table, dropped,
 * created in its new form, and refilled with the columns both forms share.
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";
    private static volatile MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            synchronized (MigrationHelper.class) {
                if (instance == null) {
                    instance = new MigrationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Snapshots are taken in one pass and restored in a second because dropAllTables in between
     * removes every table at once. A listed table absent from sqlite_master gets no snapshot and
     * is skipped when restoring, so a table new to this schema starts empty.
     */
    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        for (DaoConfig config : configs) {
            if (!tableExists(db, false, config.tablename)) {
                continue;
            }
            String temp = config.tablename + TEMP_SUFFIX;
            // Clears a leftover snapshot of the same name so that CREATE ... AS SELECT does not
            // fail on an existing table.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            // TEMPORARY puts the copy in sqlite_temp_master, outside the tables DaoMaster drops,
            // which is why the restore pass looks it up with temp set to true.
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
        }
        // every table of the schema is made anew; the listed ones get their rows back below
        DaoMaster.dropAllTables(db, true);
        // false makes the CREATE statements plain, so they rely on the drop above having left no
        // table behind.
        DaoMaster.createAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = config.tablename + TEMP_SUFFIX;
            if (!tableExists(db, true, temp)) {
                continue;
            }
            // Example: the snapshot has _id and NAME, and the new properties are _id, NAME, AGE
            // (int) and NOTE (String). kept becomes _id, NAME, AGE and values becomes _id, NAME,
            // 0. NOTE is left out of the INSERT, and a column found only in the snapshot is never
            // read.
            List<String> oldColumns = columns(db, temp);
            List<String> kept = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (org.greenrobot.greendao.Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                if (oldColumns.contains(property.columnName)) {
                    kept.add(column);
                    values.add(column);
                } else if (property.type.isPrimitive()) {
                    // a new NOT NULL column (a primitive field) starts at its zero value
                    kept.add(column);
                    values.add("0");
                }
            }
            // With no shared or primitive column nothing is copied back, and the snapshot is still
            // dropped below.
            if (!kept.isEmpty()) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + TextUtils.join(",", kept) + ") SELECT "
                        + TextUtils.join(",", values) + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
            LogUtil.d(TAG, "migrated " + config.tablename + " columns " + kept);
        }
    }

    /**
     * A version the helper has no migration for: the tables are made anew, empty.
     */
    public void downgrade(Database db) {
        LogUtil.w(TAG, "downgrade: recreating all tables");
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }

    private static boolean tableExists(Database db, boolean temp, String table) {
        String master = temp ? "sqlite_temp_master" : "sqlite_master";
        // The table name goes in as a bound argument. Only the master table's name, one of two
        // fixed strings, is joined into the SQL.
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM " + master + " WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> result = new ArrayList<>();
        // LIMIT 0 returns no rows, but the cursor still carries the column names, which is all
        // that is read.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            for (String name : cursor.getColumnNames()) {
                result.add(name);
            }
        }
        return result;
    }
}
