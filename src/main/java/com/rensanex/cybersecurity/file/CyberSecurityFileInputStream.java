package com.rensanex.cybersecurity.file;

import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于密钥条件解密的文件输入流
 * 如果密钥不为空且文件带有加密文件头，则使用 AES-GCM 解密数据；
 * 否则直接读取原始数据。
 */
public class CyberSecurityFileInputStream extends FileInputStream {

    // 分类标记（例如用于日志输出）
    private static final String TAG = "ConditionalCipherFileInputStream";

    // 子密钥（AES 密钥），如果为空则表示不解密
    private final byte[] subKey;

    // 标志位，表示是否启用解密
    private boolean isEncrypted;

    // 用于解密输入的 CipherInputStream
    private CipherInputStream cipherInputStream;

    // 实际输入流，用于从输入源读取数据
    private FileInputStream inFactualFileInputStream;

    // 文件头
    private final byte[] head = {0x47, 0x56, 0x53, 0x45, 0x4E, 0x43, 0x52, 0x59, 0x50, 0x54, 0x56, 0x31, 0x2E, 0x31};

    /**
     * In plain mode, reads go through the stream opened by super(file). In encrypted mode, a
     * second stream on the same file is read instead. The constructor throws if the IV cannot be
     * read or the cipher rejects the key.
     */
    public CyberSecurityFileInputStream(File file, byte[] subKey) throws Exception {
        super(file);
        this.subKey = subKey; // 初始化解密密钥
        // 初始化状态
        this.isEncrypted = subKey != null; // 如果密钥不为空，启用解密
        if (isEncrypted) { // 启用解密才执行这里的逻辑
            this.inFactualFileInputStream = new FileInputStream(file); // 初始化实际的输入流
            // The order matters. checkEncryption consumes the header bytes so that handle reads
            // the IV next. On a header mismatch it clears isEncrypted, so handle does nothing and
            // every read falls back to the superclass.
            try {
                checkEncryption(); // 检查加密文件
                handle();
            } catch (Exception e) {
                if (inFactualFileInputStream != null) inFactualFileInputStream.close();
                super.close();
                throw e;
            }
        }
    }

    public CyberSecurityFileInputStream(String name, byte[] subKey) throws Exception {
        super(name);
        this.subKey = subKey;
        this.isEncrypted = subKey != null;
        if (isEncrypted) { // 启用解密才执行这里的逻辑
            this.inFactualFileInputStream = new FileInputStream(name); // 初始化实际的输入流
            try {
                checkEncryption(); // 检查加密文件
                handle();
            } catch (Exception e) {
                if (inFactualFileInputStream != null) inFactualFileInputStream.close();
                super.close();
                throw e;
            }
        }
    }

    public CyberSecurityFileInputStream(FileDescriptor fdObj, byte[] subKey) throws Exception {
        super(fdObj);
        this.subKey = subKey;
        this.isEncrypted = subKey != null;
        if (isEncrypted) { // 启用解密才执行这里的逻辑
            this.inFactualFileInputStream = new FileInputStream(fdObj); // 初始化实际的输入流
            checkEncryption(); // 检查加密文件
            handle();
        }
    }

    /**
     * Without a key the stream never decrypts, even when the file has the header.
     */
    public CyberSecurityFileInputStream(File file) throws Exception {
        this(file, null);
    }

    public CyberSecurityFileInputStream(String name) throws Exception {
        this(name, null);
    }

    public CyberSecurityFileInputStream(FileDescriptor fdObj) throws Exception {
        this(fdObj, null);
    }

    /**
     * 检查加密文件，文件头不匹配时关闭实际输入流并改为读取原始数据
     * @throws IOException 如果读取或关闭实际输入流失败
     */
    private void checkEncryption() throws IOException {
        // 动态读取字节数
        int maxLength = head.length;

        // 创建缓冲区
        byte[] buffer = new byte[maxLength];

        // 文件读取长度初始化
        long localLength = 0;

        // 读取文件内容到缓冲区
        localLength = inFactualFileInputStream.read(buffer, 0, maxLength);

        // 校验逻辑
        try {
            // read returns -1 on an empty file. A file shorter than the header, or a short first
            // read, is treated as not encrypted rather than as an error.
            if (localLength != head.length) { // 确保读取到的字节数与文件头长度一致
                throw new IOException("文件头部读取失败");
            }

            // 如果文件头部验证失败，抛出异常
            if (!Arrays.equals(buffer, head)) {
                throw new IOException("文件不是加密文件");
            }
        } catch (Exception e) {
            Log.d(TAG, "文件不是加密文件");
            // The second stream is closed (unless it shares the caller's descriptor, which is then
            // rewound) and cleared here. After this, close() only touches the superclass stream.
            if (inFactualFileInputStream.getFD() == getFD()) { // 共享文件描述符时回退已读取的文件头字节，且不关闭
                if (localLength > 0) {
                    inFactualFileInputStream.getChannel().position(inFactualFileInputStream.getChannel().position() - localLength);
                }
            } else {
                inFactualFileInputStream.close();
            }
            inFactualFileInputStream = null;
            isEncrypted = false;
        }
    }

    /**
     * 读取 IV 并初始化解密流
     * @throws Exception 如果密钥或 IV 不合法，或 Cipher 初始化失败
     */
    private void handle() throws Exception {
        if (isEncrypted) { // 如果没有启用解密，则直接返回
            // 验证子密钥是否有效
            if (subKey == null) {
                Log.d(TAG, "解密输入无效：子密钥为空");
                throw new IllegalArgumentException("Invalid subKey");
            }

            // 从文件读取初始化向量（IV）
            byte[] iv = new byte[12]; // GCM 模式下的 IV 通常为 12 字节
            // The writer's layout is a 14-byte header, a 12-byte IV, then ciphertext ending in a
            // 16-byte tag. So ciphertext starts at offset 26.
            if (inFactualFileInputStream.read(iv, 0, 12) != 12) {
                Log.d(TAG, "解密输入无效：IV 读取失败");
                throw new IOException("Failed to read IV");
            }

            // 初始化解密器
            Cipher cipher = initializeCipher(subKey, iv);
            // Plaintext comes out of the cipher stream. The GCM tag is checked when the cipher
            // reaches the end of the data.
            cipherInputStream = new CipherInputStream(inFactualFileInputStream, cipher);
        }
    }

    /**
     * 读取单个字节，加密状态下返回解密后的字节
     * @return 解密后的字节，或原始字节
     * @throws IOException 如果读取失败
     */
    @Override
    public int read() throws IOException  {
        // isEncrypted can be false even when a key was given, because a file without the header is
        // read as raw bytes.
        return isEncrypted ? cipherInputStream.read() : super.read();
    }

    /**
     * 读取字节到数组中，加密状态下返回解密后的字节
     * @param b 存放读取数据的字节数组
     * @return 实际读取的字节数
     * @throws IOException 如果读取失败
     */
    @Override
    public int read(byte[] b) throws IOException  {
        return isEncrypted ? cipherInputStream.read(b) : super.read(b);
    }

    /**
     * 读取所有字节，加密状态下返回解密后的字节
     * @return 存放读取数据的字节数组
     * @throws IOException 如果读取失败
     */
    @Override
    public byte[] readAllBytes() throws IOException  {
        if (isEncrypted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return cipherInputStream.readAllBytes();
            }
            // Below API 33 the cipher stream has no readAllBytes, so it is read to its end here.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = cipherInputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toByteArray();
        }
        return super.readAllBytes();
    }

    /**
     * 读取字节到数组中（带偏移和长度参数），加密状态下返回解密后的字节
     * @param b 存放数据的字节数组
     * @param off 写入的起始偏移
     * @param len 最多读取的字节数
     * @return 实际读取的字节数
     * @throws IOException 如果读取失败
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException  {
        return isEncrypted ? cipherInputStream.read(b, off, len) : super.read(b, off, len);
    }

    /**
     * 关闭输入流
     * @throws IOException 如果关闭失败
     */
    @Override
    public void close() throws IOException {
        // All closes are attempted even if an earlier one fails. If several fail, the last exception
        // is the one thrown.
        if (isEncrypted) {
            IOException exception = null;

            // 尝试关闭 CipherInputStream
            try {
                cipherInputStream.close();
            } catch (IOException e) {
                exception = e;  // 捕获异常但不立即抛出
            }

            // 尝试关闭实际的 InputStream
            try {
                inFactualFileInputStream.close();
            } catch (IOException e) {
                exception = e;  // 捕获异常但不立即抛出
            }

            try {
                super.close();
            } catch (IOException e) {
                exception = e;  // 捕获异常但不立即抛出
            }

            // 如果任一关闭操作抛出异常，则抛出异常
            if (exception != null) {
                throw exception;
            }
        } else {
            super.close();
        }
    }

    /**
     * 初始化解密器
     *
     * @param subKey 子密钥
     * @param iv 初始化向量
     * @return 配置好的 Cipher 实例
     * @throws Exception 如果 Cipher 初始化失败
     */
    private Cipher initializeCipher(byte[] subKey, byte[] iv) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(subKey, "AES"); // 密钥
        // The 128-bit tag length must match the writer's. AES accepts only 16, 24 or 32-byte keys,
        // and init throws for any other length.
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv); // AES-GCM 认证标签长度为 128 位
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding"); // Cipher 实例
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec); // 配置为解密模式
        return cipher;
    }
}
