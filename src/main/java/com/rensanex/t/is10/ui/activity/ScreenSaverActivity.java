/*
 * Idle screen that shows a background picked by the SCREEN_BACKGROUND setting and a clock
 * refreshed by the named ExTimer "TimeTimer_stands"; any touch down restores brightness and leaves
 * for the lock-screen password page or the main page. EventBus events change the picture, restore
 * brightness, close the screen, cover it on screen off, or refresh the timer. Registration happens
 * in initData and again in onResume if needed. onStop posts CUSTOM_SCREEN_ON_EVENT, unregisters
 * and destroys the timer. The screen-saver and standby flags in MyActivityManager are set in
 * initView, onPause, onResume and onUnlock.
 */
package com.rensanex.t.is10.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.TimeUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.ActivityScreenSaverBinding;
import com.rensanex.t.is10.screensaver.ScreensaverCustomBusiness;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenSaverActivity extends BaseNoModelActivity<ActivityScreenSaverBinding> {

    private static final String TAG = "ScreenSaverActivity";

    /**
     * Day, month and year with a trailing space; Locale.ENGLISH keeps the digits ASCII whatever
     * the device language.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy ", Locale.ENGLISH);

    /**
     * hour, minute and amOrpmStr are written by changeTime and read later inside its runOnUiThread
     * block.
     */
    String hour;
    String minute;
    String amOrpmStr;

    private boolean isTimeFormatTwelve;
    private boolean isTouchToMain;
    /**
     * Flipped on every tick, so the colon is shown on one tick and hidden on the next.
     */
    boolean isShowColon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_saver;
    }

    @Override
    protected void initView() {
        // The cover stays hidden until CUSTOM_SCREEN_OFF_EVENT arrives.
        dataBinding.viewCover.setVisibility(View.INVISIBLE);
        MyActivityManager.setScreenSaverFlag(false);
        String imageBackground = SettingBusiness.getInstance().readSettingItem("SCREEN_BACKGROUND");
        // A missing or empty setting counts as 0, and a non-numeric value throws
        // NumberFormatException. Codes 0 to 2 pick built-in pictures and any other code loads the
        // custom picture.
        int imageBackgroundCode = Integer.parseInt(TextUtils.isEmpty(imageBackground) ? "0" : imageBackground);
        if(imageBackgroundCode == 0){
            Glide.with(MyApp.getAppContext())
                    .load(R.drawable.ave_background)
                    .error(R.drawable.ave_background)
                    .into(dataBinding.ivScreen);
        } else if(imageBackgroundCode == 1){
            Glide.with(MyApp.getAppContext())
                    .load(R.drawable.screen_picture2)
                    .error(R.drawable.ave_background)
                    .into(dataBinding.ivScreen);
        } else if(imageBackgroundCode == 2){
            Glide.with(MyApp.getAppContext())
                    .load(R.drawable.screen_picture3)
                    .error(R.drawable.ave_background)
                    .into(dataBinding.ivScreen);
        } else {
            setCustomPicture();
        }
    }

    @Override
    protected void initData() {
        // onResume registers only when not yet registered, because EventBus rejects registering
        // the same subscriber twice; this check also re-registers after onStop.
        EventBus.getDefault().register(this);
        dataBinding.setModel(this);
        GlobalWebUtils.getInstance().addWebView(dataBinding.rLParent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String screenBrightness = SettingBusiness.getInstance().readSettingItem("screenBrightness");
            // Brightness falls back to 255 when no value is stored.
            MyActivityManager.setScreenBrightness(TextUtils.isEmpty(screenBrightness) ? "255" : screenBrightness);
            isTouchToMain = true;
            // Every touch down leaves the screen, and the event is still passed on to the views
            // afterwards.
            toMainPage();
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Sticky delivery also hands over the last sticky EventBusBean posted before registration.
     * Strings not listed in the switch are ignored, and each post of an EventBusBean reaches both
     * this method and onUnlock.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventAlarm(EventBusBean event){
        switch (event.getEvent()){
            case "EVENT_PHOTO_SELECT":
                int which = event.arg1;
                // Same code mapping as initView, but the built-in pictures are set directly rather
                // than through Glide.
                if(which == 0){
                    dataBinding.ivScreen.setImageResource(R.drawable.ave_background);
                } else if(which == 1){
                    dataBinding.ivScreen.setImageResource(R.drawable.screen_picture2);
                } else if(which == 2){
                    dataBinding.ivScreen.setImageResource(R.drawable.screen_picture3);
                } else {
                    setCustomPicture();
                }
                break;
            case "event_alarm":
                String screenBrightness = SettingBusiness.getInstance().readSettingItem("screenBrightness");
                MyActivityManager.setScreenBrightness(TextUtils.isEmpty(screenBrightness) ? "255" : screenBrightness);
                break;
            case "event_indoor_radio":
                finish();
                break;
            case "CUSTOM_SCREEN_OFF_EVENT": // screen off, rolling stop
                LogUtil.d(TAG,"screen off, rolling stop...");
                // Shows the cover view over the clock; onUnlock hides it again.
                dataBinding.viewCover.setVisibility(View.VISIBLE);
                break;
            case "event_change_time":
                ExTimerManage.refreshExTimer("TimeTimer_stands");
                break;
        }
    }

    /**
     * Non-sticky, so only events posted while registered arrive; getEvent must not be null here.
     */
    @Subscribe(sticky = false,threadMode = ThreadMode.MAIN)
    public void onUnlock(EventBusBean eventBusBean){
        if(eventBusBean.getEvent().equals("EVENT_PRESS_UNLOCK")){
            dataBinding.viewCover.setVisibility(View.INVISIBLE);
            String screenBrightness = SettingBusiness.getInstance().readSettingItem("screenBrightness");
            MyActivityManager.setScreenBrightness(TextUtils.isEmpty(screenBrightness) ? "255" : screenBrightness);
            MyActivityManager.setIsStandActivity(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused the screen-saver flag is set and standby is cleared; onResume restores
        // standby only in MODE 0.
        MyActivityManager.setScreenSaverFlag(true);
        MyActivityManager.setIsStandActivity(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if(SettingBusiness.getInstance().readSettingItem("MODE").equals("0")){
            MyActivityManager.setIsStandActivity(true);
        }
        // The timer callback drives later refreshes, while the direct changeTime call below shows
        // the time at once instead of waiting for the first tick.
        showTime();
        String timeFormat = SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE);
        // Only "0" selects 24-hour display and hides the AM/PM label; any other value means
        // 12-hour.
        if(timeFormat.equals("0")){
            isTimeFormatTwelve = false;
            dataBinding.tvUnit.setVisibility(View.GONE);
        } else {
            dataBinding.tvUnit.setVisibility(View.VISIBLE);
            isTimeFormatTwelve = true;
        }
        changeTime();
    }

    private void changeTime() {
        Calendar calendar = Calendar.getInstance();
        if(isTimeFormatTwelve){
            // Calendar.HOUR runs from 0 to 11, so midnight and noon show as 12 and 13:07 shows as
            // 01. In 24-hour mode HOUR_OF_DAY 9 becomes 09.
            hour = calendar.get(Calendar.HOUR) + "";
            if("0".equals(hour)){
                hour = "12";
            }
        } else {
            hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        }
        if(hour.length() == 1){
            hour = "0" + hour;
        }

        minute = calendar.get(Calendar.MINUTE) + "";
        if(minute.length() == 1){
            minute = "0" + minute;
        }

        // An AM_PM value of 0 is Calendar.AM.
        if(calendar.get(Calendar.AM_PM) == 0){
            amOrpmStr = getString(R.string.am);
        } else {
            amOrpmStr = getString(R.string.pm);
        }

        // changeTime is also called from the timer callback, so view updates are posted to the UI
        // thread.
        runOnUiThread(() -> {
            String weekStr = TimeUtil.getWeek(ScreenSaverActivity.this,calendar.get(Calendar.DAY_OF_WEEK));
            dataBinding.tvDate.setText(dateFormat.format(calendar.getTime()));
            dataBinding.tvWeek.setText(weekStr);
            dataBinding.tvHour.setText(hour);
            if(isShowColon){
                dataBinding.tvColon.setVisibility(View.VISIBLE);
            } else {
                dataBinding.tvColon.setVisibility(View.INVISIBLE);
            }

            if(isTimeFormatTwelve){
                dataBinding.tvUnit.setText(amOrpmStr);
            }
            // Toggled after the colon is drawn, so successive ticks alternate.
            isShowColon = !isShowColon;
            dataBinding.tvMin.setText(minute);
        });
    }

    private void showTime() {
        ExTimerManage.registerExTimer("TimeTimer_stands",
                0, 0,
                1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String s, int cnt) {
                changeTime();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted before unregistering; neither handler here reacts to this string. The timer is
        // destroyed so no ticks run while stopped, and onResume registers it again.
        EventBus.getDefault().post(new EventBusBean("CUSTOM_SCREEN_ON_EVENT"));
        EventBus.getDefault().unregister(this);
        ExTimerManage.destoryExTimer("TimeTimer_stands");
    }

    private void toMainPage(){
        Intent intent = new Intent();
        // With the lock feature on ("1") the password screen opens and this activity stays in the
        // back stack; otherwise main opens and this one finishes.
        if("1".equals(SettingBusiness.getInstance().readSettingItem("FUNCTION_LOCK_SCREEN_STATE"))){
            intent.setClass(this,LockScreenPasswordActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void setCustomPicture(){
        // Any load failure falls back to the default background picture.
        Glide.with(MyApp.getAppContext())
                .load(ScreensaverCustomBusiness.getInstance().getCurrentScreensaver())
                .error(R.drawable.ave_background)
                .into(dataBinding.ivScreen);
    }
}
