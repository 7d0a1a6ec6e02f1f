/*
 * Maps CallRecordBean objects to rows of the CALL_RECORD_BEAN table for greenDAO's AbstractDao,
 * with the nullable Long id as the key. Each Properties ordinal is the position of its column in
 * createTable. bindValues writes a field to statement parameter ordinal + 1, and readEntity reads
 * it from cursor column offset + ordinal. Insert leaves the id unbound when it is null, so SQLite
 * assigns _id, and then updateKeyAfterInsert copies the row id back into the entity. Any column
 * added, removed or reordered must be changed in createTable, Properties, both bindValues methods
 * and both readEntity methods, all together.
 */
package com.jalvivo.shufeng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensanex.t.is10.bean.CallRecordBean;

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
     * This must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CALL_RECORD_BEAN";

    /**
     * Each Property holds its ordinal, Java type, field name, primary-key flag and column name.
     * Only Id is marked as the primary key, and it is mapped to "_id".
     */
    public static class Properties {
        /**
         * The id is a boxed Long, so an entity can be null here before it is first inserted.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property TalkId = new Property(1, String.class, "talkId", false, "TALK_ID");
        public static final Property TalkDuration = new Property(2, long.class, "talkDuration", false, "TALK_DURATION");
        public static final Property TalkTime = new Property(3, String.class, "talkTime", false, "TALK_TIME");
        public static final Property SourceType = new Property(4, String.class, "sourceType", false, "SOURCE_TYPE");
        public static final Property SourceAddr = new Property(5, String.class, "sourceAddr", false, "SOURCE_ADDR");
        public static final Property DestType = new Property(6, String.class, "destType", false, "DEST_TYPE");
        public static final Property DestAddr = new Property(7, String.class, "destAddr", false, "DEST_ADDR");
        public static final Property ScreenshotName = new Property(8, String.class, "screenshotName", false, "SCREENSHOT_NAME");
        /**
         * The int and long fields are stored as INTEGER NOT NULL columns. They are always bound
         * and read without null checks.
         */
        public static final Property IsCapture = new Property(9, int.class, "isCapture", false, "IS_CAPTURE");
        public static final Property CaptureUrl = new Property(10, String.class, "captureUrl", false, "CAPTURE_URL");
        public static final Property IsVideoRecord = new Property(11, int.class, "isVideoRecord", false, "IS_VIDEO_RECORD");
        public static final Property VideoRecordUrl = new Property(12, String.class, "videoRecordUrl", false, "VIDEO_RECORD_URL");
        public static final Property CaptureTime = new Property(13, String.class, "captureTime", false, "CAPTURE_TIME");
        /**
         * The boolean fields are stored as INTEGER: bindValues writes 1 or 0, and readEntity reads
         * any nonzero value as true.
         */
        public static final Property IsReport = new Property(14, boolean.class, "isReport", false, "IS_REPORT");
        public static final Property IsRead = new Property(15, boolean.class, "isRead", false, "IS_READ");
        public static final Property CallDirection = new Property(16, int.class, "callDirection", false, "CALL_DIRECTION");
        public static final Property AnswerStatus = new Property(17, int.class, "answerStatus", false, "ANSWER_STATUS");
        public static final Property SourceDeviceType = new Property(18, int.class, "sourceDeviceType", false, "SOURCE_DEVICE_TYPE");
        public static final Property SourceDeviceAddr = new Property(19, String.class, "sourceDeviceAddr", false, "SOURCE_DEVICE_ADDR");
        public static final Property DestDeviceType = new Property(20, int.class, "destDeviceType", false, "DEST_DEVICE_TYPE");
        public static final Property DestDeviceAddr = new Property(21, String.class, "destDeviceAddr", false, "DEST_DEVICE_ADDR");
        public static final Property ActionType = new Property(22, int.class, "actionType", false, "ACTION_TYPE");
        public static final Property AppAddress = new Property(23, String.class, "appAddress", false, "APP_ADDRESS");
    }


    public CallRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public CallRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true emits IF NOT EXISTS, so the call succeeds when the table is already there.
        // With false it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns declared NOT NULL here belong to primitive fields. The TEXT columns allow NULL,
        // which matches the String fields that bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_RECORD_BEAN\" (" + //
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
                "\"IS_READ\" INTEGER NOT NULL ," + // 15: isRead
                "\"CALL_DIRECTION\" INTEGER NOT NULL ," + // 16: callDirection
                "\"ANSWER_STATUS\" INTEGER NOT NULL ," + // 17: answerStatus
                "\"SOURCE_DEVICE_TYPE\" INTEGER NOT NULL ," + // 18: sourceDeviceType
                "\"SOURCE_DEVICE_ADDR\" TEXT," + // 19: sourceDeviceAddr
                "\"DEST_DEVICE_TYPE\" INTEGER NOT NULL ," + // 20: destDeviceType
                "\"DEST_DEVICE_ADDR\" TEXT," + // 21: destDeviceAddr
                "\"ACTION_TYPE\" INTEGER NOT NULL ," + // 22: actionType
                "\"APP_ADDRESS\" TEXT);"); // 23: appAddress
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallRecordBean entity) {
        // Clearing first means a reused statement does not carry over the previous entity's value
        // for a field that is null now. Every parameter left unbound stays NULL.
        stmt.clearBindings();
 
        // If the id is null, parameter 1 stays NULL, so the AUTOINCREMENT primary key gives the
        // row a new id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2,talkId);
        }
        // Parameter index is ordinal + 1 because SQLite counts parameters from 1. For example,
        // talkDuration has ordinal 2 and is bound to parameter 3.
        stmt.bindLong(3, entity.getTalkDuration());
 
        String talkTime = entity.getTalkTime();
        if (talkTime != null) {
            stmt.bindString(4,talkTime);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(5,sourceType);
        }
 
        String sourceAddr = entity.getSourceAddr();
        if (sourceAddr != null) {
            stmt.bindString(6,sourceAddr);
        }
 
        String destType = entity.getDestType();
        if (destType != null) {
            stmt.bindString(7,destType);
        }
 
        String destAddr = entity.getDestAddr();
        if (destAddr != null) {
            stmt.bindString(8,destAddr);
        }
 
        String screenshotName = entity.getScreenshotName();
        if (screenshotName != null) {
            stmt.bindString(9,screenshotName);
        }
        stmt.bindLong(10, entity.getIsCapture());
 
        String captureUrl = entity.getCaptureUrl();
        if (captureUrl != null) {
            stmt.bindString(11,captureUrl);
        }
        stmt.bindLong(12, entity.getIsVideoRecord());
 
        String videoRecordUrl = entity.getVideoRecordUrl();
        if (videoRecordUrl != null) {
            stmt.bindString(13,videoRecordUrl);
        }
 
        String captureTime = entity.getCaptureTime();
        if (captureTime != null) {
            stmt.bindString(14,captureTime);
        }
        // true becomes 1 and false becomes 0, which readEntity turns back into booleans with != 0.
        stmt.bindLong(15, entity.getIsReport() ? 1L : 0L);
        stmt.bindLong(16, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(17, entity.getCallDirection());
        stmt.bindLong(18, entity.getAnswerStatus());
        stmt.bindLong(19, entity.getSourceDeviceType());
 
        String sourceDeviceAddr = entity.getSourceDeviceAddr();
        if (sourceDeviceAddr != null) {
            stmt.bindString(20,sourceDeviceAddr);
        }
        stmt.bindLong(21, entity.getDestDeviceType());
 
        String destDeviceAddr = entity.getDestDeviceAddr();
        if (destDeviceAddr != null) {
            stmt.bindString(22,destDeviceAddr);
        }
        stmt.bindLong(23, entity.getActionType());
 
        String appAddress = entity.getAppAddress();
        if (appAddress != null) {
            // appAddress has ordinal 23, so it uses the last parameter, index 24.
            stmt.bindString(24,appAddress);
        }
    }

    /**
     * This is the same binding as the DatabaseStatement version, but for Android's
     * SQLiteStatement. The two must bind the same indexes in the same order.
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
            stmt.bindString(2,talkId);
        }
        stmt.bindLong(3, entity.getTalkDuration());
 
        String talkTime = entity.getTalkTime();
        if (talkTime != null) {
            stmt.bindString(4,talkTime);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(5,sourceType);
        }
 
        String sourceAddr = entity.getSourceAddr();
        if (sourceAddr != null) {
            stmt.bindString(6,sourceAddr);
        }
 
        String destType = entity.getDestType();
        if (destType != null) {
            stmt.bindString(7,destType);
        }
 
        String destAddr = entity.getDestAddr();
        if (destAddr != null) {
            stmt.bindString(8,destAddr);
        }
 
        String screenshotName = entity.getScreenshotName();
        if (screenshotName != null) {
            stmt.bindString(9,screenshotName);
        }
        stmt.bindLong(10, entity.getIsCapture());
 
        String captureUrl = entity.getCaptureUrl();
        if (captureUrl != null) {
            stmt.bindString(11,captureUrl);
        }
        stmt.bindLong(12, entity.getIsVideoRecord());
 
        String videoRecordUrl = entity.getVideoRecordUrl();
        if (videoRecordUrl != null) {
            stmt.bindString(13,videoRecordUrl);
        }
 
        String captureTime = entity.getCaptureTime();
        if (captureTime != null) {
            stmt.bindString(14,captureTime);
        }
        stmt.bindLong(15, entity.getIsReport() ? 1L : 0L);
        stmt.bindLong(16, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(17, entity.getCallDirection());
        stmt.bindLong(18, entity.getAnswerStatus());
        stmt.bindLong(19, entity.getSourceDeviceType());
 
        String sourceDeviceAddr = entity.getSourceDeviceAddr();
        if (sourceDeviceAddr != null) {
            stmt.bindString(20,sourceDeviceAddr);
        }
        stmt.bindLong(21, entity.getDestDeviceType());
 
        String destDeviceAddr = entity.getDestDeviceAddr();
        if (destDeviceAddr != null) {
            stmt.bindString(22,destDeviceAddr);
        }
        stmt.bindLong(23, entity.getActionType());
 
        String appAddress = entity.getAppAddress();
        if (appAddress != null) {
            stmt.bindString(24,appAddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first entity column. A NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CallRecordBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so with offset 5, talkDuration comes from
        // column 7. The arguments must follow the order of CallRecordBean's constructor
        // parameters.
        CallRecordBean entity = new CallRecordBean( //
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
            cursor.getShort(offset + 15) != 0, // isRead
            cursor.getInt(offset + 16), // callDirection
            cursor.getInt(offset + 17), // answerStatus
            cursor.getInt(offset + 18), // sourceDeviceType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sourceDeviceAddr
            cursor.getInt(offset + 20), // destDeviceType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // destDeviceAddr
            cursor.getInt(offset + 22), // actionType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // appAddress
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallRecordBean entity, int offset) {
        // This fills an existing object from the same column layout, instead of creating a new
        // object as the other readEntity does.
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
        entity.setCallDirection(cursor.getInt(offset + 16));
        entity.setAnswerStatus(cursor.getInt(offset + 17));
        entity.setSourceDeviceType(cursor.getInt(offset + 18));
        entity.setSourceDeviceAddr(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDestDeviceType(cursor.getInt(offset + 20));
        entity.setDestDeviceAddr(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setActionType(cursor.getInt(offset + 22));
        entity.setAppAddress(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CallRecordBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is the _id value and can be stored
        // directly as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CallRecordBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CallRecordBean entity) {
        // This does not check for a null entity, unlike getKey, so the caller must pass a non-null
        // one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets entities of this table be updated through this DAO.
        return true;
    }
    
}
