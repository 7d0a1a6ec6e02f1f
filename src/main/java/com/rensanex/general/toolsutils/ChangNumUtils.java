package com.rensanex.general.toolsutils;

/**
 * Conversions between numbers, byte arrays and hex text used by the UDP, MCU and audio code.
 * Unless a name says small-end, multi-byte values are big-endian (network order).
 */
public class ChangNumUtils {

    private ChangNumUtils() {
    }

    /**
     * True when len bytes of a from aOffset equal those of b from bOffset; false when either
     * range runs past its array.
     */
    public static boolean bytesCompare(byte[] a, int aOffset, byte[] b, int bOffset, int len) {
        if (a == null || b == null || aOffset < 0 || bOffset < 0
                || aOffset + len > a.length || bOffset + len > b.length) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unsigned value of up to 4 bytes, low byte first, as the file-transfer packets carry their
     * fields (GVS_Protocol.sendFileData): {0x02, 0x01} gives 258.
     */
    public static int changeBytesToInt(byte[] bytes) {
        return bytes2IntSmallEnd(bytes, 0, bytes.length);
    }

    /**
     * Little-endian value of len bytes of data from offset: {0x02, 0x01} gives 258.
     */
    public static int bytes2IntSmallEnd(byte[] data, int offset, int len) {
        int value = 0;
        for (int i = len - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    /**
     * The first two bytes as a short, big-endian when bigEndian is true.
     */
    public static short getShort(byte[] bytes, boolean bigEndian) {
        if (bytes.length < 2) {
            return (short) (bytes.length == 0 ? 0 : bytes[0] & 0xff);
        }
        if (bigEndian) {
            return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
        }
        return (short) (((bytes[1] & 0xff) << 8) | (bytes[0] & 0xff));
    }

    /**
     * "0A1b" gives {0x0A, 0x1B}; text of odd length is read with a leading 0, so "101" gives
     * {0x01, 0x01} and "1" gives {0x01}.
     */
    public static byte[] hexStr2Bytes(String hex) {
        hex = hex.trim();
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Upper-case hex of each byte, joined by separator: {0x0A, 0x1B} with " " gives "0A 1B".
     */
    public static String byte2HexStr(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * Upper-case hex of value padded with zeros to length digits: (10, 2) gives "0A".
     */
    public static String int2HexStr(int value, int length) {
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase());
        while (hex.length() < length) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }

    /**
     * PCM samples to bytes, each sample little-endian as audio buffers hold them.
     */
    public static byte[] Shorts2Bytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            bytes[i * 2] = (byte) (shorts[i] & 0xff);
            bytes[i * 2 + 1] = (byte) ((shorts[i] >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * The low 4 bytes of value, big-endian.
     */
    public static byte[] longToByte4(long value) {
        return new byte[]{
                (byte) ((value >> 24) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) (value & 0xff)};
    }
}
