/*
 * Drives the home screen: it builds two tile grids from feature flags read through
 * SettingBusiness, routes tile taps by the integer code stored in each HomeItemBean, and keeps the
 * clock, mute, Wi-Fi, call-log, door-open and alarm indicators current. initData registers a
 * minute-tick receiver and initializes the unlock, talk-back and MCU singletons. onStart rebuilds
 * both tile lists. onResume reattaches a cached security WebView, refreshes clock and mute state,
 * measures the scroll view for the custom scroll bar, may auto-open a web page and posts the
 * password check. Main-thread EventBus subscribers update the indicators from intercom, network,
 * MCU and alarm-state events, and onDestroy unregisters the receiver and EventBus.
 */
package com.rensanex.t.is10.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.general.mcu.MCUBusiniess;
import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.network.NetworkManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.OutUtils;
import com.rensanex.general.toolutil.TimeUtil;
import com.rensanex.general.toolutil.WifiInfoPrintManager;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.HomeCommandSceneAdapter;
import com.rensanex.t.is10.adapter.HomeImportantAdapter;
import com.rensanex.t.is10.adapter.OnItemClickListener;
import com.rensanex.t.is10.adapter.ViewPagerStateAdapter;
import com.rensanex.t.is10.adapter.bean.HomeItemBean;
import com.rensanex.t.is10.adapter.manager.MyGridLayoutManager;
import com.rensanex.t.is10.adapter.manager.SpaceItemDecoration;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.bean.ScenarioBean;
import com.rensanex.t.is10.business.ave.AveScenarioBusiness;
import com.rensanex.t.is10.business.ave.AveState;
import com.rensanex.t.is10.business.ave.bean.AveStateBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.iot.AveDataBusiness;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.business.iot.UnlockBusiness;
import com.rensanex.t.is10.business.linphone.TalkBackPresenter;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.business.network.NetWorkStateReceiver;
import com.rensanex.t.is10.business.rtsp.RTSPVideoBusiness;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.ActivityMainBinding;
import com.rensanex.t.is10.dialog.SettingDialogFragment;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.ui.activity.ip.CameraActivity;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioBusiness;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;
import com.rensanex.t.is10.ui.activity.webview.AveWebViewActivity;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.LogUtil;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.StringUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.util.time.TimeSync;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.t.is10.view.WeatherForecastFragment;
import com.rensanex.t.is10.viewutils.ScenarioIconDialogFragment;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;
import com.orhanobut.hawk.Hawk;
import com.wind.me.xskinloader.SkinManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseNoModelActivity<ActivityMainBinding> {
    private static final String TAG = "MainActivity";
    /**
     * Obtained from TalkBackPresenter.getInstance() in initData and stays null until then.
     */
    public TalkBackPresenter talkBackPresenter = null;
    /**
     * Cached copy of the NODISTURBING setting as "0" or "1". It is loaded in onResume and changed
     * by onClick, onDisturbChange and onMCUEvent. onClick reads it, so it must be loaded before
     * the first tap.
     */
    private String NO_DISTURBING;
    /**
     * Set by initTimer from Constants.TIME_FORMAT_TWELVE and read by the tick receiver, so the
     * receiver follows the format chosen at the last initTimer call.
     */
    private boolean isTimeFormatTwelve = false;
    /**
     * Tiles for the upper grid, cleared and refilled in place by initImportantData. Each entry's
     * item position is the code that the click switch in initImportant dispatches on.
     */
    private final List<HomeItemBean> importantList = new ArrayList<>();
    /**
     * Tiles for the lower grid, cleared and refilled by initCommandSceneData. Their item positions
     * are the codes handled by the click switch in initCommandScene.
     */
    private final List<HomeItemBean> commandSceneList = new ArrayList<>();
    private HomeCommandSceneAdapter homeCommandSceneAdapter;
    private HomeImportantAdapter homeImportantAdapter;

    /**
     * Cached security-page WebView. onResume attaches it to llContent and onPause detaches it. It
     * stays null when no cached view exists for the security URL.
     */
    private WebView webView;
    /**
     * Formatted outdoor numbers whose door-open alert is active. addOpenDoor keeps each number
     * once, and the door-open icon is hidden when the list becomes empty.
     */
    private final List<String> doorOpenList = new ArrayList<>();

    // Guard against overlapping password-check dialog triggers
    private boolean isPasswordCheckInProgress = false;

    /**
     * Sum of the scroll view's child heights. It is measured in the one-shot layout listener in
     * onResume and used by the scroll listener to turn a pixel offset into a fraction.
     */
    private float totalChildHeight;
    // Configurations
    private ScenarioBean scenario1, scenario2, scenario3, scenario4;

    /**
     * timer
     */
    SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy ", Locale.ENGLISH);
    /**
     * Updates the clock views on each minute tick using the same strings as initTimer. It leaves
     * tvUnit's visibility unchanged, so a switch between 12- and 24-hour format only shows after
     * initTimer runs again.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	//when the settings for DST has changed
        	//for updating the DST status
        	TimeSync.isDst(SettingBusiness.getInstance().readSettingItem("TIME_DST").equals("1"));
        	
            // The DST update above runs before this null check, so it happens for any broadcast
            // delivered here; initData registers only ACTION_TIME_TICK.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Calendar toDay = Calendar.getInstance();
            String hour;
            // Calendar.HOUR runs from 0 to 11, so midnight and noon both read 0 and are shown as
            // 12. HOUR_OF_DAY runs from 0 to 23.
            if (isTimeFormatTwelve) {
                hour = toDay.get(Calendar.HOUR) + "";
                if ("0".equals(hour)) {
                    hour = "12";
                }
            } else {
                hour = toDay.get(Calendar.HOUR_OF_DAY) + "";
            }
            // Pads to two digits: hour 7 becomes "07" and minute 5 becomes "05". Two-digit values
            // pass through unchanged.
            hour = hour.length() == 1 ? "0" + hour : hour;
            String min = toDay.get(Calendar.MINUTE) + "";
            min = min.length() == 1 ? "0" + min : min;
            // AM_PM is computed in both formats, but initTimer makes tvUnit visible only in
            // 12-hour mode.
            String unit = toDay.get(Calendar.AM_PM) == Calendar.AM ? getString(R.string.am) : getString(R.string.pm);

            if (action.equals(Intent.ACTION_TIME_TICK)) {
                String week = TimeUtil.getWeek(MainActivity.this,toDay.get(Calendar.DAY_OF_WEEK));

                dataBinding.tvHour.setText(hour);
                dataBinding.tvMin.setText(min);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(date.format(new Date()));
                // The date pattern "dd/MM/yyyy " is 11 characters including its trailing space. So
                // point is 11, and the bold span covers the date but not the weekday appended
                // after the extra space.
                int point = spannableStringBuilder.length();
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(week);
                spannableStringBuilder.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        0,
                        point,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                dataBinding.tvDate.setText(spannableStringBuilder);
                dataBinding.tvUnit.setText(unit);
            }
        }
    };

    /**
     * Registers with EventBus only if not already registered, because registering the same
     * subscriber twice makes EventBus throw. The grids and their adapters are created here, and
     * the data methods call notifyDataSetChanged on those adapters, so they depend on this having
     * run first.
     */
    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        WifiInfoPrintManager.getInstance().init(this);

        initImportant();
        initCommandScene();
        setListener();
        // Make sure RTSPVideoBusiness is initialized
        RTSPVideoBusiness.getInstance();
    }

    /**
     * Rebuilds the upper grid from flags, each compared with "1"; tiles appear in the order of the
     * checks. The third HomeItemBean argument is the dispatch code: 0, 15, 16, 1 and 4 in that
     * order.
     */
    private void initImportantData() {
        // Important
        importantList.clear();
        if (SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_PRO_SECURITY").equals("1")) {
            importantList.add(new HomeItemBean(R.drawable.selector_icon_visual_defence, getString(R.string.ave_smart_home), 0));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_SMART_SECURITY").equals("1")) {
            importantList.add(new HomeItemBean(R.drawable.selector_smart_home_domina, getString(R.string.ave_smart_home_domina), 15));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_AVE_KNX_PRO_SECURITY").equals("1")) {
            importantList.add(new HomeItemBean(R.drawable.selector_icon_visual_knx, getString(R.string.ave_knx_pro), 16));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_SECURITY").equals("1")) {
            importantList.add(new HomeItemBean(R.drawable.selector_icon_visual_sos, getString(R.string.ave_security), 1));
        }

        // if we have a door machine or an IP camera then add the monitor icon
        boolean dmExist = SettingBusiness.getInstance().readSettingItem("SETTING_SURVEILLANCE_OUTDOOR_STATION").equals("1");
        boolean cameraExist = SettingBusiness.getInstance().readSettingItem("SETTING_SURVEILLANCE_IP_CAMERA").equals("1");
        // The monitor tile needs the surveillance flag plus at least one source. For example,
        // surveillance "1", outdoor station "1" and IP camera "0" still adds it, and
        // handleMonitorNavigation then opens the door station directly.
        if (SettingBusiness.getInstance().readSettingItem("SETTING_SURVEILLANCE_SECURITY").equals("1") && (dmExist || cameraExist)) {
            importantList.add(new HomeItemBean(R.drawable.monitor_net_camera, getString(R.string.visual_video), 4));
        }
        homeImportantAdapter.notifyDataSetChanged();
        // An empty list hides the whole llImportant container rather than showing an empty grid.
        if (importantList.isEmpty()) {
            dataBinding.llImportant.setVisibility(View.GONE);
        } else {
            dataBinding.llImportant.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the lower grid. Scenario tiles 11 to 14 are added, and scenario1 to scenario4
     * refreshed, only when SETTING_DOMINA_PRO_SECURITY is "1". The click handler reads
     * scenarioN.cmd only for those codes, so a scenario tile never exists without its field having
     * been loaded. The other codes are 2, 17, 3 and 18.
     */
    private void initCommandSceneData() {
        // Command & Scene
        commandSceneList.clear();
        if (SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_PRO_SECURITY").equals("1")) {

            // Each scenario is stored as JSON under its own key and parsed with Gson. position
            // indexes ScenarioIconDialogFragment.iconIds to pick the tile icon, and isOpen decides
            // whether the tile appears.
            scenario1 = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO1_v2"), ScenarioBean.class);
            scenario2 = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO2_v2"), ScenarioBean.class);
            scenario3 = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO3_v2"), ScenarioBean.class);
            scenario4 = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO4_v2"), ScenarioBean.class);
            if (scenario1.isOpen) {
                commandSceneList.add(new HomeItemBean(ScenarioIconDialogFragment.iconIds[scenario1.position], scenario1.name, 11));
            }
            if (scenario2.isOpen) {
                commandSceneList.add(new HomeItemBean(ScenarioIconDialogFragment.iconIds[scenario2.position], scenario2.name, 12));
            }
            if (scenario3.isOpen) {
                commandSceneList.add(new HomeItemBean(ScenarioIconDialogFragment.iconIds[scenario3.position], scenario3.name, 13));
            }
            if (scenario4.isOpen) {
                commandSceneList.add(new HomeItemBean(ScenarioIconDialogFragment.iconIds[scenario4.position], scenario4.name, 14));
            }
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_INTERCOM_SECURITY").equals("1")) {
            commandSceneList.add(new HomeItemBean(R.drawable.selector_icon_visual_call, getString(R.string.visual_intercom), 2));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_RELAY").equals("1")){
            commandSceneList.add(new HomeItemBean(R.drawable.selector_icon_relay_main, getString(R.string.ave_relay), 17));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_RECORD_SECURITY").equals("1")) {
            commandSceneList.add(new HomeItemBean(R.drawable.selector_icon_visual_call_log, getString(R.string.visual_call_log), 3));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_VOICE_SECURITY").equals("1")) {
            commandSceneList.add(new HomeItemBean(R.drawable.selector_voice_message, getString(R.string.voice), 18));
        }

        homeCommandSceneAdapter.notifyDataSetChanged();
        if (commandSceneList.isEmpty()) {
            dataBinding.llCommandScene.setVisibility(View.GONE);
        } else {
            dataBinding.llCommandScene.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Places a single WeatherForecastFragment, with an empty argument bundle, in the fixed view
     * pager through ViewPagerStateAdapter. initData calls this.
     */
    private void initWeatherData() {
        ArrayList<Fragment> listFragment = new ArrayList<>();
        WeatherForecastFragment weatherForecastFragment = new WeatherForecastFragment();
        Bundle bundle = new Bundle();
        weatherForecastFragment.setArguments(bundle);
        listFragment.add(weatherForecastFragment);
        ViewPagerStateAdapter viewPagerStateAdapter = new ViewPagerStateAdapter(getSupportFragmentManager(), listFragment);
        dataBinding.fixedViewPager.setAdapter(viewPagerStateAdapter);
    }

    /**
     * Sets up the upper grid with a spacing decoration, a MyGridLayoutManager built with 5 and an
     * adapter over importantList, then maps tile codes to actions.
     */
    private void initImportant() {
        RecyclerView recyclerViewA = dataBinding.rvImportant;
        recyclerViewA.addItemDecoration(new SpaceItemDecoration(
                (int) getResources().getDimension(R.dimen.y20),
                (int) getResources().getDimension(R.dimen.y210),
                (int) getResources().getDimension(R.dimen.x1180),
                (int) getResources().getDimension(R.dimen.y210),
                (int) getResources().getDimension(R.dimen.x210),
                5));
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 5);
        homeImportantAdapter = new HomeImportantAdapter(importantList);
        recyclerViewA.setLayoutManager(gridLayoutManager);
        recyclerViewA.setAdapter(homeImportantAdapter);
        homeImportantAdapter.setOnItemListener(new OnItemClickListener<HomeItemBean>() {
            @Override
            public void onItemClick(View view, HomeItemBean data, int position) {
                // Dispatches on the code stored by initImportantData, not on the adapter position,
                // so tile order can change without changing behaviour. Each web tile first calls
                // checkConnect; when it returns true the case breaks without navigating.
                switch (data.getItemPosition()) {
                    case 0:
                        if (checkConnect(R.string.automation_wifi_not_connected)) {
                            break;
                        }
                        GotoAveWebView("AVE_SMART_HOME");
                        break;
                    case 15:
                        if (checkConnect(R.string.automation_wifi_not_connected)) {
                            break;
                        }
                        // This tile builds its URL from the stored version through AveDataBusiness
                        // rather than from a fixed setting key, then opens it with
                        // GotoAveWebView2.
                        String VERSION = SettingBusiness.getInstance().readSettingItem("AVE_DOMINA_PRO");
                        String AVE_PATH = AveDataBusiness.getInstance().getCurrentVersionPath(VERSION);
                        GotoAveWebView2(AVE_PATH);
                        break;
                    case 16:
                        if (checkConnect(R.string.automation_wifi_not_connected)) {
                            break;
                        }
                        GotoAveWebView("AVE_KNX_PRO");
                        break;
                    case 1:
                        if (checkConnect(R.string.security_wifi_not_connected)) {
                            break;
                        }
                        GotoAveWebView("AVE_SECURITY");
                        break;
                    case 4: {
                        handleMonitorNavigation();
                    }
                    break;
                }
            }


            @Override
            public boolean onItemLongClick(View view, HomeItemBean data, int position) {
                return false;
            }
        });
    }


    /**
     * Handle monitor feature navigation based on enabled devices
     */
    private void handleMonitorNavigation() {
        // Re-reads both flags at tap time, so a settings change made since the grid was built is
        // honoured. If both are "1", the count is 2 and MonitorSelectActivity opens. If only the
        // camera is on, the count is 1 and CameraActivity opens directly. A count of 0 also falls
        // through to the selection screen.
        boolean dmExist = SettingBusiness.getInstance().readSettingItem("SETTING_SURVEILLANCE_OUTDOOR_STATION").equals("1");
        boolean cameraExist = SettingBusiness.getInstance().readSettingItem("SETTING_SURVEILLANCE_IP_CAMERA").equals("1");

        int enabledCount = getEnabledMonitorCount(dmExist, cameraExist);

        if (enabledCount == 1) {
            navigateToSingleMonitor(dmExist, cameraExist);
        } else {
            startActivity(new Intent(MainActivity.this, MonitorSelectActivity.class));
        }
    }

    /**
     * Navigate directly when only one monitor option is available
     */
    private void navigateToSingleMonitor(boolean dmExist, boolean cameraExist) {
        // With a count of 1, exactly one flag is true, so only one branch applies.
        if (dmExist) {
            callDoorMachine();
        } else if (cameraExist) {
            startActivity(new Intent(MainActivity.this, CameraActivity.class));
        }
    }

    /**
     * Initiate door machine call
     */
    private void callDoorMachine() {
        // Turns the speaker off, then posts EVENT_JOIN_MONITORING on EventBus instead of starting
        // an activity, and records a MONITORING tracking event.
        AudioBusiness.getInstance().closeSpk();
        EventBus.getDefault().post(new EventBean("EVENT_JOIN_MONITORING"));
        Tracker.getInstance().intercomTrack(new TrackParams(
                this.getClass(),
                "MONITORING",
                TrackEventType.SECURITY
        ));
    }

    /**
     * Same grid setup as initImportant, but over commandSceneList.
     */
    private void initCommandScene() {
        RecyclerView recyclerViewA = dataBinding.rvCommandScene;
        recyclerViewA.addItemDecoration(new SpaceItemDecoration(
                (int) getResources().getDimension(R.dimen.y20),
                (int) getResources().getDimension(R.dimen.y210),
                (int) getResources().getDimension(R.dimen.x1180),
                (int) getResources().getDimension(R.dimen.y210),
                (int) getResources().getDimension(R.dimen.x210),
                5));
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 5);
        homeCommandSceneAdapter = new HomeCommandSceneAdapter(commandSceneList);
        recyclerViewA.setLayoutManager(gridLayoutManager);
        recyclerViewA.setAdapter(homeCommandSceneAdapter);
        homeCommandSceneAdapter.setOnItemListener(new OnItemClickListener<HomeItemBean>() {
            @Override
            public void onItemClick(View view, HomeItemBean data, int position) {
                // Codes 11 to 14 send the command of the matching scenario field loaded by
                // initCommandSceneData. Each of the other codes opens one activity.
                switch (data.getItemPosition()) {
                    case 11:
                        AveScenarioBusiness.getInstance().sendCommand(scenario1.cmd);
                        break;
                    case 12:
                        AveScenarioBusiness.getInstance().sendCommand(scenario2.cmd);
                        break;
                    case 13:
                        AveScenarioBusiness.getInstance().sendCommand(scenario3.cmd);
                        break;
                    case 14:
                        AveScenarioBusiness.getInstance().sendCommand(scenario4.cmd);
                        break;
                    case 2: {
                        Intent openIntercom = new Intent(MainActivity.this, TalkbackActivity.class);
                        // FLAG_ACTIVITY_SINGLE_TOP reuses TalkbackActivity when it is already on
                        // top instead of stacking a second copy.
                        openIntercom.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(openIntercom);
                    }
                    break;
                    case 3: {
                        Intent intent = new Intent(MainActivity.this, RecordActivity.class);
                        startActivity(intent);
                        break;
                    }case 18:{
                            Intent intent = new Intent(MainActivity.this, VoiceMessageActivity.class);
                            startActivity(intent);
                            break;
                        }
                    case 17:{
                            Intent intent = new Intent(MainActivity.this, RelayActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, HomeItemBean data, int position) {
                return false;
            }
        });
    }

    /**
     * Clicks on the six header views are routed to onClick below. The scroll listener maps the
     * vertical offset i1 to a fraction for the custom scroll bar. For example, with content 2000
     * px tall and a view 800 px tall, i1 = 600 gives 600 / 1200 = 0.5.
     */
    private void setListener() {
        dataBinding.ivMuteTop.setOnClickListener(this);
        dataBinding.vPopIndicator.setOnClickListener(this);
        dataBinding.ivPopIndicator.setOnClickListener(this);
        dataBinding.ivCallRecord.setOnClickListener(this);
        dataBinding.ivAveSystem.setOnClickListener(this);
        dataBinding.ivAveAdditional.setOnClickListener(this);
        dataBinding.scrollView.setOnScrollChangeListener(
                (View.OnScrollChangeListener) (view, i, i1, i2, i3) -> {
                    dataBinding.fsb.setScrollPosition(i1 / (totalChildHeight - view.getHeight()));
                });
    }


    /**
     * When the network is offline or Wi-Fi is not connected, shows resId in an auto-dismissing
     * dialog and returns true. Callers treat true as a signal to stop without navigating.
     */
    private boolean checkConnect(int resId) {
        if (!NetWorkStateReceiver.isNetOnline() || !WifiUtil.isWifiConnect()) {
            showDialogAutoDismiss(resId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Open the AVE web page stored under the given setting key
     */
    private void GotoAveWebView(String aveType) {
        // The setting key and the TYPE extra are the same string. At most one extension is
        // appended, and only when its extend flag is "1". Smart home uses WEB_VIEW_PARAM_HEAD,
        // security uses WEB_VIEW_SECURITY_PARAM_HEAD, and the AVE_DOMINA_PRO branch joins its
        // parameter with "&".
        String fullURL = SettingBusiness.getInstance().readSettingItem(aveType);
        // we add the extra string to the URL
        if (aveType.equals("AVE_SMART_HOME") && SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_PRO_EXTEND).equals("1")) {
            fullURL += Constants.WEB_VIEW_PARAM_HEAD + SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_PRO_EXTEND_PARAM);
        } else if (aveType.equals("AVE_DOMINA_PRO") && SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_SMART_EXTEND).equals("1")) {
            fullURL += "&" + SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_SMART_EXTEND_PARAM);
        } else if (aveType.equals("AVE_SECURITY") && SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND).equals("1")) {
            fullURL += Constants.WEB_VIEW_SECURITY_PARAM_HEAD + SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND_PARAM);
        }
        Intent intent = new Intent(MainActivity.this, AveWebViewActivity.class);
        intent.putExtra("URL", fullURL);
        intent.putExtra("TYPE", aveType);
        startActivity(intent);
    }

    /**
     * Open the DOMINA AVE web page at the given path
     */
    private void GotoAveWebView2(String avePath) {
        // Unlike GotoAveWebView, the base URL comes from the caller. When the extend flag is "1",
        // the parameter is joined with "&", so path P and parameter Q give P&Q. TYPE is fixed to
        // AVE_DOMINA_PRO.
        Intent intent = new Intent(MainActivity.this, AveWebViewActivity.class);
        String fullURL = avePath;
        if (SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_SMART_EXTEND).equals("1")) {
            fullURL = avePath + "&" + SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_SMART_EXTEND_PARAM);
        }
        intent.putExtra("URL", fullURL);
        intent.putExtra("TYPE", "AVE_DOMINA_PRO");
        startActivity(intent);
    }

    /**
     * Runs on every return to the activity, so flag changes made in settings reach the grids and
     * the title bar. It relies on the adapters created in initView.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initUi();
        initImportantData();
        initCommandSceneData();
    }

    private void initUi() {
        initUi("SETTING_TITTLE_v1", dataBinding.llMainTittle);
    }

    /**
     * Shows the layout only while the setting is exactly "1". Any other value uses GONE, so the
     * layout takes no space.
     */
    public void initUi(String key, LinearLayout linearLayout) {
        if (SettingBusiness.getInstance().readSettingItem(key).equals("1")) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Restores the call-log and door-open indicators and registers the minute-tick receiver, which
     * onDestroy unregisters. It fills the clock at once because the first tick only arrives at the
     * next minute boundary. It then saves Wi-Fi address details off the main thread, initializes
     * the unlock, talk-back and MCU singletons, and adds the weather page.
     */
    @Override
    protected void initData() {
        initLogSign();
        // MyApp holds the door-open state across activity instances, and onMCUEvent updates both
        // that state and this icon.
        dataBinding.ivDoorOpenTimeout.setVisibility(MyApp.getOpenDoorRing() ? View.VISIBLE : View.GONE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, intentFilter);
        initTimer();


        // Reads the four Wi-Fi address values on a pool thread and persists them only when all are
        // non-null, so a partly read configuration never overwrites the stored values.
        ThreadPoolManager.getInstance().executeRunable(() -> {
            if (NetworkManage.getInstance().getWifi()) {
                String gateWay = com.rensanex.t.is10.util.wifi.WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_GATEWAY);
                String dns = com.rensanex.t.is10.util.wifi.WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_DNS1);
                String ip = com.rensanex.t.is10.util.wifi.WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_IP);
                String marks = com.rensanex.t.is10.util.wifi.WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_MASK);

                if (gateWay != null && dns != null && ip != null && marks != null) {
                    SettingBusiness.getInstance().setSettingItem("gateWay", gateWay);
                    SettingBusiness.getInstance().setSettingItem("dns", dns);
                    SettingBusiness.getInstance().setSettingItem("ip", ip);
                    SettingBusiness.getInstance().setSettingItem("marks", marks);
                }
            }
        });
        talkBackPresenter = TalkBackPresenter.getInstance();
        UnlockBusiness.getInstance().init();
        TalkBackBusiness.getInstance().init(this);
        MCUBusiniess.getInstance().setIsInitialization();
        initWeatherData();
        MyActivityManager.backStandBy();
    }

    private void initLogSign() {
        // The CALL_LOG_SIGN flag in Hawk drives both visibility and selected state; the
        // event_callrecord case in onEvent writes it.
        dataBinding.ivCallRecord.setVisibility(Hawk.get("CALL_LOG_SIGN", false) ? View.VISIBLE : View.GONE);
        dataBinding.ivCallRecord.setSelected(Hawk.get("CALL_LOG_SIGN", false));
    }

    /**
     * The cached security WebView is reattached first. Then the clock and mute state are refreshed
     * from settings, a one-shot layout listener measures the scroll content, an auto-start web
     * page may open, and finally the password check is posted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Builds the URL with the same security extension rule that GotoAveWebView applies for
        // AVE_SECURITY, then passes it through urlAddHttp for both the lookup and the creation
        // call.
        String securityURL = SettingBusiness.getInstance().readSettingItem("AVE_SECURITY");
        if (SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND).equals("1")){
            securityURL = securityURL + Constants.WEB_VIEW_SECURITY_PARAM_HEAD + SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND_PARAM);
        }
        if (GlobalWebUtils.getInstance().containsWebView(NetWorkTools.urlAddHttp(securityURL))) {
            webView = GlobalWebUtils.getInstance().createWebView(NetWorkTools.urlAddHttp(securityURL));
            // A View can have only one parent, so the WebView is detached from any previous
            // container first; otherwise addView would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            dataBinding.llContent.addView(webView);
            ViewGroup.LayoutParams vp = webView.getLayoutParams();
            if (vp != null) {
                // Shrinks the WebView to 1×1 pixel so it stays attached without taking visible
                // space; onPause removes it again.
                vp.width = 1;
                vp.height = 1;
                webView.setLayoutParams(vp);
            }
        }
        IotBusiness.getInstance().reTry();
        initTimer();
        NO_DISTURBING = SettingBusiness.getInstance().readSettingItem("NODISTURBING");
        dataBinding.ivMuteTop.setVisibility(NO_DISTURBING.equals("1") ? View.VISIBLE : View.GONE);
        dataBinding.ivMuteTop.setSelected(NO_DISTURBING.equals("1"));

        // Waits until the scroll view has been measured. The listener removes itself on its first
        // call, so the measurement runs once per onResume.
        dataBinding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        dataBinding.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // When MyApp.isNeedScroll() is false, the jump to the top is skipped for
                        // this resume only, because the flag is set back to true right after.
                        if (MyApp.isNeedScroll()) {
                            dataBinding.scrollView.scrollTo(0, 0);
                        }
                        MyApp.setNeedScroll(true);
                        totalChildHeight = 0;
                        for (int i = 0; i < dataBinding.scrollView.getChildCount(); i++) {
                            totalChildHeight += dataBinding.scrollView.getChildAt(i).getHeight();
                        }
                        // Get the height of the visible area
                        float visibleHeight = dataBinding.scrollView.getHeight();
                        // The bar's start is the middle of the visible area minus the y85
                        // dimension. Its height is proportional to the visible share: 800 px
                        // visible over 2000 px of content gives 0.4 × 210 = 84.
                        float dpHeight = visibleHeight / 2 - getResources().getDimension(R.dimen.y85);
                        dataBinding.fsb.setStartY(dpHeight);
                        dataBinding.fsb.setScrollBarHeight((visibleHeight / totalChildHeight) * 210);
                        dataBinding.fsb.setScrollBarColor(
                                SkinManager.get().getColor(context, R.color.scroll_thumb_color),
                                SkinManager.get().getColor(context, R.color.scroll_track_color)
                        );
                        // When the content fits in the visible area there is nothing to scroll, so
                        // the bar is hidden.
                        if (totalChildHeight <= visibleHeight) {
                            dataBinding.fsb.setVisibility(View.GONE);
                        } else {
                            dataBinding.fsb.setVisibility(View.VISIBLE);
                        }
                    }
                });

        if (MyApp.isNeedWebView()) {
            initAutoStartWebView();
        }
        checkUserPwdHasSet();
    }

    /**
     * onResume can run repeatedly, so the flag blocks a new check until the runnable posted by the
     * previous one has run. Every path posts to the root view, so the work runs later on the UI
     * thread, after onResume returns.
     */
    private void checkUserPwdHasSet() {
        // Skip if a check is already running
        if (isPasswordCheckInProgress) {
            LogUtil.d(TAG, "checkUserPwdHasSet: skip check");
            return;
        }

        // Mark as in progress
        isPasswordCheckInProgress = true;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If it is the first time you select the language or not
            boolean selectLanguage = bundle.getBoolean("IS_FIRST", false);
            // The language-selection screen opens only when the launching intent has IS_FIRST set
            // to true, the manager reports a first selection and FIRSTIN is "1". The manager flag
            // is cleared before posting, and this path skips the password check.
            if (MyActivityManager.getInstance().isFirstToSelectLanguage() && selectLanguage && "1".equals(SettingBusiness.getInstance().readSettingItem("FIRSTIN"))) {
                MyActivityManager.getInstance().setFirstToSelectLanguage(false);
                dataBinding.getRoot().post(() -> {
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    intent.putExtra("position", 1);
                    intent.putExtra("firstSelectLanguage", true);
                    startActivity(intent);
                    isPasswordCheckInProgress = false;
                });
            } else {
                dataBinding.getRoot().post(() -> {
                    // Perform the check
                    PasswordSettingChecker.checkUserPwdHasSet(MainActivity.this);

                    // Allow future checks after current handling completes
                    isPasswordCheckInProgress = false;
                });
            }
        } else {
            dataBinding.getRoot().post(() -> {
                // Perform the check
                PasswordSettingChecker.checkUserPwdHasSet(MainActivity.this);

                // Allow future checks after current handling completes
                isPasswordCheckInProgress = false;
            });
        }
    }

    /**
     * Checks in a fixed order and opens at most one page: smart home, Domina, security, then KNX.
     * Each needs both its auto-start flag and its feature flag; for example,
     * SETTING_SECURITY_START "1" with SETTING_SECURITY_SECURITY "0" falls through to the KNX
     * check. A failed connectivity check returns without trying later branches.
     */
    private void initAutoStartWebView() {
        if (SettingBusiness.getInstance().readSettingItem("SETTING_SMART_HOME_START").equals("1")
                && SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_PRO_SECURITY").equals("1")) {
            if (checkConnect(R.string.automation_wifi_not_connected)) {
                return;
            }
            GotoAveWebView("AVE_SMART_HOME");
        } else if (SettingBusiness.getInstance().readSettingItem("SETTING_SMART_HOME_DOMINA_START").equals("1")
                && SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_SMART_SECURITY").equals("1")) {
            if (checkConnect(R.string.automation_wifi_not_connected)) {
                return;
            }
            String VERSION = SettingBusiness.getInstance().readSettingItem("AVE_DOMINA_PRO");
            String AVE_PATH = AveDataBusiness.getInstance().getCurrentVersionPath(VERSION);
            GotoAveWebView2(AVE_PATH);
        } else if (SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_START").equals("1")
                && SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_SECURITY").equals("1")) {
            if (checkConnect(R.string.automation_wifi_not_connected)) {
                return;
            }
            GotoAveWebView("AVE_SECURITY");
        } else if (SettingBusiness.getInstance().readSettingItem("SETTING_AVE_KNX_PRO_START").equals("1")
                && SettingBusiness.getInstance().readSettingItem("SETTING_AVE_KNX_PRO_SECURITY").equals("1")) {
            if (checkConnect(R.string.automation_wifi_not_connected)) {
                return;
            }
            GotoAveWebView("AVE_KNX_PRO");
        }
    }


    /**
     * Reads the format first because isTimeFormatTwelve is shared with the tick receiver. A value
     * of "0" means 24-hour and hides tvUnit; any other value shows it. Called from initData and
     * from each onResume, so the display is current before the next tick.
     */
    private void initTimer() {

        String hour;
        Calendar toDay = Calendar.getInstance();
        if (SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE).equals("0")) {
            isTimeFormatTwelve = false;
            dataBinding.tvUnit.setVisibility(View.GONE);
        } else {
            dataBinding.tvUnit.setVisibility(View.VISIBLE);
            isTimeFormatTwelve = true;
        }

        if (isTimeFormatTwelve) {
            // For example, at 00:30 in 12-hour mode HOUR is 0, which is shown as "12" with the AM
            // string. In 24-hour mode the same time shows "00".
            hour = toDay.get(Calendar.HOUR) + "";
            if ("0".equals(hour)) {
                hour = "12";
            }
        } else {
            hour = toDay.get(Calendar.HOUR_OF_DAY) + "";
        }
        hour = hour.length() == 1 ? "0" + hour : hour;
        String min = toDay.get(Calendar.MINUTE) + "";

        min = min.length() == 1 ? "0" + min : min;
        String unit = toDay.get(Calendar.AM_PM) == Calendar.AM ? getString(R.string.am) : getString(R.string.pm);
        String week = TimeUtil.getWeek(this,toDay.get(Calendar.DAY_OF_WEEK));

        dataBinding.tvHour.setText(hour);
        dataBinding.tvMin.setText(min);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(date.format(new Date()));
        // Bold covers index 0 up to point, which is the formatted date with its trailing space.
        // The weekday after the added space stays regular.
        int point = spannableStringBuilder.length();
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(week);
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                point,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        dataBinding.tvDate.setText(spannableStringBuilder);
        dataBinding.tvUnit.setText(unit);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Calls the base handler first, then dispatches on view id for the views wired in
        // setListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_mute_top: {
                // Exactly "0" switches the mode on, and any other value, including "1", switches
                // it off. Each branch persists NODISTURBING, updates the icon and passes 1 or 0 to
                // TalkBackcontrol.doNotDisturbMode. Switching off also hides this icon, which
                // reappears when onResume, onDisturbChange or onMCUEvent sees "1".
                if (NO_DISTURBING.equals("0")) {
                    NO_DISTURBING = "1";
                    SettingBusiness.getInstance().setSettingItem("NODISTURBING", "1");
                    dataBinding.ivMuteTop.setVisibility(View.VISIBLE);
                    dataBinding.ivMuteTop.setSelected(true);
                    TalkBackcontrol.getInstance().doNotDisturbMode(1);
                } else {
                    NO_DISTURBING = "0";
                    SettingBusiness.getInstance().setSettingItem("NODISTURBING", "0");
                    dataBinding.ivMuteTop.setVisibility(View.GONE);
                    dataBinding.ivMuteTop.setSelected(false);
                    TalkBackcontrol.getInstance().doNotDisturbMode(0);
                }
            }
            break;
            case R.id.v_pop_indicator:
            // Both pop indicator views open the settings dialog. A tap for which
            // OutUtils.isFastClick() returns true is ignored.
            case R.id.iv_pop_indicator: {
                if (!OutUtils.isFastClick()) {
                    SettingDialogFragment.newInstance().showDialog(getSupportFragmentManager(), SettingDialogFragment.SETTING_DIALOG_TAG);
                }
            }
            break;
            case R.id.iv_call_record:
                startActivity(new Intent(MainActivity.this, RecordActivity.class));
                break;
            case R.id.iv_ave_system:
                // The system alarm button reacts to alarm state 1 or 3 and the additional one to
                // state 2 or 3, so state 3 enables both. The AveAlarmType extra, true or false,
                // tells AvePollingActivity which button was tapped.
                if (MediaBusiness.getAveAlarmState() == 1 || MediaBusiness.getAveAlarmState() == 3) {
                    Intent intent = new Intent(MainActivity.this, AvePollingActivity.class);
                    intent.putExtra("AveAlarmType", true);
                    startActivity(intent);
                }
                break;
            case R.id.iv_ave_additional:
                if (MediaBusiness.getAveAlarmState() == 2 || MediaBusiness.getAveAlarmState() == 3) {
                    Intent intent = new Intent(MainActivity.this, AvePollingActivity.class);
                    intent.putExtra("AveAlarmType", false);
                    startActivity(intent);
                }
                break;
        }


    }

    @Override
    protected void onPause() {
        // Detaches the WebView added in onResume, so the next onResume can add it again, and
        // closes any open settings dialog.
        super.onPause();
        if (webView != null) {
            dataBinding.llContent.removeView(webView);
        }
        disSettingDialog();

    }

    private void disSettingDialog() {
        // Looks up the settings dialog by SETTING_DIALOG_TAG and dismisses it when it is a
        // DialogFragment. When no such fragment exists, nothing happens.
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(SettingDialogFragment.SETTING_DIALOG_TAG);
        if (prev instanceof DialogFragment) {
            ((DialogFragment) prev).dismiss();
            ft.remove(prev);
        }
    }


    @Override
    protected void onDestroy() {
        // Undoes the receiver registration from initData and the EventBus registration from
        // initView.
        super.onDestroy();
        unregisterReceiver(receiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisturbChange(EventBusBean eventBusBean) {
        // Updates only the cached value and the icon, without writing the setting as the MCU
        // do-not-disturb case does. EventBus delivers each EventBusBean both here and to onEvent,
        // so each method reacts only to its own event names.
        if (eventBusBean.getEvent().equals("event_mute")) {
            if (eventBusBean.arg3) {
                NO_DISTURBING = "1";
                dataBinding.ivMuteTop.setVisibility(View.VISIBLE);
                dataBinding.ivMuteTop.setSelected(true);
            } else {
                NO_DISTURBING = "0";
                dataBinding.ivMuteTop.setVisibility(View.GONE);
                dataBinding.ivMuteTop.setSelected(false);
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean eventBusBean) {
        // As a sticky subscriber, this method receives the most recent sticky EventBusBean
        // immediately on registration, so an event posted before this activity registered is still
        // handled. Unknown event names are ignored.
        switch (eventBusBean.getEvent()) {
            case "JOIN_UI":
                // Forwards arg4 to MonitoringActivity as CALL_TYPE_BEAN; the cast requires arg4 to
                // be Serializable.
                startActivity(new Intent(MainActivity.this, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4()));
                break;
            case "EVENT_JOIN_CALL_USER":
                // When TalkbackActivity is already in front, the call is accepted there through
                // onClickOk instead of starting a new instance.
                if (MyActivityManager.getCurrentActivity() instanceof TalkbackActivity) {
                    ((TalkbackActivity) MyActivityManager.getCurrentActivity()).onClickOk();
                } else {
                    startActivity(new Intent(MainActivity.this, TalkbackActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

                break;
            case "CUSTOM_WIFI_MANAGE_EVENT":
                runOnUiThread(() -> {
                    // An arg1 of 1 shows the Wi-Fi icon as selected; any other value hides it.
                    if (eventBusBean.arg1 == 1) {
                        dataBinding.ivWifi.setVisibility(View.VISIBLE);
                        dataBinding.ivWifi.setSelected(true);
                    } else {
                        dataBinding.ivWifi.setVisibility(View.GONE);
                        dataBinding.ivWifi.setSelected(false);
                    }
                });
                break;
            case "event_callrecord": {
                // Persists the flag to Hawk so that initLogSign restores the icon when the
                // activity is created again.
                Hawk.put("CALL_LOG_SIGN", eventBusBean.arg3);
                dataBinding.ivCallRecord.setVisibility(eventBusBean.arg3 ? View.VISIBLE : View.GONE);
                dataBinding.ivCallRecord.setSelected(eventBusBean.arg3);
            }
            break;
            case "EVENT_NET_STATE":
                if ((eventBusBean.arg1 == 2) && SettingBusiness.getInstance().readSettingItem(Constants.TIME_AUTO).equals("1")) {
                    TimeSync.getInstance().requestNetTime();//re-sync when online
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMCUEvent(eventbus.bean.EventBean mcuEvent) {
        // arg1 is the result code for every MCU event; for door events, arg2 carries the outdoor
        // number.
        int resultCode = mcuEvent.getArg1();
        LogUtil.d(TAG, "mcuEvent------->" + mcuEvent.getEvent() + "===============" + resultCode);
        switch (mcuEvent.getEvent()) {
            case "EVENT_MCU_OPEN_DOOR":
                String outdoorNum = mcuEvent.getArg2();
                Log.d("MyLog", "outdoorNum:" + outdoorNum);
                // The relay configuration is a JSON list of OutdoorRelayBean. A door event counts
                // only when an entry with the same outdoor number is open, or when the number is
                // "-1", which is accepted regardless of the list.
                String settingItem = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
                List<OutdoorRelayBean> secondaryMonitoringBeans = new Gson().fromJson(settingItem, new TypeToken<List<OutdoorRelayBean>>() {
                }.getType());
                boolean b = false;
                for (OutdoorRelayBean item : secondaryMonitoringBeans) {
                    // Integer.parseInt needs outdoorNum to be numeric; "-1" parses and is also
                    // accepted by the check below.
                    if (Integer.parseInt(outdoorNum) == item.getOutdoorNum() && item.isOpen()) {
                        b = true;
                        break;
                    }
                }
                if (outdoorNum.equals("-1")) b = true;
                // The else binds to the inner if, so both result codes need b. Code 0 clears that
                // door and, once no door remains, resets MyApp's flag and hides the icon; code 1
                // records the door and shows the icon. Example: doors 1 and 2 are open and door 1
                // reports 0, so the list still holds 2 and the icon stays.
                if (b) if (resultCode == 0) {
                    removeOpenDoor(StringUtil.formatOutdoorNum(outdoorNum));
                    if (doorOpenList.isEmpty()) {
                        MyApp.setOpenDoorRing(false);
                        dataBinding.ivDoorOpenTimeout.setVisibility(View.GONE);
                    }
                } else if (resultCode == 1) {
                    addOpenDoor(StringUtil.formatOutdoorNum(outdoorNum));
                    MyApp.setOpenDoorRing(true);
                    dataBinding.ivDoorOpenTimeout.setVisibility(View.VISIBLE);
                }
                break;
            case "EVENT_MCU_DO_NOT_DISTURB_MODE":
                // The MCU reports the mode as a number, stored here as a string, so "1" shows the
                // icon and any other value hides it. The setting is also written, so onResume
                // restores the same state.
                NO_DISTURBING = resultCode + "";
                SettingBusiness.getInstance().setSettingItem("NODISTURBING", NO_DISTURBING);
                dataBinding.ivMuteTop.setVisibility(NO_DISTURBING.equals("1") ? View.VISIBLE : View.GONE);
                dataBinding.ivMuteTop.setSelected(NO_DISTURBING.equals("1"));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AveStateBean aveStateBean) {
        // Closes AvePollingActivity when neither alarm state is PRESENT, then walks every AveState
        // value to pick icons. The system icon takes the matching state's skinned drawable and is
        // hidden only for NOTECH. When the additional state is PRESENT, the additional icon shows
        // the alarm drawable and a DEFENCE event is tracked on every such update; otherwise the
        // icon is hidden. A state matching no value leaves its icon unchanged.
        com.base.logger.LogUtil.i("MainActivity", "State->" + aveStateBean.getSystemAlarmState() + " " + aveStateBean.getAdditionalAlarmState());
        runOnUiThread(() -> {
            if (aveStateBean.getAdditionalAlarmState() != AveState.PRESENT.getState() && AveState.PRESENT.getState() != aveStateBean.getSystemAlarmState()) {
                MyActivityManager.finishActivity(AvePollingActivity.class);
            }

            for (AveState as : AveState.values()) {
                if (aveStateBean.getSystemAlarmState() == as.getState()) {
                    dataBinding.ivAveSystem.setImageDrawable(SkinManager.get().getDrawable(this, as.getIconRes(), true));
                    dataBinding.ivAveSystem.setVisibility(as == AveState.NOTECH ? View.GONE : View.VISIBLE);
                }
                if (aveStateBean.getAdditionalAlarmState() == as.getState()) {
                    if (as.getState() == AveState.PRESENT.getState()) {
                        dataBinding.ivAveAdditional.setVisibility(View.VISIBLE);
                        dataBinding.ivAveAdditional.setImageDrawable(SkinManager.get().getDrawable(this, R.drawable.ave_additional_state_alarm, true));
                        Tracker.getInstance().intercomTrack(new TrackParams(
                                this.getClass(),
                                "DEFENCE",
                                TrackEventType.SECURITY,
                                true,
                                "Trigger alarm"
                        ));
                    } else {
                        dataBinding.ivAveAdditional.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    private void removeOpenDoor(String outdoorNum) {
        // List.remove(Object) drops the first equal string and ignores numbers that are not
        // present. addOpenDoor keeps at most one copy, so one call clears a door.
        doorOpenList.remove(outdoorNum);
    }

    private void addOpenDoor(String outdoorNum) {
        // A linear scan prevents duplicates, so repeated open reports for the same door leave a
        // single entry.
        for (String num : doorOpenList) {
            if (num.equals(outdoorNum)) return;
        }
        doorOpenList.add(outdoorNum);

    }

    /**
     * Get the number of enabled monitoring devices
     */
    private int getEnabledMonitorCount(boolean dmExist, boolean cameraExist) {
        // Counts enabled sources, from 0 to 2; handleMonitorNavigation navigates directly only
        // when the count is exactly 1.
        int count = 0;
        if (dmExist) count++;
        if (cameraExist) count++;
        return count;
    }
}
