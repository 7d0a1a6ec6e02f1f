package com.rensanex.t.is10.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * 获取当前月的天数，比如说二月有闰年和平年之分，所以在闰年的时候要能够获取当前月的天数
     *
     * @param year  年
     * @param month 月
     * @return 返回当前月的天数
     */
    public static int getActualMaxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, so month is expected as 1-12. Day 1 keeps the current day
        // from rolling into the next month; February 2024 gives 29.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DATE);
    }

}
