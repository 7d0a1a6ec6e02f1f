/*
 * Maps CallRecordBean objects to rows of the CALL_RECORD_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls the hooks below during inserts, loads and updates. The column order is
 * fixed in three places that must agree: the Properties ordinals, the CREATE TABLE column list and
 * the 1-based bind indexes. Column k is ordinal k and bind index k+1. On write, bindValues copies
 * fields into a prepared statement; on read, readKey and readEntity pull them back from a cursor
 * at an offset. After an insert, updateKeyAfterInsert writes the SQLite row id back into the
 * entity, and hasKey and getKey then report that id.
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
 * DAO for table "CALL_RECORD_BEAN".
*/
public class CallRecordBeanDao extends AbstractDao<CallRecordBean, Long> {

    /**
     * Table name used by the CREATE and DROP statements below; it must match the quoted literal
     * there.
     */
    public static final String TABLENAME = "CALL_RECORD_BEAN";

    /**
     * Properties of entity CallRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is the only primary-key property (fourth argument true) and maps to the "_id"
         * column. It is a Long, so a null id lets SQLite assign one on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TalkId = new Property(1, String.class, "talkId", false, "TALK_ID");
        /**
         * Primitive types (long, int, boolean) map to NOT NULL columns and are bound and read
         * without null checks. Boxed and String properties may be null.
         */
        public final static Property TalkDuration = new Property(2, long.class, "talkDuration", false, "TALK_DURATION");
        public final static Property TalkTime = new Property(3, String.class, "talkTime", false, "TALK_TIME");
        public final static Property SourceType = new Property(4, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property SourceAddr = new Property(5, String.class, "sourceAddr", false, "SOURCE_ADDR");
        public final static Property DestType = new Property(6, String.class, "destType", false, "DEST_TYPE");
        public final static Property DestAddr = new Property(7, String.class, "destAddr", false, "DEST_ADDR");
        public final static Property ScreenshotName = new Property(8, String.class, "screenshotName", false, "SCREENSHOT_NAME");
        /**
         * IsCapture and IsVideoRecord are ints, stored as given. IsReport and IsRead are booleans,
         * stored as 1 or 0.
         */
        public final static Property IsCapture = new Property(9, int.class, "isCapture", false, "IS_CAPTURE");
        public final static Property CaptureUrl = new Property(10, String.class, "captureUrl", false, "CAPTURE_URL");
        public final static Property IsVideoRecord = new Property(11, int.class, "isVideoRecord", false, "IS_VIDEO_RECORD");
        public final static Property VideoRecordUrl = new Property(12, String.class, "videoRecordUrl", false, "VIDEO_RECORD_URL");
        public final static Property CaptureTime = new Property(13, String.class, "captureTime", false, "CAPTURE_TIME");
        public final static Property IsReport = new Property(14, boolean.class, "isReport", false, "IS_REPORT");
        public final static Property IsRead = new Property(15, boolean.class, "isRead", false, "IS_READ");
    }


    /**
     * Builds the DAO without a session; the config supplies the database, the table metadata and
     * the identity scope.
     */
    public CallRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, which ties the DAO to that session.
     */
    public CallRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because readEntity reads by
        // position. The _id column uses AUTOINCREMENT, so a row inserted with a null id gets a new
        // id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TALK_ID\" TEXT," + // 1: talkId
                "\"TALK_DURATION\" INTEGER NOT NULL ," + // 2: talkDuration
                "\"TALK_TIME\" TEXT," + // 3: talkTime
                "\"SOURCE_TYPE\" TEXT," + // 4: sourceType
                "\"SOURCE_ADDR\" TEXT," + // 5: sourceAddr
                "\"DEST_TYPE\" TEXT," + // 6: destType
                "\"DEST_ADDR\" TEXT," + // 7: destAddr
                "\"SCREENSHOT_NAME\" TEXT," + // 8: screenshotName
                "\"IS_CAPTURE\" INTEGER NOT NULL ," + // 9: isCapture
                "\"CAPTURE_URL\" TEXT," + // 10: captureUrl
                "\"IS_VIDEO_RECORD\" INTEGER NOT NULL ," + // 11: isVideoRecord
                "\"VIDEO_RECORD_URL\" TEXT," + // 12: videoRecordUrl
                "\"CAPTURE_TIME\" TEXT," + // 13: captureTime
                "\"IS_REPORT\" INTEGER NOT NULL ," + // 14: isReport
                "\"IS_READ\" INTEGER NOT NULL );"); // 15: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op rather than an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallRecordBean entity) {
        // The statement is reused across entities, and a null field skips its bind. Clearing first
        // is what leaves such a slot NULL; without it the previous entity's value would stay
        // bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so index 1 is ordinal 0. When the id is null the slot
            // stays NULL and SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }
 
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        // talkDuration is a primitive long, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getTalkDuration());
 
        String talkTime = entity.getTalkTime();
        if (talkTime != null) {
            stmt.bindString(4, talkTime);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(5, sourceType);
        }
 
        String sourceAddr = entity.getSourceAddr();
        if (sourceAddr != null) {
            stmt.bindString(6, sourceAddr);
        }
 
        String destType = entity.getDestType();
        if (destType != null) {
            stmt.bindString(7, destType);
        }
 
        String destAddr = entity.getDestAddr();
        if (destAddr != null) {
            stmt.bindString(8, destAddr);
        }
 
        String screenshotName = entity.getScreenshotName();
        if (screenshotName != null) {
            stmt.bindString(9, screenshotName);
        }
        stmt.bindLong(10, entity.getIsCapture());
 
        String captureUrl = entity.getCaptureUrl();
        if (captureUrl != null) {
            stmt.bindString(11, captureUrl);
        }
        stmt.bindLong(12, entity.getIsVideoRecord());
 
        String videoRecordUrl = entity.getVideoRecordUrl();
        if (videoRecordUrl != null) {
            stmt.bindString(13, videoRecordUrl);
        }
 
        String captureTime = entity.getCaptureTime();
        if (captureTime != null) {
            stmt.bindString(14, captureTime);
        }
        // Booleans go in as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(15, entity.getIsReport() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, but for a raw
     * SQLiteStatement. The two must change together, or rows would differ depending on which
     * statement type greenDAO passes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CallRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        stmt.bindLong(3, entity.getTalkDuration());
 
        String talkTime = entity.getTalkTime();
        if (talkTime != null) {
            stmt.bindString(4, talkTime);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(5, sourceType);
        }
 
        String sourceAddr = entity.getSourceAddr();
        if (sourceAddr != null) {
            stmt.bindString(6, sourceAddr);
        }
 
        String destType = entity.getDestType();
        if (destType != null) {
            stmt.bindString(7, destType);
        }
 
        String destAddr = entity.getDestAddr();
        if (destAddr != null) {
            stmt.bindString(8, destAddr);
        }
 
        String screenshotName = entity.getScreenshotName();
        if (screenshotName != null) {
            stmt.bindString(9, screenshotName);
        }
        stmt.bindLong(10, entity.getIsCapture());
 
        String captureUrl = entity.getCaptureUrl();
        if (captureUrl != null) {
            stmt.bindString(11, captureUrl);
        }
        stmt.bindLong(12, entity.getIsVideoRecord());
 
        String videoRecordUrl = entity.getVideoRecordUrl();
        if (videoRecordUrl != null) {
            stmt.bindString(13, videoRecordUrl);
        }
 
        String captureTime = entity.getCaptureTime();
        if (captureTime != null) {
            stmt.bindString(14, captureTime);
        }
        stmt.bindLong(15, entity.getIsReport() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, 0 for a plain query. The
        // key is the first of those columns, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CallRecordBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+15 in ordinal order; with offset
        // 2, for example, id comes from column 2 and isRead from column 17. Nullable columns are
        // checked with isNull first, while NOT NULL ones are read directly.
        CallRecordBean entity = new CallRecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // talkId
            cursor.getLong(offset + 2), // talkDuration
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // talkTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sourceType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceAddr
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // destType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // destAddr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // screenshotName
            cursor.getInt(offset + 9), // isCapture
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // captureUrl
            cursor.getInt(offset + 11), // isVideoRecord
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // videoRecordUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // captureTime
            cursor.getShort(offset + 14) != 0, // isReport
            cursor.getShort(offset + 15) != 0 // isRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallRecordBean entity, int offset) {
        // Fills an existing entity in place from the same column layout the constructing form
        // reads, so the object is reused rather than created.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTalkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTalkDuration(cursor.getLong(offset + 2));
        entity.setTalkTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSourceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceAddr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDestType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDestAddr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScreenshotName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsCapture(cursor.getInt(offset + 9));
        entity.setCaptureUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsVideoRecord(cursor.getInt(offset + 11));
        entity.setVideoRecordUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCaptureTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsReport(cursor.getShort(offset + 14) != 0);
        entity.setIsRead(cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CallRecordBean entity, long rowId) {
        // rowId is the id SQLite returned for the insert; storing it makes the entity keyed, so
        // later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CallRecordBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CallRecordBean entity) {
        // Unlike getKey this dereferences entity, so the entity must not be null; it returns false
        // when the id is null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO apply updates to existing rows of this entity.
        return true;
    }
    
}
