/*
 * Lets the user enter an eight-character activation code, choose the activation server and run
 * activation, restarting the app when it succeeds. initView marks the current server, and tapping
 * another server writes SERVER_SELECTION and restarts the app after confirmation. activeDevice
 * clears stored SIP credentials and calls ActiveBusiness.active, whose callbacks append progress
 * to a result view and store returned values as device config properties. Success needs both the
 * IoT register and the Cloud Talk callbacks, and activeFlag blocks the back button while a request
 * runs. Touch dispatch also hides the keyboard when a tap lands outside the focused EditText.
 */
package com.rensanex.t.is10.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.rensanex.general.active.ActiveBusiness;
import com.rensanex.general.active.IActiveCallback;
import com.rensanex.general.active.http.ActivateResultBean;
import com.rensanex.general.active.http.DeviceConfigBean;
import com.rensanex.general.active.http.Response;
import com.rensanex.general.active.http.SignUpResultBean;
import com.rensanex.general.active.http.SpeechRecogniBean;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.databinding.ActivityActivationCodeBinding;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActiveCodeActivity extends BaseNoModelActivity<ActivityActivationCodeBinding> implements View.OnClickListener {
    private static final String TAG = "ActiveCodeActivity";
    private EditText tvActivationCode;
    private TextView tvActiveResult;
    /**
     * True from a valid submission until onRequestFail or activeSuccess clears it; while true the
     * back button does nothing.
     */
    private boolean activeFlag = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the shared GlobalWebUtils WebView to the llCode container each time the screen
        // resumes.
        GlobalWebUtils.getInstance().addWebView(dataBinding.llCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_activation_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvActivationCode = findViewById(R.id.et_activation_code);
        tvActiveResult = findViewById(R.id.tv_active_result);
        tvActiveResult.setText("");
        dataBinding.tvCenterServer.setText("Center Server：" + IotHelper.getMainBucketUrl());
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.comfirm_v2, getTheme());
        String serverSelection = SettingBusiness.getInstance().readSettingItem("SERVER_SELECTION");
        // SERVER_SELECTION values "0", "1" and "2" put the check drawable on the matching server
        // entry; any other value leaves all three unmarked.
        switch (serverSelection) {
            case "0":
                dataBinding.tvServer.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case "1":
                dataBinding.tvAveTestServer.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case "2":
                dataBinding.tvGvsTestServer.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
        }
        // With no transformation method the entered code shows as typed text instead of masked
        // characters.
        tvActivationCode.setTransformationMethod(null);
        MyActivityManager.setScreenSaverFlag(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // activeFlag is cleared again by onRequestFail or activeSuccess.
                if (!activeFlag) {//激活中不能退出激活界面
                    finish();
                }
                break;
            case R.id.confirm:
                activeDevice();
                break;
            case R.id.tv_ave_test_server:
                NormalDialogFragment.newInstance(false, false, true, "", "",
                                getString(R.string.confirm2), "Are you sure to switch AVE Test server?")
                        .setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                            @Override
                            public void clickOk() {
                                // The new selection takes effect through the restart; Cancel
                                // leaves the stored setting unchanged.
                                SettingBusiness.getInstance().setSettingItem("SERVER_SELECTION", "1");
                                MyApp.restartApp();
                            }

                            @Override
                            public void clickCancel() {
                            }
                        })
                        .showDialog(getSupportFragmentManager());
                break;
            case R.id.tv_gvs_test_server:
                NormalDialogFragment.newInstance(false, false, true, "", "",
                                getString(R.string.confirm2), "Are you sure to switch Test Server?")
                        .setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                            @Override
                            public void clickOk() {
                                SettingBusiness.getInstance().setSettingItem("SERVER_SELECTION", "2");
                                MyApp.restartApp();
                            }

                            @Override
                            public void clickCancel() {
                            }
                        })
                        .showDialog(getSupportFragmentManager());
                break;
            case R.id.tv_server:
                NormalDialogFragment.newInstance(false, false, true, "", "",
                                getString(R.string.confirm2), "Are you sure to switch Server?")
                        .setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                            @Override
                            public void clickOk() {
                                SettingBusiness.getInstance().setSettingItem("SERVER_SELECTION", "0");
                                MyApp.restartApp();
                            }

                            @Override
                            public void clickCancel() {
                            }
                        })
                        .showDialog(getSupportFragmentManager());
                break;

            default:
                break;
        }
    }

    /**
     * 该方法里面包含了所有的激活流程
     */
    private void activeDevice() {
        // One flag per required callback, and activeSuccess runs only once both are set. Both
        // flags are set and read inside runOnUiThread, so the callbacks run one after another on
        // the main thread and only the later one sees the other flag true. Example: Cloud Talk
        // arrives first, sets its flag and finds deviceCenterRegister false; the later IoT
        // register sets its flag, sees cloudTalkRegister true and calls activeSuccess.
        AtomicBoolean deviceCenterRegister = new AtomicBoolean(false);
        AtomicBoolean cloudTalkRegister = new AtomicBoolean(false);
        String activationCode = tvActivationCode.getText().toString();
        tvActiveResult.setText("");
        // Surrounding spaces are ignored for the length check; any other length stops here with a
        // dialog and sends no request.
        if (activationCode.trim().length() != 8) {
            showDialogAutoDismiss("Please enter an activation code of length 8");
            return;
        }

        // The wait dialog stays up until onRequestFail or activeSuccess dismisses it.
        showDialogNoTime("Please wait...", false);
        activeFlag = true;
        /*清空数据，把上一次激活保存的用户名和密码清除*/
        Hawk.delete("SIP_USERNAME");
        Hawk.delete("SIP_PASSWORD");

        String serverSelection = SettingBusiness.getInstance().readSettingItem("SERVER_SELECTION");
        // Any selection other than "0" counts as a test server, so both "1" and "2" put
        // ActiveBusiness in test mode.
        ActiveBusiness.getInstance().setTestServer(!serverSelection.equals("0"));

        ActiveBusiness.getInstance().setInternationalMessage(true);
        ActiveBusiness.getInstance().active(WifiUtil.getMac(), activationCode, "YOUR_APP_ID", new IActiveCallback() {
            @Override
            public void onRequestFail(Response response) {
                runOnUiThread(() -> {
                    // With a null response nothing is shown or dismissed; only activeFlag is
                    // cleared.
                    if (response != null) {
                        String failMessage = "Request failed + (" + response.getStatusCode() +"：" + response.getResponseBody() + ")";
                        Log.d(TAG, "onRequestFail: " + failMessage);
                        showDialogNoTimeDismiss();
                        showDialogAutoDismiss(response.getResponseBody());
                        tvActiveResult.append("Request failed:" + response.getResponseBody());
                    }
                    activeFlag = false;
                });

            }

            /*iot平台*/
            @Override
            public void onIotRegisterResult(SignUpResultBean iotRegisterResult) {
                runOnUiThread(() -> {
                    Log.d(TAG, "onIotRegisterResult: " + iotRegisterResult);
                    tvActiveResult.append("\nIot Register：request is success");
                    // Device config is written before the flag is set, so it is stored even if the
                    // Cloud Talk result never comes.
                    writeDeviceConfigToSystemProperty(iotRegisterResult);

                    deviceCenterRegister.set(true);

                    if (cloudTalkRegister.get()) {
                        activeSuccess();
                    }
                });
            }

            @Override
            public void onIotActiveResult(ActivateResultBean iotActiveResult) {
                runOnUiThread(() -> {
                    Log.d(TAG, "onIotActiveResult: " + iotActiveResult);
                    // This result only stores the license and takes no part in the two-flag
                    // success check.
                    tvActiveResult.append("\nIot Active：request is success");
                    //需要把激活码存到属性里
                    writeActiveCodeToSystemProperty(iotActiveResult);
                });
            }

            @Override
            public void onDeviceConfigResult(List<DeviceConfigBean.ResultBean> deviceConfigBeanResult) {
            }

            /*cloud talk平台*/
            @Override
            public void onCloudTalkActiveResult(String cloudTalkActiveResult) {
                runOnUiThread(() -> {
                    Log.d(TAG, "onCloudTalkActiveResult: " + cloudTalkActiveResult);
                    tvActiveResult.append("\nCloud Talk Active：request is success");
                    cloudTalkRegister.set(true);

                    if (deviceCenterRegister.get()) {
                        activeSuccess();
                    }
                });
            }

            @Override
            public void onFaceActiveResult(ACTIVE_RESULT face_active_result, String message) {

            }

            @Override
            public void onFaceActiveDownloadStart() {

            }

            @Override
            public void onSpeechRecogniResult(Response response, SpeechRecogniBean speechRecogniResult) {

            }
        });
    }

    private void activeSuccess() {
        activeFlag = false;
        showDialogNoTimeDismiss();
        tvActiveResult.append("\nActivated successfully");
        showDialogAutoDismiss("Activated successfully，reboot soon!");
        // The shell sync command flushes pending file writes to storage before the restart that
        // follows.
        SuperServer.getInstance().shell("sync");
        // Posting to the main looper delays the restart by 3000 ms, leaving the success message
        // visible.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApp.restartApp();
            }
        }, 3000);
    }

    /**
     * 把激活后的设备人设配置写到系统属性
     */
    public void writeDeviceConfigToSystemProperty(SignUpResultBean iotRegisterResult) {
        // A null result writes nothing; otherwise five persist.* keys are filled, with the ids
        // turned into text by String.valueOf.
        if (iotRegisterResult != null) {
            SettingBusiness.getInstance().setDeviceConfig("persist.tenantId", String.valueOf(iotRegisterResult.getTenantId()));
            SettingBusiness.getInstance().setDeviceConfig("persist.secretKey", iotRegisterResult.getSecretKey());
            SettingBusiness.getInstance().setDeviceConfig("persist.serialNumber", iotRegisterResult.getDeviceId());
            SettingBusiness.getInstance().setDeviceConfig("persist.deviceId", String.valueOf(iotRegisterResult.getIotDeviceId()));
            SettingBusiness.getInstance().setDeviceConfig("persist.bucketHaZoneId", String.valueOf(iotRegisterResult.getBucketHaZoneId()));
        }
    }

    /**
     * 把激活码写到系统属性
     */
    public void writeActiveCodeToSystemProperty(ActivateResultBean iotActiveResult) {
        if (iotActiveResult != null && !TextUtils.isEmpty(iotActiveResult.getLicense())) {
            // The license is split at its midpoint into two properties, and integer division puts
            // the extra character of an odd length into the second half. Example: an 11-character
            // license gives 5 characters to persist.activeCode and 6 to persist.activeCode2; a
            // null or empty license writes nothing.
            SettingBusiness.getInstance().setDeviceConfig("persist.activeCode", iotActiveResult.getLicense().substring(0, iotActiveResult.getLicense().length() / 2));
            SettingBusiness.getInstance().setDeviceConfig("persist.activeCode2", iotActiveResult.getLicense().substring(iotActiveResult.getLicense().length() / 2));

        }
    }

    /**
     * 监听点击屏幕让键盘消失
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks whether to hide the keyboard, and that event is then dispatched
        // normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 其余事件交给窗口分发
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only when no view in the window consumed the event.
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus never hides the keyboard, since instanceof is false for
        // null.
        if ((v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Vertical bounds come from the field's position in the window plus its height.
            int bottom = top + v.getHeight();
            // The right edge sits 100000 pixels past the left edge instead of at the view's width,
            // so horizontally only the left edge limits the inside area.
            int right = left + 100000;
            // The comparisons are strict, so a tap exactly on an edge counts as outside and hides
            // the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
