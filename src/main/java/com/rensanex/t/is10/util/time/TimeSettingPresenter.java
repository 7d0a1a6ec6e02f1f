package com.rensanex.t.is10.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time in the form records store it.
 */
public class TimeSettingPresenter {
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public String getTime() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).format(new Date());
    }
}
