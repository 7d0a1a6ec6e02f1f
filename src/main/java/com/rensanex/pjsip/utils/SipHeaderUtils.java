/*
 * Builds the custom SIP headers that an outgoing call carries and reads values back out of raw SIP
 * message text. addHeader fills a pjsua2 CallOpParam with a fixed set of name/value headers and
 * returns the call identifier it generated, so the caller can keep it to match later messages. The
 * parsing helpers take the whole message as one string. getCustomHeader scans it line by line, and
 * getTypeFromHeader reads the callType and proxyFlag headers through it and maps them to a device
 * type value. The other helpers use regular expressions to find the early-media URL, the call id,
 * the From URI and the callInType value. Every method is static and keeps no state.
 */
package com.rensanex.pjsip.utils;

import android.text.TextUtils;
import android.util.Log;

import com.base.logger.LogUtil;
import com.rensanex.t.is10.business.iot.DeviceListBusiness;
import com.rensanex.t.is10.business.iot.IotBusiness;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.SipTxOption;

public class SipHeaderUtils {
    private static final String TAG = SipHeaderUtils.class.getSimpleName();

    /**
     * 呼叫携带发送者参数
     */
    public static final String INVITE_HEAD_KEY_IOT_CALL_VERSION = "iotCallVersion"; //iot(呼叫)版本号
    public static final String INVITE_HEAD_KEY_SEND_ID = "senderId"; //本次呼叫的发送者的id
    public static final String INVITE_HEAD_KEY_SEND_NAME = "senderName"; //设备显示名
    public static final String INVITE_HEAD_KEY_PROXY_DEVICE_ID = "proxyDeviceId"; //代理设备id
    public static final String INVITE_HEAD_KEY_PROXY_FLAG = "proxyFlag"; //0:表示设备被呼叫 1:表示代理设备
    public static final String INVITE_HEAD_KEY_TARGE_ID = "targetId"; //被呼叫方
    public static final String INVITE_HEAD_KEY_CALL_ID = "callId"; //本次呼叫的唯一标识符
    public static final String INVITE_HEAD_KEY_SEND_TYPE = "senderType"; //发送者的类型
    public static final String INVITE_HEAD_KEY_CALL_TYPE = "callType"; //被呼叫方的类型
    public static final String INVITE_HEAD_KEY_DISPLAY_NAME = "displayName"; //显示名称
    public static final String INVITE_HEAD_KEY_TYPE = "type";
    public static final String INVITE_HEAD_KEY_ENABLE_VIDEO = "enableVideo"; //是否视频呼叫
    public static final String INVITE_HEAD_KEY_ENABLE_AUDIO = "enableAudio"; //是否音频呼叫
    public static final String INVITE_HEAD_KEY_EARLY_MEDIA_PROTOCOL = "earlyMediaProtocol";

    private SipHeaderUtils() {

    }

    /**
     * 添加header
     * @param prm
     * @param id 发送者的id
     * @param to 被发送者的id
     * @param localName 发送者的名称
     * @return 本次呼叫的callId
     */
    public static String addHeader(CallOpParam prm, String id, String to, String localName) {
        // The call id is the trimmed sender id followed by a random UUID, with dashes removed and
        // the whole string uppercased in the US locale so the result does not depend on the device
        // language. For id "a1" and a UUID beginning "1b4e-...", the result begins "A11B4E",
        // uppercasing the id's letters too. A null id throws a NullPointerException here, before
        // any header is built.
        String callID = id.trim() + UUID.randomUUID();
        callID = callID.trim().replace("-", "").toUpperCase(Locale.US);
        // The new vector is set as the option's header list below, so headers already in the
        // option are replaced rather than appended to.
        SipTxOption txOption = prm.getTxOption();
        SipHeaderVector sipHeaderVector = new SipHeaderVector();
        SipHeader iotCallVersion = new SipHeader();
        iotCallVersion.setHName("iotCallVersion");
        iotCallVersion.setHValue("1.0.1");
        sipHeaderVector.add(iotCallVersion);

        SipHeader senderId = new SipHeader();
        senderId.setHName("senderId");
        senderId.setHValue(id);
        sipHeaderVector.add(senderId);

        SipHeader senderType = new SipHeader();
        senderType.setHName("senderType");
        senderType.setHValue("1");
        sipHeaderVector.add(senderType);

        SipHeader senderName = new SipHeader();
        senderName.setHName("senderName");
        senderName.setHValue(localName);
        sipHeaderVector.add(senderName);

        SipHeader callId = new SipHeader();
        callId.setHName("callId");
        callId.setHValue(callID);
        sipHeaderVector.add(callId);

        SipHeader callType = new SipHeader();
        callType.setHName("callType");
        callType.setHValue("1");
        sipHeaderVector.add(callType);

        SipHeader enableVideo = new SipHeader();
        enableVideo.setHName("enableVideo");
        enableVideo.setHValue("1");
        sipHeaderVector.add(enableVideo);

        SipHeader enableAudio = new SipHeader();
        enableAudio.setHName("enableAudio");
        enableAudio.setHValue("1");
        sipHeaderVector.add(enableAudio);

        SipHeader earlyMediaProtocol = new SipHeader();
        earlyMediaProtocol.setHName("earlyMediaProtocol");
        earlyMediaProtocol.setHValue("0");
        sipHeaderVector.add(earlyMediaProtocol);

        SipHeader proxyFlag = new SipHeader();
        proxyFlag.setHName("proxyFlag");
        proxyFlag.setHValue("1");
        sipHeaderVector.add(proxyFlag);

        SipHeader proxyDeviceId = new SipHeader();
        proxyDeviceId.setHName("proxyDeviceId");
        proxyDeviceId.setHValue(id);
        sipHeaderVector.add(proxyDeviceId);

        SipHeader deviceId = new SipHeader();
        deviceId.setHName("deviceId");
        deviceId.setHValue(id);
        sipHeaderVector.add(deviceId);

        SipHeader callInType = new SipHeader();
        callInType.setHName("type");
        callInType.setHValue("0");
        sipHeaderVector.add(callInType);

        // The display value is looked up through IotBusiness, treating the callee id as an outdoor
        // machine; outDoorNum then carries the raw callee id.
        SipHeader showName = new SipHeader();
        showName.setHName("display");
        showName.setHValue(IotBusiness.getInstance().getOutDoorName(to,
                DeviceListBusiness.DeviceType.OUTDOOR_MACHINE.getValue()));
        sipHeaderVector.add(showName);


        SipHeader outDoorNum = new SipHeader();
        outDoorNum.setHName("outDoorNum");
        outDoorNum.setHValue(to);
        sipHeaderVector.add(outDoorNum);
        // The option is written back into prm once its headers are set, and the loop logs each
        // name and value in the order they were added.
        txOption.setHeaders(sipHeaderVector);
        prm.setTxOption(txOption);
        for (SipHeader sipHeader : sipHeaderVector) {
            Log.d(TAG, "addHeader: name " + sipHeader.getHName() + " value " + sipHeader.getHValue());
        }
        return callID;
    }

    /**
     * Maps callType "0" to the outdoor machine value. callType "1" maps to the indoor machine
     * value when proxyFlag is "0", and to the management machine value when proxyFlag is absent or
     * anything else. For example, callType 1 with proxyFlag 1, as addHeader sends, yields the
     * management value.
     */
    public static int getTypeFromHeader (String msg) {
        String callType = getCustomHeader(msg, INVITE_HEAD_KEY_CALL_TYPE);
        if (!TextUtils.isEmpty(callType)) {
            if (callType.equals("0")) {
                return DeviceListBusiness.DeviceType.OUTDOOR_MACHINE.getValue();
            }
            if (callType.equals("1")) {
                String proxyFlag = getCustomHeader(msg, INVITE_HEAD_KEY_PROXY_FLAG);
                if (!TextUtils.isEmpty(proxyFlag) && proxyFlag.equals("0")) {
                    return DeviceListBusiness.DeviceType.INDOOR_MACHINE.getValue();
                } else {
                    return DeviceListBusiness.DeviceType.MANAGEMENT_MACHINE.getValue();
                }
            }
        }
        // A missing callType, or any value other than "0" or "1", gives -1.
        return -1;
    }

    /**
     * Returns the trimmed value of the first line that starts with key plus a colon, ignoring case
     * and surrounding whitespace. It returns an empty string when no line matches, and wholeMsg
     * must not be null.
     */
    public static String getCustomHeader(String wholeMsg, String key) {
        String result = "";
        String headerName = key + ":";
        String[] headers = wholeMsg.split("\\r?\\n");
        Log.d(TAG, "getCustomHeader: getWholeMsg " + wholeMsg);
        for (String header : headers) {
            header = header.trim();
            // Because the colon is part of the prefix and the line must start with it, key "type"
            // matches "Type: 0" but neither "typeX: 0" nor "callType: 1". The value is everything
            // after the first colon, so "callId: a:b" yields "a:b".
            if (header.toLowerCase().startsWith(headerName.toLowerCase())) {
                // 提取该头第一个冒号之后的值
                String[] parts = header.split(":", 2);
                if (parts.length == 2) {
                    result = parts[1].trim();
                    Log.d(TAG, "getCustomHeader: getCustomHeader key " + key + " result " + result);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the text inside the angle brackets of the first "Ex-Early-Media: <...>", stopping at
     * the first closing bracket, or null if there is none. The match is case-sensitive and needs
     * exactly one space after the colon.
     */
    public static String getRtspUrlByExEarlyMedia(String str) {
        String pattern = "Ex-Early-Media: <(.*?)>";
        Matcher matcher = Pattern.compile(pattern).matcher(str);
        String src = null;
        if (matcher.find()) {
            src = matcher.group(1);
            LogUtil.d(TAG, "getRtspUrlByExEarlyMedia:" +src);
        }
        return src;
    }

    /**
     * The custom callId header wins over the standard Call-ID header when both are present. Both
     * patterns are case-sensitive and need exactly one space after the colon and a line ending
     * after the value, so a header on the last line with no newline is not found.
     */
    public static String getCallID(String str) {
        Pattern pattern1 = Pattern.compile("callId: (.*?)\\r?\\n");
        Pattern pattern2 = Pattern.compile("Call-ID: (.*?)\\r?\\n");

        Matcher matcher1 = pattern1.matcher(str);
        Matcher matcher2 = pattern2.matcher(str);

        if (matcher1.find()) {
            String value = matcher1.group(1);
            LogUtil.d(TAG, "matcher callId:" +value);
            return value;
        } else if (matcher2.find()) {
            String value = matcher2.group(1);
            LogUtil.d(TAG, "matcher Call-ID" +value);
            return value;
        } else {
            LogUtil.d(TAG, "no matcher callId or Call-ID");
        }
        return null;
    }

    /**
     * Captures a URI that directly follows "From: ", up to the first semicolon, so "From:
     * sip:1001@host;tag=x" gives "sip:1001@host". A From value that starts with a display name or
     * an angle bracket does not match, and null is returned.
     */
    public static String getSipAccountByFrom(String str) {
        String src = null;
        Pattern pattern = Pattern.compile("From: (sip:[^@]+@[^;]+)");
        Matcher matcher = pattern.matcher(str);

        if (matcher.find()) {
            src = matcher.group(1);
            LogUtil.d(TAG, "getSipAccountByFrom:" +src);
        }
        return src;
    }

    /**
     * No space is required after the colon, so the captured text keeps any leading space:
     * "callInType: 2\r\n" yields " 2". Null is returned when the header is missing or has no line
     * ending after it.
     */
    public static String getCallInType(String str) {
        String src = null;
        Pattern pattern = Pattern.compile("callInType:(.*?)\\r?\\n");
        Matcher matcher = pattern.matcher(str);

        if (matcher.find()) {
            src = matcher.group(1);
            LogUtil.d(TAG, "getCallInType:" +src);
        }
        return src;
    }
}
