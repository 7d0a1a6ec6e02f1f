/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text and epoch milliseconds. The first three methods use
 * the device's default time zone, while parseServerTime pins the zone to UTC+8 and accepts a
 * caller-supplied pattern.
 */
package com.rensanex.t.is10.business.smart_video;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeMapUtil {

    /**
     * 将时间转换时间戳(毫秒)
     */
    public static String dateToStamp(String dateText) throws ParseException {
        String res;
        //设置时间模板
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Text that does not match the pattern throws ParseException to the caller.
        Date date = simpleDateFormat.parse(dateText);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }


    /**
     * 将时间戳转换时间(毫秒)
     */
    public static String stampToDate(String timeStampText) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Non-numeric text throws NumberFormatException here.
        long lt = new Long(timeStampText);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将时间戳转换时间(毫秒)
     */
    public static String stampToDate(long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date(timeStamp);
        return simpleDateFormat.format(date);
    }

    public static Date parseServerTime(String strTime, String strTimeFormat) {
        Date dtServer = null;
        // A null or empty format falls back to the same pattern the other methods use.
        if ((strTimeFormat == null) || (strTimeFormat.isEmpty())) {
            strTimeFormat = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(strTimeFormat, Locale.CHINESE);
        // With the zone fixed, "1970-01-01 08:00:00" parses to epoch 0 on any device.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            dtServer = dateFormat.parse(strTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dtServer;
    }

}
