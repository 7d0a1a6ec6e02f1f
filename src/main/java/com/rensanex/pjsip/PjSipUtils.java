package com.rensanex.pjsip;

import com.rensanex.pjsip.business.BusinessUtils;

/**
 * Helpers over SIP URIs and message text.
 */
public class PjSipUtils {

    /**
     * Host of a SIP URI: "sip:1001@10.0.0.2:5060;transport=tcp" and "<sip:1001@10.0.0.2>" give
     * "10.0.0.2". Returns "" for null.
     */
    public static String getSipIp(String uri) {
        if (uri == null) {
            return "";
        }
        String host = uri.substring(uri.indexOf('@') + 1).replace("<", "").replace("sip:", "");
        for (String end : new String[]{">", ";", ":"}) {
            if (host.contains(end)) {
                host = host.substring(0, host.indexOf(end));
            }
        }
        return host.replace("<", "").replace("sip:", "").trim();
    }

    /**
     * Value of the header key in a SIP message ("key: value" up to the line end), or "" when the
     * message or the header is missing.
     */
    public static String getCallParam2(String msg, String key) {
        if (msg == null || key == null) {
            return "";
        }
        String value = BusinessUtils.getCallParam(msg, key).get(key);
        return value == null ? "" : value;
    }
}
