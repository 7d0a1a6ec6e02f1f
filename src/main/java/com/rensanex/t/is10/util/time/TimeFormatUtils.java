package com.rensanex.t.is10.util.time;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.common.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a stored record time ("yyyy-MM-dd HH:mm:ss") as day/month/year and time, in the 12- or
 * 24-hour form the time settings choose.
 */
public class TimeFormatUtils {

    public static String formatTime(String time) {
        try {
            Date date = new SimpleDateFormat(TimeSettingPresenter.TIME_PATTERN, Locale.ENGLISH).parse(time);
            boolean twelve = "1".equals(SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE));
            return new SimpleDateFormat(twelve ? "dd/MM/yyyy hh:mm a" : "dd/MM/yyyy HH:mm", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
