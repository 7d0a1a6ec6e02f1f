/*
 * Maps LogTrackerBean objects to rows of the LOG_TRACKER_BEAN table and back. Properties fixes
 * each field's ordinal, and that ordinal is used in three places: as the column position in
 * createTable, as the bind index minus one in bindValues, and as the offset added to the cursor
 * start in readKey and readEntity. All of these must stay in the same order. Two list fields are
 * turned into TEXT through converter instances held by the DAO, on both write and read. The base
 * DAO calls bindValues for inserts and updates, readEntity for loads, and updateKeyAfterInsert
 * once SQLite has assigned a row id.
 */
package com.jalvivo.shufeng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvivo.shufeng.greendao.gen.convert.EventConverter;
import com.jalvivo.shufeng.greendao.gen.convert.VersionInfoConverter;
import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.t.is10.bean.LogTrackerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOG_TRACKER_BEAN".
*/
public class LogTrackerBeanDao extends AbstractDao<LogTrackerBean, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable, which spell it out instead of
     * using this constant.
     */
    public static final String TABLENAME = "LOG_TRACKER_BEAN";

    /**
     * Properties of entity LogTrackerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as key; it maps to the _id column, and because that column is
         * INTEGER PRIMARY KEY, the key is SQLite's row id.
         */
        public final static Property LogId = new Property(0, Long.class, "logId", true, "_id");
        public final static Property ClientId = new Property(1, String.class, "clientId", false, "CLIENT_ID");
        public final static Property ClientName = new Property(2, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property ProductId = new Property(3, String.class, "productId", false, "PRODUCT_ID");
        public final static Property DeviceModel = new Property(4, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property Mac = new Property(5, String.class, "mac", false, "MAC");
        /**
         * VersionInfo and Events are declared String because the column holds the converter's text
         * form, while the entity itself holds lists.
         */
        public final static Property VersionInfo = new Property(6, String.class, "versionInfo", false, "VERSION_INFO");
        public final static Property Ip = new Property(7, String.class, "ip", false, "IP");
        public final static Property Lang = new Property(8, String.class, "lang", false, "LANG");
        public final static Property Timezone = new Property(9, String.class, "timezone", false, "TIMEZONE");
        public final static Property Country = new Property(10, String.class, "country", false, "COUNTRY");
        /**
         * Integer rather than int, so a missing status is stored as NULL instead of 0.
         */
        public final static Property NetStatus = new Property(11, Integer.class, "netStatus", false, "NET_STATUS");
        public final static Property NetType = new Property(12, String.class, "netType", false, "NET_TYPE");
        public final static Property Events = new Property(13, String.class, "events", false, "EVENTS");
    }

    /**
     * One converter instance per list column, reused for every row; they turn the version-info and
     * event lists into the TEXT stored in VERSION_INFO and EVENTS.
     */
    private final VersionInfoConverter versionInfoConverter = new VersionInfoConverter();
    private final EventConverter eventsConverter = new EventConverter();

    /**
     * Constructor for use without a DaoSession; DaoSession itself calls the two-argument form
     * below.
     */
    public LogTrackerBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LogTrackerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_TRACKER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: logId
                "\"CLIENT_ID\" TEXT," + // 1: clientId
                "\"CLIENT_NAME\" TEXT," + // 2: clientName
                "\"PRODUCT_ID\" TEXT," + // 3: productId
                "\"DEVICE_MODEL\" TEXT," + // 4: deviceModel
                "\"MAC\" TEXT," + // 5: mac
                "\"VERSION_INFO\" TEXT," + // 6: versionInfo
                "\"IP\" TEXT," + // 7: ip
                "\"LANG\" TEXT," + // 8: lang
                "\"TIMEZONE\" TEXT," + // 9: timezone
                "\"COUNTRY\" TEXT," + // 10: country
                "\"NET_STATUS\" INTEGER," + // 11: netStatus
                "\"NET_TYPE\" TEXT," + // 12: netType
                "\"EVENTS\" TEXT);"); // 13: events
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists=false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_TRACKER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogTrackerBean entity) {
        // Clearing first matters because the base DAO reuses statements: a field that is null now
        // would otherwise keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // A null logId is left unbound, so the insert stores NULL in _id and SQLite picks the next
        // id; a non-null logId is inserted as given.
        Long logId = entity.getLogId();
        if (logId != null) {
            stmt.bindLong(1, logId);
        }
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(3, clientName);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(4, productId);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(5, deviceModel);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }
 
        // Only a null list becomes NULL; an empty list is passed to the converter like any other
        // list and is stored as whatever string it returns.
        java.util.List<LogData.VersionInfo> versionInfo = entity.getVersionInfo();
        if (versionInfo != null) {
            stmt.bindString(7, versionInfoConverter.convertToDatabaseValue(versionInfo));
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(8, ip);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(9, lang);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(10, timezone);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        // The Integer is widened to long for binding and read back with getInt, so stored values
        // stay within int range.
        Integer netStatus = entity.getNetStatus();
        if (netStatus != null) {
            stmt.bindLong(12, netStatus);
        }
 
        String netType = entity.getNetType();
        if (netType != null) {
            stmt.bindString(13, netType);
        }
 
        java.util.List<LogData.Event> events = entity.getEvents();
        if (events != null) {
            stmt.bindString(14, eventsConverter.convertToDatabaseValue(events));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but against Android's SQLiteStatement; any
     * change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogTrackerBean entity) {
        stmt.clearBindings();
 
        Long logId = entity.getLogId();
        if (logId != null) {
            stmt.bindLong(1, logId);
        }
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(3, clientName);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(4, productId);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(5, deviceModel);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }
 
        java.util.List<LogData.VersionInfo> versionInfo = entity.getVersionInfo();
        if (versionInfo != null) {
            stmt.bindString(7, versionInfoConverter.convertToDatabaseValue(versionInfo));
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(8, ip);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(9, lang);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(10, timezone);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        Integer netStatus = entity.getNetStatus();
        if (netStatus != null) {
            stmt.bindLong(12, netStatus);
        }
 
        String netType = entity.getNetType();
        if (netType != null) {
            stmt.bindString(13, netType);
        }
 
        java.util.List<LogData.Event> events = entity.getEvents();
        if (events != null) {
            stmt.bindString(14, eventsConverter.convertToDatabaseValue(events));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, and the key is the first of
        // them; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogTrackerBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+13. For example, with offset 5
        // (another table's columns first), clientId is read from column 6 and events from column
        // 18. Each NULL column becomes null and is never passed to a converter.
        LogTrackerBean entity = new LogTrackerBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // logId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceModel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mac
            cursor.isNull(offset + 6) ? null : versionInfoConverter.convertToEntityProperty(cursor.getString(offset + 6)), // versionInfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ip
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lang
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // timezone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // country
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // netStatus
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // netType
            cursor.isNull(offset + 13) ? null : eventsConverter.convertToEntityProperty(cursor.getString(offset + 13)) // events
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogTrackerBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, as when refreshing an object
        // already in memory; fields whose column is NULL are set to null rather than left as they
        // were.
        entity.setLogId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClientName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersionInfo(cursor.isNull(offset + 6) ? null : versionInfoConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setIp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLang(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimezone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountry(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNetStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setNetType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEvents(cursor.isNull(offset + 13) ? null : eventsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogTrackerBean entity, long rowId) {
        // Copies SQLite's new row id into the entity. After inserting an entity with a null logId,
        // a row id of 42 makes getLogId() return 42, and later updates target that row.
        entity.setLogId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogTrackerBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getLogId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LogTrackerBean entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null bean;
        // false means no id has been assigned yet.
        return entity.getLogId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base DAO update and refresh existing rows of this table.
        return true;
    }
    
}
