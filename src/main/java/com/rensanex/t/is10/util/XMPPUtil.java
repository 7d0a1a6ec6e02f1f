package com.rensanex.t.is10.util;

public class XMPPUtil {

    /**
     * Turns the XML entities &lt; &gt; &quot; &apos; and &amp; back into their characters;
     * &amp; last, so "&amp;lt;" gives "&lt;". null stays null.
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
