/*
 * Builds and sends reply packets for a byte-oriented product command protocol through one shared
 * ProductConnect. Each sender allocates a 1500-byte buffer and copies the first four bytes of the
 * received request into it. It then writes a command code at offset 4, a two-byte little-endian
 * length at offsets 5 and 6, and a command-specific payload from offset 7. Strings are encoded and
 * mostly closed with a zero byte. setUdpConnect must be called before any reply can leave; until
 * then every sender builds and logs its packet, then drops it.
 */
package com.rensanex.general.product;

import com.rensanex.general.toolutil.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ProductProtocol {
    private static final String TAG = ProductProtocol.class.getSimpleName();

    /**
     * Declared here but not read by any method in this class.
     */
    public static final int PRODUCT_CMD_PORT        = 10000;

    /**
     * Request and reply codes come in pairs where the reply is the request plus one, for example
     * CONNECT_ASK 0 and CONNECT_REPLY 1.
     */
    public static final byte PRODUCT_CMD_CONNECT_ASK        = (byte) 0;
    public static final byte PRODUCT_CMD_CONNECT_REPLY      = (byte) 1;

    public static final byte PRODUCT_CMD_HWVERSION_CONFIG_ASK   = (byte) 2;
    public static final byte PRODUCT_CMD_HWVERSION_CONFIG_REPLY  = (byte) 3;

    public static final byte PRODUCT_CMD_MAC_CONFIG_ASK     = (byte) 4;
    public static final byte PRODUCT_CMD_MAC_CONFIG_REPLY     = (byte) 5;

    public static final byte PRODUCT_CMD_MAC_READ_ASK       = (byte) 6;
    public static final byte PRODUCT_CMD_MAC_READ_REPLY     = (byte) 7;

    public static final byte PRODUCT_CMD_VERSION_READ_ASK    = (byte) 8;
    public static final byte PRODUCT_CMD_VERSION_READ_REPLY  = (byte) 9;

    public static final byte PRODUCT_CMD_RESET_ASK    = (byte) 10;
    public static final byte PRODUCT_CMD_RESET_REPLY  = (byte) 11;

    public static final byte PRODUCT_CMD_REBOOT_ASK    = (byte) 12;
    public static final byte PRODUCT_CMD_REBOOT_REPLY  = (byte) 13;

    public static final byte PRODUCT_CMD_TESTCONTROL_ASK    = (byte) 14;
    public static final byte PRODUCT_CMD_TESTCONTROL_REPLY  = (byte) 15;

    public static final byte PRODUCT_CMD_HAND         = (byte) 16;

    public static final byte PRODUCT_CMD_PRESET_ASK    = (byte) 17;
    public static final byte PRODUCT_CMD_PRESET_REPLY  = (byte) 18;

    public static final byte PRODUCT_CMD_SEARCH_ASK    = (byte) 19;
    public static final byte PRODUCT_CMD_SEARCH_REPLY  = (byte) 20;

    public static final byte PRODUCT_CMD_CUSTOMCMD_ASK    = (byte) 21;
    public static final byte PRODUCT_CMD_CUSTOMCMD_REPLY  = (byte) 22;

    public static final byte PRODUCT_CMD_CUSTOMDEAL_ASK    = (byte) 23;
    public static final byte PRODUCT_CMD_CUSTOMDEAL_REPLY  = (byte) 24;

    public static final byte PRODUCT_CMD_SETTIMEOUT_ASK    = (byte) 25;

    public static final byte PRODUCT_CMD_HEAD_CONFIG_ASK    = (byte) 26;
    public static final byte PRODUCT_CMD_HEAD_CONFIG_REPLY  = (byte) 27;

    public static final byte PRODUCT_CMD_HEAD_READ_ASK    = (byte) 28;
    public static final byte PRODUCT_CMD_HEAD_READ_REPLY  = (byte) 29;

    /**
     * The batch codes are 128 and above, so after the byte cast Java holds them as negative values
     * (128 becomes -128, 134 becomes -122); compare them as bytes, not as ints.
     */
    public static final byte PRODUCT_CMD_BATCHCODE_ASK     = (byte) 128;
    public static final byte PRODUCT_CMD_AUTOSETROOMNUMBER_ASK     = (byte) 129;
    public static final byte PRODUCT_CMD_BATCHRESET_ASK     = (byte) 130;
    public static final byte PRODUCT_CMD_BATCHPRESET_ASK     = (byte) 131;
    public static final byte PRODUCT_CMD_BATCHREBOOT_ASK     = (byte) 132;
    public static final byte PRODUCT_CMD_BATCHHWVERSIONCONFIG_ASK     = (byte) 133;
    public static final byte PRODUCT_CMD_BATCHCUSTOMCMD_ASK     = (byte) 134;

    //HEAD LEN
    public static final int PRODUCT_HEAD_LEN = 7;

    /**
     * Static and shared by every sender; while null, all send methods return without sending
     * anything.
     */
    public static ProductConnect udpConnect = null;

    public static void setUdpConnect(ProductConnect connect) {
        udpConnect = connect;
    }

    /**
     * Payload is the defaultFlag byte at offset 7, then the chip model in US-ASCII plus a zero
     * terminator; characters outside ASCII are encoded as '?'.
     */
    public static void sendProductConnectReply(String remoteIp, int remotePort, byte[] netBuf, byte defaultFlag, String chipModel) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductConnectReply...");
        // netBuf must hold at least four bytes, or arraycopy throws; those four bytes are echoed
        // unchanged at the start of the reply.
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_CONNECT_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;
        sendBuf[7] = defaultFlag;
        // Seven header bytes plus the one flag byte; the string starts at offset 8.
        int reportLength = 7 + 1;
        try {
            byte[] chipModelBuf = chipModel.getBytes("US-ASCII");
            System.arraycopy(chipModelBuf, 0, sendBuf, reportLength, chipModelBuf.length);
            reportLength += chipModelBuf.length;
            sendBuf[reportLength] = 0;
            reportLength++;
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, reportLength stays 8 and the reply goes out with only the flag
            // byte.
            e.printStackTrace();
        }
        // The length field counts the whole packet, header included, low byte first. For chip
        // model "ABC": 8 + 3 + 1 terminator = 12, so byte 5 is 12 and byte 6 is 0. A length of 300
        // would give 0x2C then 0x01.
        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null) {
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
        }
    }

    /**
     * Generic reply with a result byte at offset 7 and an optional raw payload; contentLen, not
     * resultContent.length, decides how many bytes are copied.
     */
    public static void sendProductCommonReply(String remoteIp, int remotePort, byte[] netBuf, byte cmd, byte result, byte[] resultContent, int contentLen) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductCommonReply..." + cmd);
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = cmd;
        sendBuf[5] = 0;
        sendBuf[6] = 0;
        sendBuf[7] = result;
        int reportLength = 7 + 1;
        // With a null resultContent, contentLen is ignored and the packet is 8 bytes long.
        if (resultContent != null){
            // contentLen must not exceed resultContent.length or 1492, or arraycopy throws before
            // anything is sent.
            System.arraycopy(resultContent, 0, sendBuf, reportLength, contentLen);
            reportLength += contentLen;
        }
        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }

    /**
     * Sends a bare seven-byte header; the length bytes stay 0 rather than 7, unlike the other
     * senders.
     */
    public static void sendProductCommon(String remoteIp, int remotePort, byte[] netBuf, byte cmd) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductCommon..." + cmd);
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = cmd;
        sendBuf[5] = 0;
        sendBuf[6] = 0;
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, 7);
    }

    /**
     * No result byte here: the MAC bytes start right at offset 7, and the length is 7 plus
     * mac.length.
     */
    public static void sendProductMacReadReply(String remoteIp, int remotePort, byte[] netBuf, byte[] mac) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductMacReadReply...");
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_MAC_READ_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;

        System.arraycopy(mac, 0, sendBuf, 7, mac.length);
        int reportLength = 7 + mac.length;
        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }

    /**
     * Payload is the program version, a ';' separator, then the config version, all US-ASCII,
     * ending with one zero byte.
     */
    public static void sendProductVersionReadReply(String remoteIp, int remotePort, byte[] netBuf, String programmVersion, String configVersion) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductVersionReadReply...");
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_VERSION_READ_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;

        int reportLength = 7;
        try {
            byte[] versionBuf = programmVersion.getBytes("US-ASCII");
            System.arraycopy(versionBuf, 0, sendBuf, reportLength, versionBuf.length);
            reportLength += versionBuf.length;
            sendBuf[reportLength] = ';';
            reportLength++;

            versionBuf = configVersion.getBytes("US-ASCII");
            System.arraycopy(versionBuf, 0, sendBuf, reportLength, versionBuf.length);
            reportLength += versionBuf.length;
            sendBuf[reportLength] = 0;
            reportLength++;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This is the one sender whose length field excludes the seven header bytes. For "1.0" and
        // "2.0", reportLength is 7 + 3 + 1 + 3 + 1 = 15, but 8 is written at offsets 5 and 6,
        // while 15 bytes are sent.
        int packetLength = reportLength - PRODUCT_HEAD_LEN;
        sendBuf[5] = (byte)(packetLength & 0xFF);
        sendBuf[6] = (byte)((packetLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }

    /**
     * Three status bytes sit at offsets 7 to 9, followed by a length-prefixed, zero-terminated
     * US-ASCII string starting at offset 10.
     */
    public static void sendProductTestControlReply(String remoteIp, int remotePort, byte[] netBuf, byte resultIndex,
                                                   byte curControlType, byte ctrlType, String resultContent) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductTestControlReply...");
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_TESTCONTROL_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;

        sendBuf[7] = resultIndex;
        sendBuf[8] = curControlType;
        sendBuf[9] = ctrlType;

        // Header plus the three single-byte fields puts the length prefix at offset 10.
        int reportLength = 7 + 1 + 1 + 1;
        try {
            byte[] resultBuf = resultContent.getBytes("US-ASCII");
            // Only the low eight bits of the length are kept, so a string of 256 bytes gets a
            // prefix of 0. The prefix does not count the trailing zero.
            sendBuf[reportLength] = (byte) resultBuf.length;
            reportLength++;
            System.arraycopy(resultBuf, 0, sendBuf, reportLength, resultBuf.length);
            reportLength += resultBuf.length;
            sendBuf[reportLength] = 0;
            reportLength++;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }

    /**
     * Search replies carry one zero-terminated string in GBK right after the header, with no
     * result byte.
     */
    public static void sendProductSearchReply(String remoteIp, int remotePort, byte[] netBuf, String resultContent) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductSearchReply...");
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_SEARCH_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;

        int reportLength = 7;
        try {
            // GBK encodes non-ASCII characters as multi-byte sequences, so the byte count can
            // exceed resultContent.length(). The encoded bytes must fit in the 1493 bytes left
            // after the header and the terminator.
            byte[] resultBuf = resultContent.getBytes("GBK");
            System.arraycopy(resultBuf, 0, sendBuf, reportLength, resultBuf.length);
            reportLength += resultBuf.length;
            sendBuf[reportLength] = 0;
            reportLength++;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }

    /**
     * Payload is a fixed 0x01 at offset 7, then each CustomCmd's getCmd() text in GBK, joined by
     * ';' with a zero byte after the last one.
     */
    public static void sendProductCustomCmdReply(String remoteIp, int remotePort, byte[] netBuf, List<CustomCmd> customCmds) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductCustomCmdReply...");
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_CUSTOMCMD_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;

        sendBuf[7] = 0x01;
        int reportLength = 7 + 1;
        byte[] cmdBuf;
        try {
            // An empty list leaves the packet at 8 bytes with no terminator; a null list throws
            // before sending.
            for(int i = 0; i < customCmds.size(); i++) {
                cmdBuf = customCmds.get(i).getCmd().getBytes("GBK");
                System.arraycopy(cmdBuf, 0, sendBuf, reportLength, cmdBuf.length);
                reportLength += cmdBuf.length;
                // The separator goes between entries and the terminator replaces it after the last
                // entry. For "A" and "BC", the payload from offset 8 is A ; B C 0 and the length
                // is 13.
                if(i != (customCmds.size() - 1)) {
                    sendBuf[reportLength] = ';';
                    reportLength++;
                }
                else {
                    sendBuf[reportLength] = 0;
                    reportLength++;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }

    /**
     * Layout matches sendProductCommonReply with a GBK string payload, but here the string is
     * always zero-terminated.
     */
    public static void sendProductCoustomDealReply(String remoteIp, int remotePort, byte[] netBuf, byte result, String resultContent) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductCoustomDealReply...");
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_CUSTOMDEAL_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;

        sendBuf[7] = result;
        int reportLength = 7 + 1;
        try {
            byte[] resultBuf = resultContent.getBytes("GBK");
            System.arraycopy(resultBuf, 0, sendBuf, reportLength, resultBuf.length);
            reportLength += resultBuf.length;
            sendBuf[reportLength] = 0;
            reportLength++;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }

    /**
     * Result byte at offset 7, then headBuf copied raw from offset 8 with no terminator; the
     * length is 8 plus headBuf.length. A null headBuf throws before anything is sent.
     */
    public static void sendProductHeadConfigReply(String remoteIp, int remotePort, byte[] netBuf, byte result, byte[] headBuf) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductHeadConfigReply...");
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_HEAD_CONFIG_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;

        sendBuf[7] = result;

        System.arraycopy(headBuf, 0, sendBuf, 8, headBuf.length);
        int reportLength = 8 + headBuf.length;
        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }

    /**
     * Builds the same layout as sendProductHeadConfigReply and differs only in the reply code
     * written at offset 4.
     */
    public static void sendProductHeadReadReply(String remoteIp, int remotePort, byte[] netBuf, byte result, byte[] headBuf) {
        byte[] sendBuf = new byte[1500];
        LogUtil.d(TAG, "sendProductHeadReadReply...");
        System.arraycopy(netBuf, 0, sendBuf, 0, 4);
        sendBuf[4] = PRODUCT_CMD_HEAD_READ_REPLY;
        sendBuf[5] = 0;
        sendBuf[6] = 0;

        sendBuf[7] = result;

        System.arraycopy(headBuf, 0, sendBuf, 8, headBuf.length);
        int reportLength = 8 + headBuf.length;
        sendBuf[5] = (byte)(reportLength & 0xFF);
        sendBuf[6] = (byte)((reportLength >> 8) & 0xFF);
        if(udpConnect != null)
            udpConnect.sendData(remoteIp, remotePort, sendBuf, reportLength);
    }
}
