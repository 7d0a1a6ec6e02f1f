package com.rensanex.cybersecurity.file;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p>该类提供了对文件进行加密和解密的方法，并支持 XML 解析、文件名清理和符号链接验证等附加功能。</p>
 *
 * <ul>
 * <li><strong>安全性考虑：</strong>调用者应确保传入的加密密钥是足够强度的，以避免被暴力攻击。</li>
 * <li><strong>性能考虑：</strong>加密和解密过程可能需要一些时间，调用者应考虑在适当的线程中执行这些操作。</li>
 * <li><strong>使用指南：</strong>请确保在使用 {@link CyberSecurityFileInputStream} 和 {@link CyberSecurityFileOutputStream} 时，已按规定处理所有输入输出流的关闭，以防资源泄漏。</li>
 * </ul>
 *
 * <p><strong>重要提示：</strong></p>
 * <ul>
 * <li>调用方必须确保传入参数的正确性，尤其是文件和加密密钥。</li>
 * <li>务必妥善保管传入的密钥，避免泄露，以确保数据安全。</li>
 * <li>调用 {@link #cleanFileName(String)} 方法清理文件名时，请注意其可能极大地改变文件名，并返回解释意义不大的文件名，请妥善处理好日志记录和文件名映射。</li>
 * </ul>
 */
public class CyberSecurityFileUtil {
    private static final String TAG = "CyberSecurityFileUtil";

    // 加密时使用的缓冲区大小
    private final static int BUFFER_SIZE = 8192;

    private CyberSecurityFileUtil() {

    }

    /**
     * 将文件加密后写入目标文件
     * @param file 待加密文件
     * @param encryptedFile 保存加密文件的路径
     * @param subKey 加密密钥
     * @return true - 加密成功，false - 加密失败
     */
    public static Boolean encodeFile(File file, File encryptedFile, byte[] subKey) {
        // 检查加密输入的有效性
        if (subKey == null || file == null || !file.exists()) {
            Log.d(TAG, "加密输入无效：子密钥=" + (subKey == null) + "，文件=" + file);
            return false;
        }

        // 检查加密文件是否已存在
        if (encryptedFile.exists()) {
            // An existing target is deleted rather than written over. If the delete fails, the
            // method returns false before anything is written.
            Log.w(TAG, "加密文件已存在，正在覆盖：" + encryptedFile.getAbsolutePath());
            if (!encryptedFile.delete()) {
                Log.d(TAG, "删除已存在的加密文件失败：" + encryptedFile.getAbsolutePath());
                return false;
            }
        }

        // 使用 try-with-resources 确保资源在操作结束时正确关闭，避免资源泄漏和潜在的错误
        try (
                CyberSecurityFileInputStream cipherInputStream = new CyberSecurityFileInputStream(file);
                CyberSecurityFileOutputStream cipherOutputStream = new CyberSecurityFileOutputStream(encryptedFile, subKey)
        ) {
            // The input is opened without a key, so it reads raw bytes. The output adds the
            // header, IV and tag. Resources close in reverse order, so the output's tag is written
            // before the input closes.
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // 循环读取和写入数据，直到所有数据处理完毕
            while ((len = cipherInputStream.read(buffer)) != -1) {
                cipherOutputStream.write(buffer, 0, len);
            }
            // The resources close before this value is returned. An exception thrown while closing
            // is caught below and turns the result into false.
            return true;
        } catch (Exception e) {
            // 记录详细的错误信息，包括堆栈跟踪
            Log.d(TAG, "文件加密过程中发生错误", e);
        }

        return false;
    }

    /**
     * 将指定的加密文件解密到目标文件
     * @param encryptedFile 加密文件
     * @param file 解密后的目标文件
     * @param subKey 加密密钥
     * @return true - 解密成功，false - 解密失败
     */
    public static boolean decodeFile(File encryptedFile, File file, byte[] subKey) {
        // 检查解密输入的有效性
        if (subKey == null || encryptedFile == null || !encryptedFile.exists()) {
            Log.d(TAG, "解密输入无效：子密钥=" + (subKey == null) + "，加密文件=" + encryptedFile);
            return false;
        }

        // 检查目标文件是否已存在
        if (file.exists()) {
            Log.w(TAG, "解密文件已存在，正在覆盖：" + file.getAbsolutePath());
            if (!file.delete()) {
                Log.d(TAG, "删除已存在的解密文件失败：" + file.getAbsolutePath());
                return false;
            }
        }

        // 使用 try-with-resources 确保流在操作结束时正确关闭，避免资源泄漏和潜在的错误
        try (
                CyberSecurityFileInputStream cipherInputStream = new CyberSecurityFileInputStream(encryptedFile, subKey);
                CyberSecurityFileOutputStream cipherOutputStream = new CyberSecurityFileOutputStream(file)
        ) {
            // A file without the header is copied unchanged and still returns true, because the
            // input stream falls back to raw reads.
            byte[] buffer = new byte[512];
            int len;
            // 循环读取和写入数据，直到所有数据处理完毕
            while ((len = cipherInputStream.read(buffer)) != -1) {
                cipherOutputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // 记录详细的错误信息，包括堆栈跟踪
            Log.d(TAG, "文件解密过程中发生错误", e);
            if (file.exists() && !file.delete()) {
                Log.d(TAG, "删除不完整的解密文件失败：" + file.getAbsolutePath());
            }
            return false;
        }

        // 解密成功
        return true;
    }

    /**
     * 创建一个安全的 XML 解析器（通过禁用外部实体来防止 XXE 攻击）。
     *
     * @return XmlPullParser 安全的 XML 解析器
     * @throws XmlPullParserException 如果创建解析器失败
     */
    public static XmlPullParser getSafeXmlPullParser() throws XmlPullParserException {
        // 创建 XmlPullParserFactory 工厂
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

        // 启用命名空间以支持 XML 文档中的命名空间
        factory.setNamespaceAware(true);

        // 禁用外部普通实体，防止通过外部实体导致的安全问题
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);

        // 禁用外部参数实体，防止通过外部参数实体导致的安全问题
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        // 禁用加载外部 DTD 文件，防止加载外部 DTD 导致的安全问题
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        // 返回创建的安全 PullParser 实例
        return factory.newPullParser();
    }

    /**
     * 清理文件名，移除其中的特殊字符（例如路径分隔符），
     * 以防止目录遍历攻击（例如 `../../evil.txt`）。
     * 主要通过清理危险字符来保证文件名的安全性。
     *
     * @param fileName 原始文件名
     * @return 清理后的文件名
     */
    public static String cleanFileName(String fileName) {
        // Null passes through. getSafeFile then fails on new File(baseDir, null) and returns null.
        if (fileName == null) {
            return null; // 如果文件名为空，直接返回 null
        }

        // 清理文件名中的危险字符
        fileName = fileName.replaceAll("[/\\\\]", "_");  // 移除路径分隔符
        fileName = fileName.replaceAll("\\s", "_");  // 替换所有空白字符
        fileName = fileName.replaceAll("[<>:\"|?*]", "_");  // 替换特殊字符
        // Dots are replaced one or two at a time, which also removes extensions. For example,
        // "../../evil.txt" becomes "____evil_txt", and "a.txt" becomes "a_txt".
        fileName = fileName.replaceAll("\\.{1,2}", "_");  // 移除相对路径中的 '.' 和 '..'

        return fileName;
    }

    /**
     * 验证文件是否为符号链接，防止符号链接攻击。
     * 符号链接可以指向其他文件，这可能会绕过安全检查。
     *
     * @param file 文件对象
     * @return 如果文件是符号链接返回 true，否则返回 false
     */
    public static boolean isSymbolicLink(File file) throws IOException {
        // Canonical form resolves symlinks as well as "." and "..". Any difference, including a
        // symlinked parent directory, counts as a link.
        String canonicalPath = file.getCanonicalPath();
        String absolutePath = file.getAbsolutePath();
        return !canonicalPath.equals(absolutePath);
    }

    /**
     * 创建一个安全的文件路径，确保文件名经过清理，并且它在指定的基础目录下。
     *
     * @param baseDir 基础目录（例如：应用存储目录）
     * @param fileName 原始文件名
     * @return 返回一个安全的文件对象，验证失败时返回 null
     */
    public static File getSafeFile(String baseDir, String fileName) {
        try {
            // 1. 清理文件名
            String cleanedFileName = CyberSecurityFileUtil.cleanFileName(fileName);

            // 2. 创建文件路径对象
            File file = new File(baseDir, cleanedFileName);

            // 3. 防止路径遍历攻击：确保文件位于预期的目录下
            String canonicalPath = file.getCanonicalPath();
            // baseDir is compared as given, so it must already be absolute and canonical.
            // Otherwise every path fails here.
            if (!canonicalPath.startsWith(baseDir)) {
                Log.e(TAG, "路径验证失败：路径不在预期的基础目录内");
                return null;  // 如果路径不在预期目录下，拒绝访问
            }

            // 4. 防止符号链接攻击
            if (isSymbolicLink(file)) {
                Log.e(TAG, "文件是符号链接，拒绝访问");
                return null;  // 如果是符号链接，拒绝访问
            }

            return file;
        } catch (Exception e) {
            Log.e(TAG, "处理文件路径时发生错误", e);
            // Any exception, including one caused by a null fileName, returns null.
            return null;
        }
    }
}
