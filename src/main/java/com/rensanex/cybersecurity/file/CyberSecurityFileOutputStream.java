package com.rensanex.cybersecurity.file;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于密钥条件加密的文件输出流
 * 如果密钥不为空，则使用 AES-GCM 加密数据；
 * 如果密钥为空，则直接写入原始数据。
 */
public class CyberSecurityFileOutputStream extends FileOutputStream {
    private static final String TAG = "ConditionalCipherFileOutputStream";

    // 子密钥（AES 密钥），如果为空则表示不加密
    private final byte[] subKey;

    // 标志位，表示是否启用加密
    private final boolean isEncrypted;

    // 用于加密输出的 CipherOutputStream
    private CipherOutputStream cipherOutputStream;

    // 实际输出流，用于写入实际的输出源
    private FileOutputStream inFactualOutputStream = null;

    // 文件头
    private final byte[] head = {0x47, 0x56, 0x53, 0x45, 0x4E, 0x43, 0x52, 0x59, 0x50, 0x54, 0x56, 0x31, 0x2E, 0x31};

    /**
     * 重载构造函数 1：基于文件，指定密钥
     */
    public CyberSecurityFileOutputStream(File file, byte[] subKey) throws Exception {
        // super(file) and the second stream both open the file for writing. In encrypted mode
        // every byte goes through the second stream.
        super(file);
        // 初始化状态
        this.isEncrypted = subKey != null; // 如果密钥不为空，启用加密
        this.subKey = subKey; // 初始化密钥
        if (isEncrypted) { // 启用加密才执行这里的逻辑
            this.inFactualOutputStream = new FileOutputStream(file); // 初始化实际的输出流
        }
        // handle runs at construction, so the header and IV are written even if nothing else is.
        // An empty encrypted file is 14 + 12 + 16 = 42 bytes once closed.
        try {
            handle();
        } catch (Exception e) {
            if (this.inFactualOutputStream != null) {
                this.inFactualOutputStream.close();
            }
            super.close();
            throw e;
        }
    }

    /**
     * 重载构造函数 2：基于文件描述符，指定密钥
     */
    public CyberSecurityFileOutputStream(FileDescriptor fd, byte[] subKey) throws Exception {
        super(fd);
        // 初始化状态
        this.isEncrypted = subKey != null; // 如果密钥不为空，启用加密
        this.subKey = subKey; // 初始化密钥
        if (isEncrypted) { // 启用加密才执行这里的逻辑
            this.inFactualOutputStream = new FileOutputStream(fd); // 初始化实际的输出流
        }
        handle();
    }

    /**
     * 重载构造函数 3：基于文件名，指定密钥
     */
    public CyberSecurityFileOutputStream(String name, byte[] subKey) throws Exception {
        super(name);
        // 初始化状态
        this.isEncrypted = subKey != null; // 如果密钥不为空，启用加密
        this.subKey = subKey; // 初始化密钥
        if (isEncrypted) { // 启用加密才执行这里的逻辑
            this.inFactualOutputStream = new FileOutputStream(name); // 初始化实际的输出流
        }
        try {
            handle();
        } catch (Exception e) {
            if (this.inFactualOutputStream != null) {
                this.inFactualOutputStream.close();
            }
            super.close();
            throw e;
        }
    }

    /**
     * 重载构造函数 4：仅基于文件，不需要密钥（非加密模式）
     */
    public CyberSecurityFileOutputStream(File file) throws Exception {
        this(file, null);
    }

    /**
     * 重载构造函数 5：仅基于文件名，不需要密钥（非加密模式）
     */
    public CyberSecurityFileOutputStream(String name) throws Exception {
        this(name, null);
    }

    /**
     * 重载构造函数 6：仅基于文件描述符，不需要密钥（非加密模式）
     */
    public CyberSecurityFileOutputStream(FileDescriptor fd) throws Exception {
        this(fd, null);
    }

    /**
     * 写入文件头和 IV，并初始化加密流
     * @throws Exception 如果密钥或 IV 不合法，或 Cipher 初始化失败
     */
    private void handle() throws Exception {
        if (isEncrypted) { // 如果没有启用加密，则直接返回
            // 验证子密钥是否有效
            if (subKey == null) {
                Log.d(TAG, "加密输入无效：子密钥为空");
                throw new IllegalArgumentException("Invalid subKey");
            }

            // 生成初始化向量（IV），AES-GCM 推荐使用 12 字节长度
            SecureRandom random = new SecureRandom();
            byte[] iv = new byte[12];
            // A fresh random IV is generated per stream. Reusing an IV under the same GCM key
            // exposes the plaintext.
            random.nextBytes(iv);

            // 添加文件头部
            this.inFactualOutputStream.write(head, 0, head.length);

            // 将 IV 写入文件头
            this.inFactualOutputStream.write(iv, 0, iv.length);

            // 初始化加密器
            Cipher cipher = initializeCipher(this.subKey, iv);
            // The header and IV are written raw before the cipher wraps the stream, so the reader
            // can parse them without the key.
            this.cipherOutputStream = new CipherOutputStream(this.inFactualOutputStream, cipher);
        }
    }

    /**
     * 写入单个字节，加密状态下写入加密数据
     * @param b 待写入的字节
     * @throws IOException 如果写入失败
     */
    @Override
    public void write(int b) throws IOException {
        if (isEncrypted) {
            cipherOutputStream.write(b);
        } else {
            super.write(b);
        }
    }

    /**
     * 写入字节数组，加密状态下写入加密数据
     * @param b 待写入的字节数组
     * @throws IOException 如果写入失败
     */
    @Override
    public void write(byte[] b) throws IOException {
        if (isEncrypted) {
            cipherOutputStream.write(b);
        } else {
            super.write(b);
        }
    }

    /**
     * 写入字节数组（带偏移和长度参数），加密状态下写入加密数据
     * @param b 待写入的字节数组
     * @param off 起始偏移量
     * @param len 写入的最大字节数
     * @throws IOException 如果写入失败
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (isEncrypted) {
            cipherOutputStream.write(b, off, len);
        } else {
            super.write(b, off, len);
        }
    }

    /**
     * 刷新输出流，确保所有数据写入目标
     * @throws IOException 如果刷新失败
     */
    @Override
    public void flush() throws IOException {
        if (isEncrypted) {
            // Flushing does not finish GCM. The tag is written only when the cipher stream is
            // closed.
            cipherOutputStream.flush();
        } else {
            super.flush();
        }
    }

    /**
     * 关闭输出流
     * @throws IOException 如果关闭失败
     */
    @Override
    public void close() throws IOException {
        if (isEncrypted) {
            IOException exception = null;

            // 关闭加密流并捕获异常
            try {
                // Closing the cipher stream writes the final block and the tag. Without it, the
                // reader's tag check fails. If more than one close fails, the last exception is thrown.
                cipherOutputStream.close();
            } catch (IOException e) {
                exception = e;  // 捕获异常但不立即抛出
            }

            // 关闭文件流并捕获异常
            try {
                inFactualOutputStream.close();
            } catch (IOException e) {
                exception = e;  // 捕获异常但不立即抛出
            }

            // 关闭父类打开的文件流并捕获异常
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
     * 初始化加密器
     *
     * @param subKey 子密钥
     * @param iv 初始化向量
     * @return 配置好的 Cipher 实例
     * @throws Exception 如果 Cipher 初始化失败
     */
    private Cipher initializeCipher(byte[] subKey, byte[] iv) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(subKey, "AES"); // 密钥
        // The 128-bit tag length must match the one the reader uses.
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv); // AES-GCM 认证标签长度为 128 位
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding"); // Cipher 实例
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmParameterSpec); // 配置为加密模式
        return cipher;
    }
}
