/*
 * Converts between hex text and byte arrays, and joins two byte arrays. MAC parsing removes the
 * colons and passes the 12 remaining hex digits to the hex parser, which produces 6 bytes.
 */
package com.rensanex.general.toolutil;

public class ByteUtil {

    /**
     * 将MAC地址的字符串转成byte数组
     *
     * @param mac
     * [FF]:[FF]:[FF]:[FF]:[FF]:[FF]
     * @return
     */
    public static byte[] MACString2Byte(String mac) {
        return hexStrToByteArray(mac.replace(":", ""));
    }

    /**
     * 16进制字符串转换成byte数组
     *
     * @param hexStr
     * @return [0xFF] [0xFF]...
     */
    public static byte[] hexStrToByteArray(String hexStr) {
        if (hexStr == null) {
            return null;
        }
        if (hexStr.length() == 0) {
            return new byte[0];
        } else {
            // Two hex digits make one byte, so an odd-length input loses its last digit. For
            // example, "ABC" gives a single byte, 0xAB.
            byte[] result = new byte[hexStr.length() / 2];
            for (int i = 0; i < result.length; i++) {
                int index = i * 2;
                String byteStr = hexStr.substring(index, index + 2);
                // parseInt yields 0..255 and the cast wraps values above 127, so "FF" becomes 255
                // and then -1.
                result[i] = (byte) Integer.parseInt(byteStr, 16);
            }
            return result;
        }
    }

    /**
     * 将byte数组转换成16进制字符串
     *
     * @param bytes
     * @return
     */
    public static String byteArrayToHexStr(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking stops sign extension, so byte -1 becomes 255, splits into nibbles 15 and 15,
            // and is written as "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 合并数组
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

}
