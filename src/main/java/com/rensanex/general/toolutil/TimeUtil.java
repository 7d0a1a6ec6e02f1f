/*
 * Static date and time helpers built on SimpleDateFormat and Calendar. They format the current
 * time or millisecond timestamps as strings, parse fixed-pattern strings back into times, shift
 * the current time by hours, days, months or years, and measure or compare spans between times.
 * Each method creates its own formatter, so calls share no state beyond the log tag. Parse
 * failures print a stack trace and return a fallback value instead of throwing.
 */
package com.rensanex.general.toolutil;

import android.content.Context;
import android.util.Log;

import com.rensanex.t.is10.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	private static final String TAG = "TimeUtil";

	/**
	 * Maps a Calendar.DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday, to a localized name
	 * from the app's string resources; any other number returns an empty string.
	 */
	public static String getWeek(Context context, int date) {
		String retval = "";
		if (date == 2) {
			retval = context.getResources().getString(R.string.mon);
		} else if (date == 3) {
			retval = context.getResources().getString(R.string.tue);
		} else if (date == 4) {
			retval = context.getResources().getString(R.string.wed);
		} else if (date == 5) {
			retval = context.getResources().getString(R.string.thu);
		} else if (date == 6) {
			retval = context.getResources().getString(R.string.fri);
		} else if (date == 7) {
			retval = context.getResources().getString(R.string.sat);
		} else if (date == 1) {
			retval = context.getResources().getString(R.string.sun);
		}
		return retval;
	}

	/**
	 * 系统当前时间 yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getDate() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		long mDateTime = System.currentTimeMillis();
		return sDateFormat.format(new Date(mDateTime));
	}

	/**
	 * Formats in the device's default time zone on a 24-hour clock; a null argument fails when it
	 * is unboxed into the Date constructor.
	 */
	public static String getTimeFromMillisecond(Long millisecond) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm",
				Locale.ENGLISH);
		return sDateFormat.format(new Date(millisecond));
	}

	/**
	 * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
	 *
	 * @param millisecond
	 * @return
	 */
	public static String getDateTimeFromMillisecond(Long millisecond) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return sDateFormat.format(new Date(millisecond));
	}

	public static String getMonth() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM",
				Locale.ENGLISH);
		long mDateTime = System.currentTimeMillis();
		return sDateFormat.format(new Date(mDateTime));
	}

	/**
	 * 获得一个时间形式字符串
	 *
	 * @param timestamp 时间戳
	 * @return
	 */
	public static String timestamp2yyyyMMdd(long timestamp) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		return format.format(new Date(timestamp));
	}

	/**
	 * 获得一个时间形式字符串
	 *
	 * @param timestamp 时间戳
	 * @return
	 */
	public static String timestamp2HHmmss(long timestamp) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
		return format.format(new Date(timestamp));
	}

	/**
	 * Returns the year and month that lie number months before now, for example number 2 in March
	 * 2024 gives "2024-01"; the result is also logged at error level.
	 */
	public static String getOldMonth(int number) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM",
				Locale.ENGLISH);
		Calendar cal = Calendar.getInstance();

		Date newDate = new Date();
		cal.setTime(newDate);
		// A negative number moves forward, so -1 yields next month.
		cal.add(Calendar.MONTH, -number);

		String currMonth = sDateFormat.format(cal.getTime());
		Log.e(TAG, "getOldMonth: 过去" +  number + "月：" + currMonth);

		return currMonth;
	}

	/**
	 * 字符串格式时间转秒时间戳
	 * 
	 * @param str
	 * @return
	 */
	public static Long timeStrToSecond(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.ENGLISH);
		// Stays -1 when the string does not start with the yyyy-MM-dd HH:mm:ss pattern; otherwise
		// the parsed epoch value in milliseconds is returned directly.
		Long time = -1L;
		try {
			Date date = sdf.parse(str);
			return date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * @notes 时间间隔表示
	 */
	public static String getSpaceTime(Long mDateTime) {
		Long time;
		long mCurrentMillis = Calendar.getInstance().getTimeInMillis();

		// Elapsed whole seconds between now and the timestamp; integer division truncates, so 1999
		// ms counts as 1 second.
		time = (mCurrentMillis - mDateTime) / 1000;

		// Buckets by size: 90 s gives 1 minute, 7200 s gives 2 hours, and 200000 s gives 2 days,
		// each followed by a Chinese suffix.
		if (time >= 0 && time < 60) {
			return "片刻之前";
		} else if (time >= 60 && time < 60 * 60) {
			return time / 60 + "分钟之前";
		} else if (time >= 60 * 60 && time < 60 * 60 * 24) {
			return time / (60 * 60) + "小时之前";
		} else if (time >= 60 * 60 * 24 && time < (60 * 60 * 24) * 3) {
			return time / (60 * 60 * 24) + "天之前";
		} else {
			// Reached for spans of three days or more and for negative spans (timestamps in the
			// future), which show the full date-time instead.
			return getDateTimeFromMillisecond(mDateTime);
		}
	}

	/**
	 * @notes 获取系统所在时区的当前时间
	 * @param flag 年月日时分秒
	 * @return 具体数字（int）
	 */
	public static int getTimeInt(String flag) {
		// Splits the current local time on dashes into year, month (1-based), day, hour (0-23),
		// minute and second, then returns the field named by flag; for 14:05 the flag "mm" gives
		// 5.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
		long time = getTimeLong();
		String str = sdf.format(new Date(time));
		String[] s = str.split("-");
		if ("yyyy".equals(flag)) {
			return Integer.parseInt(s[0]);
		} else if ("MM".equals(flag)) {
			return Integer.parseInt(s[1]);
		} else if ("dd".equals(flag)) {
			return Integer.parseInt(s[2]);
		} else if ("HH".equals(flag)) {
			return Integer.parseInt(s[3]);
		} else if ("mm".equals(flag)) {
			return Integer.parseInt(s[4]);
		} else if ("ss".equals(flag)) {
			return Integer.parseInt(s[5]);
		} else {
			// Any unrecognized flag, including null, gives 0.
			return 0;
		}

	}

	/**
	 * @notes 获取长整型时间
	 */
	public static long getTimeLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 过去或未来hour小时
	 */
	public static String getOldHour(int number, SimpleDateFormat format) {
		Calendar cal = Calendar.getInstance();
		Date newDate = new Date();
		cal.setTime(newDate);
		// Calendar.HOUR here shifts the time by whole hours, and the caller's format decides which
		// fields appear in the result.
		cal.add(Calendar.HOUR, -number);

		String currHour = format.format(cal.getTime());
		Log.e(TAG, "getOldHour: 过去" +  number + "小时：" + currHour);

		return currHour;
	}

	/**
	 * 过去或未来day天
	 */
	public static String getOldDay(int number, SimpleDateFormat format) {
		Calendar cal = Calendar.getInstance();
		Date newDate = new Date();
		cal.setTime(newDate);
		cal.add(Calendar.DATE, -number);

		String currDay = format.format(cal.getTime());
		Log.e(TAG, "getOldDay: 过去" +  number + "天：" + currDay);

		return currDay;
	}

	/**
	 * 过去或未来month月
	 */
	public static String getOldMonth(int number, SimpleDateFormat format) {
		Calendar cal = Calendar.getInstance();

		Date newDate = new Date();
		cal.setTime(newDate);
		cal.add(Calendar.MONTH, -number);

		String currMonth = format.format(cal.getTime());
		Log.e(TAG, "getOldYear: 过去" +  number + "月：" + currMonth);

		return currMonth;
	}

	/**
	 * 过去或未来year年
	 */
	public static String getOldYear(int number, SimpleDateFormat format) {
		Calendar cal = Calendar.getInstance();

		Date newDate = new Date();
		cal.setTime(newDate);
		cal.add(Calendar.YEAR, -number);

		String currYear = format.format(cal.getTime());
		Log.e(TAG, "getOldYear: 过去" +  number + "年：" + currYear);

		return currYear;
	}

	/**
	 * 相减计算起止 日期之间的 小时差
	 */
	public static long calDateDifferent(String startTime, String endTime) {
		// Stays 0 if either string fails to parse, so a parse error and two equal hours both
		// return 0.
		long diff = 0;
		long hours = 0;
		// Only the leading yyyy-MM-dd HH part is read, and parse ignores any trailing minutes or
		// seconds, so "2024-01-01 10:59:00" counts as 10:00.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH",
				Locale.ENGLISH);
		Date startDate, endDate;
		try {
			startDate = sdf.parse(startTime);
			endDate = sdf.parse(endTime);
			diff = endDate.getTime() - startDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Truncates toward zero: from "2024-01-01 08" to "2024-01-01 20" gives 12, and a reversed
		// order gives -12.
		hours = diff / (1000 * 60 * 60);
		return hours;
	}

	/**
	 * 相减计算起止 日期之间的 天差
	 */
	public static long calDateDifferentDay(String startTime, String endTime) {
		long diff = 0;
		long days = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH",
				Locale.ENGLISH);
		Date startDate, endDate;
		try {
			startDate = sdf.parse(startTime);
			endDate = sdf.parse(endTime);
			diff = endDate.getTime() - startDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Whole 24-hour days, truncated: a 47-hour span gives 1.
		days = diff / (1000 * 60 * 60 * 24);
		return days;
	}

	/**
	 * 计算起止 日期之间的 月份差
	 */
	public static long calDateDifferentMonth(String startTime, String endTime) {
		long diff = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH",
				Locale.ENGLISH);
		Date startDate, endDate;
		try {
			startDate = sdf.parse(startTime);
			endDate = sdf.parse(endTime);
			Calendar startCalendar = Calendar.getInstance();
			Calendar endCalendar = Calendar.getInstance();
			startCalendar.setTime(startDate);
			endCalendar.setTime(endDate);
			// Within one year the result is the absolute month gap, ignoring the day; for example,
			// January 31 to February 1 counts as 1.
			if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
				diff = Math.abs(startCalendar.get(Calendar.MONTH)
						- endCalendar.get(Calendar.MONTH));

			} else {
				// Across years, adds the months left after the start month, the end month's number
				// and 12 for each year between; 2023-11 to 2024-02 gives 1 + 2 + 0 = 3.
				int m = 12 - (startCalendar.get(Calendar.MONTH) + 1);
				int n = endCalendar.get(Calendar.MONTH) + 1;
				int l = Math.abs(endCalendar.get(Calendar.YEAR)
						- startCalendar.get(Calendar.YEAR) - 1) * 12;
				diff = m + n + l;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return diff;
	}

	/**
	 * 获取当月一共有多少天
	 */
	public static int getCurrentMonthLastDay() {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.DATE, 1);
		// Rolling the day back from the 1st wraps to the month's last day without changing the
		// month, for example 29 in February 2024.
		a.roll(Calendar.DATE, -1);
		return a.get(Calendar.DATE);
	}

	public static int getMonthLastDay(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		// month is 1-based, so 2 selects February.
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		return a.get(Calendar.DATE);
	}

	/* 比较两个时间的大小 */
	public static int compareDate(String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.ENGLISH);
		try {
			boolean isBegin = sdf.parse(date1)
					.before(sdf.parse(date2));

			// Returns 2 only when date1 is strictly earlier; equal times and parse failures both
			// return 1.
			if (isBegin) {
				return 2;
			} else {
				return 1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/* 比较两个时间的大小（bool值） */
	public static boolean compareDateBoolean(String Begindate, String Enddate) {
		// Uses the default locale and compares only hour and minute; true when begin is not later
		// than end, so equal times give true.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			Date date1 = sdf.parse(Begindate);
			Date date2 = sdf.parse(Enddate);
			return date1.compareTo(date2) <= 0;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/* 比较三个时间的大小 */
	public static int compareDateThree(String date1, String date2, String date3) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.ENGLISH);
		try {
			Date dt1 = sdf.parse(date1);
			Date dt2 = sdf.parse(date2);
			Date dt3 = sdf.parse(date3);

			// Returns the position (1 to 3) of the strictly latest time.
			if ((dt1.after(dt2)) && (dt1.after(dt3))) {
				return 1;
			} else if ((dt2.after(dt1)) && (dt2.after(dt3))) {
				return 2;
			} else if ((dt3.after(dt1)) && (dt3.after(dt2))) {
				return 3;
			} else if ((dt3.after(dt1)) && dt3.equals(dt2)) {
				return 2;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 1;
	}

	public static boolean compareTimeNow(String begin, String end) {

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Calendar calendar = Calendar.getInstance();
		try {
			Date startTime = sdf.parse(begin);
			Date endTime = sdf.parse(end);

			Calendar begin_c = Calendar.getInstance();
			begin_c.setTime(startTime);
			Calendar end_c = Calendar.getInstance();
			end_c.setTime(endTime);

			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int begin_h = begin_c.get(Calendar.HOUR_OF_DAY);
			int begin_m = begin_c.get(Calendar.MINUTE);
			int end_h = end_c.get(Calendar.HOUR_OF_DAY);
			int end_m = end_c.get(Calendar.MINUTE);

			// Inclusive at both ends and compared by hour then minute; a range whose end is
			// earlier than its begin, such as 22:00 to 06:00, gives false at every time of day.
			if ((hour > begin_h || (hour == begin_h && minute >= begin_m))
					&& (hour < end_h || (hour == end_h && minute <= end_m))) {
				Log.d(TAG, "compareTimeNow: 当前时间在开始时间和结束时间之间");
				return true;
			} else {
				Log.d(TAG, "compareTimeNow: 当前时间不在开始时间和结束时间之间");
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}
}
