/*
 * Builds the home screen's grid of app tiles and routes taps on them to activities, a dialog, an
 * EventBus event or a web view. Each onResume may first open a configured web page automatically,
 * then starts an asynchronous count of voice messages and call records, and rebuilds the tile list
 * from settings flags. The tile list field is rebuilt by initAveAppsIcon and read by the click
 * listener, while count results are written into the adapter's current items. Tiles carry a fixed
 * id from 0 to 9, separate from their grid index, because hidden tiles shift the rest.
 */
package com.rensanex.t.is10.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.HomeIntercomAdapter;
import com.rensanex.t.is10.adapter.bean.HomeItemBean;
import com.rensanex.t.is10.adapter.manager.MyGridLayoutManager;
import com.rensanex.t.is10.adapter.manager.SpaceItemDecoration;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.iot.AveDataBusiness;
import com.rensanex.t.is10.business.network.NetWorkStateReceiver;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.databinding.FragmentHomeListBinding;
import com.rensanex.t.is10.ui.activity.MonitorSelectActivity;
import com.rensanex.t.is10.ui.activity.RecordActivity;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.ui.activity.TalkbackActivity;
import com.rensanex.t.is10.ui.activity.VoiceMessageActivity;
import com.rensanex.t.is10.ui.activity.ip.CameraActivity;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioBusiness;
import com.rensanex.t.is10.ui.activity.webview.AveWebViewActivity;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.t.is10.view.SetBackgroundDialog;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseNoModelFragment<FragmentHomeListBinding> {
    private final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Tiles currently shown, in grid order; it is cleared and refilled on each resume, so an index
     * can point to a different tile whenever a settings flag changes.
     */
    private final List<HomeItemBean> list = new ArrayList<>();
    private HomeIntercomAdapter homeIntercomAdapter;
    /**
     * Holds the latest count subscription so onDestroy can dispose it; each new subscription
     * overwrites it.
     */
    private Disposable mDisposable;

    @Override
    protected void initView() {
        // Only the settings button is registered here; tiles get their clicks through the
        // adapter's child-click listener set up in initData.
        dataBinding.flSetting.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = dataBinding.recyclerView;
        recyclerView.addItemDecoration(new SpaceItemDecoration(12, 148, 808, 152, 148, 5));
        MyGridLayoutManager manager = new MyGridLayoutManager(getContext(), 5);
        homeIntercomAdapter = new HomeIntercomAdapter(list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(homeIntercomAdapter);
        // Change animations are turned off so the notifyItemChanged calls from the count update
        // redraw a tile in place instead of cross-fading it.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        // The switch uses each tile's fixed id, not its position, because position is only the
        // index in the filtered list: with record and call hidden, the voice tile sits at position
        // 0 but still has id 2 and opens VoiceMessageActivity.
        homeIntercomAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (list.get(position).getItemPosition()) {
                case 0: {
                    startActivity(new Intent(getActivity(), RecordActivity.class));
                    break;
                }
                case 1: {
                    // SINGLE_TOP reuses a TalkbackActivity already on top of the task instead of
                    // stacking a second one; onClick uses the same flag.
                    startActivity(new Intent(getActivity(), TalkbackActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    break;
                }
                case 2: {
                    startActivity(new Intent(getActivity(), VoiceMessageActivity.class));
                    break;
                }
                case 3: {
                    // Monitoring starts no activity here: the speaker is closed first, then a
                    // join-monitoring event is posted on the default EventBus for its subscribers
                    // to act on.
                    AudioBusiness.getInstance().closeSpk();
                    EventBus.getDefault().post(new EventBean("EVENT_JOIN_MONITORING"));
                    break;
                }
                case 4: {
                    // The stored background choice is read from Hawk, with 6 used when none has
                    // been saved.
                    new SetBackgroundDialog(getActivity(), Hawk.get("Background", 6), integer -> {
                    }).show();
                    break;
                }
                case 5: {
                    // When checkConnect returns true it has already shown the not-connected
                    // dialog, so returning just leaves the listener without opening the page.
                    if (checkConnect(R.string.automation_wifi_not_connected)) return;
                    GotoAveWebView("AVE_SMART_HOME");
                    break;
                }
                case 6: {
                    if (checkConnect(R.string.automation_wifi_not_connected)) return;
                    // The domina tile is the only one routed through GotoAveWebView2, which
                    // rewrites the URL through AveDataBusiness; tiles 5, 7 and 9 open their stored
                    // URL unchanged.
                    GotoAveWebView2("AVE_DOMINA_PRO");
                    break;
                }
                case 7: {
                    if (checkConnect(R.string.automation_wifi_not_connected)) return;
                    GotoAveWebView("AVE_SECURITY");
                    break;
                }
                case 8: {
                    startActivity(new Intent(getActivity(), CameraActivity.class));
                    break;
                }
                case 9: {
                    if (checkConnect(R.string.automation_wifi_not_connected)) return;
                    GotoAveWebView("AVE_KNX_PRO");
                    break;
                }
            }
        });
    }

    /**
     * Opens at most one web page: the pairs are tested in the order smart home, domina, security,
     * KNX, and the first whose start flag and tile flag both read "1" wins, even when later pairs
     * are also enabled. Each pair's second key is the same flag that initAveAppsIcon uses to show
     * that tile, so only a visible service can auto-start. It is called from onResume only while
     * MyApp.isNeedWebView() is true.
     */
    private void initAutoStartWebView() {
        String settingSmartHomeStart = SettingBusiness.getInstance().readSettingItem("SETTING_SMART_HOME_START");
        String settingSmartHomeSecurity = SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_PRO_SECURITY");
        String settingSmartHomeDominaStart = SettingBusiness.getInstance().readSettingItem("SETTING_SMART_HOME_DOMINA_START");
        String settingSmartDominaSecurity = SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_SMART_SECURITY");
        String settingSecurityStart = SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_START");
        String settingSecuritySecurity = SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_SECURITY");
        String settingAveKnxProStart = SettingBusiness.getInstance().readSettingItem("SETTING_AVE_KNX_PRO_START");
        String settingAveKnxProSecurity = SettingBusiness.getInstance().readSettingItem("SETTING_AVE_KNX_PRO_SECURITY");

        // Example: smart home flags "0" and "1", domina flags "1" and "1", so the first test fails
        // and AVE_DOMINA_PRO opens through GotoAveWebView2. If the network check fails for the
        // winning pair, the method returns without trying any later pair.
        if (settingSmartHomeStart.equals("1") && settingSmartHomeSecurity.equals("1")) {
            if (checkConnect(R.string.automation_wifi_not_connected)) return;
            GotoAveWebView("AVE_SMART_HOME");
        } else if (settingSmartHomeDominaStart.equals("1") && settingSmartDominaSecurity.equals("1")) {
            if (checkConnect(R.string.automation_wifi_not_connected)) return;
            GotoAveWebView2("AVE_DOMINA_PRO");
        } else if (settingSecurityStart.equals("1") && settingSecuritySecurity.equals("1")) {
            if (checkConnect(R.string.automation_wifi_not_connected)) return;
            GotoAveWebView("AVE_SECURITY");
        } else if (settingAveKnxProStart.equals("1") && settingAveKnxProSecurity.equals("1")){
            if (checkConnect(R.string.automation_wifi_not_connected)) return;
            GotoAveWebView("AVE_KNX_PRO");
        }
    }

    /**
     * The setting key also serves as the lookup key for the page URL, which is passed unchanged to
     * AveWebViewActivity under the "URL" extra.
     */
    private void GotoAveWebView(String type) {
        String url = SettingBusiness.getInstance().readSettingItem(type);
        Intent intent = new Intent(getActivity(), AveWebViewActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    /**
     * Same as GotoAveWebView, except that the stored value goes through
     * AveDataBusiness.getCurrentVersionPath and that result becomes the "URL" extra.
     */
    private void GotoAveWebView2(String type) {
        String url = SettingBusiness.getInstance().readSettingItem(type);
        Intent intent = new Intent(getActivity(), AveWebViewActivity.class);
        intent.putExtra("URL", AveDataBusiness.getInstance().getCurrentVersionPath(url));
        startActivity(intent);
    }

    /**
     * Returns true, after showing a self-dismissing dialog with the given string, when the device
     * is either offline or not on Wi-Fi; callers treat true as "stop". Being online over a
     * non-Wi-Fi link still blocks, since both checks must pass.
     */
    private boolean checkConnect(int id) {
        if ((!NetWorkStateReceiver.isNetOnline() || !WifiUtil.isWifiConnect())) {
            showDialogAutoDismiss(id);
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the tiles from scratch: each settings flag equal to "1" adds one tile, and the
     * order of these checks sets the grid order. The ids are 0 record, 1 call, 2 voice, 3
     * monitoring, 4 wallpaper, 5 smart home, 6 domina, 7 security, 8 IP camera and 9 KNX, matching
     * the click switch. New beans are created each time, so counts from an earlier getMessageCount
     * are lost until the next result arrives. requireNonNull throws if the fragment has no
     * activity.
     */
    private void initAveAppsIcon() {
        list.clear();
        if (SettingBusiness.getInstance().readSettingItem("SETTING_RECORD_SECURITY").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_record_vector, getString(R.string.record), 0, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_1)));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_INTERCOM_SECURITY").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_call_vector, getString(R.string.call), 1, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_2)));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_VOICE_SECURITY").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_voice_vector, getString(R.string.voice), 2, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_3)));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_MONITOR").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_monitor_vector, getString(R.string.monitoring), 3, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_2)));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_WALLPAPER").equals("1")) {
            // The wallpaper tile uses the constructor that takes 0 and a drawable in place of a
            // resource color.
            list.add(new HomeItemBean(R.drawable.icon_main_wallpaper_vector, getString(R.string.baground), 4, 0, R.drawable.icon_main_bg));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_PRO_SECURITY").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_domina_vector, getString(R.string.ave_smart_home), 5, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_3)));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_SMART_SECURITY").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_smart_vector, getString(R.string.ave_smart_home_domina), 6, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_1)));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_SECURITY").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_security_vector, getString(R.string.ave_security), 7, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_2)));
        }
        if (SettingBusiness.getInstance().readSettingItem("SETTING_IP_CAMERA").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_ip_vector, getString(R.string.ip_camera), 8, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_3)));
        }

        if (SettingBusiness.getInstance().readSettingItem("SETTING_AVE_KNX_PRO_SECURITY").equals("1")) {
            list.add(new HomeItemBean(R.drawable.icon_main_knx_vector, getString(R.string.ave_config_knx_setting), 9, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.ave_home_item_color_2)));
        }
        // A full refresh is needed because tiles may have been added or removed anywhere in the
        // list.
        homeIntercomAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_record: {
                startActivity(new Intent(getActivity(), RecordActivity.class));
                break;
            }
            case R.id.fl_call: {
                startActivity(new Intent(getActivity(), TalkbackActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            }
            case R.id.fl_voice: {
                startActivity(new Intent(getActivity(), VoiceMessageActivity.class));
                break;
            }
            case R.id.fl_monitoring: {
                startActivity(new Intent(getActivity(), MonitorSelectActivity.class));
                break;
            }
            case R.id.fl_bg: {
                new SetBackgroundDialog(getActivity(), Hawk.get("Background", 6), integer -> {
                }).show();
                break;
            }
            case R.id.fl_setting: {
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-start runs before the count and the tile rebuild, so even when a web view is
        // opened, the rest of onResume still runs and refreshes the grid underneath it.
        if (MyApp.isNeedWebView()) {
            initAutoStartWebView();
        }
        // Starting the count before initAveAppsIcon still works: its result is delivered on the
        // main thread, which cannot run it until this onResume returns, so the counts land on the
        // freshly built tiles.
        getMessageCount();
        initAveAppsIcon();
    }

    private void getMessageCount() {
        // Reads the counts on an io thread and emits one map: key 0 is the size of the
        // voice-message list stored in Hawk, or 0 if none is stored, and key 1 is the number of
        // call records, put only when the manager returns a list. The emitter never completes, so
        // the subscription stays open until it is disposed.
        Observable.create((ObservableEmitter<Map<Integer, Integer>> emitter) -> {
            Map<Integer, Integer> map = new HashMap<>();
            if (Hawk.get("VoiceMessageBean") != null) {
                map.put(0, ((List) Hawk.get("VoiceMessageBean")).size());
            } else {
                map.put(0, 0);
            }
            List<CallRecordBean> callRecords = CallRecordManager.getInstance().getAllList();
            if (callRecords != null) {
                map.put(1, callRecords.size());
            }
            emitter.onNext(map);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Map<Integer, Integer>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the handle lets onDestroy dispose it later; each resume overwrites it.
                mDisposable = d;
            }

            @Override
            public void onNext(Map<Integer, Integer> integerIntegerMap) {
                // Key 0 goes to the voice tile (id 2) and key 1 to the record tile (id 0).
                // Example: {0:3, 1:5} sets 3 on the voice tile and 5 on the record tile; a hidden
                // tile is not found, so its count is dropped.
                if (integerIntegerMap.containsKey(0)) {
                    List<HomeItemBean> list = homeIntercomAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItemPosition() == 2) {
                            HomeItemBean homeItemBean = homeIntercomAdapter.getItem(i);
                            if (homeItemBean != null) {
                                Integer count = integerIntegerMap.get(0);
                                if (count != null) {
                                    homeItemBean.setCount(count);
                                }
                            }
                            homeIntercomAdapter.notifyItemChanged(i);
                        }
                    }
                }
                if (integerIntegerMap.containsKey(1)) {
                    List<HomeItemBean> list = homeIntercomAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItemPosition() == 0) {
                            HomeItemBean homeItemBean = homeIntercomAdapter.getItem(i);
                            if (homeItemBean != null) {
                                Integer count = integerIntegerMap.get(1);
                                if (count != null) {
                                    homeItemBean.setCount(count);
                                }
                            }
                            homeIntercomAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending count result from reaching the adapter after the fragment is
        // destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
