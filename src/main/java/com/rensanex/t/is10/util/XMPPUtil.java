package com.rensanex.t.is10.util;

/**
 * XML text helpers.
 */
public class XMPPUtil {

    /**
     * Turns the five XML entities back into their characters (&amp; last, so "&amp;lt;" stays
     * "&lt;").
     */
    public static String unescapeXML(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}
