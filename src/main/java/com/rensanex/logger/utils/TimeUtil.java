package com.rensanex.logger.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Formats a millisecond timestamp as "yyyy-MM-dd HH:mm:ss.SSS" in the default time zone.
     */
    public static String convertTimestampToDateTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(timestamp));
    }
}
