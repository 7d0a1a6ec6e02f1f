package com.rensanex.t.is10.util;

import android.database.Cursor;

public class CursorUtils {

  private static final String TAG = "CursorUtils";

  /**
   * 安全地获取字符串数据。
   *
   * @param cursor 数据库游标
   * @param columnName 列名
   * @return 获取到的字符串
   */
  public static String safeGetString(Cursor cursor, String columnName) {
    // getColumnIndex returns -1 for an unknown column. That case is logged and null is returned.
    int columnIndex = cursor.getColumnIndex(columnName);
    if (columnIndex != -1) {
      return cursor.getString(columnIndex);
    } else {
      com.rensanex.general.toolutil.LogUtil.e(TAG,"safeGetString:Column '" + columnName + "' not found in cursor.");
      return null;
    }
  }
  /**
   * 安全地获取字符串数据。
   *
   * @param cursor 数据库游标
   * @param columnName 列名
   * @return 获取到的字符串
   */
  public static String safeGetStringEmpty(Cursor cursor, String columnName) {
    // A missing column yields an empty string here, but a column that exists still returns null
    // for an SQL NULL value.
    int columnIndex = cursor.getColumnIndex(columnName);
    if (columnIndex != -1) {
      return cursor.getString(columnIndex);
    } else {
      com.rensanex.general.toolutil.LogUtil.e(TAG,"safeGetStringEmpty:Column '" + columnName + "' not found in cursor.");
      return  "";
    }
  }

  /**
   * 安全地获取整型数据。
   *
   * @param cursor 数据库游标
   * @param columnName 列名
   * @return 获取到的整型值
   */
  public static int safeGetInt(Cursor cursor, String columnName) {
    // -1 doubles as the missing-column marker, so it cannot be told apart from a stored -1.
    int columnIndex = cursor.getColumnIndex(columnName);
    if (columnIndex != -1) {
      return cursor.getInt(columnIndex);
    } else {
      com.rensanex.general.toolutil.LogUtil.e(TAG,"safeGetInt:Column '" + columnName + "' not found in cursor.");
      return -1; // 或者抛出自定义异常
    }
  }

  /**
   * 安全地获取长整型数据。
   *
   * @param cursor 数据库游标
   * @param columnName 列名
   * @return 获取到的长整型值
   */
  public static long safeGetLong(Cursor cursor, String columnName) {
    // As with safeGetInt, -1 means either a missing column or a stored -1.
    int columnIndex = cursor.getColumnIndex(columnName);
    if (columnIndex != -1) {
      return cursor.getLong(columnIndex);
    } else {
      com.rensanex.general.toolutil.LogUtil.e(TAG,"safeGetLong:Column '" + columnName + "' not found in cursor.");
      return -1L; // 或者抛出自定义异常
    }
  }
}
