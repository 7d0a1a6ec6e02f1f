/*
 * Stand-in replacement of net.sqlcipher.Cursor (android-database-sqlcipher), whose native
 * library is built for Android ABIs only. The cursor type SQLCipher's queries answer with.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
