package com.rensanex.t.is10.util;

import java.util.UUID;

public class StringUtil {

    /**
     * A random UUID without its dashes: 32 hex characters.
     */
    public static String getUUID32() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The text between the first start mark and the first end mark after it, e.g.
     * split(":", "@", "sip:1001@host") gives "1001". Throws when a mark is missing.
     */
    public static String split(String start, String end, String str) {
        int from = str.indexOf(start) + start.length();
        return str.substring(from, str.indexOf(end, from));
    }

    /**
     * An outdoor station number in its plain decimal form ("01" and "1" both give "1"), so the
     * same station always gives the same key.
     */
    public static String formatOutdoorNum(String outdoorNum) {
        return String.valueOf(Integer.parseInt(outdoorNum.trim()));
    }
}
