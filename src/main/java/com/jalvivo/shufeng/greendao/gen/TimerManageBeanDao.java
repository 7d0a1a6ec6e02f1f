/*
 * Maps TimerManageBean objects to the TIMER_MANAGE_BEAN table and back, with the same
 * ordinal-driven layout as LogTrackerBeanDao: the Properties order, the createTable column order,
 * the bind indexes (ordinal plus one) and the cursor offsets must all agree. Nullable text and key
 * fields are bound only when set, while the primitive timeType and isOpen are always written. The
 * frequency and lockNO integer lists are stored as TEXT through their own converter instances.
 */
package com.jalvivo.shufeng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvivo.shufeng.greendao.gen.convert.IntegerConverter;
import com.rensanex.t.is10.bean.TimerManageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIMER_MANAGE_BEAN".
*/
public class TimerManageBeanDao extends AbstractDao<TimerManageBean, Long> {

    public static final String TABLENAME = "TIMER_MANAGE_BEAN";

    /**
     * Properties of entity TimerManageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimerManagerName = new Property(1, String.class, "timerManagerName", false, "TIMER_MANAGER_NAME");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property TimeEnd = new Property(3, String.class, "timeEnd", false, "TIME_END");
        /**
         * Primitive int and boolean properties have no null state, which is why their columns are
         * declared NOT NULL.
         */
        public final static Property TimeType = new Property(4, int.class, "timeType", false, "TIME_TYPE");
        public final static Property IsOpen = new Property(5, boolean.class, "isOpen", false, "IS_OPEN");
        /**
         * Declared String for the stored text, while the entity field is a List<Integer>.
         */
        public final static Property Frequency = new Property(6, String.class, "frequency", false, "FREQUENCY");
        public final static Property LockNO = new Property(7, String.class, "lockNO", false, "LOCK_NO");
    }

    /**
     * Two separate instances of the same converter, one per list column; each write and read goes
     * through the matching one.
     */
    private final IntegerConverter frequencyConverter = new IntegerConverter();
    private final IntegerConverter lockNOConverter = new IntegerConverter();

    public TimerManageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TimerManageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // TIMER_MANAGER_NAME is UNIQUE, so inserting a second timer with a name already in the
        // table fails with a constraint error. Several rows with a NULL name are still allowed,
        // since SQLite treats NULLs as distinct in UNIQUE columns.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIMER_MANAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMER_MANAGER_NAME\" TEXT UNIQUE ," + // 1: timerManagerName
                "\"TIME\" TEXT," + // 2: time
                "\"TIME_END\" TEXT," + // 3: timeEnd
                "\"TIME_TYPE\" INTEGER NOT NULL ," + // 4: timeType
                "\"IS_OPEN\" INTEGER NOT NULL ," + // 5: isOpen
                "\"FREQUENCY\" TEXT," + // 6: frequency
                "\"LOCK_NO\" TEXT);"); // 7: lockNO
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMER_MANAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimerManageBean entity) {
        // Clearing first keeps a null field of this entity from inheriting a value bound for a
        // previous entity on the reused statement.
        stmt.clearBindings();
 
        // A null id leaves _id unbound, so SQLite assigns one on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String timerManagerName = entity.getTimerManagerName();
        if (timerManagerName != null) {
            stmt.bindString(2, timerManagerName);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindString(4, timeEnd);
        }
        // Always bound, with no null check, because both columns are NOT NULL; isOpen is stored as
        // 1 for true and 0 for false.
        stmt.bindLong(5, entity.getTimeType());
        stmt.bindLong(6, entity.getIsOpen() ? 1L: 0L);
 
        // The list is written as the converter's string; only a null list leaves the column NULL.
        java.util.List<Integer> frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(7, frequencyConverter.convertToDatabaseValue(frequency));
        }
 
        java.util.List<Integer> lockNO = entity.getLockNO();
        if (lockNO != null) {
            stmt.bindString(8, lockNOConverter.convertToDatabaseValue(lockNO));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep the two in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimerManageBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String timerManagerName = entity.getTimerManagerName();
        if (timerManagerName != null) {
            stmt.bindString(2, timerManagerName);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindString(4, timeEnd);
        }
        stmt.bindLong(5, entity.getTimeType());
        stmt.bindLong(6, entity.getIsOpen() ? 1L: 0L);
 
        java.util.List<Integer> frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(7, frequencyConverter.convertToDatabaseValue(frequency));
        }
 
        java.util.List<Integer> lockNO = entity.getLockNO();
        if (lockNO != null) {
            stmt.bindString(8, lockNOConverter.convertToDatabaseValue(lockNO));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the start of this entity's columns; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimerManageBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset through offset+7. With offset 0, isOpen comes from column
        // 5, where any non-zero value gives true and 0 gives false. timeType and isOpen skip the
        // NULL check because their columns cannot be NULL.
        TimerManageBean entity = new TimerManageBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timerManagerName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timeEnd
            cursor.getInt(offset + 4), // timeType
            cursor.getShort(offset + 5) != 0, // isOpen
            cursor.isNull(offset + 6) ? null : frequencyConverter.convertToEntityProperty(cursor.getString(offset + 6)), // frequency
            cursor.isNull(offset + 7) ? null : lockNOConverter.convertToEntityProperty(cursor.getString(offset + 7)) // lockNO
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimerManageBean entity, int offset) {
        // Overwrites every field of an existing object from the row; nullable fields whose columns
        // are NULL are reset to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimerManagerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeEnd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeType(cursor.getInt(offset + 4));
        entity.setIsOpen(cursor.getShort(offset + 5) != 0);
        entity.setFrequency(cursor.isNull(offset + 6) ? null : frequencyConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setLockNO(cursor.isNull(offset + 7) ? null : lockNOConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TimerManageBean entity, long rowId) {
        // Stores the new row id as the entity's id, so a row id of 7 sets id 7, and later updates
        // and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimerManageBean entity) {
        if(entity != null) {
            // A null entity gives a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TimerManageBean entity) {
        // The entity must be non-null; false means the object has not yet been given an id by an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True allows existing timers to be updated and refreshed.
        return true;
    }
    
}
