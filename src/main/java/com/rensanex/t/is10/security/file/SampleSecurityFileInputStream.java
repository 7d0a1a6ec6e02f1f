/*
 * Reads files through CyberSecurityFileInputStream with the key from SubKeyHelper.getFileKey(),
 * and offers two static helpers built on it. getBytes reads a whole file into memory, while
 * getFile copies the content read through the stream into a sibling file whose name has
 * "_decrypted" inserted before the extension. Each helper opens its own stream and closes it with
 * try-with-resources. Failures are logged and come back as an empty array or null instead of an
 * exception.
 */
package com.rensanex.t.is10.security.file;

import com.base.logger.LogUtil;
import com.rensanex.cybersecurity.file.CyberSecurityFileInputStream;
import com.rensanex.t.is10.security.SubKeyHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SampleSecurityFileInputStream extends CyberSecurityFileInputStream {

    private static final String TAG = "SampleSecurityFileInput";
    /**
     * Suffix that getFile inserts between the base name and the extension.
     */
    public static final String DECRYPTED = "_decrypted";

    public SampleSecurityFileInputStream(String file) throws Exception {
        super(file, SubKeyHelper.getFileKey());
    }

    public static byte[] getBytes(String file){
        // Starts as an empty array, so any failure returns length 0 rather than null; callers
        // cannot tell a failure from an empty file.
        byte[] result = new byte[0];
        try(SampleSecurityFileInputStream is = new SampleSecurityFileInputStream(file);) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = is.read(buff, 0, buff.length)) != -1) {
                baos.write(buff, 0, len);
            }
            baos.flush();
            result = baos.toByteArray();
        } catch (Exception e) {
            LogUtil.e(TAG, "getBytes failed: " + e);
        }
        return result;
    }

    /**
     * 获取解密后的文件
     * @param file 加密文件的路径
     * @return 解密后的文件，失败时返回 null
     */
    public static File getFile(String file){
        LogUtil.d(TAG, "Starting to decrypt file: " + file);

        try {
            // 生成解密后的文件名
            String filePath = file.substring(0, file.lastIndexOf(File.separator) + 1);
            // Splits at the last separator, e.g. "/data/a/rec.tar.gz" gives directory "/data/a/"
            // and name "rec.tar.gz".
            String fileName = file.substring(file.lastIndexOf(File.separator) + 1);
            String fileNameWithoutExt = fileName;
            String extension = "";

            // 分离文件名和扩展名
            int dotIndex = fileName.lastIndexOf('.');
            // Uses the last dot and requires it past position 0: "rec.tar.gz" becomes "rec.tar"
            // plus ".gz", giving "rec.tar_decrypted.gz", while ".cfg" keeps the whole name as its
            // base and becomes ".cfg_decrypted".
            if (dotIndex > 0) {
                fileNameWithoutExt = fileName.substring(0, dotIndex);
                extension = fileName.substring(dotIndex);
            }

            // 创建新的文件名，添加_decrypted后缀
            String decryptedFileName = fileNameWithoutExt + DECRYPTED + extension;
            String decryptedFilePath = filePath + decryptedFileName;

            LogUtil.d(TAG, "Decrypted file will be saved as: " + decryptedFilePath);

            // 使用read方法读取文件内容并保存到新文件
            try (SampleSecurityFileInputStream is = new SampleSecurityFileInputStream(file)) {
                // FileOutputStream overwrites any existing file at this path.
                File decryptedFile = new File(decryptedFilePath);
                // 确保目录存在
                if (!decryptedFile.getParentFile().exists()) {
                    boolean created = decryptedFile.getParentFile().mkdirs();
                    LogUtil.d(TAG, "Directory creation result for " + decryptedFile.getParent() + ": " + created);
                }

                // 使用FileOutputStream写入解密后的数据
                try (FileOutputStream fos = new FileOutputStream(decryptedFile)) {
                    byte[] buff = new byte[1024];
                    int len;
                    long totalBytesWritten = 0;
                    while ((len = is.read(buff, 0, buff.length)) != -1) {
                        fos.write(buff, 0, len);
                        totalBytesWritten += len;
                    }
                    fos.flush();
                    LogUtil.d(TAG, "Successfully decrypted file. Total bytes written: " + totalBytesWritten);
                }

                LogUtil.d(TAG, "Decrypted file created successfully: " + decryptedFile.getAbsolutePath());
                // Returned only after the output stream's try block has flushed and closed it.
                return decryptedFile;
            }
        } catch (Exception e) {
            // Any exception in name handling, reading or writing ends here and yields null.
            LogUtil.e(TAG, "getFile failed: " + e.getMessage());
            return null;
        }
    }

}
