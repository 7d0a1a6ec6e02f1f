package com.rensanex.t.is10.util.time;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * European summer time: from 01:00 UTC on the last Sunday of March to 01:00 UTC on the last
 * Sunday of October.
 */
public class EuropeanSummerTimeUtil {

    /**
     * Whether date (now when null) is in European summer time.
     */
    public static boolean isEuropeanSummerTime(Date date) {
        long time = (date == null ? new Date() : date).getTime();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        return time >= lastSundayOneUtc(year, Calendar.MARCH) && time < lastSundayOneUtc(year, Calendar.OCTOBER);
    }

    private static long lastSundayOneUtc(int year, int month) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, 1, 1, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar.getTimeInMillis();
    }
}
