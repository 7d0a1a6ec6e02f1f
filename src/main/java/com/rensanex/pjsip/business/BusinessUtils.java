/*
 * Static helpers that read named "Name: value" lines out of a SIP message body and check the shape
 * of a SIP URI.
 */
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
        for (String paramName : param) {
            if (msgBody.contains(paramName)) {
                // Matches a line that starts with the quoted name, a colon and a space, and
                // captures the rest of the line. For example, the body line "Device-Type: door"
                // maps Device-Type to door. Only the first matching line is kept, and the contains
                // check avoids compiling a pattern for names that are absent.
                Matcher matcher = Pattern.compile(
                        "(?m)^" + Pattern.quote(paramName) + ": ([^\r\n]*)").matcher(msgBody);
                if (matcher.find()) {
                    stringStringHashMap.put(paramName, matcher.group(1));
                }
            }
        }
        return stringStringHashMap;

    }

    public static boolean checkSipAccount(String sip) {
        // The whole string must match. Example: sip:1001@host:5060 passes, and the user part
        // accepts only word characters.
        String sipReg = "sip:([\\d\\w]+?)@.+?:([\\d]+?)";
        return Pattern.matches(sipReg, sip);
    }
}
