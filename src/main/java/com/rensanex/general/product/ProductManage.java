/*
 * Runs the device side of a UDP production-line protocol. A singleton owns a ProductConnect whose
 * receive callback passes each datagram to a dispatcher. The dispatcher reads a 4-byte connection
 * id, a command byte and a little-endian length, then answers through ProductProtocol. One tester
 * session at a time is kept in static fields (id, ip, port, state). A connect packet with a
 * matching security code opens it, and a handshake timer closes it after missed replies.
 * Per-device reads and writes go to an IProductCallBack and named commands to registered CustomCmd
 * handlers, while batch commands skip the session and need an unexpired batch code.
 */
package com.rensanex.general.product;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.PrintUtil;
import com.rensanex.general.toolutil.StringUtil;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.rensanex.www.systemservera.SystemConfigHelper;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 产线模块管理类
 * 使用方法：
 * 1、先获取单例对象：ProductManage productManage=ProductManage.getInstance();
 * 2、设置回调：productManage.setProductCallBack()
 * 3、启动即可：productManage.enable();
 */
public class ProductManage implements IProductConnect {
    private static final String TAG = ProductManage.class.getSimpleName();

    public static final String MODULE_NAME = "ProductManage";

    /******************************************************************************************************/

    protected static final int STA_DISCONNECT = 0;  //断开
    /**
     * Connecting moves the state from STA_DISCONNECT to STA_IDEL, and most commands only check
     * that it is not STA_DISCONNECT.
     */
    protected static final int STA_IDEL = 1;        //空闲
    protected static final int STA_BUSY = 2;        //忙（正在使用）

    /******************************************************************************************************/

    private static ProductManage productManage = null;

    /**
     * Stays null when construction of the connection threw, which turns enable and disable into
     * no-ops.
     */
    private ProductConnect connect = null;

    /**
     * Static, so one callback serves the whole process. With no callback, write-hardware-version,
     * write-MAC and the reboot/reset/preset side effects are skipped. Read version, read MAC and
     * the head commands still reply, with fallback data or a failure flag.
     */
    private static IProductCallBack productCallBack;

    /**
     * Incoming connect, search and batch-mode packets must carry this code or the wildcard below.
     * Otherwise they are dropped without a reply.
     */
    protected static String securityCode = "H-GVS";
    /**
     * Wildcard code accepted whatever securityCode is set to.
     */
    private static final String SECURITYCODE_DEFAULT = "ALL";

    //单例（获取实例）
    public static ProductManage getInstance() {
        // Locking on the class means concurrent first calls create only one instance. The
        // constructor also resets the shared static state, so each extra construction would reset
        // it again.
        synchronized (ProductManage.class) {
            if (productManage == null) {
                productManage = new ProductManage();
            }
        }
        return productManage;
    }

    public ProductManage() {
        // customCmdList and currentState are static but set up here, so findCustomCmd and the
        // dispatcher rely on an instance having been built.
        customCmdList = new ArrayList<>();
        currentState = STA_DISCONNECT;
        try {
            connect = new ProductConnect(10000);
            // Registering this object routes every received datagram to recvPackDeal and so to
            // messageDeal.
            connect.setRecvCallback(this);
            // ProductProtocol sends all replies through this same connection.
            ProductProtocol.setUdpConnect(connect);
        } catch (Exception e) {
            e.printStackTrace();
            connect = null;
        }
    }

    public ProductConnect getUdpConnect() {
        return connect;
    }

    /**
     * Stored statically, so it applies to the next connect, search or batch-mode packet from any
     * instance.
     */
    public void setSecurityCode(String securityCode) {
        ProductManage.securityCode = securityCode;
    }

    public void setProductCallBack(IProductCallBack productCallBack) {
        ProductManage.productCallBack = productCallBack;
    }

    /******************************************************************************************************/

    //当前产线
    protected static byte[] currentCid; //当前的连接ID
    /**
     * Changed only by the connect branch (to STA_IDEL) and by disconnected (to STA_DISCONNECT).
     */
    protected static int currentState; //当前连接状态
    protected static String currentDestIp; //当前连接ip
    protected static int currentPort; //当前连接端口

    /**
     * Counts handshake timer ticks since the peer last answered. A handshake packet from the
     * session peer resets it to 0, and reaching 3 ends the session.
     */
    protected static int handCount; //握手包计数

    /**
     * Null outside batch mode. A batch-mode packet sets it to the 8 bytes at offsets 7 to 14, and
     * the batch timer's timeout event clears it.
     */
    protected static byte[] batchCode = null; //批量产品识别码

    /**
     * Command names are unique because registerCustomCmd refuses duplicates. The whole list is
     * sent to the tester on request.
     */
    private static List<CustomCmd> customCmdList; //自定义命令列表

    //添加自定义命令处理方法
    public boolean registerCustomCmd(CustomCmd customCmd) {
        // Refuses a null or empty name and a missing handler, so every stored entry has a usable
        // name and handler.
        if (customCmd.getCmd() == null || customCmd.getCmd().equals("") || customCmd.getHandler() == null) {
            return false;
        }
        // Linear duplicate check by exact name; a second registration of the same name returns
        // false and keeps the first.
        for (int i = 0; i < customCmdList.size(); i++) {
            if (customCmdList.get(i).getCmd().equals(customCmd.getCmd())) {
                return false;
            }
        }
        customCmdList.add(customCmd);
        return true;
    }

    //删除自定义命令处理方法
    public boolean removeCustomCmd(String cmd) {
        // Because names are unique, at most one entry can match. The loop returns right after
        // removing it, so the shifted index is never read.
        for (int i = 0; i < customCmdList.size(); i++) {
            if (customCmdList.get(i).getCmd().equals(cmd)) {
                customCmdList.remove(i);
                return true;
            }
        }
        return false;
    }


    //查找自定义命令对象
    protected static CustomCmd findCustomCmd(String customCmd) {
        // Matching uses only the part before the first colon. For example "led:on" looks up "led",
        // while the handler still receives the full string "led:on".
        String[] customCmdStr = customCmd.split(":");
        for (int i = 0; i < customCmdList.size(); i++) {
            if (customCmdList.get(i).getCmd().equals(customCmdStr[0])) {
                return customCmdList.get(i);
            }
        }
        return null;
    }

    //开启产线握手
    protected static void startHand() {
        // The old timer is destroyed before registering under the same key, so a reconnect never
        // leaves two timers raising the same counter.
        ExTimerManage.destoryExTimer("Product_Hand");
        handCount = 0;
        ExTimerManage.registerExTimer("Product_Hand", 0, 2000, 2000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timerKey, int event) {
                handCount++;
                // Trace with no answers: tick 1 sets the count to 1 and sends, tick 2 sets it to 2
                // and sends, tick 3 sets it to 3 and disconnects. Any handshake reply in between
                // sets it back to 0.
                if (handCount >= 3) {
                    LogUtil.w(TAG, "Product hand timeout...");
                    disconnected();
                } else {
                    // Sends command 16 to the stored peer. The peer's own command 16 is what
                    // resets handCount in the dispatcher.
                    ProductProtocol.sendProductCommon(currentDestIp, currentPort, currentCid, (byte) 16);
                }
            }
        });
    }

    //停止产线握手
    protected static void stopHand() {
        ExTimerManage.destoryExTimer("Product_Hand");
    }

    //产线断开（清楚所有缓存，释放可以给下一个产线连接）
    protected static void disconnected() {
        LogUtil.d(TAG, "Product disconnected!");

        // The timer is stopped before the fields are cleared, so no further handshake goes out to
        // a null address.
        stopHand();

        //清空缓存
        currentCid = null;
        currentDestIp = null;
        // currentPort and handCount are left as they are. The next connect overwrites the port,
        // and startHand zeroes the counter.
        currentState = STA_DISCONNECT;
    }

    /******************************************************************************************************/

    /**
     * 包处理
     */
    private void messageDeal(DatagramPacket pack) {
        try {
            // Copies only the received bytes, because the packet buffer can be longer than the
            // datagram.
            byte[] data = Arrays.copyOfRange(pack.getData(), 0, pack.getLength());
            String ip = pack.getAddress().getHostAddress();
            int port = pack.getPort();
            // Layout used by every branch: bytes 0 to 3 are the connection id, byte 4 is the
            // command, bytes 5 and 6 are the length, and the payload starts at offset 7.
            byte cmd = data[4];
            byte[] cid = Arrays.copyOfRange(data, 0, 4);
            // Little-endian: data[5]=0x0C and data[6]=0x00 give 12. Payload lengths below are this
            // value minus 5 header bytes and 2 more, so 12 means 5 payload bytes.
            int dataLen = ((data[6] & 0xff) << 8 | (data[5] & 0xff));

            LogUtil.d(TAG, String.format("recv cmd: 0x%x", cmd));

            switch (cmd) {
                case 0: { //连接/断开
                    // Byte 7 is the action; 0x01 means connect, and any other value is handled as
                    // a disconnect.
                    byte action = data[7];
                    try {
                        // The security code starts after the action byte at offset 8. For example
                        // dataLen 13 gives 13-5-3 = 5 code bytes, and a negative result drops the
                        // packet silently.
                        int securityCodeLen = dataLen - 5 - 3;
                        if (securityCodeLen < 0) {
                            return;
                        }
                        byte[] securityCodeByte = new byte[securityCodeLen];
                        System.arraycopy(data, 8, securityCodeByte, 0, securityCodeLen);
                        String securityCodeStr = StringUtil.asciiByteToString(securityCodeByte, securityCodeLen);

                        LogUtil.d(TAG, "connect securityCode:" + securityCodeStr);

                        if (securityCodeStr.equals(securityCode) || securityCodeStr.equals(SECURITYCODE_DEFAULT)) {
                            if (action == 0x01) {
                                // With no session, this sender takes it: its id, ip and port are
                                // stored, the reply is sent and the handshake timer starts.
                                if (currentState == STA_DISCONNECT) {
                                    currentCid = cid;
                                    currentDestIp = ip;
                                    currentPort=port;
                                    currentState = STA_IDEL;
                                    ProductProtocol.sendProductConnectReply(ip, port, cid, action, securityCodeStr);
                                    startHand();
                                } else {
                                    // A repeat connect from the current id gets the reply again
                                    // without restarting the timer. Any other id gets no reply
                                    // while a session exists.
                                    if (ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                                        ProductProtocol.sendProductConnectReply(ip, port, cid, action, securityCodeStr);
                                    } else {
                                        LogUtil.d(TAG, "Product Module is connecting!");
                                    }
                                }
                            } else {
                                // A disconnect is honoured only from the current session's id and
                                // ip. The state is cleared before the reply, which uses the
                                // packet's own ip and port and not the cleared fields.
                                if (currentState != STA_DISCONNECT && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4) && currentDestIp.equals(ip)) {
                                    disconnected();
                                    ProductProtocol.sendProductConnectReply(ip, port, cid, action, securityCodeStr);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 16: { //握手
                    if (currentState != STA_DISCONNECT) {
                        // Every session command below checks both the sender ip and the 4-byte id
                        // against the session, so other hosts cannot act on it.
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            handCount = 0;
                        }
                    }
                }
                break;
                case 2: { //写硬件版本
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            // For example dataLen 12 gives a 5-byte version from offset 7.
                            int hardwareVersionLen = dataLen - 5 - 2;
                            byte[] hardwareVersionByte = new byte[hardwareVersionLen];
                            System.arraycopy(data, 7, hardwareVersionByte, 0, hardwareVersionLen);
                            String hardwareVersion = StringUtil.asciiByteToString(hardwareVersionByte, dataLen - 5 - 2 - 1);
                            LogUtil.d(TAG, "write hardwareVersion:" + hardwareVersion);
                            if (productCallBack != null) {
                                // Success needs the write to return true and the read-back to
                                // equal what was written. Reply command 3 carries 0x01 or 0x00 and
                                // echoes the received bytes, and nothing is sent without a
                                // callback.
                                if (productCallBack.writeHardwareVersion(hardwareVersion)
                                        && productCallBack.readHardwareVersion().equals(hardwareVersion)) {
                                    ProductProtocol.sendProductCommonReply(ip, port, cid, (byte) 3, (byte) 0x01, hardwareVersionByte, hardwareVersionLen);
                                } else {
                                    ProductProtocol.sendProductCommonReply(ip, port, cid, (byte) 3, (byte) 0x00, hardwareVersionByte, hardwareVersionLen);
                                }
                            }
                        }
                    }
                }
                break;
                case 8: { //读版本
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            String hardwareVersion = null;
                            String softwareVersion = null;
                            if (productCallBack != null) {
                                hardwareVersion = productCallBack.readHardwareVersion();
                                softwareVersion = productCallBack.readSoftwareVersion();
                            }
                            // Missing values are sent as the literal text "null", so the tester
                            // always gets a reply.
                            ProductProtocol.sendProductVersionReadReply(ip, port, cid, softwareVersion != null ? softwareVersion : "null", hardwareVersion != null ? hardwareVersion : "null");
                        }
                    }
                }
                break;
                case 4: { //写MAC
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            byte[] macByte = new byte[6];
                            // The MAC is always the 6 bytes at offsets 7 to 12, whatever dataLen
                            // says.
                            System.arraycopy(data, 7, macByte, 0, 6);
                            PrintUtil.printBufferHex(TAG, macByte, macByte.length);
                            if (productCallBack != null) {
                                if (productCallBack.writeMacAddr(macByte)) {
                                    // As with the hardware version, success is reported only after
                                    // the MAC read back matches the 6 bytes written. Reply command
                                    // 5 carries the flag and echoes the MAC.
                                    if (ChangNumUtils.bytesCompare(macByte, 0, productCallBack.readMacAddr(), 0, 6)) {
                                        ProductProtocol.sendProductCommonReply(ip, port, cid, (byte) 5, (byte) 0x01, macByte, 6);
                                    } else {
                                        ProductProtocol.sendProductCommonReply(ip, port, cid, (byte) 5, (byte) 0x00, macByte, 6);
                                    }
                                } else {
                                    ProductProtocol.sendProductCommonReply(ip, port, cid, (byte) 5, (byte) 0x00, macByte, 6);
                                }
                            }
                        }
                    }
                }
                break;
                case 6: { //读MAC
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            byte[] macByte = null;
                            if (productCallBack != null) {
                                macByte = productCallBack.readMacAddr();
                            }
                            // With no callback or no stored MAC, the reply carries six 0xFF bytes
                            // in place of the address.
                            if (macByte == null) {
                                macByte = new byte[6];
                                for (int i = 0; i < macByte.length; i++) {
                                    macByte[i] = (byte) 0xff;
                                }
                            }
                            ProductProtocol.sendProductMacReadReply(ip, port, cid, macByte);
                        }
                    }
                }
                break;
                case 19: { //搜索
                    try {
                        // Search needs no session, so any host sending a matching code gets device
                        // details. For example dataLen 10 gives a 3-byte code from offset 7.
                        int securityCodeLen = dataLen - 5 - 2;
                        byte[] securityCodeByte = new byte[securityCodeLen];
                        System.arraycopy(data, 7, securityCodeByte, 0, securityCodeLen);
                        String securityCodeStr = StringUtil.asciiByteToString(securityCodeByte, securityCodeLen);

                        LogUtil.d(TAG, "search securityCode:" + securityCodeStr);
                        if (securityCodeStr.equals(securityCode) || securityCodeStr.equals(SECURITYCODE_DEFAULT)) {
                            LogUtil.d(TAG, "search securityCode:" + ip);
                            searchReply(ip, port, cid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 12: { //重启
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            // The acknowledgement (command 13) is sent before the callback runs,
                            // so it goes out even if reboot stops the process. Reset (11) and
                            // preset (18) below use the same order.
                            ProductProtocol.sendProductCommonReply(ip, port, cid, (byte) 13, (byte) 0x01, null, 0);
                            if (productCallBack != null) {
                                productCallBack.reboot();
                            }
                        }
                    }
                }
                break;
                case 10: { //复位
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            ProductProtocol.sendProductCommonReply(ip, port, cid, (byte) 11, (byte) 0x01, null, 0);
                            if (productCallBack != null) {
                                productCallBack.reset();
                            }
                        }
                    }
                }
                break;
                case 17: { //预置
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            ProductProtocol.sendProductCommonReply(ip, port, cid, (byte) 18, (byte) 0x01, null, 0);
                            if (productCallBack != null) {
                                productCallBack.preset();
                            }
                        }
                    }
                }
                break;
                case 26: { //配置头信息
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            // The 6 head bytes are at offsets 7 to 12 and the 6 factory-code bytes
                            // at offsets 13 to 18. The reply echoes the factory code with a 0x01
                            // or 0x00 flag.
                            byte[] headByte = new byte[6];
                            System.arraycopy(data, 7, headByte, 0, 6);
                            byte[] faccodeByte = new byte[6];
                            System.arraycopy(data, 7 + 6, faccodeByte, 0, 6);
                            if (productCallBack != null && productCallBack.configHead(headByte, faccodeByte)) {
                                ProductProtocol.sendProductHeadConfigReply(ip, port, currentCid, (byte) 0x01, faccodeByte);
                            } else {
                                ProductProtocol.sendProductHeadConfigReply(ip, port, currentCid, (byte) 0x00, faccodeByte);
                            }
                        }
                    }
                }
                break;
                case 28: { //读头信息
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            if (productCallBack != null) {
                                byte[] headByte = productCallBack.readHead();
                                if (headByte != null) {
                                    // This break leaves the switch, so the failure reply below
                                    // goes out only when there is no callback or no stored head.
                                    ProductProtocol.sendProductHeadReadReply(ip, port, currentCid, (byte) 0x01, headByte);
                                    break;
                                }
                            }
                            // The failure reply carries six zero bytes.
                            byte[] faccodeByte = new byte[6];
                            ProductProtocol.sendProductHeadReadReply(ip, port, currentCid, (byte) 0x00, faccodeByte);
                        }
                    }
                }
                break;
                case 21: { //读自定义命令列表
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            // Sends every registered custom command so the tester can see what it
                            // may call.
                            ProductProtocol.sendProductCustomCmdReply(ip, port, cid, customCmdList);
                        }
                    }
                }
                break;
                case 23: { //自定义命令
                    if (currentState != STA_DISCONNECT) {
                        if (ip.equals(currentDestIp) && ChangNumUtils.bytesCompare(cid, 0, currentCid, 0, 4)) {
                            // The text runs from offset 7 to the end of the payload. For example
                            // dataLen 15 gives 8 bytes.
                            int customCmdLen = dataLen - 5 - 2;
                            byte[] customCmdByte = new byte[customCmdLen];
                            System.arraycopy(data, 7, customCmdByte, 0, customCmdLen);
                            String customCmd = StringUtil.asciiByteToString(customCmdByte, dataLen - 5 - 2 - 1);
                            LogUtil.d(TAG, "Custom Cmd:" + customCmd);
                            CustomCmd cmdObj = findCustomCmd(customCmd);
                            if (cmdObj != null) {
                                // The handler gets the sender ip and the full command text,
                                // including anything after the colon.
                                int result = cmdObj.getHandler().handler(ip, customCmd);
                                if (result == 0) { //处理结果为0时返回成功
                                    ProductProtocol.sendProductCoustomDealReply(ip, port, cid, (byte) 0x01, customCmd);
                                } else {
                                    ProductProtocol.sendProductCoustomDealReply(ip, port, cid, (byte) 0x00, customCmd);
                                }
                            } else {
                                // Unknown command names get the same failure reply as a handler
                                // that returned non-zero.
                                ProductProtocol.sendProductCoustomDealReply(ip, port, cid, (byte) 0x00, customCmd);
                            }
                        }
                    }
                }
                break;
                case -122: { //批量自定义命令
                    // As a signed byte, -122 is 0x86. Batch commands need no session and send no
                    // reply. They act only when the 8 bytes at offsets 7 to 14 match batchCode.
                    if (ChangNumUtils.bytesCompare(batchCode, 0, data, 7, 8)) {
                        if (productCallBack != null) {
                            // Batch payloads start at offset 15 after the 8-byte code. For example
                            // dataLen 20 gives 20-5-8-2 = 5 bytes.
                            int customCmdLen = dataLen - 5 - 8 - 2;
                            byte[] customCmdByte = new byte[customCmdLen];
                            System.arraycopy(data, 15, customCmdByte, 0, customCmdLen);
                            String customCmd = StringUtil.asciiByteToString(customCmdByte, dataLen - 5 - 8 - 2 - 1);
                            LogUtil.d(TAG, "batch custom cmd:" + customCmd);
                            productCallBack.batchCustomCmdDeal(customCmd);
                        }
                    }
                }
                break;
                case -123: { //批量写硬件版本
                    if (ChangNumUtils.bytesCompare(batchCode, 0, data, 7, 8)) {
                        int hardwareVersionLen = dataLen - 5 - 8 - 2;
                        byte[] hardwareVersionByte = new byte[hardwareVersionLen];
                        System.arraycopy(data, 15, hardwareVersionByte, 0, hardwareVersionLen);
                        String hardwareVersion = StringUtil.asciiByteToString(hardwareVersionByte, dataLen - 5 - 8 - 2 - 1);
                        LogUtil.d(TAG, "batch write hardwareVersion:" + hardwareVersion);
                        if (productCallBack != null) {
                            // The write result is ignored, because batch commands send no reply.
                            productCallBack.writeHardwareVersion(hardwareVersion);
                        }
                    }
                }
                break;
                case -125: { //批量预置
                    if (ChangNumUtils.bytesCompare(batchCode, 0, data, 7, 8)) {
                        if (productCallBack != null) {
                            productCallBack.preset();
                        }
                    }
                }
                break;
                case -126: { //批量复位
                    if (ChangNumUtils.bytesCompare(batchCode, 0, data, 7, 8)) {
                        if (productCallBack != null) {
                            productCallBack.reset();
                        }
                    }
                }
                break;
                case -124: { //批量重启
                    if (ChangNumUtils.bytesCompare(batchCode, 0, data, 7, 8)) {
                        if (productCallBack != null) {
                            productCallBack.reboot();
                        }
                    }
                }
                break;
                case -127: { //批量自动设置房号
                    if (ChangNumUtils.bytesCompare(batchCode, 0, data, 7, 8)) {
                        if (productCallBack != null) {
                            productCallBack.batchAutoSetRoomNumber();
                        }
                    }
                }
                break;
                // -128 is 0x80. This packet switches on batch mode, which gates every other
                // negative command.
                case -128: {
                    //批量模式
                    try {
                        // The security code follows the 8-byte batch code at offset 15. It is
                        // checked the same way as connect and search.
                        int securityCodeLen = dataLen - 5 - 8 - 2;
                        byte[] securityCodeByte = new byte[securityCodeLen];
                        System.arraycopy(data, 15, securityCodeByte, 0, securityCodeLen);
                        String securityCodeStr = StringUtil.asciiByteToString(securityCodeByte, securityCodeLen);

                        LogUtil.d(TAG, "batch securityCode:" + securityCodeStr);

                        if (securityCodeStr.equals(securityCode) || securityCodeStr.equals(SECURITYCODE_DEFAULT)) {
                            //设置批量产品识别码
                            batchCode = Arrays.copyOfRange(data, 7, 7 + 8);
                            PrintUtil.printBufferHex("BatchCode:", batchCode, batchCode.length);
                            String bachCodeTimerKey = "Product Batch Code";
                            // While batch mode is active, a repeat batch-mode packet refreshes the
                            // existing timer instead of registering a second one under the same
                            // key. The batch code is replaced either way.
                            if (ExTimerManage.exTimers_find(bachCodeTimerKey) != null) {
                                ExTimerManage.refreshExTimer(bachCodeTimerKey);
                            } else {
                                // On timeout event 1 the callback clears batchCode, so the batch
                                // commands stop matching until a new batch-mode packet arrives.
                                ExTimerManage.registerExTimer(bachCodeTimerKey, 1, 90000, 90000, new ExTimerManage.TimerRun() {
                                    @Override
                                    public void run(String timerKey, int event) {
                                        if (event == 1) { //超时退出批量模式
                                            batchCode = null;
                                            LogUtil.d(TAG, "exit batch model!");
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

                default: {
                }
                break;
            }
        } catch (Exception e) {
            // Short or malformed packets throw here, for example on an index past the data. They
            // are printed and dropped, so the receive callback never sees the exception.
            e.printStackTrace();
        }
    }

    /**
     * 搜索回复信息
     */
    public void searchReply(String ip, int port,byte[] cid) {
        // The room number is read before the JSON is built and is used only for the deviceId.
        int room = RoomNumControl.getInstance().getRoomNum();
        String deviceIdInfo = "";
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ip", SettingBusiness.getInstance().readSettingItem("ip"));

            // The room number is zero-padded to four digits. Room 7 becomes "0007" and room 123
            // becomes "0123", while four or more digits are used as they are.
            String roomidText = room+"";
            if(roomidText.length()==1) {
                roomidText = "000"+room;
            }else if(roomidText.length()==2){
                roomidText = "00"+room;
            }else if(roomidText.length()==3){
                roomidText = "0"+room;
            }
            // The deviceId is a fixed prefix, the padded room and a fixed suffix. Room 7 gives
            // "970101000701".
            jsonObject.put("deviceId", "970101"+roomidText+"01");

            String soft =  "VI2F-PIT7WF_V2.2.6_20260611";
            jsonObject.put("software", soft);

            String mcuInfo = "VI2F-PIT7WF_MCU_"+SettingBusiness.getInstance().readSettingItem("mcuversion");
            LogUtil.d(TAG,"========mcuVersion=========="+mcuInfo);
            jsonObject.put("mcu", mcuInfo);
            jsonObject.put("hardware", SystemConfigHelper.getInstance().readSettingItem("hardwareversion"));
            jsonObject.put("mac", SettingBusiness.getInstance().readSettingItem("mac"));
            jsonObject.put("applicationId", "com.rensanex.t.is10");
            deviceIdInfo = jsonObject.toString();
        } catch (Exception e) {

        }
        // If building the JSON throws, deviceIdInfo stays empty, and the reply still carries the
        // fixed first line and the CRLF.
        ProductProtocol.sendProductSearchReply(ip, port, cid, "VI2F-PIT7WF"+"\r\n"+deviceIdInfo);
    }

    @Override
    public void recvPackDeal(DatagramPacket pack) {
        // Called by ProductConnect for each received datagram once the connection is enabled.
        messageDeal(pack);
    }

    //开启
    public void enable() {
        // Without a connection, enabling does nothing, so no packets are received and no callbacks
        // fire.
        if (connect != null) {
            connect.enable();
        }
    }

    //关闭
    public void disable() {
        if (connect != null) {
            connect.disable();
        }
    }
}
