/*
 * Builds and sends the UDP packets of an intercom protocol, and converts six-byte device addresses
 * to and from text. Byte 0 of an address is a DEV_* type code. strToAddr, strToIdAddrWithType and
 * the addrToStr family turn the dash-separated text forms into these bytes and back. Most send
 * methods fill a 1500-byte buffer starting with buildUdpHead, add a payload after a two-byte
 * length, and hand it to sendUdpBean. The static udpService set by the constructor, plus localAddr
 * and publicHead, are shared by every call. Until the constructor has run packets are dropped, and
 * until setLocalAddr has run they carry a zero source address.
 */
package com.rensanex.t.is10.protocol;

import android.content.Context;
import android.util.Log;

import com.rensanex.general.encrypt.GVS_Encrypt;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.udp.UDPDataBean;
import com.rensanex.general.udp.UDPService;
import com.rensanex.general.upload.FileDataBean;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.networkupdate.NetWorkUpdateBusiness;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Apart from the constructor, every member is static. The class works as a holder of protocol
 * constants and packet builders, and creating an instance matters only for setting udpService.
 */
public class GVS_Protocol {

    /**
     * CARD_PORT is not final, so it can be reassigned at runtime. The senders below use
     * COMMON_PORT for command packets and FILE_PORT for file data blocks, each as both source and
     * destination port.
     */
    public static int CARD_PORT = 8000;
    public static final int VIDEO_PORT = 8303;
    public static final int AUDIO_PORT = 8302;
    public static final int COMMON_PORT = 8300;
    public static final int FILE_PORT = 8304;

    /**
     * This ten-byte prefix starts every packet: the characters G, V, S twice, then four 0xa5
     * bytes. publicHeadDefault is a separate array holding the same starting bytes, and
     * setPublicHead never writes to it, so the starting prefix stays available after publicHead
     * changes.
     */
    public static final byte publicHeadDefault[] = { 'G', 'V', 'S', 'G', 'V', 'S', (byte) 0xa5, (byte) 0xa5, (byte) 0xa5,
            (byte) 0xa5 };
    /**
     * This is the array the builders actually copy. Its fixed length of ten sets every header
     * offset computed below, for example the 40-byte header from buildUdpHead and the 22-byte
     * header in sendFileData.
     */
    public static byte publicHead[] = { 'G', 'V', 'S', 'G', 'V', 'S', (byte) 0xa5, (byte) 0xa5, (byte) 0xa5,
            (byte) 0xa5 };
    /**
     * Overwrites publicHead in place with the first ten bytes of buff, so every later packet uses
     * the new prefix. buff must hold at least ten bytes, or arraycopy throws
     * IndexOutOfBoundsException. Extra bytes are ignored.
     */
    public static void setPublicHead(byte buff[]){
        System.arraycopy(buff,0,publicHead,0,publicHead.length);
    }

    /**
     * Each pattern is a type byte followed by five 0xff bytes, written as -1. guardUnitAddr uses
     * type 49 (DEV_GUARDUINT) and guardAddr uses type 18 (DEV_GUARD). strToIdAddrWithType produces
     * the same shape for a guard or guard-unit string whose number parses to zero.
     */
    public static byte guardUnitAddr[] = new byte[]{49, -1, -1, -1, -1, -1};

    public static byte guardAddr[] = new byte[]{18, -1, -1, -1, -1, -1};

    public static String guardUnitIp = "238.0.0.2";

    public static String guardIp = "238.0.0.1";

    public static final byte guard[] = new byte[]{0, 0, 0, 0, 0, 1};

    public static final byte guard_unit[] = new byte[]{0, 0, 0, 0, 0, 2};

    /**
     * This device's own six-byte address, all zeros until setLocalAddr succeeds. buildUdpHead and
     * the two file-data builders copy it in as the source address, and getLiftID reads its
     * building and unit bytes.
     */
    public static byte localAddr[] = new byte[6];


    /**
     * Copies buff into localAddr only when buff is exactly six bytes long. Any other length is
     * ignored without error and the previous address stays. A null buff throws
     * NullPointerException at the length check.
     */
    public static void setLocalAddr(byte buff[]){
        if(buff.length != localAddr.length)
            return;
        System.arraycopy(buff,0,localAddr,0,6);
    }

    /**
     * This one sender serves every static send method. While it is null, sendUdpBean discards
     * packets.
     */
    public static UDPService udpService = null;

    /**
     * An instance holds no state of its own. Construction stores the service in the static field,
     * so the service from the most recently built instance is the one every sender uses.
     */
    public GVS_Protocol(UDPService udpService) {
        GVS_Protocol.udpService = udpService;
    }

    /**
     * Parses dash-separated hex fields into a six-byte address for the given type. Each field goes
     * through ChangNumUtils.hexStr2Bytes, and only the first byte it yields is kept, except for
     * the room field. Indoor and small-door-station strings need exactly four fields (building,
     * unit, room, extension); any other count returns the all-zero buffer. Door stations read
     * three fields and perimeter gates read one, with no count check. Unlisted types return six
     * zero bytes with no type byte set.
     */
    public static byte[] strToAddr(int type,String ipInfo){
        byte temp[] = null;
        String fields[] = null;
        byte buff[] = new byte[6];
        // String.split drops trailing empty strings, so "1-2-0101-" yields three fields, not four,
        // and fails the indoor field-count check.
        fields = ipInfo.split("-");
        if(type == DEV_INDOORPHONE||type == DEV_MINIOS) {
            if (fields.length != 4)
                return buff;
            //设备类型
            buff[0] = (byte) type;
            //楼栋号
            temp = ChangNumUtils.hexStr2Bytes(fields[0]);
            buff[1] = temp[0];
            //单元号
            temp = ChangNumUtils.hexStr2Bytes(fields[1]);
            buff[2] = temp[0];
            //房间号
            temp = ChangNumUtils.hexStr2Bytes(fields[2]);
            // A room field that yields two or more bytes fills bytes 3 and 4 in order, and any
            // bytes past the second are dropped. A one-byte room goes into byte 4 with byte 3
            // zero. For example, bytes {0x03,0x04} give 03 04, while a single 0x12 gives 00 12.
            if (temp.length >= 2) {
                buff[3] = temp[0];
                buff[4] = temp[1];
            } else {
                buff[3] = 0;
                buff[4] = temp[0];
            }
            //分机号
            temp = ChangNumUtils.hexStr2Bytes(fields[3]);
            buff[5] = temp[0];
        }else if(type == DEV_DOORSTATION){//门口机
            //设备类型
            buff[0] = (byte) type;
            //楼栋号
            temp = ChangNumUtils.hexStr2Bytes(fields[0]);
            // Door stations keep building and unit in bytes 1 and 2, put the third field (the
            // extension) in byte 4, and zero bytes 3 and 5. Fewer than three fields throws
            // ArrayIndexOutOfBoundsException.
            buff[1] = temp[0];
            //单元号
            temp = ChangNumUtils.hexStr2Bytes(fields[1]);
            buff[2] = temp[0];
            //房间号
            buff[3] = 0;
            //分机号
            buff[4] = ChangNumUtils.hexStr2Bytes(fields[2])[0];
            buff[5] = 0;
        }else if(type == DEV_PERIMETERGATE){//围墙机
            //设备类型
            buff[0] = (byte) type;
            //楼栋号
            buff[1] = 0;
            //单元号
            buff[2] = ChangNumUtils.hexStr2Bytes(fields[0])[0];
            //房间号
            buff[3] = 0;
            //分机号
            buff[4] = 0;
            // A perimeter gate carries only its first field, placed in byte 2. Bytes 1, 3, 4 and 5
            // stay zero.
            buff[5] = 0;
        }
        return buff;
    }

    /**
     * Fixed destination address of the PC peer in every file-transfer packet: type DEV_PC (17),
     * byte 2 set to 1, all other bytes zero, giving {17,0,1,0,0,0}. A new array is returned on
     * each call, so callers may modify it.
     */
    public static byte[] getPCAddress(){
        byte buff[] = new byte[6];
        buff[0] = DEV_PC;
        buff[1] = 0;
        buff[2] = 1;
        buff[3] = 0;
        buff[4] = 0;
        buff[5] = 0;
        return buff;
    }

    /**
     * Builds the elevator address from this device's own building and unit, so the result depends
     * on setLocalAddr having run first. For example, localAddr {97,0x01,0x02,...} gives
     * {53,0x01,0x02,0,1,0}, and before setLocalAddr it gives {53,0,0,0,1,0}.
     */
    public static byte[] getLiftID(){
        byte id[] = new byte[6];
        id[0] = DEV_ELEVOTAR;
        id[1] = localAddr[1];
        id[2] = localAddr[2];
        id[3] = 0;
        id[4] = 1;
        id[5] = 0;
        return id;
    }



    /**
     * Type codes stored in byte 0 of every address. The *_STR constants are the keys before the
     * colon in the strings that strToIdAddrWithType and strToStrWithType switch on, and that the
     * Context-free addrToStrWithType writes.
     */
    public static final int DEV_UNKONW = 0;//未知
    public static final int DEV_TEST = 1;//测试设备
    public static final int DEV_GUARD = 18;//管理机
    public static final String DEV_GUARD_STR = "GUARD";
    public static final int DEV_PERIMETERGATE = 19;//围墙机
    public static final String DEV_PERIMETERGATE_STR = "PERIMETERGATE";
    public static final int DEV_PC = 17;
    public static final int DEV_CARD = 20;//门卡
    public static final int DEV_IPCAMERA = 21;//IP摄像头
    public static final int DEV_GUARDUINT = 49;//单元管理机
    public static final String DEV_GUARDUINT_STR = "GUARDUINT";
    public static final int DEV_CARDUINT = 52;//门卡单元
    public static final int DEV_ELEVOTAR = 53;//电梯
    public static final int DEV_POWERUINT = 54;//电源
    public static final int DEV_DOORSTATION = 50;//门口机
    public static final String DEV_DOORSTATION_STR = "DOORSTATION";
    public static final int DEV_INDOORPHONE = 97;//室内机
    public static final String DEV_INDOORPHONE_STR = "IS";
    public static final int DEV_MINIOS = 98;//小门口机
    public static final String DEV_MINIOS_STR = "MINIOS";
    public static final int DEV_POWER = 22;//配电箱


    /**
     * Command codes, sent as the byte after the function byte. The same number is reused across
     * groups: 1 is the ask code for sync, ping, call, alarm and file request. A code therefore
     * only has meaning together with the function byte it travels with. Many replies are the
     * request with bit 0x80 set, such as 0x09 and 0x89 or 17 and 145, but some pairs differ, such
     * as 0x51 and 0x52 or 86 and 87.
     */
    public static final int COM_SYNC_REPLY = 0x81;//同步介质回复
    public static final int COM_SYNC_ASK = 0x01;//同步介质

    public static final int COM_UNLOCK_REPLY = 0x89;//控制门锁回复
    public static final int COM_UNLOCK_ASK = 9;//控制门锁

    public static final int COM_UNLOCK_RANDOM_ASK = 17;
    public static final int COM_UNLOCK_RANDOM_REPLY = 145;

    public static final int COM_IS_UNLOCK_ELECTRIC_RELAY_ASK = 6;
    public static final int COM_IS_UNLOCK_ELECTRIC_RELAY_REPLY = 7;

    public static final int COM_LINKLIFT_ASK = 1;//联动电梯
    public static final int COM_LINKLIFT_REPLY = 0x81;//联动电梯回复

    public static final int COM_PING_REPLY = 0x81;//ping回复
    public static final int COM_PING_ASK = 1;//ping

    public static final int COM_BUSY = 80;

    public static final int COM_HAND_ASK = 0x51;//摘挂机
    public static final int COM_HAND_REPLY = 0x52;//摘挂机回复

    public static final int COM_VIDEO_ASK = 85;

    public static final int COM_TIMECOUNTSYNC_ASK = 86;
    public static final int COM_TIMECOUNTSYNC_REPLY = 87;

    public static final int COM_VERSION_REPLY = 0x82;//版本号回复
    public static final int COM_VERSION_ASK = 2;//版本号查询

    public static final int COM_CALL_ASK = 1;//呼叫
    public static final int COM_CALL_REPLY = 0x81;//呼叫回复

    public static final int COM_CALLTRANSFER_ASK = 8;//呼叫转移
    public static final int COM_CALLTRANSFER_REPLY = 0x88;//呼叫转移回复

    public static final int COM_MONITOR_ASK = 4;//监视
    public static final int COM_MONITOR_REPLY = 0x84;//监视回复

    public static final int COM_INTERCEPT_STAT_ASK = 88;//截答查询
    public static final int COM_INTERCEPT_STAT_REPLY = 89;//截答查询回复

    public static final int COM_INTERCEPT_CALL_ASK = 90;//截答拦截
    public static final int COM_INTERCEPT_CALL_REPLY = 91;//截答拦截回复

    public static final int COM_CALL_SUSPEND_ASK = 92;//呼叫暂停
    public static final int COM_CALL_SUSPEND_REPLY = 93;//呼叫暂停回复

    public static final int COM_CALL_RECOVER_ASK = 94;//呼叫恢复
    public static final int COM_CALL_RECOVER_REPLY = 95;//呼叫恢复回复

    public static final int COM_CALL_TURN_ASK = 96;//呼叫转接
    public static final int COM_CALL_TURN_REPLY = 97;//呼叫转接回复

    public static final int COM_CALL_RECORD_UPLOAD_ASK = 98;
    public static final int COM_CALL_RECORD_UPLOAD_REPLY = 99;

    public static final int COM_UNLOCK_UPLOAD_REPLY = 0x81;//开锁上传回复
    public static final int COM_UNLOCK_UPLOAD = 1;//开锁上传

    public static final int COM_INDOOR_RADIO_ASK = 83;//广播
    public static final int COM_INDOOR_RADIO_REPLY = 84;//广播回复

    public static final int COM_ROOM_CARD_REQUEST = 17;//呼叫房间卡信息上报
    public static final int COM_ROOM_CARD_REPLY = 144;//呼叫房间卡信息上报回复

    public static final int COM_ROOM_BY_CARD = 18;//呼叫房间号申请
    public static final int COM_ROOM_BY_CARD_REPLY = 146;//呼叫房间号申请回复

    public static final int COM_CAMERA_LIST_REQUEST = 21;
    public static final int COM_CAMERA_LIST_REQUEST_REPLY = 149;


    public static final int COM_FAULT_REPLY = 0x85;//故障上报回复
    public static final int COM_FAULT_ASK = 5;//故障上报

    public static final int COM_CHECK_MAC_ASK = 7;
    public static final int COM_CHECK_MAC_REPLY = 135;

    public static final int COM_SEND_FILE_ASK = 1;//文件发送请求
    public static final int COM_SEND_FILE_REPLY = 0x81;//文件发送请求回复

    public static final int COM_SENDPC_FILE = 2;//PC发送文件请求
    public static final int COM_SENDPC_FILE_REPLY = 0x82;//PC发送文件请求回复

    public static final int COM_SEND_START_ASK = 2;//发送开始请求
    public static final int COM_SEND_START_REPLY = 0x82;//发送开始回复
    public static final int COM_SEND_FINISH_ASK = 3;//文件发送结束
    public static final int COM_SEND_FINISH_REPLY = 0x83;//文件发送结束回复

    public static final int COM_SEND_FILES_ASK = 4;
    public static final int COM_SEND_FILES_REPLAY = 132;

    public static final int COM_END_FILE = 3;//结束文件
    public static final int COM_END_FILE_REPLY = 0x83;
    public static final int COM_PICK_ASK = 3;//抓拍
    public static final int COM_PICK_REPLY = 0x83;//抓拍回复

    public static final int COM_TIME_ASK = 0x03;//时间请求
    public static final int COM_TIME_REPLY = 0x04;//时间回复

    public static final int COM_LOW_VOLTAGE = 0x13;//低电压报警
    public static final int COM_LOW_VOLTAGE_RECOVER = 0x15;//低电压报警恢复
    public static final int COM_POWER_DOWN = 0x0A;//掉电报警
    public static final int COM_POWER_DOWN_RECOVER = 0x14;//掉电报警恢复
    public static final int COM_ALARM_ASK = 1;//安防报警请求

    public static final int COM_DEFENCE_REPORT_REPLY = 0x82;//防区状态上传回复
    public static final int COM_DEFENCE_REPORT_ASK = 2;//防区状态上传

    public static final int COM_PRE_ALARM_ASK = 8;
    public static final int COM_PRE_ALARM_REPLY = 136;

    public static final int COM_ALARM_SOS = 1;//SOS报警
    public static final int COM_ALARM_DETACH = 2;//SOS撤防报警
    public static final int COM_ALARM_DEFENCE = 3;//SOS布防报警
    public static final int COM_ALARM_REPLAY = 0x81;//安防报警回复


    public static final int COM_IS_ENCRYPT_SYNC_ASK = 0x2;//同步密钥
    public static final int COM_MINI_SYNCKEY_ANSWER = 0x86;//同步密钥回复


    public static final int COM_HANDUP_ASK = 2;//配电箱挂断
    public static final int COM_HANDUP_REPLY = 0x82;//配电箱挂断回复

    public static final int COM_CALLLIFT_ASK = 2;//呼叫电梯
    public static final int COM_CALLLIFT_REPLY = 0x82;//呼叫电梯回复

    public static final int COM_CALLLOG_ASK = 16;//呼叫记录
    public static final int COM_CALLLOG_REPLY = 0x90;//呼叫记录回复

    public static final int COM_SYNC_VERSION_ASK = 2;//版本同步
    public static final int COM_SYNC_VERSION_REPLY = 0x82;//版本同步回复

    public static final int COM_SYNC_INFO_ASK = 3;//系统信息同步
    public static final int COM_SYNC_INFO_REPLY = 0x83;//系统信息同步回复

    public static final int COM_SYNC_PERIOD_ASK = 4;//上报与上报回复时间间隔同步
    public static final int COM_SYNC_PERIOD_REPLY = 0x84;//上报与上报回复时间间隔同步回复

    public static final int COM_SYNC_DEFENCE_ASK = 5;//撤防与撤防回复时间间隔同步


    public static final int COM_MESSAGE_SEND_ASK = 1;
    public static final int COM_MESSAGE_SEND_REPLAY = 129;
    public static final int COM_MESSAGE_RECEIVE_STATUS_ASK = 2;
    public static final int COM_MESSAGE_RECEIVE_STATUS_REPLY = 130;
    public static final int COM_MESSAGE_RECEIVE_STATUS_REPORT_ASK = 3;
    public static final int COM_MESSAGE_RECEIVE_STATUS_REPORT_REPLY = 131;
    public static final int COM_MESSAGE_PHOTO_ASK = 4;
    public static final int COM_MESSAGE_PHOTO_REPLY = 132;


    public static final int COM_CLOUD_ACCOUNT_ASK = 1;
    public static final int COM_CLOUD_ACCOUNT_REPLY = 129;
    public static final int COM_CLOUD_GETCID_ASK = 1;
    public static final int COM_CLOUD_GETCID_REPLY = 129;
    public static final int COM_CLOUD_PUSHTO_ASK = 2;
    public static final int COM_CLOUD_PUSHTO_REPLY = 130;
    public static final int COM_CLOUD_CELLCODE_ASK = 3;
    public static final int COM_CLOUD_CELLCODE_REPLY = 131;
    public static final int COM_CLOUD_CELLCODE_QUERY_ASK = 4;
    public static final int COM_CLOUD_CELLCODE_QUERY_REPLY = 132;
    public static final int COM_CLOUD_ADD_ASK = 4;
    public static final int COM_CLOUD_ADD_REPLY = 132;
    public static final int COM_CLOUD_PUSH_ASK = 5;
    public static final int COM_CLOUD_PUSH_REPLY = 133;
    public static final int COM_CLOUD_LISENCE_ASK = 7;
    public static final int COM_CLOUD_LISENCE_REPLY = 135;
    public static final int COM_CLOUD_ACTIVATION_ASK = 8;
    public static final int COM_CLOUD_ACTIVATION_REPLY = 136;


    /**
     * This small-door-station group runs from 16 to 34, with 33 not defined. Each reply equals its
     * request plus 128 (16 and 144, 30 and 158). Codes 31, 32 and 34 have no reply constant here.
     */
    public static final int COM_MINI_REQ_ENGINEER_ASK = 16;
    public static final int COM_MINI_REQ_ENGINEER_REPLY = 144;
    public static final int COM_MINI_NUM_CONFIG_ASK = 17;
    public static final int COM_MINI_NUM_CONFIG_REPLY = 145;
    public static final int COM_MINI_FREE_ENGINEER_ASK = 18;
    public static final int COM_MINI_FREE_ENGINEER_REPLY = 146;
    public static final int COM_MINI_REQ_CONFIG_ASK = 19;
    public static final int COM_MINI_REQ_CONFIG_REPLY = 147;
    public static final int COM_MINI_VERIFY_CONFIG_ASK = 20;
    public static final int COM_MINI_VERIFY_CONFIG_REPLY = 148;
    public static final int COM_MINI_ICCARD_ASK = 21;
    public static final int COM_MINI_ICCARD_REPLY = 149;
    public static final int COM_MINI_GET_PARAM_ASK = 22;
    public static final int COM_MINI_GET_PARAM_REPLY = 150;
    public static final int COM_MINI_SET_PARAM_ASK = 23;
    public static final int COM_MINI_SET_PARAM_REPLY = 151;
    public static final int COM_MINI_DEL_ICCARD_ASK = 24;
    public static final int COM_MINI_DEL_ICCARD_REPLY = 152;
    public static final int COM_MINI_DISARM_ASK = 25;
    public static final int COM_MINI_DISARM_REPLY = 153;
    public static final int COM_MINI_RESET_ASK = 26;
    public static final int COM_MINI_RESET_REPLY = 154;
    public static final int COM_MINI_ADD_ICCARD_START_ASK = 27;
    public static final int COM_MINI_ADD_ICCARD_START_REPLY = 155;
    public static final int COM_MINI_ADD_ICCARD_STOP_ASK = 28;
    public static final int COM_MINI_ADD_ICCARD_STOP_REPLY = 156;
    public static final int COM_MINI_CLEAR_ICCARD_ASK = 29;
    public static final int COM_MINI_CLEAR_ICCARD_REPLY = 157;
    public static final int COM_MINI_FREE_CONFIG_ASK = 30;
    public static final int COM_MINI_FREE_CONFIG_REPLY = 158;
    public static final int COM_MINI_ENGINEER_TIMEOUT_ASK = 31;
    public static final int COM_MINI_IS_EXIT_ASK = 32;
    public static final int COM_MINI_VIDEO_OUT = 34;



    //卡
    public static final int COM_CARD_REGISTER = 2;//注册卡
    public static final int COM_CARD_REGISTER_REPLY = 0x82;//注册卡回复

    public static final int COM_CARD_DELETE = 3;//删除卡
    public static final int COM_CARD_DELETE_REPLY = 0x83;//删除卡回复

    public static final int COM_CARD_DELETE_TYPE = 4;//删除类型卡
    public static final int COM_CARD_DELETE_TYPE_REPLY = 0x84;//删除类型卡回复

    public static final int COM_CARD_CHECK_TYPE = 5;//查询类型卡
    public static final int COM_CARD_CHECK_TYPE_REPLY = 0x85;//查询类型卡回复

    public static final int COM_CARD_READ_SERIAL = 6;
    public static final int COM_CARD_READ_SERIAL_REPLY = 134;

    public static final int COM_CARD_CHECK_PROPERTY = 7;//查询卡属性
    public static final int COM_CARD_CHECK_PROPERTY_REPLY = 0x87;//查询卡属性回复

    public static final int COM_CARD_PW_UNLOCK = 8;//密码开锁
    public static final int COM_CARD_PW_UNLOCK_REPLY = 0x88;//密码开锁回复

    public static final int COM_CARD_BY_ROOM_REQUEST = 16;//读房间卡信息请求
    public static final int COM_CHECK_FAULT_ASK = 6;
    public static final int COM_CHECK_FAULT_REPLY = 0x86;//故障状态回复



    /**
     * These function codes go into the protocol-type byte that buildUdpHead writes, and they
     * select which command group the following code belongs to. MESSAGE_FUNCTION and MONITORING
     * share the value 6.
     */
    public static final int NETWORKUPDATE_FUNCTION = 0X20;
    public static final int INDOOR_FUNCTION = 0X10;
    public static final int CLOUD_FUNCTION = 0X8f;
    public static final int ALARM_TYPE_FUNCTION = 0X3f;
    public static final int ENTRANCEGUARD_FUNCTION = 4;
    public static final int TALKBACK_FUNCTION = 0X03;
    public static final int MANAGER_FUNCTION = 7;
    public static final int MESSAGE_FUNCTION = 6;
    public static final int POWER_FUNCTION = 0X2F;
    public static final int LIFTLINK_FUNCTION = 8;
    public static final int SECURITYALARM_FUNCTION = 5;
    public static final int MONITORING = 6;
    public static final int CLOUD_MANAGE_FUNCTION = 0x90;
    public static final int DEVICESYNC_FUNCTION = 0x91;



    /**
     * Call scenario codes run from 0 to 5, then 7 and 8; no code here uses 6. CALL_IN, CALL_OUT
     * and CALL_MONITOR form a separate direction set from 0 to 2.
     */
    public static final int GATETOINDOOR = 0;
    public static final int MANAGETOINDOOR = 1;
    public static final int GATETOMANAGE = 2;
    public static final int HOUSETOHOUSE = 3;
    public static final int INDOORCALL = 4;
    public static final int INDOORRADIO = 5;
    public static final int IPCAM_MONITORING = 8;
    public static final int MINIOSCALL = 7;


    public static final int CALL_IN = 0;
    public static final int CALL_OUT = 1;
    public static final int CALL_MONITOR = 2;


    /**
     * Formats bytes 1 to 5 as hex text "building-unit-room-extension". The type byte is dropped,
     * and bytes 3 and 4 are joined into one room field. Each byte is padded to an even number of
     * digits, so bytes 0x00 to 0x7f become two digits: {97,1,2,3,4,5} gives "01-02-0304-05". Bytes
     * of 0x80 and above are sign-extended by Integer.toHexString and print as eight digits, such
     * as "ffffff80".
     */
    public static String addrToStr(byte addr[]) {
        String addrStr = "";

        String a1 = Integer.toHexString(addr[1]);
        addrStr += (a1.length() % 2 == 0 ? a1:("0"+a1));
        addrStr += "-";

        a1 = Integer.toHexString(addr[2]);
        addrStr += (a1.length() % 2 == 0 ? a1:("0"+a1));
        addrStr += "-";

        a1 = Integer.toHexString(addr[3]);
        addrStr += (a1.length() % 2 == 0 ? a1:("0"+a1));
        a1 = Integer.toHexString(addr[4]);
        addrStr += (a1.length() % 2 == 0 ? a1:("0"+a1));
        addrStr += "-";

        a1 = Integer.toHexString(addr[5]);
        addrStr += (a1.length() % 2 == 0 ? a1:("0"+a1));

        return addrStr;
    }


    /**
     * Parses a "TYPE:fields" string, where TYPE is one of the DEV_*_STR keys and the fields are
     * dash-separated hex. A string that does not split into exactly two parts at ':', or an
     * unknown key, logs an error and returns null. An indoor or small-door-station string without
     * four fields instead returns six zero bytes. Each field goes through
     * ChangNumUtils.hexStr2Bytes, keeping only its first byte except for the room field.
     */
    public static byte[] strToIdAddrWithType(String addrStr){

        String s[] = addrStr.split(":");
        if(s.length != 2){
            LogUtil.e(TAG,"invalid device addr string-->"+addrStr);
            return null;
        }

        byte[] addr = new byte[6];
        Arrays.fill(addr, (byte) 0);

        byte[] idData;
        String[] s2 = s[1].split("-");
        switch (s[0]){
            case GVS_Protocol.DEV_GUARD_STR:{
                addr[0] = GVS_Protocol.DEV_GUARD;//设备类型

                // If the first parsed byte n of the guard number is non-zero, the result is
                // {18,0,n,0,0,0}. If it is zero, bytes 1 to 5 are filled with 0xff, the same
                // pattern as guardAddr.
                if ((idData = ChangNumUtils.hexStr2Bytes(s2[0]))[0] != (byte)0) {
                    addr[1] = 0;
                    addr[2] = idData[0];
                    addr[3] = 0;
                    addr[4] = 0;
                    addr[5] = 0;
                }else {
                    addr[1] = (byte)-1;
                    addr[2] = (byte)-1;
                    addr[3] = (byte)-1;
                    addr[4] = (byte)-1;
                    addr[5] = (byte)-1;
                }
            }break;
            case GVS_Protocol.DEV_GUARDUINT_STR:{
                addr[0] = GVS_Protocol.DEV_GUARDUINT;//设备类型

                // Guard-unit strings follow the guard rule with type 49, so a zero number yields
                // the guardUnitAddr pattern.
                if ((idData = ChangNumUtils.hexStr2Bytes(s2[0]))[0] != (byte)0) {
                    addr[1] = 0;
                    addr[2] = idData[0];
                    addr[3] = 0;
                    addr[4] = 0;
                    addr[5] = 0;
                }else {
                    addr[1] = (byte)-1;
                    addr[2] = (byte)-1;
                    addr[3] = (byte)-1;
                    addr[4] = (byte)-1;
                    addr[5] = (byte)-1;
                }
            }break;
            case GVS_Protocol.DEV_PERIMETERGATE_STR:{
                addr[0] = GVS_Protocol.DEV_PERIMETERGATE;//设备类型
                addr[1] = 0;
                idData = ChangNumUtils.hexStr2Bytes(s2[0]);
                addr[2] = idData[0];
                addr[3] = 0;
                addr[4] = 0;
                addr[5] = 0;

            }break;

            // Returning the zeroed buffer rather than null means a malformed indoor string still
            // produces an address, with type byte 0 (DEV_UNKONW). A null check alone does not
            // catch it.
            case GVS_Protocol.DEV_INDOORPHONE_STR:{
                if (s2.length != 4){
                    return addr;
                }

                addr[0] = GVS_Protocol.DEV_INDOORPHONE;//设备类型
                idData = ChangNumUtils.hexStr2Bytes(s2[0]);
                addr[1] = idData[0];

                idData = ChangNumUtils.hexStr2Bytes(s2[1]);
                addr[2] = idData[0];

                idData = ChangNumUtils.hexStr2Bytes(s2[2]);
                // A room field of two or more bytes fills bytes 3 and 4. A single byte goes to
                // byte 4 with byte 3 zero, so yielding {0x12} or {0x00,0x12} gives the same
                // address.
                if (idData.length >= 2) {
                    addr[3] = idData[0];
                    addr[4] = idData[1];
                } else {
                    addr[3] = (byte) 0;
                    addr[4] = idData[0];
                }

                idData = ChangNumUtils.hexStr2Bytes(s2[3]);
                addr[5] = idData[0];
            }break;
            case GVS_Protocol.DEV_MINIOS_STR:{
                if (s2.length != 4){
                    return addr;
                }

                addr[0] = GVS_Protocol.DEV_MINIOS;//设备类型
                idData = ChangNumUtils.hexStr2Bytes(s2[0]);
                addr[1] = idData[0];

                idData = ChangNumUtils.hexStr2Bytes(s2[1]);
                addr[2] = idData[0];

                // As in the IS case, a one-byte room field goes into byte 4, with byte 3 set to zero.
                idData = ChangNumUtils.hexStr2Bytes(s2[2]);
                if (idData.length >= 2) {
                    addr[3] = idData[0];
                    addr[4] = idData[1];
                } else {
                    addr[3] = (byte) 0;
                    addr[4] = idData[0];
                }

                idData = ChangNumUtils.hexStr2Bytes(s2[3]);
                addr[5] = idData[0];
            }break;
            // Door-station strings use three fields with no count check: building, unit, and
            // extension. The extension goes in byte 4, bytes 3 and 5 are zero, and fewer than
            // three fields throws ArrayIndexOutOfBoundsException.
            case GVS_Protocol.DEV_DOORSTATION_STR:{
                addr[0] = GVS_Protocol.DEV_DOORSTATION;//设备类型

                idData = ChangNumUtils.hexStr2Bytes(s2[0]);
                addr[1] = idData[0];

                idData = ChangNumUtils.hexStr2Bytes(s2[1]);
                addr[2] = idData[0];

                addr[3] = 0;

                idData = ChangNumUtils.hexStr2Bytes(s2[2]);
                addr[4] = idData[0];

                addr[5] = 0;
            }break;

            default:{
                LogUtil.e(TAG,"unknow device type-->"+s2[0]);
                return null;
            }
        }

        return addr;
    }

    /**
     * Turns a "TYPE:fields" string into display text, taking the labels from the given Context's
     * string resources. Guard and guard-unit strings show only the label. Perimeter gates, door
     * stations and small door stations append everything after the colon, while indoor strings
     * drop the extension field. A bad split, an indoor or small-door string without four fields,
     * or an unknown type returns null.
     */
    public static String strToStrWithType(Context context,String addrStr){
        String mIp = null;
        String s[] = addrStr.split(":");
        if(s.length != 2){
            LogUtil.e(TAG,"invalid device addr string-->"+addrStr);
            return mIp;
        }

        String[] s2 = s[1].split("-");
        switch (s[0]){
            case GVS_Protocol.DEV_GUARD_STR:{
                mIp = context.getString(R.string.GuardStr);
            }break;
            case GVS_Protocol.DEV_GUARDUINT_STR:{
                mIp = context.getString(R.string.GuardUnitStr);
            }break;
            case GVS_Protocol.DEV_PERIMETERGATE_STR:{
                mIp = context.getString(R.string.PerimeterGateStr)+":"+s[1];
            }break;

            case GVS_Protocol.DEV_INDOORPHONE_STR:{
                if (s2.length != 4){
                    return mIp;
                }

                // Only building and unit both written as the single character "0" switch to the
                // villa label, which shows just the room; "00" does not match, because equals
                // compares text exactly. For example, "IS:0-0-0101-1" gives the villa label plus
                // ":0101", and "IS:1-2-0101-1" gives the IS label plus ":1-2-0101".
                if (s2[0].equals("0") && s2[1].equals("0")){
                    mIp = context.getString(R.string.villaStr)+":"+s2[2];
                }else {
                    mIp = context.getString(R.string.ISStr) + ":" + s2[0] + "-" + s2[1] + "-" + s2[2];
                }

            }break;
            case GVS_Protocol.DEV_MINIOS_STR:{
                if (s2.length != 4){
                    return mIp;
                }
                // Small door stations must pass the four-field check but then show all four
                // fields, unlike indoor strings.
                mIp = context.getString(R.string.MiniOSStr)+":"+s[1];
            }break;

            case GVS_Protocol.DEV_DOORSTATION_STR:{
                mIp = context.getString(R.string.OSStr)+":"+s[1];
            }break;

            default:{
                LogUtil.e(TAG,"unknow device type-->"+s2[0]);
                return null;
            }
        }

        return mIp;
    }
    /**
     * Performs the same conversion as the Context overload, but reads resources from the static
     * MyApp.mContext, which must refer to a Context before this is called. The two bodies are
     * duplicated, so a change to one has to be copied to the other.
     */
    public static String strToStrWithType(String addrStr){
        Context context = MyApp.mContext;
        String mIp = null;
        String s[] = addrStr.split(":");
        if(s.length != 2){
            LogUtil.e(TAG,"invalid device addr string-->"+addrStr);
            return mIp;
        }

        String[] s2 = s[1].split("-");
        switch (s[0]){
            case GVS_Protocol.DEV_GUARD_STR:{
                mIp = context.getString(R.string.GuardStr);
            }break;
            case GVS_Protocol.DEV_GUARDUINT_STR:{
                mIp = context.getString(R.string.GuardUnitStr);
            }break;
            case GVS_Protocol.DEV_PERIMETERGATE_STR:{
                mIp = context.getString(R.string.PerimeterGateStr)+":"+s[1];
            }break;

            case GVS_Protocol.DEV_INDOORPHONE_STR:{
                if (s2.length != 4){
                    return mIp;
                }

                if (s2[0].equals("0") && s2[1].equals("0")){
                    mIp = context.getString(R.string.villaStr)+":"+s2[2];
                }else {
                    mIp = context.getString(R.string.ISStr) + ":" + s2[0] + "-" + s2[1] + "-" + s2[2];
                }

            }break;
            case GVS_Protocol.DEV_MINIOS_STR:{
                if (s2.length != 4){
                    return mIp;
                }
                mIp = context.getString(R.string.MiniOSStr)+":"+s[1];
            }break;

            case GVS_Protocol.DEV_DOORSTATION_STR:{
                mIp = context.getString(R.string.OSStr)+":"+s[1];
            }break;

            default:{
                LogUtil.e(TAG,"unknow device type-->"+s2[0]);
                return null;
            }
        }

        return mIp;
    }

    /**
     * Writes the TYPE:fields shape that strToIdAddrWithType parses: the DEV_*_STR key, a colon,
     * and unpadded hex fields masked to 0..255. Any other type byte returns null. For guard,
     * guard-unit and perimeter gate, byte 1 is printed only when non-zero and runs straight into
     * byte 2 with no dash. So {18,0,1,0,0,0} gives "GUARD:1", and the all-0xff guardAddr gives
     * "GUARD:ffff".
     */
    public static String addrToStrWithType(byte[] ipInfo){
        String mIp = null;
        switch (ipInfo[0]){
            case GVS_Protocol.DEV_GUARD:{
                if(ipInfo[1] != 0)
                    mIp = "GUARD:"+Integer.toHexString((((int) ipInfo[1])&0xff));
                else
                    mIp = "GUARD:";

                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
            }break;
            case GVS_Protocol.DEV_GUARDUINT:{

                if(ipInfo[1] != 0)
                    mIp = "GUARDUINT:"+Integer.toHexString((((int) ipInfo[1])&0xff));
                else
                    mIp = "GUARDUINT:";

                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
            }break;
            case GVS_Protocol.DEV_PERIMETERGATE:{


                if(ipInfo[1] != 0)
                    mIp = "PERIMETERGATE:"+Integer.toHexString((((int) ipInfo[1])&0xff));
                else
                    mIp = "PERIMETERGATE:";

                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
            }break;

            case GVS_Protocol.DEV_INDOORPHONE:{

                mIp = "IS:"+Integer.toHexString((((int) ipInfo[1])&0xff));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
                mIp += "-";
                // Byte 3 is printed only when non-zero and is unpadded, while byte 4 is always
                // padded to two digits. So {97,1,2,0,0x12,1} gives "IS:1-2-12-1", and
                // {97,1,2,3,4,5} gives "IS:1-2-304-5".
                if(ipInfo[3] != 0)
                    mIp += Integer.toHexString((((int) ipInfo[3])&0xff));
                String addressTemp = Integer.toHexString((((int) ipInfo[4])&0xff));
                mIp += (addressTemp.length() % 2 == 0 ? addressTemp:("0"+addressTemp));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[5])&0xff));


            }break;
            case GVS_Protocol.DEV_MINIOS:{
                mIp = "MINIOS:"+Integer.toHexString((((int) ipInfo[1])&0xff));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
                mIp += "-";
                if(ipInfo[3] != 0)
                    mIp += Integer.toHexString((((int) ipInfo[3])&0xff));

                String addressTemp = Integer.toHexString((((int) ipInfo[4])&0xff));
                mIp += (addressTemp.length() % 2 == 0 ? addressTemp:("0"+addressTemp));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[5])&0xff));

            }break;

            case GVS_Protocol.DEV_DOORSTATION:{
                mIp = "DOORSTATION:"+Integer.toHexString((((int) ipInfo[1])&0xff));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
                mIp += "-";
                // Door stations print the room-extension pair with no dash, no padding on byte 4,
                // and no byte 5, so {50,1,2,0,3,0} gives "DOORSTATION:1-2-3".
                if(ipInfo[3] != 0)
                    mIp += Integer.toHexString((((int) ipInfo[3])&0xff));
                mIp += Integer.toHexString((((int) ipInfo[4])&0xff));


            }break;
            default:break;
        }
        return mIp;
    }


    /**
     * Uses the same byte layout and rules as the overload above, but the prefix is a string
     * resource label instead of the DEV_*_STR key that strToIdAddrWithType switches on. The result
     * is display text.
     */
    public static String addrToStrWithType(Context context,byte[] ipInfo){
        String mIp = null;
        switch (ipInfo[0]){
            case GVS_Protocol.DEV_GUARD:{
                mIp = context.getString(R.string.GuardStr)+":";
                if(ipInfo[1] != 0)
                    mIp = mIp+Integer.toHexString((((int) ipInfo[1])&0xff));

                mIp = mIp + Integer.toHexString((((int) ipInfo[2])&0xff));
            }break;
            case GVS_Protocol.DEV_GUARDUINT:{
                mIp = context.getString(R.string.GuardUnitStr)+":";
                if(ipInfo[1] != 0)
                    mIp = mIp+Integer.toHexString((((int) ipInfo[1])&0xff));

                mIp = mIp+Integer.toHexString((((int) ipInfo[2])&0xff));
            }break;
            case GVS_Protocol.DEV_PERIMETERGATE:{

                mIp = context.getString(R.string.PerimeterGateStr)+":";
                if(ipInfo[1] != 0)
                    mIp = mIp+Integer.toHexString((((int) ipInfo[1])&0xff));

                mIp = mIp+Integer.toHexString((((int) ipInfo[2])&0xff));
            }break;

            case GVS_Protocol.DEV_INDOORPHONE:{

                mIp = context.getString(R.string.ISStr)+":";
                mIp += Integer.toHexString((((int) ipInfo[1])&0xff));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
                mIp += "-";
                if(ipInfo[3] != 0)
                    mIp += Integer.toHexString((((int) ipInfo[3])&0xff));
                String addressTemp = Integer.toHexString((((int) ipInfo[4])&0xff));
                mIp += (addressTemp.length() % 2 == 0 ? addressTemp:("0"+addressTemp));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[5])&0xff));


            }break;
            case GVS_Protocol.DEV_MINIOS:{
                mIp = context.getString(R.string.MiniOSStr)+":";
                mIp += Integer.toHexString((((int) ipInfo[1])&0xff));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
                mIp += "-";
                if(ipInfo[3] != 0)
                    mIp += Integer.toHexString((((int) ipInfo[3])&0xff));

                String addressTemp = Integer.toHexString((((int) ipInfo[4])&0xff));
                mIp += (addressTemp.length() % 2 == 0 ? addressTemp:("0"+addressTemp));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[5])&0xff));

            }break;

            case GVS_Protocol.DEV_DOORSTATION:{
                mIp = context.getString(R.string.OSStr)+":";
                mIp += Integer.toHexString((((int) ipInfo[1])&0xff));
                mIp += "-";
                mIp += Integer.toHexString((((int) ipInfo[2])&0xff));
                mIp += "-";
                if(ipInfo[3] != 0)
                    mIp += Integer.toHexString((((int) ipInfo[3])&0xff));
                mIp += Integer.toHexString((((int) ipInfo[4])&0xff));


            }break;
            default:break;
        }
        return mIp;
    }


    /**
     * Returns the localized type name for byte 0 of an address. Types without a case here, such as
     * DEV_PC or DEV_ELEVOTAR, return an empty string.
     */
    public static String getDeviceName(Context context,byte type[]){
        switch (type[0]){
            case DEV_GUARD:return context.getString(R.string.dev_guard);
            case DEV_PERIMETERGATE:return context.getString(R.string.dev_wall);
            case DEV_GUARDUINT:return context.getString(R.string.dev_unit_guard);
            case DEV_DOORSTATION:return context.getString(R.string.dev_outdoor);
            case DEV_INDOORPHONE:return context.getString(R.string.dev_indoor);
            case DEV_MINIOS:return context.getString(R.string.dev_mini);
        }
        return "";
    }



    /**
     * Works like the Context overload but with fixed Chinese labels, and returns "UNKNOW:" rather
     * than an empty string for other types.
     */
    public static String getDeviceName(byte type[]){
        String temp = "";
        switch (type[0]){
            case DEV_GUARD:temp = "管理机";break;
            case DEV_PERIMETERGATE:temp = "围墙机";break;
            case DEV_GUARDUINT:temp = "单元管理机";break;
            case DEV_DOORSTATION:temp = "门口机";break;
            case DEV_INDOORPHONE:temp = "室内机";break;
            case DEV_MINIOS:temp = "小门口机";break;

            default:temp = "UNKNOW:";
        }
        return temp;
    }


    public static final String TAG = "GVS_Protocol";

    /**
     * Writes the 40-byte common header into buff and returns 40, the offset where the caller
     * continues. The header holds 10 bytes of publicHead, a 6-byte destination, 6 bytes of
     * localAddr, an 8-byte random nonce, the same nonce after GVS_Encrypt.UDP_Encrypt, then the
     * function byte and the command byte. A new SecureRandom draws a fresh nonce on every call.
     * dstAddr must hold at least six bytes.
     */
    private static int buildUdpHead(byte[] buff, byte dstAddr[], byte protocolType, byte subType) {
        SecureRandom ios_SecureRandom = new SecureRandom();
        byte[] nonce = new byte[8];
        byte encryptedNonce[] = new byte[8];
        ios_SecureRandom.nextBytes(nonce);
        GVS_Encrypt.UDP_Encrypt(nonce, encryptedNonce);


        int offset = 0;
        System.arraycopy(publicHead, 0, buff, offset, publicHead.length);
        offset += publicHead.length;

        System.arraycopy(dstAddr, 0, buff, offset, 6);
        offset += 6;

        System.arraycopy(localAddr, 0, buff, offset, 6);
        offset += 6;

        System.arraycopy(nonce, 0, buff, offset, 8);
        offset += 8;
        System.arraycopy(encryptedNonce, 0, buff, offset, 8);
        offset += 8;


        // Every caller follows these two bytes with a two-byte payload length: the first byte
        // holds the count of payload bytes that come after the length, and the second byte is zero
        // in each sender here.
        buff[offset++] = protocolType;
        buff[offset++] = subType;


        return offset;
    }

    /**
     * Sends a manager-group ping on COMMON_PORT to the device at ip_info, which
     * ConvertIP.change_IDToIP resolves to an IP. The length is 2 and the payload bytes are 0 and
     * 1, so the packet is 40 + 4 = 44 bytes.
     */
    public static void sendPingAsk(byte ip_info[]){
        byte buff[] = new byte[1500];

        int offset = buildUdpHead(buff, ip_info, (byte) MANAGER_FUNCTION, (byte) COM_PING_ASK);

        buff[offset] = 2;
        buff[offset + 1] = 0;
        buff[offset + 2] = 0;
        buff[offset + 3] = 1;

        offset = offset + 4;

        String ip = ConvertIP.change_IDToIP(ip_info);
        sendUdpBean(ip,COMMON_PORT,offset,buff,COMMON_PORT);
        com.base.logger.LogUtil.d(TAG,"sendPingAsk: "+ip);
    }

    /**
     * Passes cbBuffer and buffLen to udpService inside a UDPDataBean, tagged with the module name
     * "UDPDataAnalyzer" and a null source IP. If no service is set, the packet is dropped with no
     * log or error, so callers cannot tell that nothing was sent.
     */
    private static void sendUdpBean(String strIP,int nPort,int buffLen,byte cbBuffer[],int nSendPort) {
        UDPDataBean bean = new UDPDataBean();
        bean.setDestIp(strIP);
        bean.setDestPort(nPort);
        bean.setModuleName("UDPDataAnalyzer");
        bean.setSrcPort(nSendPort);
        bean.setSrcIp(null);
        bean.setBuff(cbBuffer);
        bean.setLen(buffLen);

        if(udpService != null) udpService.sendData(bean);
    }

    /**
     * Asks the elevator unit to switch a relay. The header's destination is getLiftID(), built
     * from localAddr, while the packet itself goes to the given ip. The one-byte payload is the
     * ControlType code, so RELAY_2_OPEN sends 3, in a 43-byte packet.
     */
    public static void sendRelayControlAsk(ControlType controlType,String ip){
        byte buff[] = new byte[1500];
        LogUtil.d(TAG, "sendRelayControlAsk-->" + controlType.getType() + " ip " + ip);

        int offset = buildUdpHead(buff, getLiftID(), (byte) LIFTLINK_FUNCTION, (byte) COM_IS_UNLOCK_ELECTRIC_RELAY_ASK);
        buff[offset] = 1;//消息长度
        buff[offset + 1] = 0;
        buff[offset + 2] = (byte) controlType.getType();

        offset = offset + 3;

        sendUdpBean(ip,COMMON_PORT,offset,buff,COMMON_PORT);
    }


    /**
     * Announces the start of a file transfer to the PC address, at the IP held by
     * NetWorkUpdateBusiness. The 9-byte payload is the file type (low eight bits only), the 4-byte
     * serial number and the 4-byte file length, each multi-byte value low byte first. For example,
     * a length of 0x00012345 is sent as 45 23 01 00.
     */
    public static void sendFileStart(FileDataBean fileDataBean){
        byte buff[] = new byte[1500];

        int offset = buildUdpHead(buff, getPCAddress(), (byte) NETWORKUPDATE_FUNCTION, (byte) COM_SEND_START_ASK);
        buff[offset] = 9;//消息长度
        buff[offset + 1] = 0;
        buff[offset + 2] = (byte) fileDataBean.getFileType();
        buff[offset + 3] = (byte) fileDataBean.getFileSerialNO();
        buff[offset + 4] = (byte) (fileDataBean.getFileSerialNO() >> 8);
        buff[offset + 5] = (byte) (fileDataBean.getFileSerialNO() >> 16);
        buff[offset + 6] = (byte) (fileDataBean.getFileSerialNO() >> 24);
        buff[offset + 7] = (byte) fileDataBean.getFileLen();
        buff[offset + 8] = (byte) (fileDataBean.getFileLen() >> 8);
        buff[offset + 9] = (byte) (fileDataBean.getFileLen() >> 16);
        buff[offset + 10] = (byte) (fileDataBean.getFileLen() >> 24);
        offset = offset + 11;

        String ip = NetWorkUpdateBusiness.getInstance().getDestIp();
        sendUdpBean(ip,COMMON_PORT,offset,buff,COMMON_PORT);
        Log.d(TAG, "sendFileStart: "+ip);
    }


    /**
     * Carries the same fields as sendFileStart plus four trailing bytes: DEV_GUARDUINT (49) and
     * three zeros. That is why the length byte is 13 instead of 9, and the packet is 55 bytes.
     */
    public static void sendFileFinish(FileDataBean fileDataBean) {
        byte buff[] = new byte[1500];

        int offset = buildUdpHead(buff, getPCAddress(), (byte) NETWORKUPDATE_FUNCTION, (byte) COM_SEND_FINISH_ASK);
        buff[offset] = 13;//消息长度
        buff[offset + 1] = 0;
        buff[offset + 2] = (byte) fileDataBean.getFileType();
        buff[offset + 3] = (byte) fileDataBean.getFileSerialNO();
        buff[offset + 4] = (byte) (fileDataBean.getFileSerialNO() >> 8);
        buff[offset + 5] = (byte) (fileDataBean.getFileSerialNO() >> 16);
        buff[offset + 6] = (byte) (fileDataBean.getFileSerialNO() >> 24);
        buff[offset + 7] = (byte) fileDataBean.getFileLen();
        buff[offset + 8] = (byte) (fileDataBean.getFileLen() >> 8);
        buff[offset + 9] = (byte) (fileDataBean.getFileLen() >> 16);
        buff[offset + 10] = (byte) (fileDataBean.getFileLen() >> 24);
        buff[offset + 11] = DEV_GUARDUINT;
        buff[offset + 12] = 0;
        buff[offset + 13] = 0;
        buff[offset + 14] = 0;
        offset = offset + 15;

        String ip = NetWorkUpdateBusiness.getInstance().getDestIp();
        sendUdpBean(ip,COMMON_PORT,offset,buff,COMMON_PORT);
        Log.d(TAG, "sendFileFinish: "+ip);

    }

    /**
     * Replies to a start request by echoing the file type and the 4-byte serial, low byte first: 5
     * payload bytes in a 47-byte packet.
     */
    public static void sendFileStartReplay(FileDataBean fileDataBean){
        byte buff[] = new byte[1500];

        int offset = buildUdpHead(buff, getPCAddress(), (byte) NETWORKUPDATE_FUNCTION, (byte) COM_SEND_START_REPLY);
        buff[offset] = 5;//消息长度
        buff[offset + 1] = 0;
        buff[offset + 2] = (byte) fileDataBean.getFileType();
        buff[offset + 3] = (byte) fileDataBean.getFileSerialNO();
        buff[offset + 4] = (byte) (fileDataBean.getFileSerialNO() >> 8);
        buff[offset + 5] = (byte) (fileDataBean.getFileSerialNO() >> 16);
        buff[offset + 6] = (byte) (fileDataBean.getFileSerialNO() >> 24);
        offset = offset + 7;

        String ip = NetWorkUpdateBusiness.getInstance().getDestIp();
        sendUdpBean(ip,COMMON_PORT,offset,buff,COMMON_PORT);
        Log.d(TAG, "sendFileStartReplay: "+ip);
    }


    /**
     * Replies to a finish request with the file type, the serial and a final status byte fixed at
     * 1: six payload bytes in a 48-byte packet.
     */
    public static void sendFileFinishReplay(FileDataBean fileDataBean) {
        byte buff[] = new byte[1500];

        int offset = buildUdpHead(buff, getPCAddress(), (byte) NETWORKUPDATE_FUNCTION, (byte) COM_SEND_FINISH_REPLY);
        buff[offset] = 6;//消息长度
        buff[offset + 1] = 0;
        buff[offset + 2] = (byte) fileDataBean.getFileType();
        buff[offset + 3] = (byte) fileDataBean.getFileSerialNO();
        buff[offset + 4] = (byte) (fileDataBean.getFileSerialNO() >> 8);
        buff[offset + 5] = (byte) (fileDataBean.getFileSerialNO() >> 16);
        buff[offset + 6] = (byte) (fileDataBean.getFileSerialNO() >> 24);
        buff[offset + 7] = 1;
        offset = offset + 8;

        String ip = NetWorkUpdateBusiness.getInstance().getDestIp();
        sendUdpBean(ip,COMMON_PORT,offset,buff,COMMON_PORT);
        Log.d(TAG, "sendFileFinishReplay: "+ip);

    }


    /**
     * Sends one block of file content on FILE_PORT with a shorter header that has no nonce pair
     * and no function byte. publicHead, the PC address and localAddr take 22 bytes. Then come
     * command byte 3, the 4-byte serial, the 4-byte file length, the 2-byte total packet count and
     * the 2-byte packet number, all low byte first. Content therefore starts at offset 35.
     */
    public static void sendFileData(FileDataBean fileDataBean){
        byte buff[] = new byte[1500];

        int offset = 0;
        System.arraycopy(publicHead, 0, buff, offset, publicHead.length);
        offset += publicHead.length;

        System.arraycopy(getPCAddress(), 0, buff, offset, 6);
        offset += 6;

        System.arraycopy(localAddr, 0, buff, offset, 6);
        offset += 6;

        buff[offset] = 3;
        offset += 1;

        buff[offset] = (byte) fileDataBean.getFileSerialNO();
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileSerialNO() >> 8);
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileSerialNO() >> 16);
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileSerialNO() >> 24);
        offset += 1;

        buff[offset] = (byte) fileDataBean.getFileLen();
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileLen() >> 8);
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileLen() >> 16);
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileLen() >> 24);
        offset += 1;

        buff[offset] = (byte) (fileDataBean.getTotalPack());
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getTotalPack() >> 8);
        offset += 1;

        buff[offset] = (byte) (fileDataBean.getCurrentPackNO());
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getCurrentPackNO() >> 8);
        offset += 1;

        // getOffset() plus getPackLen() must lie within getData(), and 35 plus getPackLen() must
        // fit in the 1500-byte buffer, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(fileDataBean.getData(), fileDataBean.getOffset(), buff, offset, fileDataBean.getPackLen());
        offset += fileDataBean.getPackLen();

        // pad the data block up to 1024 bytes
        if(fileDataBean.getPackLen() < 1024){
            // Zero-filling keeps every block at least 1024 bytes, so a 300-byte final block still
            // sends 35 + 1024 = 1059 bytes. A block longer than 1024 bytes is sent at its own
            // length.
            for(int i = 0;i < (1024-fileDataBean.getPackLen());i++){
                buff[offset] = 0x00;
                offset += 1;
            }
        }

        String ip = NetWorkUpdateBusiness.getInstance().getDestIp();

        sendUdpBean(ip,FILE_PORT,offset,buff,FILE_PORT);
        Log.d(TAG, "sendFileData: "+ip);

    }


    /**
     * Acknowledges a data block using the same 22-byte header as sendFileData and command 0x81. It
     * echoes the serial, file length, total count and packet number from fileDataBean, then adds a
     * final status byte of 0, for 36 bytes and no content.
     */
    public static void sendFileDataReplay(FileDataBean fileDataBean){
        byte buff[] = new byte[1500];

        int offset = 0;
        System.arraycopy(publicHead, 0, buff, offset, publicHead.length);
        offset += publicHead.length;

        System.arraycopy(getPCAddress(), 0, buff, offset, 6);
        offset += 6;

        System.arraycopy(localAddr, 0, buff, offset, 6);
        offset += 6;

        buff[offset] = (byte) 0x81;
        offset += 1;

        buff[offset] = (byte) fileDataBean.getFileSerialNO();
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileSerialNO() >> 8);
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileSerialNO() >> 16);
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileSerialNO() >> 24);
        offset += 1;

        buff[offset] = (byte) fileDataBean.getFileLen();
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileLen() >> 8);
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileLen() >> 16);
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getFileLen() >> 24);
        offset += 1;

        buff[offset] = (byte) (fileDataBean.getTotalPack());
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getTotalPack() >> 8);
        offset += 1;

        buff[offset] = (byte) (fileDataBean.getCurrentPackNO());
        offset += 1;
        buff[offset] = (byte) (fileDataBean.getCurrentPackNO() >> 8);
        offset += 1;

        buff[offset] = (byte) 0x00;
        offset += 1;


        String ip = NetWorkUpdateBusiness.getInstance().getDestIp();

        sendUdpBean(ip,FILE_PORT,offset,buff,FILE_PORT);

        Log.d(TAG, "sendFileDataReplay: "+ip);
    }


    /**
     * Replies to a camera-list request at the IP passed as name, with a header addressed to
     * dstAddr. All of list is copied after the length bytes. If list is shorter than 4 bytes, the
     * rest of the sent payload comes out zero from the freshly allocated buffer, and bytes past
     * the fourth sit in buff but outside what is sent.
     */
    public static void getCameraListReplay(byte[] list,String name,byte[] dstAddr){
        byte[] buff = new byte[1500];
        int offset = buildUdpHead(buff,dstAddr,(byte) NETWORKUPDATE_FUNCTION,(byte) COM_CAMERA_LIST_REQUEST_REPLY);
        buff[offset] = (byte) 4;//长度
        offset += 1;

        buff[offset] = (byte) 0;
        offset += 1;

        System.arraycopy(list,0,buff,offset,list.length);
        // the sent length always covers a 4-byte payload
        offset += 4;

        sendUdpBean(name,COMMON_PORT,offset,buff,COMMON_PORT);
        Log.d(TAG, "getCameraListReplay: "+name);
    }


    /**
     * Reports a file-transfer result to destIP. The 4-byte payload is the first two bytes of crc16
     * (so it must hold at least two), then the type byte and the result byte, in a 46-byte packet.
     */
    public static void sendFilesReplay(String destIP, byte[] crc16,byte type,byte result){

        byte[] buff = new byte[1500];
        int offset = buildUdpHead(buff,getPCAddress(),(byte) NETWORKUPDATE_FUNCTION,(byte) COM_SEND_FILES_REPLAY);

        buff[offset] = (byte) 4;//长度
        offset += 1;

        buff[offset] = (byte) 0;
        offset += 1;

        System.arraycopy(crc16, 0, buff, offset, 2);
        offset += 2;

        buff[offset] = type;
        offset += 1;

        buff[offset] = result;
        offset += 1;



        sendUdpBean(destIP,COMMON_PORT,offset,buff,COMMON_PORT);
        Log.d(TAG, "sendFilesReplay: "+destIP+" result "+result);

    }

    /**
     * Relay codes sent as the payload byte of sendRelayControlAsk: relays 1 and 2, each with a
     * close value and an open value, 0 to 3 in all.
     */
    public enum ControlType {
        RELAY_1_CLOSE(0),
        RELAY_1_OPEN(1),
        RELAY_2_CLOSE(2),
        RELAY_2_OPEN(3);

        private int type;
        ControlType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * The code belongs to the enum constant, a single shared instance, so setType changes what
         * getType returns for every user of that constant for the rest of the process.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

}
