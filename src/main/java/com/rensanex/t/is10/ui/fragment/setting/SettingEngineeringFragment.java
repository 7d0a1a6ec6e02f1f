/*
 * Drives an engineering settings screen: a keypad-fed input field gates two layers of options, and
 * a set of switches and startup icons store feature flags in SettingBusiness as "1" or "0"
 * strings. The field pageStatus records which layer is visible. onClickOk moves forward through
 * the layers, and switchPage moves back; both clear the shared buffer userPswStr along with the
 * text field. A factory restore is a round trip: a request is sent, a named ExTimer waits, and
 * either an EVENT_RESTORE_RESULT bus event triggers the local restore or the timer shows a timeout
 * dialog. onDestroy releases the bus registration made in initView and updates AVE polling.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.ave.AvePollingBusiness;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.databinding.FragmentSettingEngineeringBinding;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.t.is10.view.ResetDialogFragment;
import com.rensanex.t.is10.view.ShowDialogNoTimeFragment;
import com.rensanex.vdp.mcu.inter.ISetRoom;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 工程师设置
 */
public class SettingEngineeringFragment extends BaseNoModelFragment<FragmentSettingEngineeringBinding> implements CompoundButton.OnCheckedChangeListener {
    /**
     * States of the layer machine kept in pageStatus; onClickOk and switchPage branch on these
     * values, so a new layer needs a case in both.
     */
    private static final int PAGE_STATUS_MAIN = 0;//6位数密码
    private static final int PAGE_STATUS_SET_ROOM_NUMBER_AND_RESET_FACTORY = 1;//房间号和恢复出厂设置
    private static final int PAGE_STATUS_RESET_PWD_AND_CLEAN_DATA = 2;//重置密码和清除数据
    private static final int PAGE_STATUS_SETTING_MAIN = 5;//设置主界面
    private static final int PAGE_STATUS_SETTING_ROOM = 4;//设置房间号
    /**
     * Kept as a field so the background timer task started on restore timeout can dismiss the same
     * timeout dialog two seconds later.
     */
    ShowDialogNoTimeFragment showDialogNoTimeFragment;
    /**
     * Mirror of the digits typed on the on-screen keypad; every path that clears etPassword also
     * empties this buffer, or the next keypress would bring old digits back.
     */
    private StringBuffer userPswStr = new StringBuffer();
    /**
     * True while the password field is masked.
     */
    private boolean isPasswordHidden = true;//是否隐藏密码

    /**
     * Name under which the restore-timeout ExTimer is registered, stopped and destroyed; the same
     * name is used in onViewClick, onEvent and onDestroy.
     */
    private static final String RESET_TIME = "REST_TIME";//恢复出厂定时器
    /**
     * Tick index at which the restore request is treated as timed out; earlier ticks of the timer
     * callback do nothing.
     */
    private static final int TIME_MAX = 5;
    /**
     * Starts on the password-entry layer, so the first OK press is a password check.
     */
    private int pageStatus = PAGE_STATUS_MAIN;//页面状态

    public int getPageStatus() {
        return pageStatus;
    }

    public void setPageStatus(int pageStatus) {
        this.pageStatus = pageStatus;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_engineering;
    }

    @Override
    protected void initView() {
        // Listeners route to onViewClick through the base class.
        dataBinding.pwdHide.setOnClickListener(this);
        dataBinding.llRoom.setOnClickListener(this);
        dataBinding.llRestore.setOnClickListener(this);
        dataBinding.rlGetPassword.setOnClickListener(this);
        dataBinding.rlClearData.setOnClickListener(this);
        // The keypad feeds onClickNumber, onClickDel and onClickOk, and the system soft keyboard
        // is suppressed on the field so that input only comes through the keypad.
        initKeyBoard();
        hideSoftInputMethod(dataBinding.etPassword);
        // The guard avoids a second registration, which EventBus rejects, if initView runs again
        // for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 根据设置记录，判断开机启动图标是否显示
     */
    private void initStartVisible() {
        // Each startup icon is offered only when its feature switch is on, so a disabled feature
        // cannot be chosen to auto-start.
        dataBinding.ivAveSmartHome.setVisibility(dataBinding.swSwitchAveSmartHome.isChecked() ? View.VISIBLE : View.GONE);
        dataBinding.ivAveSmartHomeDomina.setVisibility(dataBinding.swSwitchAveSmartHomeDomina.isChecked() ? View.VISIBLE : View.GONE);
        dataBinding.ivAveSecurity.setVisibility(dataBinding.swSwitchAveSecurity.isChecked() ? View.VISIBLE : View.GONE);
        dataBinding.ivAveKnxPro.setVisibility(dataBinding.swSwitchAveKnxPro.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        // Binds this fragment as the layout's model, so views declared in the layout can call back
        // into it.
        dataBinding.setModel(this);
        initToggleBtn("SETTING_RECORD", dataBinding.swSwitchRecord);
        initToggleBtn("SETTING_INTERCOM", dataBinding.swSwitchIntercom);
        initToggleBtn("SETTING_VOICE", dataBinding.swSwitchVoice);
        initToggleBtn("SETTING_MONITOR", dataBinding.swSwitchMonitoring);
        initToggleBtn("SETTING_WALLPAPER", dataBinding.swSwitchWallpaper);
        initToggleBtn("SETTING_SMART_HOME", dataBinding.swSwitchAveSmartHome);
        initToggleBtn("SETTING_SMART_HOME_DOMINA", dataBinding.swSwitchAveSmartHomeDomina);
        initToggleBtn("SETTING_SECURITY", dataBinding.swSwitchAveSecurity);
        initToggleBtn("SETTING_IP_CAMERA", dataBinding.swSwitchIpCamera);
        initToggleBtn("SETTING_AVE_KNX_PRO", dataBinding.swSwitchAveKnxPro);

        initImageView("SETTING_SMART_HOME_START", dataBinding.ivAveSmartHome);
        initImageView("SETTING_SMART_HOME_DOMINA_START", dataBinding.ivAveSmartHomeDomina);
        initImageView("SETTING_SECURITY_START", dataBinding.ivAveSecurity);
        initImageView("SETTING_AVE_KNX_PRO_START", dataBinding.ivAveKnxPro);
        // Must follow the initToggleBtn calls, because it reads the switches' checked states,
        // which are only valid once they are loaded from storage.
        initStartVisible();
    }

    /**
     * Loads one persisted flag into a switch. "1" checks it, and any other stored string unchecks
     * it.
     */
    public void initToggleBtn(String selectItem, Switch aSwitch) {
        String selectStr = SettingBusiness.getInstance().readSettingItem(selectItem);
        if (selectStr.equals("1")) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }
        // Attached after setChecked, so loading the stored state does not fire onCheckedChanged
        // and write the same value back.
        aSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_ave_security:
                // Each of the four startup-icon cases requires a Wi-Fi connection before the
                // auto-start choice may change; otherwise it only shows a toast.
                if (WifiUtil.isWifiConnect()) {
                    setAutoOpenStart("SETTING_SECURITY_START");
                } else {
                    ToastUtils.show(getString(R.string.please_connect_wifi));
                }
                break;
            case R.id.iv_ave_smart_home:
                if (WifiUtil.isWifiConnect()) {
                    setAutoOpenStart("SETTING_SMART_HOME_START");
                } else {
                    ToastUtils.show(getString(R.string.please_connect_wifi));
                }
                break;
            case R.id.iv_ave_smart_home_domina:
                if (WifiUtil.isWifiConnect()) {
                    setAutoOpenStart("SETTING_SMART_HOME_DOMINA_START");
                } else {
                    ToastUtils.show(getString(R.string.please_connect_wifi));
                }
                break;
            case R.id.iv_ave_knx_pro:
                if (WifiUtil.isWifiConnect()) {
                    setAutoOpenStart("SETTING_AVE_KNX_PRO_START");
                } else {
                    ToastUtils.show(getString(R.string.please_connect_wifi));
                }
                break;
            // Opens the settings-main layer, reached from the room/restore layer; switchPage
            // returns from it to that layer.
            case R.id.ll_main:
                //设置主页面
                setPageStatus(PAGE_STATUS_SETTING_MAIN);
                dataBinding.llSetProjectRoomAndResetFactory.setVisibility(View.GONE);
                dataBinding.llMainManager.setVisibility(View.VISIBLE);
                dataBinding.llSetProjectMain.setVisibility(View.GONE);
                break;
            case R.id.ll_room://房间号
                // Reuses the password field for room entry: it is cleared, shown with a room hint,
                // switched to numeric input, and its show/hide toggle is hidden.
                setPageStatus(PAGE_STATUS_SETTING_ROOM);
                dataBinding.llSetProjectRoomAndResetFactory.setVisibility(View.GONE);
                dataBinding.llMainManager.setVisibility(View.GONE);
                dataBinding.llSetProjectMain.setVisibility(View.VISIBLE);
                dataBinding.etPassword.setText("");
                dataBinding.etPassword.setHint(getString(R.string.enter_room_number));
                userPswStr.delete(0, userPswStr.length());
                dataBinding.pwdHide.setVisibility(View.GONE);
                dataBinding.etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                //设置房间号
                break;
            case R.id.ll_restore://恢复出厂设置
                // Restore flow: after confirmation it shows a waiting dialog and sends the restore
                // request, then starts a timer. The local restore only runs when onEvent receives
                // EVENT_RESTORE_RESULT.
                ResetDialogFragment resetDialogFragment = ResetDialogFragment.newInstance(getString(R.string.sure_doRestoreFactorySettings), "");
                resetDialogFragment.setOnTaskRun(new ResetDialogFragment.OnTaskRun() {
                    @Override
                    public void onTask(ResetDialogFragment fragment, TextView tv) {
                        showDialogNoTime(R.string.wait_server_request);
                        //处理事件
                        EventManage.getRestore();
                        // Destroying any earlier timer under the same name first means a repeated
                        // restore request starts a fresh count rather than clashing with an old
                        // one.
                        ExTimerManage.destoryExTimer(RESET_TIME);
                        ExTimerManage.registerExTimer(RESET_TIME, TIME_MAX, 0, 1000, (timerName, index) -> {
                            if (index == TIME_MAX) {
                                showDialogNoTimeFragment = showDialogNoTime(R.string.server_request_time_out);
                                // java.util.Timer runs its task on a background thread, so the
                                // dismissal is posted to the main looper because dialogs must be
                                // touched on the UI thread.
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        new Handler(Looper.getMainLooper()).post(() -> showDialogNoTimeFragment.dismiss());
                                    }
                                }, 2000L);//2秒后自动关闭dialog
                            }
                        });
                        ExTimerManage.startExTimer(RESET_TIME);
                        // The confirmation dialog closes immediately; the waiting dialog stays up
                        // until the reply or the timeout.
                        fragment.dismissAllowingStateLoss();
                    }
                });
                resetDialogFragment.showDialog(getChildFragmentManager());
                break;
            case R.id.rl_getPassword://重置密码
                // Reachable from the layer opened by the engineering password; it resets the user
                // password after confirmation.
                ResetDialogFragment resetDialogPassword = ResetDialogFragment.newInstance(getString(R.string.sure_reset_pwd), "");
                resetDialogPassword.setOnTaskRun(new ResetDialogFragment.OnTaskRun() {
                    @Override
                    public void onTask(ResetDialogFragment fragment, TextView tv) {
                        //处理事件
                        doResetPwd();
                        // Dismisses only when the dialog is still attached and showing;
                        // dismissAllowingStateLoss also tolerates a fragment whose state has
                        // already been saved.
                        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                            fragment.dismissAllowingStateLoss();
                        }
                    }
                });
                resetDialogPassword.showDialog(getChildFragmentManager());
                break;
            case R.id.rl_clearData://清除数据库
                // Clears stored data through SettingBusiness.restoreFactory after confirmation,
                // making the confirmation non-cancelable while the work runs.
                ResetDialogFragment resetDialogClearData = ResetDialogFragment.newInstance(getString(R.string.sure_clear_all_data), "");
                resetDialogClearData.setOnTaskRun(new ResetDialogFragment.OnTaskRun() {
                    @Override
                    public void onTask(ResetDialogFragment fragment, TextView tv) {
                        showDialogNoTime(R.string.recoverying);
                        if (fragment != null) {
                            fragment.setCancelable(false);
                        }
                        //处理事件
                        doClearAllData();
                        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                            fragment.dismissAllowingStateLoss();
                        }
                    }
                });
                resetDialogClearData.showDialog(getChildFragmentManager());
                break;
            case R.id.pwd_hide://隐藏密码
                //切换密码显示与隐藏
                if (isPasswordHidden) {
                    dataBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    dataBinding.pwdHide.setImageDrawable(getResources().getDrawable(R.drawable.pwddisplay));
                    isPasswordHidden = false;
                } else {
                    dataBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    dataBinding.pwdHide.setImageDrawable(getResources().getDrawable(R.drawable.pwddisplay));
                    isPasswordHidden = true;
                }
                break;
        }
    }

    /**
     * Keeps at most one of the four apps marked to auto-start, both in icon selection and in
     * storage. If the tapped key is already "1", all four are cleared, so a second tap turns
     * auto-start off. Otherwise only the matching key is set to "1". For example, tapping security
     * while SETTING_SECURITY_START is "0" maps to type 2, which selects only that icon and stores
     * "1" only for that key.
     */
    public void setAutoOpenStart(String key) {
        if (SettingBusiness.getInstance().readSettingItem(key).equals("1")) {
            dataBinding.ivAveSmartHome.setSelected(false);
            dataBinding.ivAveSmartHomeDomina.setSelected(false);
            dataBinding.ivAveSecurity.setSelected(false);
            dataBinding.ivAveKnxPro.setSelected(false);

            SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "0");
            SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
            SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "0");
            SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "0");
        } else {
            // Stays -1 for an unknown key, in which case neither the icons nor the stored values
            // change.
            int type = -1;
            switch (key) {
                case "SETTING_SMART_HOME_START":
                    type = 0;
                    break;
                case "SETTING_SMART_HOME_DOMINA_START":
                    type = 1;
                    break;
                case "SETTING_SECURITY_START":
                    type = 2;
                    break;
                case "SETTING_AVE_KNX_PRO_START":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    dataBinding.ivAveSmartHome.setSelected(true);
                    dataBinding.ivAveSmartHomeDomina.setSelected(false);
                    dataBinding.ivAveSecurity.setSelected(false);
                    dataBinding.ivAveKnxPro.setSelected(false);

                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "1");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "0");
                    break;
                case 1:
                    dataBinding.ivAveSmartHome.setSelected(false);
                    dataBinding.ivAveSmartHomeDomina.setSelected(true);
                    dataBinding.ivAveSecurity.setSelected(false);
                    dataBinding.ivAveKnxPro.setSelected(false);

                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "1");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "0");
                    break;
                case 2:
                    dataBinding.ivAveSmartHome.setSelected(false);
                    dataBinding.ivAveSmartHomeDomina.setSelected(false);
                    dataBinding.ivAveSecurity.setSelected(true);
                    dataBinding.ivAveKnxPro.setSelected(false);

                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "1");
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "0");
                    break;
                case 3:
                    dataBinding.ivAveSmartHome.setSelected(false);
                    dataBinding.ivAveSmartHomeDomina.setSelected(false);
                    dataBinding.ivAveSecurity.setSelected(false);
                    dataBinding.ivAveKnxPro.setSelected(true);

                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_START", "0");
                    SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO_START", "1");
                    break;
            }
        }
    }

    /**
     * 重置密码
     */
    private void doResetPwd() {
        // Overwrites the stored user password with a fixed default value.
        SettingBusiness.getInstance().setSettingItem("psw_user_v1", "222222");
        ToastUtils.show(getString(R.string.resetSuccess));
    }

    /**
     * 清除数据库
     */
    private void doClearAllData() {
        // Wipes stored data; this calls restoreFactory, while the full factory restore path uses
        // restoreFactorySetting.
        SettingBusiness.getInstance().restoreFactory();
    }

    /**
     * 恢复出厂
     */
    private void doRestoreFactorySettings() {
        // Called only from onEvent, after the restore reply arrives.
        SettingBusiness.getInstance().restoreFactorySetting();
    }

    @Override
    protected void onClickNumber(String content) {
        // Caps input at six characters, so both passwords and room numbers are at most six digits;
        // further keypresses are ignored.
        if (userPswStr != null && userPswStr.length() < 6) {
            userPswStr.append(content);
            // The text is rebuilt from the buffer and the cursor is moved to the end, so the field
            // always shows exactly the buffer's contents.
            dataBinding.etPassword.setText(userPswStr);
            if (userPswStr != null) {
                dataBinding.etPassword.setSelection(userPswStr.length());
            }
        }
    }

    @Override
    protected void onClickDel() {
        // Ignores delete on an empty buffer, so deleteCharAt is never given -1.
        if (userPswStr != null && userPswStr.length() >= 1) {
            userPswStr.deleteCharAt(userPswStr.length() - 1);
            dataBinding.etPassword.setText(userPswStr);
            if (userPswStr != null) {
                dataBinding.etPassword.setSelection(userPswStr.length());
            }
        }
    }

    /**
     * Back navigation, one layer at a time. From password entry it finishes the activity, and from
     * the room/restore or reset/clear layer it returns to password entry. From room entry or
     * settings main it returns to the room/restore layer. The input is cleared first in every
     * case.
     */
    public void switchPage() {
        dataBinding.etPassword.setText("");
        userPswStr.delete(0, userPswStr.length());
        switch (pageStatus) {
            case PAGE_STATUS_MAIN://输入工程师密码页
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case PAGE_STATUS_SET_ROOM_NUMBER_AND_RESET_FACTORY://房间号和恢复出厂设置页
                dataBinding.llSetProjectRoomAndResetFactory.setVisibility(View.GONE);
                dataBinding.llSetProjectMain.setVisibility(View.VISIBLE);
                dataBinding.etPassword.setHint(getString(R.string.enter_the_PSW_ENGINEERING));
                setPageStatus(PAGE_STATUS_MAIN);
                break;
            case PAGE_STATUS_RESET_PWD_AND_CLEAN_DATA://重置密码和清除数据页
                dataBinding.llSetProjectResetPwdAndCleanData.setVisibility(View.GONE);
                dataBinding.llSetProjectMain.setVisibility(View.VISIBLE);
                setPageStatus(PAGE_STATUS_MAIN);
                break;
            case PAGE_STATUS_SETTING_ROOM://房间号
            case PAGE_STATUS_SETTING_MAIN://设置主页面
                dataBinding.llMainManager.setVisibility(View.GONE);
                dataBinding.llSetProjectRoomAndResetFactory.setVisibility(View.VISIBLE);
                dataBinding.llSetProjectMain.setVisibility(View.GONE);
                setPageStatus(PAGE_STATUS_SET_ROOM_NUMBER_AND_RESET_FACTORY);
                break;
        }
    }

    @Override
    protected void onClickOk() {
        super.onClickOk();
        switch (pageStatus) {
            case PAGE_STATUS_MAIN://输入6位数密码的页面
                // The engineering password is checked first, so if both stored passwords were
                // equal, the engineering layer (reset password and clear data) would win over the
                // user layer (room and factory restore).
                if (dataBinding.etPassword.getText().toString().equals(SettingBusiness.getInstance().readSettingItem("psw_engineering_v2"))) {//6位数密码和数据库存的密码相匹配，出现重置密码和清除数据
                    dataBinding.llSetProjectMain.setVisibility(View.GONE);
                    dataBinding.llSetProjectResetPwdAndCleanData.setVisibility(View.VISIBLE);
                    setPageStatus(PAGE_STATUS_RESET_PWD_AND_CLEAN_DATA);
                } else if (dataBinding.etPassword.getText().toString().equals(SettingBusiness.getInstance().readSettingItem("psw_user_v1"))) {//6位数密码和用户密码相匹配，出现房间号和恢复出厂设置
                    dataBinding.llSetProjectMain.setVisibility(View.GONE);
                    dataBinding.llSetProjectRoomAndResetFactory.setVisibility(View.VISIBLE);
                    setPageStatus(PAGE_STATUS_SET_ROOM_NUMBER_AND_RESET_FACTORY);
                } else {
                    // A wrong entry clears both the field and the buffer so that the next attempt
                    // starts empty.
                    ToastUtils.show(getString(R.string.password_wrong));
                    dataBinding.etPassword.setText("");
                    userPswStr.delete(0, userPswStr.length());
                }
                break;
            case PAGE_STATUS_SET_ROOM_NUMBER_AND_RESET_FACTORY://房间号和恢复出厂设置
            case PAGE_STATUS_SETTING_ROOM://设置房间号
                // Room numbers are shown in plain text even if the field was masked for password
                // entry.
                dataBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                String strData = dataBinding.etPassword.getText().toString();
                if (strData.isEmpty()) {
                    ToastUtils.show(getString(R.string.input_cannot_be_empty));
                    dataBinding.etPassword.setText("");
                } else if (Integer.parseInt(strData) > 200 || Integer.parseInt(strData) == 0) {
                    ToastUtils.show(getString(R.string.input_room_incorrect));
                    dataBinding.etPassword.setText("");
                    userPswStr.setLength(0);
                } else {
                    // The room result arrives later through the callback, where status 1 means
                    // success. The UI returns to the room/restore layer immediately without
                    // waiting for that result.
                    RoomNumControl.getInstance().setISetRoom(Integer.parseInt(strData), new ISetRoom() {
                        @Override
                        public void roomSet(int status) {
                            if (status == 1) {
                                ToastUtils.show(getString(R.string.room_set_success) + "");
                            } else {
                                ToastUtils.show(getString(R.string.room_set_fail) + "");
                            }
                        }
                    });
                    dataBinding.llSetProjectMain.setVisibility(View.GONE);
                    dataBinding.etPassword.setText("");
                    userPswStr.delete(0, userPswStr.length());
                    dataBinding.llSetProjectRoomAndResetFactory.setVisibility(View.VISIBLE);
                    setPageStatus(PAGE_STATUS_SET_ROOM_NUMBER_AND_RESET_FACTORY);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event != null && event.getEvent() != null) {
            switch (event.getEvent()) {
                case "EVENT_RESTORE_RESULT":
                    // Stopping the timeout timer first prevents a late timeout dialog from
                    // appearing over the restore in progress.
                    ExTimerManage.stopExTimer(RESET_TIME);
                    showDialogNoTime(R.string.recoverying);
                    doRestoreFactorySettings();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Destroying the timer keeps a pending timeout callback from showing a dialog after this
        // fragment is gone.
        ExTimerManage.destoryExTimer(RESET_TIME);
        // Only the smart-home and security flags are consulted. Polling is switched off and closed
        // only when both are "0", and kept on if either is enabled.
        if (SettingBusiness.getInstance().readSettingItem("SETTING_SMART_HOME").equals("0") && SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY").equals("0")) {
            AvePollingBusiness.getInstance().setAveSecurityFlag(false);
            AvePollingBusiness.getInstance().sendClose();
        } else {
            AvePollingBusiness.getInstance().setAveSecurityFlag(true);
        }
    }

    /**
     * 按钮选择监听   1开，0关
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes "1" or "0" under its own key. The four AVE switches also show or hide
        // their startup icon at once, matching what initStartVisible does on load.
        switch (buttonView.getId()) {
            case R.id.sw_switch_record:
                SettingBusiness.getInstance().setSettingItem("SETTING_RECORD", isChecked ? "1" : "0");
                break;
            case R.id.sw_switch_intercom:
                SettingBusiness.getInstance().setSettingItem("SETTING_INTERCOM", isChecked ? "1" : "0");
                break;
            case R.id.sw_switch_voice:
                SettingBusiness.getInstance().setSettingItem("SETTING_VOICE", isChecked ? "1" : "0");
                break;
            case R.id.sw_switch_monitoring:
                SettingBusiness.getInstance().setSettingItem("SETTING_MONITOR", isChecked ? "1" : "0");
                break;
            case R.id.sw_switch_wallpaper:
                SettingBusiness.getInstance().setSettingItem("SETTING_WALLPAPER", isChecked ? "1" : "0");
                break;
            case R.id.sw_switch_ave_smart_home:
                SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME", isChecked ? "1" : "0");
                dataBinding.ivAveSmartHome.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.sw_switch_ave_smart_home_domina:
                SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_DOMINA", isChecked ? "1" : "0");
                dataBinding.ivAveSmartHomeDomina.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.sw_switch_ave_knx_pro:
                SettingBusiness.getInstance().setSettingItem("SETTING_AVE_KNX_PRO", isChecked ? "1" : "0");
                dataBinding.ivAveKnxPro.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.sw_switch_ave_security:
                SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY", isChecked ? "1" : "0");
                dataBinding.ivAveSecurity.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.sw_switch_ip_camera:
                SettingBusiness.getInstance().setSettingItem("SETTING_IP_CAMERA", isChecked ? "1" : "0");
                break;
        }
    }
}
