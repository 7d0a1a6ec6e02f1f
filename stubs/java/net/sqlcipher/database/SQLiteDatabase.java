/*
 * Stand-in replacement of net.sqlcipher.database.SQLiteDatabase (android-database-sqlcipher),
 * whose native library is built for Android ABIs only. Called members only, handing on to
 * Android's SQLite. It does not encrypt pages: it keeps SQLCipher's key rule, marking a database
 * created under a key with the key's hash (PRAGMA application_id) and refusing to open it under
 * another key, and a plain database under any key ("file is not a database"). ATTACH ... KEY and
 * sqlcipher_export() copy the schema and rows into the attached database.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {
    private static final Pattern ATTACH_KEY = Pattern.compile("(?is)^\\s*ATTACH\\s+DATABASE\\s+(.+?)\\s+AS\\s+(\\w+)\\s+KEY\\s+(.+?)\\s*;?\\s*$");
    private static final Pattern EXPORT = Pattern.compile("(?is)^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*;?\\s*$");

    /** The stand-in's form of SQLCipher's cursor factory; queries use the default cursor. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Nothing to load: the stand-in runs on Android's own SQLite. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return open(new File(path), password);
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return open(file, password);
    }

    static SQLiteDatabase open(File file, String password) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        android.database.sqlite.SQLiteDatabase raw = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            checkKey(raw, password);
        } catch (RuntimeException e) {
            raw.close();
            throw e;
        }
        return new SQLiteDatabase(raw);
    }

    private static int keyMark(String password) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            int mark = ((h[0] & 0xff) << 24) | ((h[1] & 0xff) << 16) | ((h[2] & 0xff) << 8) | (h[3] & 0xff);
            return mark == 0 ? 1 : mark;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long longQuery(android.database.sqlite.SQLiteDatabase raw, String sql) {
        try (android.database.Cursor c = raw.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    private static void checkKey(android.database.sqlite.SQLiteDatabase raw, String password) {
        int stored = (int) longQuery(raw, "PRAGMA application_id");
        boolean keyed = password != null && !password.isEmpty();
        if (stored == 0) {
            if (!keyed) {
                return;
            }
            long tables = longQuery(raw, "SELECT count(*) FROM sqlite_master WHERE name NOT IN ('android_metadata', 'sqlite_sequence')");
            if (tables > 0 || longQuery(raw, "PRAGMA user_version") != 0) {
                throw new SQLiteException("file is not a database");
            }
            raw.execSQL("PRAGMA application_id = " + keyMark(password));
        } else if (!keyed || stored != keyMark(password)) {
            throw new SQLiteException("file is not a database");
        }
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        Matcher m = ATTACH_KEY.matcher(sql);
        if (m.matches()) {
            attach(m, args);
            return;
        }
        db.execSQL(sql, args);
    }

    /**
     * ATTACH DATABASE file AS name KEY key: the file must open under the key (a new file takes
     * it), then it is attached.
     */
    private void attach(Matcher m, Object[] args) {
        List<Object> rest = new ArrayList<>(args == null ? new ArrayList<>() : Arrays.asList(args));
        String fileExpr = m.group(1).trim();
        String keyExpr = m.group(3).trim();
        String path = fileExpr.equals("?") ? String.valueOf(rest.remove(0)) : unquote(fileExpr);
        String key = keyExpr.equals("?") ? String.valueOf(rest.remove(0)) : unquote(keyExpr);
        open(new File(path), key).close();
        db.execSQL("ATTACH DATABASE ? AS " + m.group(2), new Object[]{path});
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && (s.startsWith("'") || s.startsWith("\""))) {
            return s.substring(1, s.length() - 1).replace("''", "'");
        }
        return s;
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        Matcher m = EXPORT.matcher(sql);
        if (m.matches()) {
            export(m.group(1));
            MatrixCursor result = new MatrixCursor(new String[]{"sqlcipher_export('" + m.group(1) + "')"});
            result.addRow(new Object[]{null});
            return new SQLiteCipherCursor(result);
        }
        return new SQLiteCipherCursor(db.rawQuery(sql, selectionArgs));
    }

    /**
     * sqlcipher_export(target): copies every table with its rows, then indexes, triggers and
     * views, from main into the attached database target.
     */
    private void export(String target) {
        List<String[]> objects = new ArrayList<>();
        try (android.database.Cursor c = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata' ORDER BY CASE type WHEN 'table' THEN 0 ELSE 1 END", null)) {
            while (c.moveToNext()) {
                objects.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        db.beginTransaction();
        try {
            for (String[] o : objects) {
                // CREATE INDEX target.name ON table: SQLite finds the table in the index's schema
                String createSql = o[2].replaceFirst("(?i)^(\\s*CREATE\\s+(?:UNIQUE\\s+|TEMP\\s+|TEMPORARY\\s+)?(?:TABLE|INDEX|TRIGGER|VIEW)\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?)",
                        "$1" + target + ".");
                db.execSQL(createSql);
                if (o[0].equals("table")) {
                    String name = "\"" + o[1].replace("\"", "\"\"") + "\"";
                    db.execSQL("INSERT INTO " + target + "." + name + " SELECT * FROM main." + name);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() { db.beginTransaction(); }

    public void endTransaction() { db.endTransaction(); }

    public void setTransactionSuccessful() { db.setTransactionSuccessful(); }

    public boolean inTransaction() { return db.inTransaction(); }

    public boolean isDbLockedByCurrentThread() { return db.isDbLockedByCurrentThread(); }

    public boolean isOpen() { return db.isOpen(); }

    public int getVersion() { return db.getVersion(); }

    public void setVersion(int version) { db.setVersion(version); }

    public String getPath() { return db.getPath(); }

    public void close() { db.close(); }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "SQLiteDatabase[%s]", db.getPath());
    }
}
