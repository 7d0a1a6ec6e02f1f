/*
 * Computes lower-case hex MD5 digests of a string or of a file's content, and a decimal string
 * from a simple polynomial hash over a string's chars. Both MD5 methods turn each digest byte into
 * two chars from the shared hexDigits table and return null on any exception instead of throwing.
 */
package com.rensanex.general.toolsutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {
    /**
     * 用于获取一个String的md5值
     * @param string 输入字符串
     * @return 小写十六进制的md5值，出错时返回null
     */
    public static String getMD5(String string) {
        try{
            // getBytes() uses the platform default charset, so non-ASCII input can give different
            // digests on different JVMs.
            byte[] btInput = string.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, and the mask keeps only the high nibble; for
                // example, byte 0xA3 (-93) yields 'a' then '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }catch(Exception e){
            // A null input also ends here, because getBytes throws NullPointerException.
            return null;
        }
    }

    /**
     * 用来将字节转换成 16 进制表示的字符
     */
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };


    /**
     * 用于输入一个String获取其hashCode
     * @param str 输入字符串
     * @return 其hashCode值
     */
    public static String getHashCode(String str){
        int n = str.length();
        int count = 0;
        int hashCode = 0;

        while (count < n){
            // Overflow wraps silently. For example, "ab" gives 97*87+98 = 8537, and an empty
            // string gives "0".
            hashCode = hashCode * 87 + str.charAt(count++);
        }
        return String.valueOf(hashCode);
    }

    /**
     * Lower-case hex md5 of a file's content; null when it can't be read.
     */
    public static String getMd5ByFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // Only the n bytes actually read are hashed, because the last chunk may not fill the
            // buffer.
            while ((n = in.read(buffer)) != -1) {
                mdInst.update(buffer, 0, n);
            }
            byte[] md = mdInst.digest();
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
