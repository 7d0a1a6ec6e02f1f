/*
 * Shows and edits the device date and time through six wheel pickers (year, month, day, hour,
 * minute, second), plus switches for 12-hour display, automatic network sync and daylight saving,
 * a field for the NTP server and a time-zone dialog. initData fills the pickers from the shared
 * calendar field. Each wheel change builds a "year-month-day hour:minute:second" string and writes
 * it as "systemTime" through SystemConfigHelper. The fragment registers with TimeSync in initView
 * and unregisters in onDestroy; each sync callback resets calendar to the current time and refills
 * the pickers on the UI thread. Every switch and text field reads and writes its state through
 * SettingBusiness keys.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.base.logger.LogUtil;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.LayoutSettingTimeSetBinding;
import com.rensanex.t.is10.ui.dialog.TimeZoneDialog;
import com.rensanex.t.is10.util.DateUtils;
import com.rensanex.t.is10.util.time.EuropeanSummerTimeUtil;
import com.rensanex.t.is10.util.time.ITimeSyncCallBack;
import com.rensanex.t.is10.util.time.TimeSync;
import com.rensanex.www.systemservera.SystemConfigHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SettingTimeFragment extends BaseNoModelFragment<LayoutSettingTimeSetBinding>
        implements NumberPicker.OnValueChangeListener, ITimeSyncCallBack {
    private static final String TAG = "SettingTimeFragment";

    private static final int MIN_YEAR = 2010, MAX_YEAR = 2037;
    /**
     * Months here are 1-based, while Calendar.MONTH is 0-based, so initData adds MIN_MONTH when it
     * loads the month picker.
     */
    private static final int MIN_MONTH = 1,    MAX_MONTH = 12;
    private static final int MIN_DAY = 1;
    private static final int MIN_HOUR = 0;
    /**
     * This is static and mutable. initView and the time-style listener both reset it to 23, so the
     * hour picker stays 0–23 whatever the 12-hour switch shows.
     */
    private static int max_hour = 23;
    private static final int MIN_MINUTE = 0,  MAX_MINUTE = 59;
    private static final int MIN_SECOND = 0,  MAX_SECOND = 59;

    /**
     * This calendar is the only source of picker values in initData. It starts at the fragment's
     * creation time and changes only in addOneTime and moveTimeZone, or when onTimeSyncCallBack
     * replaces it.
     */
    Calendar calendar = Calendar.getInstance();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initView so TimeSync stops calling back into this fragment once
        // it is destroyed.
        TimeSync.getInstance().removeListener(this);
    }

    @Override
    protected void initView() {

        // From here on, finished syncs reach onTimeSyncCallBack.
        TimeSync.getInstance().addListener(this);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        dataBinding.npYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npMoon.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npSecond.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Without wrapping, a wheel stops at its bounds; for example, minute 59 does not roll over
        // to 0.
        dataBinding.npYear.setWrapSelectorWheel(false);
        dataBinding.npMoon.setWrapSelectorWheel(false);
        dataBinding.npDay.setWrapSelectorWheel(false);
        dataBinding.npHour.setWrapSelectorWheel(false);
        dataBinding.npMinute.setWrapSelectorWheel(false);
        dataBinding.npSecond.setWrapSelectorWheel(false);


        // All six pickers share onValueChange, so moving any single wheel rewrites the whole
        // system time.
        dataBinding.npYear.setOnValueChangedListener(this);
        dataBinding.npMoon.setOnValueChangedListener(this);
        dataBinding.npDay.setOnValueChangedListener(this);
        dataBinding.npHour.setOnValueChangedListener(this);
        dataBinding.npMinute.setOnValueChangedListener(this);
        dataBinding.npSecond.setOnValueChangedListener(this);


        // The stored flag is parsed as an int, so a non-numeric value throws
        // NumberFormatException.
        int b = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE));

        // 刷新显示时间格式
        max_hour = 23;
        // This runs before the checked-change listener below is attached, so the initial state
        // does not trigger a picker refresh.
        dataBinding.swSwitchTimeStyle.setChecked(b!=0);
        // A click flips the stored flag (0 becomes 1, anything else becomes 0), then re-reads it
        // and sets the switch to match.
        dataBinding.swSwitchTimeStyle.setOnClickListener(view -> {
            int a = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE));
            if (a==0){
                SettingBusiness.getInstance().setSettingItem(Constants.TIME_FORMAT_TWELVE,String.valueOf(1));
            }else {
                SettingBusiness.getInstance().setSettingItem(Constants.TIME_FORMAT_TWELVE,String.valueOf(0));
            }
            a = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE));
            dataBinding.swSwitchTimeStyle.setChecked(a!=0);
        });

        dataBinding.swSwitchTimeStyle.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The hour maximum stays 23, so in effect this only reloads every picker
                        // from calendar.
                        max_hour = 23;
                        dataBinding.npHour.setMaxValue(max_hour);
                        initData();
                    }
                }
        );


        // When TIME_AUTO is "1", the wheels are locked because automatic sync owns the time.
        String time_Sync = SettingBusiness.getInstance().readSettingItem(Constants.TIME_AUTO);
        if(time_Sync.equals("1")) { // 自动同步时间，禁止手动滚动
            enableScroll(false);
        }else{ // 手动设置时间
            enableScroll(true);
        }
        // Both switch states are set before their listeners are attached at 119 and 137, so
        // opening the screen neither restarts sync nor shifts the clock.
        dataBinding.swSwitchAutoTime.setChecked(time_Sync.equals("1"));

        dataBinding.swSwitchTimeDst.setChecked(SettingBusiness.getInstance().readSettingItem("TIME_DST").equals("1"));
        dataBinding.edNetServerIp.setText(SettingBusiness.getInstance().readSettingItem("NTP_SERVER"));

        // The listener stores TIME_DST and then shifts the clock by one hour. If the zone name
        // lacks "Europe", the shift follows the switch every time. For European zones it happens
        // only when isEuropeanSummerTime(null) is true and TIME_DST_IS_SYNC is "0". For example,
        // in summer with auto sync, switching on gives +1 hour and switching off gives −1 hour;
        // outside summer nothing moves.
        dataBinding.swSwitchTimeDst.setOnCheckedChangeListener((compoundButton, b1) -> {
            // 是否是自动同步的  0自动  1手动
            boolean isSync = (SettingBusiness.getInstance().readSettingItem("TIME_DST_IS_SYNC").equals("0"));
            SettingBusiness.getInstance().setSettingItem("TIME_DST", b1? "1" : "0");
            if (!SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE").contains("Europe")){
                addOneTime(b1);
            }else{
                if (EuropeanSummerTimeUtil.isEuropeanSummerTime(null) && b1){
                    //欧洲地区处于夏令时期间，开启开关时加一个小时
                    if (isSync){
                        addOneTime(true);
                    }
                }else if (EuropeanSummerTimeUtil.isEuropeanSummerTime(null) && !b1 && isSync){
                    addOneTime(false);
                }
            }
        });

        // Turning this on starts TimeSync, requests network time, locks the wheels and marks
        // TIME_DST_IS_SYNC as "0". Turning it off only stops sync and unlocks the wheels;
        // TIME_DST_IS_SYNC is left as it was.
        dataBinding.swSwitchAutoTime.setOnCheckedChangeListener((compoundButton, b1) -> {
            SettingBusiness.getInstance().setSettingItem(Constants.TIME_AUTO, b1? "1" : "0");
            if(b1) {
                TimeSync.getInstance().start();
                TimeSync.getInstance().requestNetTime();
                enableScroll(false);
                // 自动同步
                SettingBusiness.getInstance().setSettingItem("TIME_DST_IS_SYNC","0");
            }else{
                TimeSync.getInstance().stop();
                enableScroll(true);
            }
        });

        dataBinding.edNetServerIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-empty edit saves the trimmed text at once, so emptying the field keeps
                // the previously stored server.
                if(charSequence!=null && !charSequence.toString().isEmpty()) {
                    if(charSequence.length()>0) {
                        SettingBusiness.getInstance().setSettingItem("NTP_SERVER", charSequence.toString().trim());
                    }
                }
            }
        });

        dataBinding.edNetServerIp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done saves the server again. Returning false lets the default handling for the
                // action still run.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    Editable ntpServerText = dataBinding.edNetServerIp.getText();
                    if(ntpServerText!=null && !ntpServerText.toString().isEmpty()) {
                        SettingBusiness.getInstance().setSettingItem("NTP_SERVER", ntpServerText.toString().trim());
                    }
                }
                return false;
            }
        });

        //时区弹窗
        TimeZoneDialog timeZoneDialog = new TimeZoneDialog();
        // Closing the dialog requests network time and relabels the zone with the newly stored
        // name.
        timeZoneDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗关闭后重新同步时间并刷新时区显示
                TimeSync.getInstance().requestNetTime();
                dataBinding.tvThisTimeZone.setText(SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE"));
            }
        });


        // The same dialog instance is reused for every click.
        dataBinding.rlTimeAre.setOnClickListener(view -> {
            timeZoneDialog.showDialog(getChildFragmentManager());
        });
    }

    /**
     * 切换冬令时和夏令时 在时间轴上前移/后移一个小时
     * @param isSummerTime true 前移  false 后移
     */
    private void addOneTime(boolean isSummerTime) {
        // The current system time is shifted by 3,600,000 ms; for example, 14:30:00 becomes
        // 15:30:00 when isSummerTime is true, or 13:30:00 when it is false.
        Date date = new Date();

        // Locale.ENGLISH keeps the written digits ASCII whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (isSummerTime){
            //夏令时正拨一个小时
            date.setTime(date.getTime() + 60 * 60 * 1000);
        }else {
            //冬令时倒拨一个小时
            date.setTime(date.getTime() - 60 * 60 * 1000);
        }
        // Storing the shifted time in calendar lets initData show it without waiting for a sync
        // callback.
        calendar.setTime(date);
        SystemConfigHelper.getInstance().setSettingItem("systemTime", dateFormat.format(date));
        initData();
    }

    /**
     * 设置时间的滚动
     */
    private void enableScroll(boolean  isroll) {
        // The same flag goes to all six wheels, so they are locked or unlocked together.
        dataBinding.npYear.setEnableRoll(isroll);
        dataBinding.npDay.setEnableRoll(isroll);
        dataBinding.npSecond.setEnableRoll(isroll);
        dataBinding.npMinute.setEnableRoll(isroll);
        dataBinding.npHour.setEnableRoll(isroll);
        dataBinding.npMoon.setEnableRoll(isroll);
    }

    /**
     * 按所选时区格式化当前时间并设为系统时间
     */
    private void moveTimeZone(){
        // The current instant is formatted in the zone named by SELECT_TIME_ZONE_HOUR;
        // TimeZone.getTimeZone falls back to GMT for an unrecognised ID. calendar receives the
        // same instant, but its fields are read in the calendar's own zone.
        Date nowTime = new Date();
        TimeZone tz = TimeZone.getTimeZone(SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE_HOUR"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(tz);
        calendar.setTime(nowTime);
        SystemConfigHelper.getInstance().setSettingItem("systemTime", sdf.format(nowTime));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_time_set;
    }

    @Override
    protected void initData() {
        // Each range is set before its value, because NumberPicker clamps setValue to the range
        // when wrapping is off; a calendar year of 2009 would show as 2010.
        dataBinding.npYear.setMaxValue(MAX_YEAR);
        dataBinding.npYear.setMinValue(MIN_YEAR);
        dataBinding.npYear.setValue(calendar.get(Calendar.YEAR));

        dataBinding.npMoon.setMaxValue(MAX_MONTH);
        dataBinding.npMoon.setMinValue(MIN_MONTH);
        // For example, Calendar.MONTH 1 (February) shows as 2.
        dataBinding.npMoon.setValue(calendar.get(Calendar.MONTH)+MIN_MONTH);

        // The day range comes from DateUtils for the year and month already on the pickers, so
        // those two must be set first.
        dataBinding.npDay.setMaxValue(DateUtils.getActualMaxDay(dataBinding.npYear.getValue(), dataBinding.npMoon.getValue()));
        dataBinding.npDay.setMinValue(MIN_DAY);
        dataBinding.npDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));

        dataBinding.npHour.setMaxValue(max_hour);
        dataBinding.npHour.setMinValue(MIN_HOUR);
        // HOUR_OF_DAY runs 0–23, which matches max_hour.
        dataBinding.npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));

        dataBinding.npMinute.setMaxValue(MAX_MINUTE);
        dataBinding.npMinute.setMinValue(MIN_MINUTE);
        dataBinding.npMinute.setValue(calendar.get(Calendar.MINUTE));

        dataBinding.npSecond.setMaxValue(MAX_SECOND);
        dataBinding.npSecond.setMinValue(MIN_SECOND);
        dataBinding.npSecond.setValue(calendar.get(Calendar.SECOND));

        dataBinding.tvThisTimeZone.setText(SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE"));
    }


    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Only year or month changes alter the day range. If the current day exceeds the new
        // maximum, setMaxValue pulls the day down to it.
        if(numberPicker.getId()==R.id.np_moon || numberPicker.getId()==R.id.np_year) {
            int days = DateUtils.getActualMaxDay(dataBinding.npYear.getValue(), dataBinding.npMoon.getValue());
            dataBinding.npDay.setMaxValue(days);
            dataBinding.npDay.setMinValue(MIN_DAY);
        }

        LogUtil.d(TAG, "==========onValueChange===========");
        // The values are joined without zero-padding; for example, month 3, day 5, 9:07:00 gives
        // "…-3-5 9:7:0". This runs on every wheel step and does not update calendar.
        String datetime = dataBinding.npYear.getValue()+"-"
                +dataBinding.npMoon.getValue()+"-"+dataBinding.npDay.getValue()+" "
                +dataBinding.npHour.getValue()+":"+dataBinding.npMinute.getValue()+":"
                +dataBinding.npSecond.getValue();

        SystemConfigHelper.getInstance().setSettingItem("systemTime", datetime);
    }

    @Override
    public void onTimeSyncCallBack(String date) {
        // 同步完成后在主线程刷新显示的时间
        dataBinding.npYear.post(() -> {
            calendar = Calendar.getInstance();
            initData();
        });
    }

    /**
     * Inputs 1 to 11 map to 13 to 23 (for example, 7 gives 19). Input 0 and any other value give
     * 0.
     */
    private int convert(int t) {
        switch (t){
            case 1: return 13;
            case 2: return 14;
            case 3: return 15;
            case 4: return 16;
            case 5: return 17;
            case 6: return 18;
            case 7: return 19;
            case 8: return 20;
            case 9: return 21;
            case 10: return 22;
            case 11: return 23;
            case 0:
            default: return 0;
        }
    }
}
