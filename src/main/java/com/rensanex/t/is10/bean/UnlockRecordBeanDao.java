/*
 * Maps UnlockRecordBean objects to rows of the UNLOCK_RECORD_BEAN table for greenDAO's
 * AbstractDao, which calls these hooks during inserts, loads and updates. Each column has one
 * position shared by the Properties ordinal, the CREATE TABLE list and the bind index minus one,
 * and all three must change together. bindValues writes fields into a statement, and readKey and
 * readEntity read them back from a cursor at an offset. updateKeyAfterInsert stores the new row id
 * in the entity.
 */
package com.rensanex.t.is10.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UNLOCK_RECORD_BEAN".
*/
public class UnlockRecordBeanDao extends AbstractDao<UnlockRecordBean, Long> {

    /**
     * Table name; it must match the literal in createTable and dropTable.
     */
    public static final String TABLENAME = "UNLOCK_RECORD_BEAN";

    /**
     * Properties of entity UnlockRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key. As a nullable Long it maps to the "_id" column, which SQLite
         * fills on insert when the id is null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SourceType = new Property(1, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property SourceAddr = new Property(2, String.class, "sourceAddr", false, "SOURCE_ADDR");
        public final static Property DestType = new Property(3, String.class, "destType", false, "DEST_TYPE");
        public final static Property DestAddr = new Property(4, String.class, "destAddr", false, "DEST_ADDR");
        /**
         * The int and boolean properties map to NOT NULL columns and are bound and read with no
         * null check.
         */
        public final static Property UnlockTypeId = new Property(5, int.class, "unlockTypeId", false, "UNLOCK_TYPE_ID");
        public final static Property UnlockTime = new Property(6, String.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property IsReport = new Property(7, boolean.class, "isReport", false, "IS_REPORT");
        public final static Property UnlockRecordId = new Property(8, String.class, "unlockRecordId", false, "UNLOCK_RECORD_ID");
        public final static Property LockId = new Property(9, int.class, "lockId", false, "LOCK_ID");
        public final static Property DestDeviceType = new Property(10, int.class, "destDeviceType", false, "DEST_DEVICE_TYPE");
    }


    public UnlockRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor to bind the DAO to that session.
     */
    public UnlockRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so an existing table is left
        // alone without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order because readEntity reads by position. AUTOINCREMENT
        // keeps assigned ids from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"UNLOCK_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SOURCE_TYPE\" TEXT," + // 1: sourceType
                "\"SOURCE_ADDR\" TEXT," + // 2: sourceAddr
                "\"DEST_TYPE\" TEXT," + // 3: destType
                "\"DEST_ADDR\" TEXT," + // 4: destAddr
                "\"UNLOCK_TYPE_ID\" INTEGER NOT NULL ," + // 5: unlockTypeId
                "\"UNLOCK_TIME\" TEXT," + // 6: unlockTime
                "\"IS_REPORT\" INTEGER NOT NULL ," + // 7: isReport
                "\"UNLOCK_RECORD_ID\" TEXT," + // 8: unlockRecordId
                "\"LOCK_ID\" INTEGER NOT NULL ," + // 9: lockId
                "\"DEST_DEVICE_TYPE\" INTEGER NOT NULL );"); // 10: destDeviceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNLOCK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnlockRecordBean entity) {
        // The statement is reused across rows, and null strings skip their bind. Clearing first is
        // what turns those slots into NULL instead of the last row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(2, sourceType);
        }
 
        String sourceAddr = entity.getSourceAddr();
        if (sourceAddr != null) {
            stmt.bindString(3, sourceAddr);
        }
 
        String destType = entity.getDestType();
        if (destType != null) {
            stmt.bindString(4, destType);
        }
 
        String destAddr = entity.getDestAddr();
        if (destAddr != null) {
            stmt.bindString(5, destAddr);
        }
        // unlockTypeId is primitive, so it is always bound, at index 6 for ordinal 5.
        stmt.bindLong(6, entity.getUnlockTypeId());
 
        String unlockTime = entity.getUnlockTime();
        if (unlockTime != null) {
            stmt.bindString(7, unlockTime);
        }
        // The boolean is stored as 1 or 0; readEntity reads any nonzero value as true.
        stmt.bindLong(8, entity.getIsReport() ? 1L: 0L);
 
        String unlockRecordId = entity.getUnlockRecordId();
        if (unlockRecordId != null) {
            stmt.bindString(9, unlockRecordId);
        }
        stmt.bindLong(10, entity.getLockId());
        stmt.bindLong(11, entity.getDestDeviceType());
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement. Both must stay in step so
     * rows look the same whichever one greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UnlockRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(2, sourceType);
        }
 
        String sourceAddr = entity.getSourceAddr();
        if (sourceAddr != null) {
            stmt.bindString(3, sourceAddr);
        }
 
        String destType = entity.getDestType();
        if (destType != null) {
            stmt.bindString(4, destType);
        }
 
        String destAddr = entity.getDestAddr();
        if (destAddr != null) {
            stmt.bindString(5, destAddr);
        }
        stmt.bindLong(6, entity.getUnlockTypeId());
 
        String unlockTime = entity.getUnlockTime();
        if (unlockTime != null) {
            stmt.bindString(7, unlockTime);
        }
        stmt.bindLong(8, entity.getIsReport() ? 1L: 0L);
 
        String unlockRecordId = entity.getUnlockRecordId();
        if (unlockRecordId != null) {
            stmt.bindString(9, unlockRecordId);
        }
        stmt.bindLong(10, entity.getLockId());
        stmt.bindLong(11, entity.getDestDeviceType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset; a NULL there returns
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UnlockRecordBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+10 in ordinal order; with offset 0, destDeviceType
        // comes from column 10. Only nullable columns get an isNull check.
        UnlockRecordBean entity = new UnlockRecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sourceType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sourceAddr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // destType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // destAddr
            cursor.getInt(offset + 5), // unlockTypeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unlockTime
            cursor.getShort(offset + 7) != 0, // isReport
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unlockRecordId
            cursor.getInt(offset + 9), // lockId
            cursor.getInt(offset + 10) // destDeviceType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UnlockRecordBean entity, int offset) {
        // Refills a reused entity from the same layout the constructing form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSourceAddr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDestType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDestAddr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnlockTypeId(cursor.getInt(offset + 5));
        entity.setUnlockTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsReport(cursor.getShort(offset + 7) != 0);
        entity.setUnlockRecordId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLockId(cursor.getInt(offset + 9));
        entity.setDestDeviceType(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UnlockRecordBean entity, long rowId) {
        // Stores SQLite's row id so the entity counts as keyed for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UnlockRecordBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UnlockRecordBean entity) {
        // Dereferences entity, so it must not be null; returns false when the id is null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this entity.
        return true;
    }
    
}
