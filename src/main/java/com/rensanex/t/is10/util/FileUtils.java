/*
 * Static helpers for local file work: copying one file over NIO channels, deleting directory trees
 * with or without the root folder, creating a folder plus an empty file in it, checking whether a
 * path exists, writing a Bitmap to disk and packing a folder into a ZIP archive. No state is
 * shared apart from the log tag. The two delete entry points differ only in whether the top folder
 * itself is removed, and both hand subfolders to deleteDirWithFileDir. ZipFolder opens the archive
 * stream and passes the source folder to the recursive zipFile, which builds each entry name from
 * the relative path gathered so far.
 */
package com.rensanex.t.is10.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.rensanex.t.is10.security.file.SampleSecurityFileOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 文件拷贝
     * @param source 来源文件
     * @param dest 目标文件
     * @throws IOException 来源不存在、不是文件或拷贝失败时抛出
     */
    public static void copyFile(File source, File dest) throws IOException {
        if (!source.exists()) {
            throw new FileNotFoundException("源文件不存在: " + source.getAbsolutePath());
        }
        if (!source.isFile()) {
            throw new IOException("源路径不是文件: " + source.getAbsolutePath());
        }

        // The parent folders of dest are created first because opening a FileOutputStream fails
        // when its folder is missing; if mkdirs fails, the error surfaces as that stream's
        // exception.
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        // Try-with-resources closes all four resources in reverse order, and opening dest
        // truncates any content it already has.
        try (FileInputStream fis = new FileInputStream(source);
             FileOutputStream fos = new FileOutputStream(dest);
             FileChannel inChannel = fis.getChannel();
             FileChannel outChannel = fos.getChannel()) {
            // A single transferTo call moves the bytes channel to channel, starting at position 0
            // and covering inChannel.size() bytes.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }


    /**
     * 使用递归方式删除文件目录下所有的文件夹文件,不删除自己
     */
    public static void deleteDir(String dirPath) {
        // Every file and subfolder inside dirPath is removed but dirPath itself stays; a missing
        // path or a plain file is left untouched.
        File path = new File(dirPath);
        deleteDirWithFile(path);
    }

    /**
     * 使用递归方式删除文件目录下所有的文件夹文件,自己也被删除
     */
    public static void deleteDirSelf(String dirPath) {
        File path = new File(dirPath);
        deleteDirWithFileDir(path);
    }

    /**
     * 使用递归方式删除文件目录下所有的文件夹文件,自己也被删除
     */
    public static void deleteDirWithFileDir(File dir) {
        // Nothing happens for null, for a missing path, or for a path that is a file rather than a
        // directory.
        if (null == dir || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        // Files are deleted directly and subfolders are recursed into, so each folder is emptied
        // before its own delete call; delete results are not checked, so a file that cannot be
        // removed leaves its parent non-empty.
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete(); // 删除所有文件
            } else if (file.isDirectory()) {
                deleteDirWithFileDir(file); // 递规的方式删除文件夹
            }
        }
        // The directory is deleted last, after its contents, because File.delete removes only
        // empty directories.
        dir.delete();// 删除目录本身
    }

    /**
     * Same walk as deleteDirWithFileDir but without deleting dir at the end, so the top folder
     * survives while each subfolder is removed completely through deleteDirWithFileDir.
     */
    public static void deleteDirWithFile(File dir) {
        if (null == dir || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete(); // 删除所有文件
            } else if (file.isDirectory()) {
                deleteDirWithFileDir(file); // 递规的方式删除文件夹
            }
        }
    }

    /**
     * 构建文件路径
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        // Only the last folder of filePath is created (mkdir, not mkdirs), so the parent of
        // filePath must already exist.
        makeRootDirectory(filePath);
        try {
            // filePath and fileName are joined by plain concatenation, so filePath must end with a
            // separator: "/a/b/" plus "x.txt" gives /a/b/x.txt.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            // If creation fails, the File object is still returned even though no file may exist
            // on disk.
            LogUtil.e("FileUtils", "makeFilePath: " + e);
        }
        return file;
    }

    /**
     * 构建整条路径
     */
    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        // Any exception during the check, such as the one from a null path, is reported as false.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 把Bitmap转成本地文件,返回本地文件，创建文件失败时返回null
     */
    public static File saveBitmap(Bitmap bm, String picName, String path) {
        File f = new File(path);
        // The whole folder chain is created so that the image file can be made inside it.
        if (!f.exists()) {
            //文件夹
            f.mkdirs();
        }
        //文件
        f = new File(path + File.separator + picName + ".jpg");
        // The file is named path + separator + picName + ".jpg" and created empty first; if
        // creation fails, null is returned before anything is written.
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (Exception e) {
                LogUtil.d(TAG,"take picture file create error");
                return null;
            }
        }
        // On any write error the partly written file is deleted and null is returned; on success
        // the same File is returned.
        try (SampleSecurityFileOutputStream fileOutputStream = new SampleSecurityFileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            Log.d(TAG, "saveBitmap  write ok ");
        } catch (Exception e) {
            Log.e(TAG, "saveBitmap write failure :" + e.getMessage());
            f.delete();
            return null;
        }
        return f;
    }

    /**
     * 压缩文件夹为ZIP文件
     * @param sourcePath 要压缩的文件夹路径
     * @param zipPath 生成的ZIP文件路径
     * @return 是否压缩成功
     */
    public static boolean ZipFolder(String sourcePath, String zipPath) {
        File zipFile = new File(zipPath);
        File sourceFolder = new File(sourcePath);
        // The ZIP's parent folder must exist or be creatable, otherwise false is returned before
        // any stream opens; zipPath therefore needs a folder part, since getParentFile is
        // dereferenced here.
        if (!zipFile.getParentFile().exists() && !zipFile.getParentFile().mkdirs()) {
            android.util.Log.e("ZipUtils", "无法创建 ZIP 文件的父目录");
            return false;
        }
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            // An empty prefix makes the source folder's own name the top-level entry, so zipping
            // /sd/log gives entries such as log/a.txt.
            zipFile(zos, sourceFolder, "");
            android.util.Log.i("ZipUtils", "压缩完成: " + zipPath);
            // Returning from inside the try still closes the stream first, and closing the
            // ZipOutputStream writes the archive's central directory.
            return true;
        } catch (IOException e) {
            android.util.Log.e("ZipUtils", "压缩失败: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * 递归压缩文件或文件夹到ZIP流
     * @param zos ZIP输出流
     * @param file 当前处理的文件或文件夹
     * @param parentPath 父路径（相对路径）
     * @throws IOException 当压缩过程中出现错误时抛出
     */
    private static void zipFile(ZipOutputStream zos, File file, String parentPath) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // A folder with children adds its own name plus "/" to the prefix for each child; a
            // null listFiles result is handled like an empty folder.
            if (children != null && children.length > 0) {
                for (File child : children) {
                    zipFile(zos, child, parentPath + file.getName() + "/");
                }
            } else {
                // 空文件夹处理
                ZipEntry zipEntry = new ZipEntry(parentPath + file.getName() + "/");
                // An empty folder gets an entry whose name ends in "/", which ZIP readers treat as
                // a directory, so the folder survives extraction.
                zos.putNextEntry(zipEntry);
                zos.closeEntry();
            }
        } else {
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                // The entry name is the relative prefix plus the file name, for example "log/sub/"
                // + "a.txt".
                ZipEntry zipEntry = new ZipEntry(parentPath + file.getName());
                zos.putNextEntry(zipEntry);

                byte[] buffer = new byte[32 * 1024]; // 按块读取
                int count;
                // The file is copied in 32 KB chunks, and the loop ends when read returns -1 at
                // end of file.
                while ((count = bis.read(buffer)) > 0) {
                    zos.write(buffer, 0, count);
                }
                zos.closeEntry();
            }
        }
    }
}
