/*
 * Stand-in part of net.sqlcipher (android-database-sqlcipher): a query result of the stand-in
 * SQLiteDatabase, handing on to Android's cursor.
 */
package net.sqlcipher.database;

import android.database.CursorWrapper;

class SQLiteCipherCursor extends CursorWrapper implements net.sqlcipher.Cursor {
    SQLiteCipherCursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
