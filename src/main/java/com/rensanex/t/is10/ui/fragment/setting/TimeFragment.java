/*
 * Shows and edits the device clock through six NumberPicker wheels (year, month, day, hour,
 * minute, second) plus switches for automatic sync, daylight saving and 12-hour display, and a
 * text field for the NTP server. The shared calendar field is what initData copies into the
 * wheels; it is replaced with the current time when TimeSync reports a sync, and moved by an hour
 * when the DST switch shifts the clock. Every wheel change, and every DST shift, writes a
 * "systemTime" string through SystemConfigHelper. Switch states are stored as "0"/"1" strings
 * through SettingBusiness. The fragment registers as a TimeSync listener in initView and
 * unregisters in onDestroy.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.FragmentTimeBinding;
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

/**
 * Acts as the value-change listener for all six wheels and as the TimeSync callback, so manual
 * edits and network syncs both come back into this one object.
 */
public class TimeFragment extends BaseNoModelFragment<FragmentTimeBinding> implements NumberPicker.OnValueChangeListener, ITimeSyncCallBack {
    
    /**
     * Year wheel bounds; initData sets the year picker's range to MIN_YEAR..MAX_YEAR.
     */
    private final static int MIN_YEAR = 2010;
    private final static int MAX_YEAR = 2037;
    private static final int MIN_HOUR = 0;
    private final static int MAX_MONTH = 12;//最大月
    private final static int MIN_MONTH = 1;//最小月
    private final static int MIN_DAY = 1;//最小日
    private final static int MIN_MINUTE = 0;//最小分
    private final static int MAX_MINUTE = 59;//最大分
    private final static int MIN_SECOND = 0;//最小秒
    private final static int MAX_SECOND = 59;//最大秒
    /**
     * Static, so it is shared by every instance of the fragment; initView and the 12-hour switch
     * listener both reset it to 23, matching the 0..23 range of Calendar.HOUR_OF_DAY.
     */
    private static int max_hour = 23;//最大时
    /**
     * Created when the fragment is constructed; initData reads every wheel value from it.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with addListener in initView so TimeSync stops posting updates into this
        // fragment's binding after it is destroyed.
        TimeSync.getInstance().removeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time;
    }
    
    @Override
    protected void initView() {
        TimeSync.getInstance().addListener(this);
        // 设置选择子部件不可获取焦点，只可以通过滚轮来获取
        dataBinding.npYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npMoon.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dataBinding.npSecond.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With wrapping off a wheel stops at its min or max instead of jumping, for example, from
        // 59 back to 0.
        dataBinding.npYear.setWrapSelectorWheel(false);
        dataBinding.npMoon.setWrapSelectorWheel(false);
        dataBinding.npDay.setWrapSelectorWheel(false);
        dataBinding.npHour.setWrapSelectorWheel(false);
        dataBinding.npMinute.setWrapSelectorWheel(false);
        dataBinding.npSecond.setWrapSelectorWheel(false);
        // 监听变化事件
        dataBinding.npYear.setOnValueChangedListener(this);
        dataBinding.npMoon.setOnValueChangedListener(this);
        dataBinding.npDay.setOnValueChangedListener(this);
        dataBinding.npHour.setOnValueChangedListener(this);
        dataBinding.npMinute.setOnValueChangedListener(this);
        dataBinding.npSecond.setOnValueChangedListener(this);
        
        // The stored value must parse as an integer; any non-zero value is treated as 12-hour
        // display.
        int isTwelve = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE));

        max_hour = 23;

        dataBinding.swTimeSetTwelveHour.setChecked(isTwelve != 0);

        // Flips the stored flag between 0 and 1, then reads it back so the switch shows the stored
        // state; for example stored "0" becomes "1" and the switch ends up checked.
        dataBinding.swTimeSetTwelveHour.setOnClickListener(view -> {
            int isTwelve1 = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE));
                if (isTwelve1 == 0) {
                    SettingBusiness.getInstance().setSettingItem(Constants.TIME_FORMAT_TWELVE, String.valueOf(1));
                    
                } else {
                    SettingBusiness.getInstance().setSettingItem(Constants.TIME_FORMAT_TWELVE, String.valueOf(0));
                    
                }
            int isTwelve2 = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE));
            dataBinding.swTimeSetTwelveHour.setChecked(isTwelve2 != 0);
        });

        dataBinding.swTimeSetTwelveHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any change of the 12-hour switch resets the hour range to 0..23 and redraws all
                // wheels from calendar.
                max_hour = 23;
                dataBinding.npHour.setMaxValue(max_hour);
                initData();
            }
        });

        // "1" means automatic time: the wheels are locked so the user cannot roll them.
        String isTime = SettingBusiness.getInstance().readSettingItem(Constants.TIME_AUTO);
        if (isTime.equals("1")) {
            //自动
            enableScroll(false);

        } else {
            //手动
            enableScroll(true);

        }
        dataBinding.swTimeSetSync.setChecked(isTime.equals("1"));
        
        // DST is on only when the stored value is exactly "1".
        dataBinding.swTimeSetDst.setChecked(SettingBusiness.getInstance().readSettingItem("TIME_DST").equals("1"));
        dataBinding.ntpServer.setText(SettingBusiness.getInstance().readSettingItem("NTP_SERVER"));

        dataBinding.swTimeSetDst.setOnCheckedChangeListener((compoundButton, b) -> {
            // True when TIME_DST_IS_SYNC is "0", which the auto-sync switch writes whenever it is
            // turned on.
            boolean isSync = SettingBusiness.getInstance().readSettingItem("TIME_DST_IS_SYNC").equals("0");
            SettingBusiness.getInstance().setSettingItem("TIME_DST", b ? "1" : "0");
            //获取当前时区
            if (!SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE").contains("Europe")) {
                addOneTime(b);
                
            } else {
                // For European zones the clock moves only while isEuropeanSummerTime(null) is true
                // and isSync holds; otherwise only the TIME_DST flag is saved.
                if (EuropeanSummerTimeUtil.isEuropeanSummerTime(null) && b) {
                    if (isSync) {
                        addOneTime(true);
                    }
                } else if (EuropeanSummerTimeUtil.isEuropeanSummerTime(null) && !b && isSync) {
                    addOneTime(false);
                }
                
            }
        });
        dataBinding.swTimeSetSync.setOnCheckedChangeListener((compoundButton, b) -> {
            // Saved first so the stored flag matches the switch before sync starts or stops.
            SettingBusiness.getInstance().setSettingItem(Constants.TIME_AUTO, b ? "1" : "0");
            if (b) {
                // start enables syncing and requestNetTime asks for the network time right away;
                // the result comes back through onTimeSyncCallBack.
                TimeSync.getInstance().start();
                TimeSync.getInstance().requestNetTime();
                //禁用滚轮
                enableScroll(false);
                SettingBusiness.getInstance().setSettingItem("TIME_DST_IS_SYNC", "0");
            } else {
                TimeSync.getInstance().stop();
                enableScroll(true);
            }
        });
        
        dataBinding.ntpServer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the trimmed text on every keystroke while the field is non-empty; clearing
                // the field leaves the last stored server unchanged.
                if (s != null && !s.toString().isEmpty() && s.length() > 0) {
                    SettingBusiness.getInstance().setSettingItem("NTP_SERVER", s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
        dataBinding.ntpServer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done also saves the trimmed text; returning false leaves the event unconsumed so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Editable text = dataBinding.ntpServer.getText();
                    if (text != null && !text.toString().isEmpty()) {
                        SettingBusiness.getInstance().setSettingItem("NTP_SERVER", text.toString().trim());
                        
                    }
                }
                return false;
            }
        });
        // One dialog instance is created per initView and reused on each click of the time zone
        // row.
        TimeZoneDialog dialog = new TimeZoneDialog();
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After the zone dialog closes, the network time is requested again and the zone
                // label is refreshed from the stored setting.
                TimeSync.getInstance().requestNetTime();
                dataBinding.currentTimezone.setText(SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE"));
            }
        });
        dataBinding.rlTimeZone.setOnClickListener(view -> dialog.showDialog(getChildFragmentManager()));

        dataBinding.ntpServer.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here stops the selection action mode from starting, so no
                // copy/paste menu appears on the NTP field.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        
        
    }
    
    private void addOneTime(boolean isUp) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (isUp) {
            // 1000 * 60 * 60 is 3,600,000 ms, one hour, which fits in an int; for example a
            // current time of 14:30:00 becomes 15:30:00 when isUp is true.
            date.setTime(date.getTime() + 1000 * 60 * 60);
            
        } else {
            date.setTime(date.getTime() - 1000 * 60 * 60);
            
        }
        // Stored in calendar so the following initData shows the shifted time on the wheels.
        calendar.setTime(date);
        // Formatted as yyyy-MM-dd HH:mm:ss in the default time zone before being written as the
        // system time.
        SystemConfigHelper.getInstance().setSettingItem("systemTime", format.format(date));
        initData();
    }
    
    private void enableScroll(boolean f) {
        // Applies the same flag to all six wheels, so they are always locked or unlocked together.
        dataBinding.npYear.setEnableRoll(f);
        dataBinding.npDay.setEnableRoll(f);
        dataBinding.npSecond.setEnableRoll(f);
        dataBinding.npMinute.setEnableRoll(f);
        dataBinding.npHour.setEnableRoll(f);
        dataBinding.npMoon.setEnableRoll(f);
    }
    
    private void moveTimeZone() {
        Date date = new Date();
        String selectTimeZoneHour = SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE_HOUR");
        // TimeZone.getTimeZone falls back to GMT when the stored ID is not recognized.
        TimeZone tz = TimeZone.getTimeZone(selectTimeZoneHour);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(tz);
        // calendar gets the unshifted instant; only the written string is rendered in the selected
        // zone.
        calendar.setTime(date);
        SystemConfigHelper.getInstance().setSettingItem("systemTime", format.format(date));
    }
    
    @Override
    protected void initData() {
        dataBinding.npYear.setMaxValue(MAX_YEAR);//设置最大值
        dataBinding.npYear.setMinValue(MIN_YEAR);//设置最小值
        dataBinding.npYear.setValue(calendar.get(Calendar.YEAR));

        dataBinding.npMoon.setMaxValue(MAX_MONTH);
        dataBinding.npMoon.setMinValue(MIN_MONTH);
        // Calendar.MONTH is zero-based, so January (0) is shown as 1.
        dataBinding.npMoon.setValue(calendar.get(Calendar.MONTH) + 1);

        // The day limit is computed from the year and month already on the wheels, which is why it
        // is set after both.
        dataBinding.npDay.setMaxValue(DateUtils.getActualMaxDay(dataBinding.npYear.getValue(), dataBinding.npMoon.getValue()));
        dataBinding.npDay.setMinValue(MIN_DAY);
        dataBinding.npDay.setValue(calendar.get(Calendar.DATE));

        dataBinding.npHour.setMaxValue(max_hour);
        dataBinding.npHour.setMinValue(MIN_HOUR);
        // HOUR_OF_DAY runs 0..23, inside the range set by max_hour.
        dataBinding.npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));

        dataBinding.npMinute.setMaxValue(MAX_MINUTE);
        dataBinding.npMinute.setMinValue(MIN_MINUTE);
        dataBinding.npMinute.setValue(calendar.get(Calendar.MINUTE));

        dataBinding.npSecond.setMaxValue(MAX_SECOND);
        dataBinding.npSecond.setMinValue(MIN_SECOND);
        dataBinding.npSecond.setValue(calendar.get(Calendar.SECOND));
        dataBinding.currentTimezone.setText(SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE"));
    }
    
    @Override
    public void onValueChange(NumberPicker picker, int arg1, int arg2) {
        // Only year or month changes recompute the day range; NumberPicker lowers the current day
        // to the new maximum when that maximum shrinks.
        switch (picker.getId()) {
            case R.id.np_moon:
            case R.id.np_year:
                int day = DateUtils.getActualMaxDay(dataBinding.npYear.getValue(), dataBinding.npMoon.getValue());
                dataBinding.npDay.setMaxValue(day);//设置最大值
                dataBinding.npDay.setMinValue(MIN_DAY);//设置最小值
                break;
            
        }
        // Fields are joined without zero padding, so a minute of 7 appears as 7, not 07.
        String time = dataBinding.npYear.getValue() + "-" + dataBinding.npMoon.getValue() + "-" + dataBinding.npDay.getValue()
                + " " + dataBinding.npHour.getValue() + ":" + dataBinding.npMinute.getValue() + ":" + dataBinding.npSecond.getValue();
        // Any single wheel move writes the whole date and time at once.
        SystemConfigHelper.getInstance().setSettingItem("systemTime", time);
        
    }
    
    @Override
    public void onTimeSyncCallBack(String message) {
        // Posting to a view runs the update on the UI thread; calendar is reset to now and all
        // wheels are redrawn from it.
        dataBinding.npYear.post(() -> {
            calendar = Calendar.getInstance();
            initData();
            
        });
    }

    // 12-hour value (1..11) to the matching 24-hour afternoon hour
    private int convert(int i) {
        // Values 1..11 map to 13..23; the default returns 0, so 12 and any value outside 1..11 map
        // to 0.
        switch (i){
            case 1:
                return 13;
            case 2:
                return 14;
            case 3:
                return 15;
            case 4:
                return 16;
            case 5:
                return 17;
            case 6:
                return 18;
            case 7:
                return 19;
            case 8:
                return 20;
            case 9:
                return 21;
            case 10:
                return 22;
            case 11:
                return 23;
            default:
                return 0;
                
        }
    }
}
