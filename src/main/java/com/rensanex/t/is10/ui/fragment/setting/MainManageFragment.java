/*
 * Settings screen that loads feature switches, a start-icon choice and four scenario entries from
 * SettingBusiness, shows them, and writes changes back. Plain switches write "1" or "0" at once
 * from onCheckedChanged. Gated features first go through SecurityPermissionChecker and write "1"
 * only in its onConfirm callback; a declined dialog unchecks the switch, which re-enters
 * onCheckedChanged and runs the disable branch. Scenario data lives in four ScenarioBean fields
 * parsed from JSON in initView, edited in place by icon dialogs, spinners and switches, and
 * serialized back in onPause. On destroy, the stored Domina Pro and security values decide whether
 * AvePollingBusiness keeps its security flag or is told to close.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.gson.Gson;
import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.ScenarioBean;
import com.rensanex.t.is10.business.ave.AvePollingBusiness;
import com.rensanex.t.is10.databinding.FragmentMainManageBinding;
import com.rensanex.t.is10.security.SecurityPermissionChecker;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.viewutils.ScenarioIconDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 系统主界面管理
 */
public class MainManageFragment extends BaseNoModelFragment<FragmentMainManageBinding> implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "MainManageFragment";
    /**
     * Suffix appended to an event name when a feature is turned off, so the tracked description
     * reads for example "RELAY_ENABLE disable".
     */
    private String disabledText = " disable";
    /**
     * Switch bound to the "SETTING_TITTLE_v1" setting; the ll_tittle row click in onViewClick
     * flips it, which then runs the same onCheckedChanged path as a direct tap.
     */
    private Switch tittleSwitch;

    /**
     * Gated switch for the "SETTING_DOMINA_PRO_SECURITY" setting; besides its own value it
     * controls the four scenario rows and the smart home start icon.
     */
    private Switch aveDominaProSwitch;

    /**
     * Gated switches whose enabled state also shows or hides their matching start icon; aveKnxPro
     * is bound to the "SETTING_AVE_KNX_PRO_SECURITY" setting.
     */
    private Switch aveDominaSmartSwitch;
    private Switch aveSecuritySwitch;
    private Switch aveKnxPro;
    private Switch callLogSwitch;

    /**
     * Master surveillance switch; its checked state hides or shows the outdoor station and IP
     * camera switches below it without changing their stored values.
     */
    private Switch surveillanceSwitch;
    private Switch surveillanceOsSwitch;

    private Switch surveillanceIpSwitch;

    private Switch relaySwitch;

    /**
     * Scenario switches are not written from onCheckedChanged; their state is copied into the
     * matching ScenarioBean by switchScenario on click and again in onPause.
     */
    private Switch scenario1Switch;

    private Switch scenario2Switch;

    private Switch scenario3Switch;

    private Switch scenario4Switch;

    /**
     * Intercom uses the permission dialog like the AVE features but has no start icon to show or
     * hide.
     */
    private Switch intercomSwitch;

    private Switch voiceMessageSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_manage;
    }

    /**
     * Binds the switch fields, builds the shared spinner choices, then loads and shows the four
     * scenarios; scenario setup needs the beans, adapter and numList created here first.
     */
    @Override
    protected void initView() {
        ((SettingActivity) Objects.requireNonNull(getActivity())).setPreviousStep(true, 1);
        // Tells the host SettingActivity to enable its previous-step control with argument 1;
        // onStop reverses this with false.
        tittleSwitch = dataBinding.swTittle;

        aveDominaProSwitch = dataBinding.swAveDominaPro;

        aveDominaSmartSwitch = dataBinding.swAveDominaSmart;
        aveSecuritySwitch = dataBinding.swAveSecurity;
        aveKnxPro = dataBinding.swAveKnxPro;
        callLogSwitch = dataBinding.swCallLog;

        surveillanceSwitch = dataBinding.swSurveillance;
        surveillanceOsSwitch = dataBinding.swOutdoorstation;

        surveillanceIpSwitch = dataBinding.swIpCamera;

        relaySwitch = dataBinding.swRelay;

        scenario1Switch = dataBinding.swScenario1;

        scenario2Switch = dataBinding.swScenario2;

        scenario3Switch = dataBinding.swScenario3;

        scenario4Switch = dataBinding.swScenario4;

        intercomSwitch = dataBinding.swIntercom;

        voiceMessageSwitch = dataBinding.swVoiceMessage;
        // Every scenario spinner shares this list and the adapter below, so a command is always
        // one of these strings.
        numList = new ArrayList<>();
        // Each value is written as two uppercase hex digits: i = 10 gives "0a" and then "0A", i =
        // 239 gives "EF", so the list runs "01" to "EF" with 239 entries.
        for (int i = 1; i <= 239; i++) {
            String cmd = String.format("%02x", i).toUpperCase();
            numList.add(cmd);
        }
        adapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, numList);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Any exception from parsing the stored scenarios or filling their views stops the
        // remaining scenario setup and is only logged, so the screen still opens.
        try {
            initBeanData();
            initScenarioConfig(dataBinding.spinner1, dataBinding.scenario1Name, dataBinding.scenario1Icon, scenario1Switch, scenarioBean1);
            initScenarioConfig(dataBinding.spinner2, dataBinding.scenario2Name, dataBinding.scenario2Icon, scenario2Switch, scenarioBean2);
            initScenarioConfig(dataBinding.spinner3, dataBinding.scenario3Name, dataBinding.scenario3Icon, scenario3Switch, scenarioBean3);
            initScenarioConfig(dataBinding.spinner4, dataBinding.scenario4Name, dataBinding.scenario4Icon, scenario4Switch, scenarioBean4);
        } catch (Exception e) {
            LogUtil.e(TAG, "initView failed: " + e);
        }
    }
    /**
     * A switch shows checked only when the stored value is exactly "1"; any other value, such as
     * "0" or an empty string, shows it unchecked.
     */
    private void initToggleBtn(String key, Switch switchView) {
        switchView.setChecked(SettingBusiness.getInstance().readSettingItem(key).equals("1"));
    }
    /**
     * Each start icon is visible only while its feature switch is checked, so a disabled feature
     * cannot be picked as the start screen.
     */
    private void initStartVisible() {
        dataBinding.ivAveSmartHome.setVisibility(aveDominaProSwitch.isChecked() ? View.VISIBLE : View.GONE);
        dataBinding.ivAveSmartHomeDomina.setVisibility(aveDominaSmartSwitch.isChecked() ? View.VISIBLE : View.GONE);
        dataBinding.ivAveSecurity.setVisibility(aveSecuritySwitch.isChecked() ? View.VISIBLE : View.GONE);
        dataBinding.ivAveKnxPro.setVisibility(aveKnxPro.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides both surveillance sub-switches together; hidden switches keep their checked
     * state and stored values.
     */
    private void initSurveillanceVisible(boolean isChecked) {
        surveillanceOsSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        surveillanceIpSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets every switch from storage before any listener is attached, since setChecked on a switch
     * with a listener would call onCheckedChanged and write settings or open permission dialogs
     * during load.
     */
    @Override
    protected void initData() {
        dataBinding.setModel(this);
        initToggleBtn("SETTING_TITTLE_v1", tittleSwitch);
        initToggleBtn("SETTING_DOMINA_PRO_SECURITY", aveDominaProSwitch);
        initToggleBtn("SETTING_DOMINA_SMART_SECURITY", aveDominaSmartSwitch);
        initToggleBtn("SETTING_SECURITY_SECURITY", aveSecuritySwitch);
        initToggleBtn("SETTING_AVE_KNX_PRO_SECURITY", aveKnxPro);

        // Start icons are loaded between the toggle reads; setAutoOpenStart keeps at most one of
        // their four keys at "1".
        initImageView("SETTING_SMART_HOME_START", dataBinding.ivAveSmartHome);
        initImageView("SETTING_SMART_HOME_DOMINA_START", dataBinding.ivAveSmartHomeDomina);
        initImageView("SETTING_SECURITY_START", dataBinding.ivAveSecurity);
        initImageView("SETTING_AVE_KNX_PRO_START", dataBinding.ivAveKnxPro);
        initToggleBtn("SETTING_INTERCOM_SECURITY", intercomSwitch);
        initToggleBtn("SETTING_RECORD_SECURITY", callLogSwitch);
        initToggleBtn("SETTING_SURVEILLANCE_SECURITY", surveillanceSwitch);
        initToggleBtn("SETTING_SURVEILLANCE_OUTDOOR_STATION", surveillanceOsSwitch);
        initToggleBtn("SETTING_SURVEILLANCE_IP_CAMERA", surveillanceIpSwitch);
        initToggleBtn("SETTING_RELAY", relaySwitch);
        initToggleBtn("SETTING_VOICE_SECURITY", voiceMessageSwitch);
        // Scenario rows follow the Domina Pro switch at load time, matching what
        // handleAveDominaProToggle does on later changes.
        setSceneVisible(aveDominaProSwitch.isChecked());
        // Listeners are attached only after all switches hold their stored values, so from here on
        // every check change is a user action or a programmatic reset.
        tittleSwitch.setOnCheckedChangeListener(this);
        aveDominaProSwitch.setOnCheckedChangeListener(this);
        aveDominaSmartSwitch.setOnCheckedChangeListener(this);
        aveSecuritySwitch.setOnCheckedChangeListener(this);
        aveKnxPro.setOnCheckedChangeListener(this);
        callLogSwitch.setOnCheckedChangeListener(this);
        surveillanceSwitch.setOnCheckedChangeListener(this);
        surveillanceOsSwitch.setOnCheckedChangeListener(this);
        surveillanceIpSwitch.setOnCheckedChangeListener(this);
        relaySwitch.setOnCheckedChangeListener(this);
        scenario1Switch.setOnCheckedChangeListener(this);
        scenario2Switch.setOnCheckedChangeListener(this);
        scenario3Switch.setOnCheckedChangeListener(this);
        scenario4Switch.setOnCheckedChangeListener(this);
        intercomSwitch.setOnCheckedChangeListener(this);
        voiceMessageSwitch.setOnCheckedChangeListener(this);
        // Visibility is applied last, reading the switch states just restored; surveillance
        // visibility reads storage directly, which holds the same value the switch was set from.
        initStartVisible();
        initSurveillanceVisible(SettingBusiness.getInstance().readSettingItem("SETTING_SURVEILLANCE_SECURITY").equals("1"));
    }

    /**
     * All four scenario rows share one visibility, driven only by the Domina Pro feature state.
     */
    private void setSceneVisible(boolean visible) {
        if (visible){
            dataBinding.llScene1.setVisibility(View.VISIBLE);
            dataBinding.llScene2.setVisibility(View.VISIBLE);
            dataBinding.llScene3.setVisibility(View.VISIBLE);
            dataBinding.llScene4.setVisibility(View.VISIBLE);
        }else{
            dataBinding.llScene1.setVisibility(View.GONE);
            dataBinding.llScene2.setVisibility(View.GONE);
            dataBinding.llScene3.setVisibility(View.GONE);
            dataBinding.llScene4.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the four start keys as a single choice among four icons: tapping the icon that is
     * already chosen clears all four, and tapping any other makes it the only one selected, in
     * both the icon selection and storage.
     */
    public void setAutoOpenStart(String key) {
        String star = SettingBusiness.getInstance().readSettingItem(key);
        // Example: with "SETTING_SECURITY_START" at "1", tapping the smart home icon reads
        // "SETTING_SMART_HOME_START" as "0", so the else branch selects smart home and writes "0"
        // to the security key.
        boolean isStar = star.equals("1");
        // The tapped key is already chosen, so every icon is cleared and all four keys are written
        // as "0", leaving no start screen set.
        if (isStar) {
            dataBinding.ivAveSmartHome.setSelected(false);
            dataBinding.ivAveSmartHomeDomina.setSelected(false);
            dataBinding.ivAveSecurity.setSelected(false);
            dataBinding.ivAveKnxPro.setSelected(false);

            SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "0");
            SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
            SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "0");
            SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "0");
        } else {
            // Each case selects its own icon and writes "1" for its own key and "0" for the other
            // three, keeping one chosen key at most.
            switch (key) {
                case "SETTING_SMART_HOME_START":
                    dataBinding.ivAveSmartHome.setSelected(true);
                    dataBinding.ivAveSmartHomeDomina.setSelected(false);
                    dataBinding.ivAveSecurity.setSelected(false);
                    dataBinding.ivAveKnxPro.setSelected(false);

                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "1");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "0");
                    break;
                case "SETTING_SMART_HOME_DOMINA_START":
                    dataBinding.ivAveSmartHome.setSelected(false);
                    dataBinding.ivAveSmartHomeDomina.setSelected(true);
                    dataBinding.ivAveSecurity.setSelected(false);
                    dataBinding.ivAveKnxPro.setSelected(false);

                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "1");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "0");
                    break;
                case "SETTING_SECURITY_START":
                    dataBinding.ivAveSmartHome.setSelected(false);
                    dataBinding.ivAveSmartHomeDomina.setSelected(false);
                    dataBinding.ivAveSecurity.setSelected(true);
                    dataBinding.ivAveKnxPro.setSelected(false);

                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "1");
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "0");
                    break;
                case "SETTING_AVE_KNX_PRO_START":
                    dataBinding.ivAveSmartHome.setSelected(false);
                    dataBinding.ivAveSmartHomeDomina.setSelected(false);
                    dataBinding.ivAveSecurity.setSelected(false);
                    dataBinding.ivAveKnxPro.setSelected(true);

                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "1");
                    break;
                // An unknown key that is not "1" changes nothing.
                default:
                    break;
            }

        }
    }

    /**
     * Shared by all four scenario spinners; built once in initView from numList.
     */
    private ArrayAdapter<String> adapter;
    private ArrayList<String> numList;

    /**
     * Routes row and icon clicks after the base class handles the view; check changes of the
     * switches arrive through onCheckedChanged instead.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Each start icon passes its own settings key to setAutoOpenStart, and each scenario icon
        // passes its scenario key to pick the bean to edit.
        switch (view.getId()) {
            case R.id.ll_tittle:
                tittleSwitch.setChecked(!tittleSwitch.isChecked());
                break;
            case R.id.iv_ave_smart_home:
                setAutoOpenStart("SETTING_SMART_HOME_START");
                break;
            case R.id.iv_ave_smart_home_domina:
                setAutoOpenStart("SETTING_SMART_HOME_DOMINA_START");
                break;
            case R.id.iv_ave_security:
                setAutoOpenStart("SETTING_SECURITY_START");
                break;
            case R.id.iv_ave_knx_pro:
                setAutoOpenStart("SETTING_AVE_KNX_PRO_START");
                break;
            case R.id.scenario1_icon:
                selectScenarioIcon("SETTING_SCENARIO1_v2", view);
                break;
            case R.id.scenario2_icon:
                selectScenarioIcon("SETTING_SCENARIO2_v2", view);
                break;
            case R.id.scenario3_icon:
                selectScenarioIcon("SETTING_SCENARIO3_v2", view);
                break;
            case R.id.scenario4_icon:
                selectScenarioIcon("SETTING_SCENARIO4_v2", view);
                break;
            // Scenario switch clicks copy the new checked state into the matching bean; the bean
            // is not saved until onPause.
            case R.id.sw_scenario1:
                switchScenario(scenarioBean1, view);
                break;
            case R.id.sw_scenario2:
                switchScenario(scenarioBean2, view);
                break;
            case R.id.sw_scenario3:
                switchScenario(scenarioBean3, view);
                break;
            case R.id.sw_scenario4:
                switchScenario(scenarioBean4, view);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a scenario key to its bean; a key outside the four cases opens nothing.
     */
    private void selectScenarioIcon(String key, View v) {
        switch (key) {
            case "SETTING_SCENARIO1_v2":
                showSelectedIconView(scenarioBean1, v);
                break;

            case "SETTING_SCENARIO2_v2":
                showSelectedIconView(scenarioBean2, v);
                break;

            case "SETTING_SCENARIO3_v2":
                showSelectedIconView(scenarioBean3, v);
                break;

            case "SETTING_SCENARIO4_v2":
                showSelectedIconView(scenarioBean4, v);
                break;
        }
    }

    /**
     * Opens the icon picker for one scenario; a picked icon updates the bean and the tapped button
     * at once, and the bean is saved later in onPause.
     */
    private void showSelectedIconView(ScenarioBean bean, View v) {
        ScenarioIconDialogFragment dialogFragment = ScenarioIconDialogFragment.newInstance();
        // setting onclick listeners
        dialogFragment.setOnIconClick((iconId, position) -> {
            // Both the icon id and its index are kept in the bean, because initScenarioConfig
            // later looks up the image by position in ScenarioIconDialogFragment.iconIds.
            bean.iconId = iconId;
            bean.position = position;
            ((ImageButton) v).setImageResource(ScenarioIconDialogFragment.iconIds[position]);
            // The dialog is closed only after a pick; closing it any other way leaves the bean
            // unchanged.
            dialogFragment.dismiss();
        });

        // The scenario name is used as the fragment tag for the dialog.
        dialogFragment.show(getParentFragmentManager(), bean.name);
    }

    /**
     * Reads the checked state from the clicked view itself, so v must be a Switch.
     */
    private void switchScenario(ScenarioBean bean, View v) {
        bean.isOpen = ((Switch) v).isChecked();
    }

    /**
     * Single listener for every registered switch; scenario switches fall to the default case,
     * since their state is handled by switchScenario and onPause.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ungated features write "1" or "0" directly here; gated ones go to handlers that ask for
        // confirmation before writing "1".
        switch (buttonView.getId()) {
            case R.id.sw_tittle:
                SettingBusiness.getInstance().setSettingItem("SETTING_TITTLE_v1", isChecked ? "1" : "0");
                break;
            case R.id.sw_ave_domina_pro:
                handleAveDominaProToggle(isChecked);
                break;
            case R.id.sw_ave_domina_smart:// AvE smart
                handleAveDominaSmartToggle(isChecked);
                break;
            case R.id.sw_ave_security:
                handleAveSecurityToggle(isChecked);
                break;
            case R.id.sw_ave_knx_pro:
                handleAveKnxProToggle(isChecked);
                break;
            case R.id.sw_call_log:
                SettingBusiness.getInstance().setSettingItem("SETTING_RECORD_SECURITY", isChecked ? "1" : "0");
                break;
            case R.id.sw_surveillance:
                handleSurveillanceToggle(isChecked);
                break;
            case R.id.sw_outdoorstation:
                // The outdoor station switch needs no confirmation and is written directly.
                handleSimpleToggle("SETTING_SURVEILLANCE_OUTDOOR_STATION", isChecked);
                break;
            case R.id.sw_ip_camera:
                handleIpCameraToggle(isChecked);
                break;
            case R.id.sw_relay:
                handleRelayToggle(isChecked);
                break;
            case R.id.sw_intercom:
                handleIntercomToggle(isChecked);
                break;
            case R.id.sw_voice_message:
                SettingBusiness.getInstance().setSettingItem("SETTING_VOICE_SECURITY", isChecked ? "1" : "0");
                break;
            default:
                break;
        }
    }
    /**
     * Writes "1" when checked and "0" otherwise under the given key.
     */
    private void handleSimpleToggle(String key, boolean isChecked) {
        SettingBusiness.getInstance().setSettingItem(key, isChecked ? "1" : "0");
    }

    /**
     * Turning on waits for the SecurityPermissionChecker callbacks; turning off writes "0", hides
     * the scene rows and start icon, and tracks the disable at once.
     */
    private void handleAveDominaProToggle(boolean isChecked) {
        if (isChecked) {
            // The confirmation key passed here is held by SecurityPermissionChecker; the
            // callback's flag tells whether the feature was already confirmed, which decides which
            // event is tracked.
            SecurityPermissionChecker.isPermissionChecked(this, "KEY_HAS_CONFIRMED_DOMINA_PRO", R.string.feature_alert_msg_pro, new SecurityPermissionChecker.OnConfirmClickListener() {
                @Override
                public void onConfirm(boolean isConfirmed) {
                    // A feature not yet confirmed logs an AUTHORIZATION event before it is
                    // enabled; an already confirmed one logs a SECURITY event after, so each
                    // enable logs exactly one of the two.
                    if (!isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "DOMINA_PRO_ENABLE", TrackEventType.AUTHORIZATION));
                    }
                    // The setting is written as "1" only in this callback, so storage stays "0"
                    // until the dialog flow confirms.
                    SettingBusiness.getInstance().setSettingItem("SETTING_DOMINA_PRO_SECURITY", "1");
                    // Enabling Domina Pro both shows the scenario rows and makes its start icon
                    // selectable.
                    setSceneVisible(true);
                    dataBinding.ivAveSmartHome.setVisibility(View.VISIBLE);
                    if (isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "DOMINA_PRO_ENABLE", TrackEventType.SECURITY));
                    }
                }
                // Runs the interface's default onClick first, then handles a refusal locally.
                @Override
                public void onClick(boolean isConfirm) {
                    SecurityPermissionChecker.OnConfirmClickListener.super.onClick(isConfirm);
                    // A refusal unchecks the switch, which calls onCheckedChanged again with false
                    // and so runs the else branch: storage gets "0", the rows and icon hide, and a
                    // disable event is tracked.
                    if (!isConfirm) {
                        aveDominaProSwitch.setChecked(false);
                    }
                }
            });
        } else {
            // The disable event carries false and a description built from the event name and
            // disabledText, for example "DOMINA_PRO_ENABLE disable".
            SettingBusiness.getInstance().setSettingItem("SETTING_DOMINA_PRO_SECURITY", "0");
            setSceneVisible(false);
            dataBinding.ivAveSmartHome.setVisibility(View.GONE);
            // getClass() here is this fragment's class, the same value the callbacks get through
            // MainManageFragment.this.getClass().
            Tracker.getInstance().settingTrack(new TrackParams(getClass(), "DOMINA_PRO_ENABLE", TrackEventType.SECURITY, false, "DOMINA_PRO_ENABLE" + disabledText));
        }
    }
    /**
     * Same confirm flow as Domina Pro, but it only shows or hides the Domina start icon and does
     * not touch the scenario rows.
     */
    private void handleAveDominaSmartToggle(boolean isChecked) {
        if (isChecked) {
            SecurityPermissionChecker.isPermissionChecked(this, "KEY_HAS_CONFIRMED_DOMINA_SMART", R.string.feature_alert_msg_smart, new SecurityPermissionChecker.OnConfirmClickListener() {
                @Override
                public void onConfirm(boolean isConfirmed) {
                    if (!isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "DOMINA_SMART_ENABLE", TrackEventType.AUTHORIZATION));
                    }
                    SettingBusiness.getInstance().setSettingItem("SETTING_DOMINA_SMART_SECURITY", "1");
                    dataBinding.ivAveSmartHomeDomina.setVisibility(View.VISIBLE);
                    if (isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "DOMINA_SMART_ENABLE", TrackEventType.SECURITY));
                    }
                }
                @Override
                public void onClick(boolean isConfirm) {
                    SecurityPermissionChecker.OnConfirmClickListener.super.onClick(isConfirm);
                    if (!isConfirm) {
                        aveDominaSmartSwitch.setChecked(false);
                    }
                }
            });
        } else {
            SettingBusiness.getInstance().setSettingItem("SETTING_DOMINA_SMART_SECURITY", "0");
            dataBinding.ivAveSmartHomeDomina.setVisibility(View.GONE);
            Tracker.getInstance().settingTrack(new TrackParams(getClass(), "DOMINA_SMART_ENABLE", TrackEventType.SECURITY, false, "DOMINA_SMART_ENABLE" + disabledText));
        }
    }
    /**
     * Same confirm flow for the security feature; its stored value is one of the two that
     * onDestroy checks.
     */
    private void handleAveSecurityToggle(boolean isChecked) {
        if (isChecked) {
            SecurityPermissionChecker.isPermissionChecked(this, "KEY_HAS_CONFIRMED_AVE_SECURITY", R.string.feature_alert_msg_security, new SecurityPermissionChecker.OnConfirmClickListener() {
                @Override
                public void onConfirm(boolean isConfirmed) {
                    if (!isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "AVE_SECURITY_ENABLE", TrackEventType.AUTHORIZATION));
                    }
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_SECURITY", "1");
                    dataBinding.ivAveSecurity.setVisibility(View.VISIBLE);
                    if (isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "AVE_SECURITY_ENABLE", TrackEventType.SECURITY));
                    }
                }
                @Override
                public void onClick(boolean isConfirm) {
                    SecurityPermissionChecker.OnConfirmClickListener.super.onClick(isConfirm);
                    if (!isConfirm) {
                        aveSecuritySwitch.setChecked(false);
                    }
                }
            });
        } else {
            SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_SECURITY", "0");
            dataBinding.ivAveSecurity.setVisibility(View.GONE);
            Tracker.getInstance().settingTrack(new TrackParams(getClass(), "AVE_SECURITY_ENABLE", TrackEventType.SECURITY, false, "AVE_SECURITY_ENABLE" + disabledText));
        }
    }
    /**
     * Same confirm flow for KNX Pro; a refusal unchecks aveKnxPro, which runs the disable branch.
     */
    private void handleAveKnxProToggle(boolean isChecked) {
        if (isChecked) {
            SecurityPermissionChecker.isPermissionChecked(this, "KEY_HAS_CONFIRMED_KNX_PRO", R.string.feature_alert_msg_knx_pro, new SecurityPermissionChecker.OnConfirmClickListener() {
                @Override
                public void onConfirm(boolean isConfirmed) {
                    if (!isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "KNX_PRO_ENABLE", TrackEventType.AUTHORIZATION));
                    }
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_SECURITY", "1");
                    dataBinding.ivAveKnxPro.setVisibility(View.VISIBLE);
                    if (isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "KNX_PRO_ENABLE", TrackEventType.SECURITY));
                    }
                }
                @Override
                public void onClick(boolean isConfirm) {
                    SecurityPermissionChecker.OnConfirmClickListener.super.onClick(isConfirm);
                    if (!isConfirm) {
                        aveKnxPro.setChecked(false);
                    }
                }
            });
        } else {
            SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_SECURITY", "0");
            dataBinding.ivAveKnxPro.setVisibility(View.GONE);
            Tracker.getInstance().settingTrack(new TrackParams(getClass(), "KNX_PRO_ENABLE", TrackEventType.SECURITY, false, "KNX_PRO_ENABLE" + disabledText));
        }
    }
    /**
     * Same confirm flow for intercom, with no icon or row visibility to change.
     */
    private void handleIntercomToggle(boolean isChecked) {
        if (isChecked) {
            SecurityPermissionChecker.isPermissionChecked(this, "KEY_HAS_CONFIRMED_INTERCOM", R.string.feature_alert_msg_intercom, new SecurityPermissionChecker.OnConfirmClickListener() {
                @Override
                public void onConfirm(boolean isConfirmed) {
                    if (!isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "INTERCOM_ENABLE", TrackEventType.AUTHORIZATION));
                    }
                    SettingBusiness.getInstance().setSettingItem("SETTING_INTERCOM_SECURITY", "1");
                    if (isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "INTERCOM_ENABLE", TrackEventType.SECURITY));
                    }
                }
                @Override
                public void onClick(boolean isConfirm) {
                    SecurityPermissionChecker.OnConfirmClickListener.super.onClick(isConfirm);
                    if (!isConfirm) {
                        intercomSwitch.setChecked(false);
                    }
                }
            });
        } else {
            SettingBusiness.getInstance().setSettingItem("SETTING_INTERCOM_SECURITY", "0");
            Tracker.getInstance().settingTrack(new TrackParams(getClass(), "INTERCOM_ENABLE", TrackEventType.SECURITY, false, "INTERCOM_ENABLE" + disabledText));
        }
    }
    /**
     * Visibility changes before the value is stored; the sub-switches keep their own values
     * whether shown or hidden.
     */
    private void handleSurveillanceToggle(boolean isChecked) {
        initSurveillanceVisible(isChecked);
        SettingBusiness.getInstance().setSettingItem("SETTING_SURVEILLANCE_SECURITY", isChecked ? "1" : "0");
    }
    /**
     * Same confirm flow for the IP camera sub-switch; a refusal unchecks surveillanceIpSwitch and
     * stores "0".
     */
    private void handleIpCameraToggle(boolean isChecked) {
        if (isChecked) {
            SecurityPermissionChecker.isPermissionChecked(this, "KEY_HAS_CONFIRMED_IP_CAM", R.string.feature_alert_msg_ip_camera, new SecurityPermissionChecker.OnConfirmClickListener() {
                @Override
                public void onConfirm(boolean isConfirmed) {
                    if (!isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "IP_CAMERA_ENABLE", TrackEventType.AUTHORIZATION));
                    }
                    SettingBusiness.getInstance().setSettingItem("SETTING_SURVEILLANCE_IP_CAMERA", "1");
                    if (isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "IP_CAMERA_ENABLE", TrackEventType.SECURITY));
                    }
                }
                @Override
                public void onClick(boolean isConfirm) {
                    SecurityPermissionChecker.OnConfirmClickListener.super.onClick(isConfirm);
                    if (!isConfirm) {
                        surveillanceIpSwitch.setChecked(false);
                    }
                }
            });
        } else {
            SettingBusiness.getInstance().setSettingItem("SETTING_SURVEILLANCE_IP_CAMERA", "0");
            Tracker.getInstance().settingTrack(new TrackParams(getClass(), "IP_CAMERA_ENABLE", TrackEventType.SECURITY, false, "IP_CAMERA_ENABLE" + disabledText));
        }
    }
    /**
     * Same confirm flow for the relay under the "SETTING_RELAY" key.
     */
    private void handleRelayToggle(boolean isChecked) {
        if (isChecked) {
            SecurityPermissionChecker.isPermissionChecked(this, "KEY_HAS_CONFIRMED_RELAY", R.string.feature_alert_msg_relay, new SecurityPermissionChecker.OnConfirmClickListener() {
                @Override
                public void onConfirm(boolean isConfirmed) {
                    if (!isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "RELAY_ENABLE", TrackEventType.AUTHORIZATION));
                    }
                    SettingBusiness.getInstance().setSettingItem("SETTING_RELAY", "1");
                    if (isConfirmed) {
                        Tracker.getInstance().settingTrack(new TrackParams(MainManageFragment.this.getClass(), "RELAY_ENABLE", TrackEventType.SECURITY));
                    }
                }
                @Override
                public void onClick(boolean isConfirm) {
                    SecurityPermissionChecker.OnConfirmClickListener.super.onClick(isConfirm);
                    if (!isConfirm) {
                        relaySwitch.setChecked(false);
                    }
                }
            });
        } else {
            SettingBusiness.getInstance().setSettingItem("SETTING_RELAY", "0");
            Tracker.getInstance().settingTrack(new TrackParams(getClass(), "RELAY_ENABLE", TrackEventType.SECURITY, false, "RELAY_ENABLE" + disabledText));
        }
    }

    /**
     * Saves the four scenarios each time the fragment pauses, since names are only read from the
     * text fields here and have no listener of their own.
     */
    @Override
    public void onPause() {
        super.onPause();
        Gson gson = new Gson();

        // Names are trimmed, so a name typed as " Night " is saved as "Night".
        scenarioBean1.name = dataBinding.scenario1Name.getText().toString().trim();
        scenarioBean2.name = dataBinding.scenario2Name.getText().toString().trim();
        scenarioBean3.name = dataBinding.scenario3Name.getText().toString().trim();
        scenarioBean4.name = dataBinding.scenario4Name.getText().toString().trim();
        // Switch states are read again here, so the saved isOpen matches the switch even if
        // switchScenario was never called.
        scenarioBean1.isOpen = dataBinding.swScenario1.isChecked();
        scenarioBean2.isOpen = dataBinding.swScenario2.isChecked();
        scenarioBean3.isOpen = dataBinding.swScenario3.isChecked();
        scenarioBean4.isOpen = dataBinding.swScenario4.isChecked();

        // Each bean is written back as JSON under the same key initBeanData reads, including the
        // icon and cmd values changed in place by the dialogs and spinners.
        SettingBusiness.getInstance().setSettingItem("SETTING_SCENARIO1_v2", gson.toJson(scenarioBean1));
        SettingBusiness.getInstance().setSettingItem("SETTING_SCENARIO2_v2", gson.toJson(scenarioBean2));
        SettingBusiness.getInstance().setSettingItem("SETTING_SCENARIO3_v2", gson.toJson(scenarioBean3));
        SettingBusiness.getInstance().setSettingItem("SETTING_SCENARIO4_v2", gson.toJson(scenarioBean4));
    }

    /**
     * Undoes the previous-step setting made in initView.
     */
    @Override
    public void onStop() {
        super.onStop();
        // If the fragment has no activity, requireNonNull throws and the exception is ignored, so
        // stopping never fails here.
        try {
            ((SettingActivity) Objects.requireNonNull(getActivity())).setPreviousStep(false, 1);
        } catch (Exception ignore) {

        }
    }

    /**
     * Parsed in initView and edited in place by dialogs, spinners and switches until onPause
     * serializes them.
     */
    private ScenarioBean scenarioBean1;
    private ScenarioBean scenarioBean2;
    private ScenarioBean scenarioBean3;
    private ScenarioBean scenarioBean4;

    /**
     * Each scenario is stored as a JSON string under its own key; Gson returns null when the
     * stored string is null, and a null bean makes the following initScenarioConfig call throw
     * into initView's catch.
     */
    private void initBeanData() {
        scenarioBean1 = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO1_v2"), ScenarioBean.class);
        scenarioBean2 = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO2_v2"), ScenarioBean.class);
        scenarioBean3 = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO3_v2"), ScenarioBean.class);
        scenarioBean4 = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO4_v2"), ScenarioBean.class);
    }


    /**
     * Fills one scenario's name, icon, command spinner and switch from its bean and connects
     * listeners that write changes back into the same bean.
     */
    private void initScenarioConfig(Spinner spinner, EditText editText, ImageButton imageButton, Switch scenarioSwitch, ScenarioBean scenarioBean) {
        editText.setText(scenarioBean.name);
        // The stored position indexes ScenarioIconDialogFragment.iconIds, so it must lie inside
        // that array or this throws and initView logs the failure.
        imageButton.setImageResource(ScenarioIconDialogFragment.iconIds[scenarioBean.position]);
        // Replaces any click listener already set on the icon button; here a pick updates the
        // bean's icon id and position but not the button image or the dialog.
        imageButton.setOnClickListener(v -> {
            ScenarioIconDialogFragment dialogFragment = ScenarioIconDialogFragment.newInstance();
            // setting onclick listeners
            dialogFragment.setOnIconClick((iconId, position) -> {
                scenarioBean.iconId = iconId;
                scenarioBean.position = position;
            });
            dialogFragment.show(getParentFragmentManager(), scenarioBean.name);
        });
        // Every scenario spinner uses the same adapter and numList, so positions map to the same
        // commands in all four.
        spinner.setAdapter(adapter);
        // Selects the spinner entry whose text equals the stored cmd, for example cmd "0A" gives
        // index 9.
        spinner.setSelection(numList.indexOf(scenarioBean.cmd));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position maps back to its string through numList, so cmd is always
                // stored in the same two-digit uppercase form.
                scenarioBean.cmd = numList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set last, after the bean fields are used; onPause reads this checked state back into
        // isOpen.
        scenarioSwitch.setChecked(scenarioBean.isOpen);
    }
    /**
     * 当离开设置界面，且domina pro和domina security都没有开启，则调用sendClose
     */
    @Override
    public void onDestroy() {
        // Reads the stored values rather than the switches, so a feature declined in a dialog
        // counts as off because its handler wrote "0".
        super.onDestroy();
        boolean isProSwitchDisabled = SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_PRO_SECURITY").equals("0");
        boolean isSecuritySwitchDisabled = SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_SECURITY").equals("0");
        // Any value other than "0" for either key takes the else branch, so a missing or empty
        // value keeps the security flag on.
        if (isProSwitchDisabled && isSecuritySwitchDisabled){
            AvePollingBusiness.getInstance().setAveSecurityFlag(false);
            AvePollingBusiness.getInstance().sendClose();
        }else {
            AvePollingBusiness.getInstance().setAveSecurityFlag(true);
        }
    }
}
