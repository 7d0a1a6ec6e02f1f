/*
 * Answers a PC tool over UDP on port 1188 so it can find the device and read or write FM1188
 * registers. A dedicated Looper thread owns a Handler that it registers with the app's UDP
 * service, and every received packet reaches messageDeal on that thread. Packets must start with
 * the ASCII header "FM_DEBUG*" and carry a command byte at index 10. Search, read and write
 * requests get replies built with the same header, command byte and a little-endian frame length
 * at bytes 11–12. Register access goes through the FM1188 singleton.
 */
package com.rensanex.general.fm1188;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.udp.UDPDataBean;
import com.rensanex.general.udp.UDPRegisterBean;
import com.rensanex.t.is10.MyApp;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.util.Arrays;

/**
 * 
 * <br>类描述: 配合上位机软件实现FM1188参数存取功能
 *
 */
public class FM_Debug {
    private final String TAG = "FM_Debug";
    /**
     * Both the UDP port listened on and the source port of every reply.
     */
    private final int FM_DEBUG_PORT = 1188;
    private final String FM_DEBUG_HEAD = "FM_DEBUG*";

    /**
     * Requests use even codes and their replies the next odd code; messageDeal handles only
     * search, read and write.
     */
    private static final int FM_SEARCH_ASK = 0;
    private static final int FM_SEARCH_REPLY = 1;
    private static final int FM_REBOOT_ASK = 2;
    private static final int FM_REBOOT_REPLY = 3;
    private static final int FM_READ_ASK = 4;
    private static final int FM_READ_REPLY = 5;
    private static final int FM_WRITE_ASK = 6;
    private static final int FM_WRITE_REPLY = 7;
    private static final int FM_DOWNLOAD_ASK = 8;
    private static final int FM_DOWNLOAD_REPLY = 9;
    private static final int FM_UPLOAD_ASK = 10;
    private static final int FM_UPLOAD_REPLY = 11;

    private Thread mMessageDealThread;
    private Handler mHandler = null;
    
    private static FM_Debug fm_debug;

    public static FM_Debug getInstance() {
        synchronized (FM_Debug.class) {
            if (fm_debug == null) {
                fm_debug = new FM_Debug();
            }
        }
        return fm_debug;
    }
    
    public FM_Debug() {
        // The Handler must be created after Looper.prepare on this same thread, so messageDeal,
        // and the blocking register reads it makes, run on this thread and not on the caller's.
        mMessageDealThread = new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler() {
                    @Override
                    // 子类必须重写此方法,接受数据
                    public void handleMessage(Message msg) {
                        messageDeal(msg);
                    }
                };

                // The register call uses the "ip" setting and this module's Handler, so UDP
                // packets on port 1188 come back through handleMessage.
                UDPRegisterBean registerBean = new UDPRegisterBean(TAG, MyApp.settingBusiness.readSettingItem("ip"), FM_DEBUG_PORT, 5, mHandler);
                MyApp.getUdpService().register(registerBean);

                Looper.loop();
            }
        });
        mMessageDealThread.start();
    }

    /**
     * Reply layout: 9 header bytes, a zero byte at 9, the command at 10, the length at 11–12 and
     * six fixed bytes at 13–18, giving a 19-byte frame.
     */
    private void sendFMSearchReply(String destIp, int destPort) {
        int index = 0;

        byte[] messSendBuff = new byte[1500];
        byte[] tempArr;
        byte[] macBuff = new byte[] {0x01, 0x01, 0x01, 0x01, 0x01, 0x01};

        LogUtil.d(TAG, "sendProductConnectReply...");
        try {
            tempArr = FM_DEBUG_HEAD.getBytes("US-ASCII"); // FM_DEBUG表头
            System.arraycopy(tempArr, 0, messSendBuff, 0, tempArr.length);
            index = tempArr.length;

            messSendBuff[index] = (byte)0;
            index++;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The header is 9 bytes plus one zero byte, so index is 10 here.
        messSendBuff[index] = (byte)(FM_SEARCH_REPLY & 0xff);

        // Starts at index + 3 to leave bytes 11 and 12 free for the frame length.
        System.arraycopy(macBuff, 0, messSendBuff, index + 3, macBuff.length);
        index += 9;

        // 帧长度，低字节在前
        messSendBuff[11] = (byte)(index & 0xff);
        messSendBuff[12] = (byte)((index >> 8) & 0xff);

        UDPDataBean data = new UDPDataBean();
        data.setDestIp(destIp);
        data.setDestPort(destPort);
        data.setModuleName(TAG);
        data.setSrcPort(FM_DEBUG_PORT);
        data.setSrcIp(null);
        data.setBuff(messSendBuff);
        data.setLen(index);
        MyApp.getUdpService().sendData(data);
    }

    /**
     * Same layout as the search reply: reg low/high at 13–14, value low/high at 15–16 and a zero
     * at 17, giving an 18-byte frame. Unlike the request, the reply sends the low byte first.
     */
    private void sendFMReadReply(String destIp, int destPort, short reg, short value) {
        int index = 0;

        byte[] messSendBuff = new byte[1500];
        byte[] tempArr;

        try {
            tempArr = FM_DEBUG_HEAD.getBytes("US-ASCII"); // FM_DEBUG表头
            System.arraycopy(tempArr, 0, messSendBuff, 0, tempArr.length);
            index = tempArr.length;

            messSendBuff[index] = (byte)0;
            index++;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        messSendBuff[index] = (byte)(FM_READ_REPLY & 0xff);

        messSendBuff[index + 3] = (byte)(reg & 0xff); // 低字节
        messSendBuff[index + 4] = (byte)((reg >> 8) & 0xff); // 高字节

        messSendBuff[index + 5] = (byte)(value & 0xff); // 低字节
        messSendBuff[index + 6] = (byte)((value >> 8) & 0xff); // 高字节

        messSendBuff[index + 7] = (byte)0;
        index += 8;

        // 帧长度，低字节在前
        messSendBuff[11] = (byte)(index & 0xff);
        messSendBuff[12] = (byte)((index >> 8) & 0xff);

        UDPDataBean data = new UDPDataBean();
        data.setDestIp(destIp);
        data.setDestPort(destPort);
        data.setModuleName(TAG);
        data.setSrcPort(FM_DEBUG_PORT);
        data.setSrcIp(null);
        data.setBuff(messSendBuff);
        data.setLen(index);
        MyApp.getUdpService().sendData(data);
    }

    /**
     * Same 18-byte layout as the read reply, with byte 17 set to 1 if the read-back matched the
     * written value and 0 if not.
     */
    private void sendFMWriteReply(String destIp, int destPort, short reg, short value, byte result) {
        int index = 0;

        byte[] messSendBuff = new byte[1500];
        byte[] tempArr;

        try {
            tempArr = FM_DEBUG_HEAD.getBytes("US-ASCII"); // FM_DEBUG表头
            System.arraycopy(tempArr, 0, messSendBuff, 0, tempArr.length);
            index = tempArr.length;

            messSendBuff[index] = (byte)0;
            index++;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        messSendBuff[index] = (byte)(FM_WRITE_REPLY & 0xff);

        messSendBuff[index + 3] = (byte)(reg & 0xff); // 低字节
        messSendBuff[index + 4] = (byte)((reg >> 8) & 0xff); // 高字节

        messSendBuff[index + 5] = (byte)(value & 0xff); // 低字节
        messSendBuff[index + 6] = (byte)((value >> 8) & 0xff); // 高字节

        messSendBuff[index + 7] = result;
        index += 8;

        // 帧长度，低字节在前
        messSendBuff[11] = (byte)(index & 0xff);
        messSendBuff[12] = (byte)((index >> 8) & 0xff);

        UDPDataBean data = new UDPDataBean();
        data.setDestIp(destIp);
        data.setDestPort(destPort);
        data.setModuleName(TAG);
        data.setSrcPort(FM_DEBUG_PORT);
        data.setSrcIp(null);
        data.setBuff(messSendBuff);
        data.setLen(index);
        MyApp.getUdpService().sendData(data);
    }

    private void messageDeal(Message msg) {
        DatagramPacket msgPacket = (DatagramPacket)msg.obj;

        // Copies only the received length, because the packet's backing array can be longer than
        // the datagram.
        byte packetDealBuff[] = Arrays.copyOfRange(msgPacket.getData(), 0, msgPacket.getLength());
        if (packetDealBuff.length < 11) { // 长度不足的数据不处理
            return;
        }
        String headStr = "";
        try {
            // The first 9 bytes are compared with the header, and any mismatch drops the packet
            // without a reply.
            headStr = new String(packetDealBuff, 0, FM_DEBUG_HEAD.length(), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!headStr.equals(FM_DEBUG_HEAD)) { // 非解析协议的数据不处理（校验错误的数据此处过滤）
            return;
        }

        String sourceIp = msgPacket.getAddress().getHostAddress();
        int sourcePort = msgPacket.getPort();

        // Commands other than search, read and write are ignored without a reply.
        switch (packetDealBuff[10]) {
            case FM_SEARCH_ASK: {
                LogUtil.d(TAG, "fm debug search...");
                // 回复上位机搜索请求
                sendFMSearchReply(sourceIp, sourcePort);
            }
                break;
            case FM_READ_ASK: {
                if (packetDealBuff.length < 15) {
                    break;
                }
                // 寄存器地址高字节在前
                short fmReg = (short)((short)((short)packetDealBuff[13] << 8) | packetDealBuff[14] & 0xff);
                // Blocks this looper thread for up to about a second if the chip does not answer,
                // and a timeout is reported as value 0.
                short fmVal = FM1188.getInstance().readRegValue(fmReg);

                LogUtil.d(TAG, String.format("fm read %x, value=%x", fmReg, fmVal));
                sendFMReadReply(sourceIp, sourcePort, fmReg, fmVal);
            }
                break;
            case FM_WRITE_ASK: {
                if (packetDealBuff.length < 17) {
                    break;
                }
                short fmReg = (short)((short)((short)packetDealBuff[13] << 8) | packetDealBuff[14] & 0xff);
                short fmVal = (short)((short)((short)packetDealBuff[15] << 8) | packetDealBuff[16] & 0xff);
                LogUtil.d(TAG, String.format("fm write %x, value=%x", fmReg, fmVal));
                // The write is checked by reading the register back. A register whose read-back
                // differs from the written value, or a read timeout with a non-zero value, gives
                // result 0.
                FM1188.getInstance().writeRegValue(fmReg, fmVal);
                boolean ret = false;
                if (FM1188.getInstance().readRegValue(fmReg) == fmVal) {
                    ret = true;
                }
                sendFMWriteReply(sourceIp, sourcePort, fmReg, fmVal, ret ? (byte)1 : (byte)0);
            }
                break;
        }
    }
}
