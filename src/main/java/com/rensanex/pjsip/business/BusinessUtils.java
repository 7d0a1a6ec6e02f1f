package com.rensanex.pjsip.business;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessUtils {

    /**
     * 在SIP消息中解析出需要的参数
     */
    public static HashMap<String, String> getCallParam(String msgBody, String... param) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        if (param == null) {
            return stringStringHashMap;
        }
        for (String s1 : param) {
            if (msgBody.contains(s1)) {
                Matcher transferToStringCallBack = Pattern.compile(
                        "(?m)^" + Pattern.quote(s1) + ": ([^\r\n]*)").matcher(msgBody);
                if (transferToStringCallBack.find()) {
                    String transferToSipCallBack = transferToStringCallBack.group(1);
                    stringStringHashMap.put(s1, transferToSipCallBack);
                }
            }
        }
        return stringStringHashMap;

    }

    public static boolean checkSipAccount(String sip) {
        String sipReg = "sip:([\\d\\w]+?)@.+?:([\\d]+?)";
        return Pattern.matches(sipReg, sip);
    }
}
