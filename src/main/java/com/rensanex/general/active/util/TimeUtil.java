/*
 * Static helpers that format and parse times with SimpleDateFormat in the default time zone, turn
 * instants into relative labels, measure hour, day and month gaps between parsed strings, find
 * month lengths and compare times. The class keeps no state besides its log tag. Most methods
 * build a new formatter per call, while the getOld* variants with a format parameter use the
 * caller's. Parse failures are caught and mapped to fixed values such as 0, -1, false or 1 instead
 * of being thrown.
 */
package com.rensanex.general.active.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * 根据毫秒值返回对应的时间
     *
     * @param millisecond 毫秒值
     * @return String 显示的时间
     */
    public static String getDateFromMillisecond(Long millisecond) {
        // Only the Date construction is guarded: a null millisecond leaves date null, and the
        // later setTime(date) then throws.
        String dateString = null;
        Date date = null;
        try {
            date = new Date(millisecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // newDate starts as the current time, and its fields build the three reference calendars
        // below before it is reset to the input, so that reset must stay after them.
        Calendar newDate = Calendar.getInstance();
        Calendar todaydate = Calendar.getInstance();
        todaydate.set(Calendar.YEAR, newDate.get(Calendar.YEAR));
        todaydate.set(Calendar.MONTH, newDate.get(Calendar.MONTH));
        todaydate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH));
        todaydate.set(Calendar.HOUR_OF_DAY, 0);
        todaydate.set(Calendar.MINUTE, 0);
        todaydate.set(Calendar.SECOND, 0);
        // On the 1st of a month, day 0 resolves leniently to the last day of the previous month,
        // so yesterday is still correct.
        Calendar yesdate = Calendar.getInstance();
        yesdate.set(Calendar.YEAR, newDate.get(Calendar.YEAR));
        yesdate.set(Calendar.MONTH, newDate.get(Calendar.MONTH));
        yesdate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH) - 1);
        yesdate.set(Calendar.HOUR_OF_DAY, 0);
        yesdate.set(Calendar.MINUTE, 0);
        yesdate.set(Calendar.SECOND, 0);
        // Month 0 with day 0 resolves to the start of 31 December of the previous year, so the
        // year-qualified form is used only before that instant.
        Calendar curYear = Calendar.getInstance();
        curYear.set(Calendar.YEAR, newDate.get(Calendar.YEAR));
        curYear.set(Calendar.MONTH, 0);
        curYear.set(Calendar.DAY_OF_MONTH, 0);
        curYear.set(Calendar.HOUR_OF_DAY, 0);
        curYear.set(Calendar.MINUTE, 0);
        curYear.set(Calendar.SECOND, 0);

        newDate.setTime(date);
        // Order of checks: before that cutoff gives yyyy-MM-dd, after today's midnight gives today
        // (future times included), between yesterday's and today's midnight gives yesterday, and
        // anything else gives MM-dd.
        if(newDate.before(curYear))
        {
            java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
            dateString = df.format(date);
        }
        else if (newDate.after(todaydate)) {
            dateString = "今天";
        } else if (newDate.before(todaydate) && newDate.after(yesdate)) {
            dateString = "昨天";
        } else {
            java.text.DateFormat df = new java.text.SimpleDateFormat("MM-dd");
            dateString = df.format(date);
        }
        return dateString;
    }

    /**
     * 返回当前日期
     *
     * @return String 当前日期
     */
    public static String getDate() {
        DateFormat bartDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        long millis = System.currentTimeMillis();
        Date date = new Date(millis);
        return bartDateFormat.format(date);      //将当前时间格式化为年-月-日
    }

    /**
     * 根据毫秒值返回对应的时间点
     *
     * @param millisecond 毫秒值
     * @return String 显示的时间点
     */
    public static String getTimeFromMillisecond(Long millisecond) {
        DateFormat formatter = new java.text.SimpleDateFormat("HH:mm");
        Date date = new Date(millisecond);
        return formatter.format(date);
    }

    /**
     * 返回当前的日期时间
     *
     * @return String 显示的时间和日期
     */
    public static String getDateTimeFromMillisecond() {
        DateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * 根据毫秒值返回对应的日期时间
     *
     * @return String 显示的时间和日期
     */
    public static String getDateTimeFromMillisecond(Long millsecond) {
        DateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millsecond);
        return formatter.format(date);
    }

    /**
     * 返回当前的年月
     *
     * @return String 显示的年月
     */
    public static String getMonth() {
        DateFormat bartDateFormat = new java.text.SimpleDateFormat("yyyy-MM");
        long millis = System.currentTimeMillis();
        Date date = new Date(millis);
        return bartDateFormat.format(date);
    }

    /**
     * 根据时间返回过去几月的日期
     *
     * @return String 获取过去几月的时间
     */
    public static String getOldMonth(int count) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.setTime(new Date());//设置当前日期
        // A negative count moves forward; only year and month are formatted, so clamping the 31st
        // into a 30-day month has no effect.
        calendar.add(Calendar.MONTH, -count);//设置为前N月
        String month = simpleDateFormat.format(calendar.getTime());
        Log.i(TAG, "getOldMonth: 过去"+count+"月："+month);
        return month;
    }

    /**
     * 根据具体时间返回毫秒值
     *
     * @param time 具体时间
     * @return Long 转换来的毫秒值
     */
    public static Long timeStrToSecond(String time) {
        // Result is epoch milliseconds, or -1 when time is null or does not parse as yyyy-MM-dd
        // HH:mm:ss.
        long second = -1;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(time);
            second = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }

    /**
     * 根据与当前时间的间隔时间
     *
     * @param setTime 设置的时间
     * @return String 间隔时间的描述
     */
    public static String getSpaceTime(Long setTime) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Whole seconds elapsed since setTime; a null setTime fails on unboxing.
        Long spaceTime = (currentTime - setTime) / 1000;
        String date = "";

        // Example: 90 minutes ago gives 5400, which fails the minute branch since 5400 / 60 = 90,
        // and yields 1 hour. A future setTime makes the value negative, so no relative branch
        // matches and the absolute date-time is returned.
        if (spaceTime >= 0 && spaceTime < 60) {
            //不足一分钟
            date = "片刻之前";
        } else if (spaceTime / 60 > 0 && spaceTime / 60 < 60) {
            //不足一个小时
            date = spaceTime / 60 + "分钟之前";
        } else if (spaceTime / 3600 > 0 && spaceTime / 3600 < 24) {
            //不足一天
            date = spaceTime / 3600 + "小时之前";
        } else if (spaceTime / (24 * 3600) > 0 && spaceTime / (24 * 3600) < 3) {
            //不足三天
            date = spaceTime / (24 * 3600) + "天之前";
        } else {
            date = TimeUtil.getDateTimeFromMillisecond(setTime);
        }
        return date;

    }

    /**
     * @param tag yyyy = 年
     *            MM = 月
     *            dd = 日
     *            HH = 时
     *            mm = 分
     *            ss = 秒
     * @return
     */
    public static int getTimeInt(String tag) {
        // Dashes between all fields let split yield six parts, year to second, picked by tag: "HH"
        // at 14:05:09 reads part 3 and returns 14. Month is 1-based here, and an unknown tag
        // returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        long time = getTimeLong();
        final Date date = new Date(time);
        String dataStr = dateFormat.format(date);
        String[] timeInt = dataStr.split("-");
        int intTime = 0;
        if ("yyyy".equals(tag)) {
            intTime = Integer.parseInt(timeInt[0]);
        } else if ("MM".equals(tag)) {
            intTime = Integer.parseInt(timeInt[1]);
        } else if ("dd".equals(tag)) {
            intTime = Integer.parseInt(timeInt[2]);
        } else if ("HH".equals(tag)) {
            intTime = Integer.parseInt(timeInt[3]);
        } else if ("mm".equals(tag)) {
            intTime = Integer.parseInt(timeInt[4]);
        } else if ("ss".equals(tag)) {
            intTime = Integer.parseInt(timeInt[5]);
        }
        return intTime;
    }

    /**
     * 返回当前时间的毫秒值
     *
     * @return long 当前时间的毫秒值
     */
    public static long getTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * 根据时间返回过去几小时的日期
     *
     * @param count
     * @return
     */
    public static String getOldHour(int count, SimpleDateFormat simpleDateFormat) {
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.setTime(new Date());//设置当前日期
        // Calendar.HOUR is the 12-hour field, but add still moves the instant back by count whole
        // hours.
        calendar.add(Calendar.HOUR, -count);//设置为前N小时
        String hour = simpleDateFormat.format(calendar.getTime());
        Log.i(TAG, "getOldHour: 过去"+count+"小时："+hour);
        return hour;
    }

    /**
     * 根据时间返回过去几天的日期
     *
     * @param count
     * @return
     */
    public static String getOldDay(int count, SimpleDateFormat simpleDateFormat) {
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.setTime(new Date());//设置当前日期
        calendar.add(Calendar.DAY_OF_MONTH, -count);//设置为前N天
        String day = simpleDateFormat.format(calendar.getTime());
        Log.i(TAG, "getOldDay: 过去"+count+"天："+day);
        return day;
    }

    /**
     * 根据时间返回过去几月的日期
     *
     * @param count
     * @return
     */
    public static String getOldMonth(int count, SimpleDateFormat simpleDateFormat) {
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.setTime(new Date());//设置当前日期
        calendar.add(Calendar.MONTH, -count);//设置为前N月
        String month = simpleDateFormat.format(calendar.getTime());
        Log.i(TAG, "getOldYear: 过去"+count+"月："+month);
        return month;
    }

    /**
     * 根据时间返回过去几年的日期
     *
     * @param count
     * @return
     */
    public static String getOldYear(int count, SimpleDateFormat simpleDateFormat) {
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.setTime(new Date());//设置当前日期
        calendar.add(Calendar.YEAR, -count);//设置为前N年
        String year = simpleDateFormat.format(calendar.getTime());
        Log.i(TAG, "getOldYear: 过去"+count+"年："+year);
        return year;
    }

    /**
     * 相差小时
     *
     * @param nows
     * @param olds
     * @return
     */
    public static long calDateDifferent(String nows, String olds) {

        long diff = 0L;
        // Parsing stops at the hour, so trailing minutes and seconds are ignored. The result is
        // olds minus nows in whole hours, truncated toward zero, and 0 if either string fails to
        // parse: nows at hour 08 and olds at hour 11 of the same day give 3, swapped they give -3.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        try {
            Date now = df.parse(nows);
            Date old = df.parse(olds);
            diff = (old.getTime() - now.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        diff = diff / (60 * 60 * 1000);

        return diff;
    }

    /**
     * 相差天数
     *
     * @param nows
     * @param olds
     * @return
     */
    public static long calDateDifferentDay(String nows, String olds) {

        long diff = 0L;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        try {
            Date now = df.parse(nows);
            Date old = df.parse(olds);
            diff = (old.getTime() - now.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Truncation drops partial days: 47 hours apart gives 1, and a 23-hour day at a
        // daylight-saving change gives 0.
        diff = diff / (60 * 60 * 1000 * 24);

        return diff;
    }

    /**
     * 相差月份
     *
     * @param nows
     * @param olds
     * @return
     */

    public static long calDateDifferentMonth(String nows, String olds) {
        long diff = 0L;
        Date now = null;
        Date old = null;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        try {
            now = df.parse(nows);
            old = df.parse(olds);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the hour and day variants, a parse failure returns 0 here before either Date
            // is used.
            return diff;
        }
        Calendar d1 = Calendar.getInstance();
        Calendar d2 = Calendar.getInstance();
        // The earlier date goes into d1 and the later into d2, so argument order does not matter
        // and the result is never negative.
        d1.setTime(now.after(old) ? old : now);
        d2.setTime(now.after(old) ? now : old);
        if (d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR)) {  //同年
            // Days are ignored: the 31st of one month and the 1st of the next count as one month
            // apart.
            diff = Math.abs(d1.get(Calendar.MONTH) - d2.get(Calendar.MONTH));
            return diff;
        } else { //不同年
            // Across years the count runs forward from the earlier date to the later one. For example, nows in November
            // and olds in February of the next year give 1 + 2 + 0 * 12 = 3.
            int n = 12 - (d1.get(Calendar.MONTH) + 1);//第一年剩余月份
            int m = d2.get(Calendar.MONTH) + 1; //最后一年月份
            diff = n + m; //第一年剩余月份+最后一年月份

            // Whole years strictly between the two; adjacent years give 0.
            int year = Math.abs(d2.get(Calendar.YEAR) - d1.get(Calendar.YEAR) - 1); //中间相隔的整年数

            diff += year * 12;//每一年一共12个月
        }
        return diff;
    }


    /**
     * 获取当前月的最后一天
     *
     * @return
     */
    public static int getCurrentMonthLastDay() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        // roll changes only the day field, so stepping back from day 1 wraps to the last day of
        // the same month, where add would move into the previous month; a 30-day month gives 30.
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return a.get(Calendar.DATE);
    }

    /**
     * 获取指定年月的最后一天
     *
     * @return
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        // month is 1-based; a leap year's month 2 gives 29.
        a.set(Calendar.MONTH, month - 1);
        // Fields resolve lazily, so forcing day 1 before the roll keeps a current day such as the
        // 31st from pushing a 30-day month into the next one.
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return a.get(Calendar.DATE);
    }

    /**
     * 时分比较
     *
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static boolean compareDate(String DATE1, String DATE2) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(DATE1);
            dt2 = sdf.parse(DATE2);
            // True when DATE1 is not later than DATE2, so equal times like 09:30 and 09:30 give
            // true; a later DATE1 or a parse failure gives false.
            if (dt1.compareTo(dt2) <= 0) {
                return true;
            } else if (dt1.compareTo(dt2) > 0) {
                return false;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前时间是否在范围内,精确到分钟
     *
     * @param starthourTime
     * @param endhourTime
     * @return
     */
    public static boolean compareTimeNow(String starthourTime, String endhourTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();

        try {

            Date start_date = sdf.parse(starthourTime);
            Date end_date = sdf.parse(endhourTime);
            Calendar cell_start = Calendar.getInstance();
            cell_start.setTime(start_date);
            Calendar cell_end = Calendar.getInstance();
            cell_end.setTime(end_date);

            // Only hour and minute are compared, so the range is inclusive at both ends to the
            // minute.
            long nowhour = calendar.get(Calendar.HOUR_OF_DAY);
            long nowMinute = calendar.get(Calendar.MINUTE);

            long start_hour = cell_start.get(Calendar.HOUR_OF_DAY);
            long start_minute = cell_start.get(Calendar.MINUTE);

            long end_hour = cell_end.get(Calendar.HOUR_OF_DAY);
            long end_minute = cell_end.get(Calendar.MINUTE);


            // When start is after end, as in 22:00 to 06:00, every time of day is rejected, since
            // none is both at or after the start and at or before the end.
            if (nowhour < start_hour || (nowhour == start_hour && nowMinute < start_minute) || nowhour > end_hour || (nowhour == end_hour && nowMinute > end_minute)) {
                Log.d(TAG, "compareTimeNow: 当前时间不在开始时间和结束时间之间");
                return false;
            }

            Log.d(TAG, "compareTimeNow: 当前时间在开始时间和结束时间之间");
            return true;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 日期比较
     * <p>
     * a<b<c<==> 3
     * b<c<a<==> 1
     * c<a<b<==> 2
     * a=b<c<==> 3
     * a<b=c<==> 2
     * c=b<a<==> 1
     * a=b=c<==> 1
     * <p>
     * 返回值为a,b,c的代号
     */
    public static int compareDateThree(String d1, String d2, String d3) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        Date dt3 = null;
        try {
            dt1 = sdf.parse(d1);
            dt2 = sdf.parse(d2);
            dt3 = sdf.parse(d3);
            // Returns which argument is latest, 1 to 3. Ties for latest go to the lowest-numbered
            // argument: a=b>c and a=c>b give 1, b=c>a gives 2, all equal gives 1, and a parse
            // failure also gives 1.
            if (dt1.after(dt2) && dt1.after(dt3)) {
                return 1;
            } else if (dt2.after(dt1) && dt2.after(dt3))

            {
                return 2;
            } else if ((dt3.after(dt1) && dt3.after(dt2))) {
                return 3;
            } else if (dt3.after(dt1) && (dt3.equals(dt2))) {
                return 2;
            } else {
                return 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 1;
    }

}
