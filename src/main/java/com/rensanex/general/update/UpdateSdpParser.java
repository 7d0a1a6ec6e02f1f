package com.rensanex.general.update;

import java.util.ArrayList;
import java.util.List;

/**
 * The "KEY=VALUE" lines (CRLF-separated) the update packets carry their parameters in.
 */
public class UpdateSdpParser {

    public static class SDP_Info {
        public String key;
        public String value;

        public SDP_Info(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static String buildSdpInfo(List<SDP_Info> sdpInfos) {
        StringBuilder builder = new StringBuilder();
        for (SDP_Info info : sdpInfos) {
            builder.append(info.key).append('=').append(info.value == null ? "" : info.value).append("\r\n");
        }
        return builder.toString();
    }

    /**
     * The lines of sdp that hold a '='; null for a null string.
     */
    public static List<SDP_Info> parsingSdpInfo(String sdp) {
        if (sdp == null) {
            return null;
        }
        List<SDP_Info> sdpInfos = new ArrayList<>();
        for (String line : sdp.split("\r\n|\n")) {
            int index = line.indexOf('=');
            if (index > 0) {
                sdpInfos.add(new SDP_Info(line.substring(0, index).trim(), line.substring(index + 1).trim()));
            }
        }
        return sdpInfos;
    }

    /**
     * The value of the first line named key, or null.
     */
    public static String getSdpValue(List<SDP_Info> sdpInfos, String key) {
        if (sdpInfos == null) {
            return null;
        }
        for (SDP_Info info : sdpInfos) {
            if (info.key.equals(key)) {
                return info.value;
            }
        }
        return null;
    }
}
