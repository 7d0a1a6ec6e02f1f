/*
 * Checks whether a SQLCipher database file opens without a key, and if it does, rewrites it as a
 * keyed copy that replaces the original file. migrateToEncryptedDatabase calls isDatabaseEncrypted
 * first. It then opens the plain file, attaches a keyed temporary file in the same directory,
 * exports everything into it with sqlcipher_export, copies the user version and closes both
 * handles. Last, it deletes the original and renames the temporary file to the original name. Both
 * public methods load the native libraries before opening anything, and both report the outcome as
 * a boolean instead of throwing.
 */
package com.rensanex.cybersecurity.db;

import android.content.Context;
import android.util.Log;

import java.io.File;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库工具类，用于判断数据库是否加密以及将未加密数据库转换为加密数据库。
 * 基于SQLCipher实现数据库加密功能。
 */
public class CyberSecurityDbUtil {
    private static final String TAG = "CyberSecurityDbUtil";

    // 私有构造函数，防止实例化该工具类
    private CyberSecurityDbUtil() {}

    /**
     * 判断数据库是否加密。
     *
     * @param context 当前应用的上下文，用于加载 SQLCipher 库
     * @param dbFilePath 数据库文件的完整路径
     * @return true 如果数据库加密，false 如果数据库未加密
     */
    public static boolean isDatabaseEncrypted(Context context, String dbFilePath) {
        // 尝试打开数据库文件，使用空密码
        try {
            // 初始化 SQLCipher 库
            SQLiteDatabase.loadLibs(context);

            // The open with an empty key succeeds only for a file readable as plain SQLite. Any
            // exception, whatever its cause, makes the method return true.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFilePath, "", null);
            db.close();
            return false; // 成功打开数据库，说明没有加密
        } catch (Exception e) {
            // 如果发生异常，假设数据库是加密的
            return true;
        }
    }

    /**
     * 将未加密数据库转换为加密数据库并替换原数据库（单个数据库文件）。
     *
     * @param context 当前应用的上下文，用于加载 SQLCipher 库
     * @param originalDbFilePath 要转换的未加密数据库文件的完整路径
     * @param password 用于加密数据库的密码
     * @return true 如果数据库成功转换并替换，false 如果失败
     */
    public static boolean migrateToEncryptedDatabase(Context context, String originalDbFilePath, String password) {
        // The start time is used for the elapsed-time log after the rename succeeds.
        long startTimestamp = System.currentTimeMillis();
        // 初始化 SQLCipher 库
        SQLiteDatabase.loadLibs(context);

        // 检查数据库是否已经加密，如果已加密则直接返回
        if (isDatabaseEncrypted(context, originalDbFilePath)) {
            Log.d(TAG, "数据库已经是加密的，无需迁移。");
            // The method returns success without touching the file, because the check above
            // returned true.
            return true;
        }

        Log.d(TAG, "开始迁移数据库到加密状态...");

        File originalDbFile = new File(originalDbFilePath);
        String originalDbDir = originalDbFile.getParent();
        // The temporary file has a fixed name in the original's directory, so the later renameTo
        // stays within that directory.
        File tempDbFile = new File(originalDbDir, "temp_encrypted.db"); // 临时加密数据库文件

        SQLiteDatabase db = null;
        SQLiteDatabase encryptedDb = null;
        try {
            // 打开原始数据库
            db = SQLiteDatabase.openOrCreateDatabase(originalDbFile, "", null);

            // 删除可能存在的临时数据库文件（清除现有文件）
            if (tempDbFile.exists()) {
                tempDbFile.delete();
            }

            // 打开临时数据库并附加加密的数据库
            encryptedDb = SQLiteDatabase.openOrCreateDatabase(tempDbFile, password, null);
            // The temporary file was just created with the same password, so attaching it with
            // that key matches its header.
            db.execSQL("ATTACH DATABASE ? AS encrypted KEY ?", new Object[]{tempDbFile.getAbsolutePath(), password});

            // 使用 rawQuery 执行 sqlcipher_export，并读取返回值
            Cursor cursor = db.rawQuery("SELECT sqlcipher_export('encrypted')", null);
            // Reading the count makes the query step, and stepping is what runs the export.
            if (cursor != null) {
                // 读取查询返回值，确保执行成功
                cursor.getCount();
                cursor.close();
            } else {
                throw new RuntimeException("sqlcipher_export 执行失败");
            }

            // 分离附加的数据库
            db.execSQL("DETACH DATABASE encrypted");

            // 打印数据库信息
            encryptedDb.setVersion(db.getVersion());  // 设置版本号
            // Logs both versions to confirm the copy made on the line above.
            Log.d(TAG, "sqlcipher_export 执行成功，旧数据库版本=" + db.getVersion() + "，新数据库版本=" + encryptedDb.getVersion());

            Log.d(TAG, "旧数据库表结构信息:");
            showTableInfo(db);  // 查询并打印旧数据库的表数量
            Log.d(TAG, "新数据库表结构信息:");
            // Comparing the two table counts gives a rough check that the export carried the
            // tables across.
            showTableInfo(encryptedDb);  // 查询并打印新数据库的表数量

            // 关闭数据库以确保数据写入
            db.close();
            // Both handles are closed before the delete and rename, so neither file is still held
            // open.
            encryptedDb.close();

            // 删除原数据库文件
            if (originalDbFile.exists()) {
                // The delete result is only logged; whether renameTo succeeds decides the outcome.
                boolean isDeleted = originalDbFile.delete(); // 删除旧的数据库文件
                Log.d(TAG, "旧数据库文件删除结果: " + isDeleted);
            }

            // 重命名临时数据库文件为原数据库文件名
            if (!tempDbFile.renameTo(originalDbFile)) {
                throw new RuntimeException("无法替换旧数据库文件，请检查权限或文件状态！");
            }

            // 结束时间
            long endTimestamp = System.currentTimeMillis();
            Log.d(TAG, "数据库迁移完成，旧数据库已被加密替换！耗时: " + (endTimestamp - startTimestamp) + " ms");
            return true;
        } catch (Exception e) {
            // The failure may happen before or after the closes above, so each handle is checked
            // with isOpen before it is closed.
            if (db != null && db.isOpen()) {
                db.close();
            }
            if (encryptedDb != null && encryptedDb.isOpen()) {
                encryptedDb.close();
            }
            // 如果发生异常，删除临时文件
            if (tempDbFile.exists()) {
                tempDbFile.delete();
            }
            Log.d(TAG, "数据库迁移失败: " + e.getMessage());
            return false;
        }
    }

    /// 打印数据库中表的数量
    private static void showTableInfo(SQLiteDatabase db) {
        // Counts every row of type 'table', which includes internal tables such as sqlite_sequence
        // when present; indexes and views are not counted.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        Log.d(TAG, "数据库中包含的表数量: " + cursor.getCount());
        cursor.close();
    }
}
