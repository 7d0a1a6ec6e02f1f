/*
 * Shows a bottom-docked panel with an on-screen digit keypad for entering a password that silences
 * a ringing alarm. Keypad presses reach onClickNumber and onClickDel, which edit userPswStr and
 * copy it into etUserPsw. onClickOk asks AveRingBusiness whether the alarm is ringing, and only
 * then runs disarm, which checks the field against the stored user password. A correct entry logs
 * a tracking event, cancels the system or the additional alarm as chosen by the AveAlarmType
 * extra, stops the alarm sound and finishes. A wrong entry empties the typed digits. While the
 * activity is visible the screen-saver flag is held false.
 */
package com.rensanex.t.is10.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.business.ave.AveRingBusiness;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.ActivityAvePollingBinding;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.security.view.PasswordEditTextView;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.LogUtil;
import com.rensanex.t.is10.util.MyActivityManager;

import java.lang.reflect.Method;

/**
 * @Package: com.rensanex.t.is10.ui.activity
 * @Description: 报警密码输入界面
 */

public class AvePollingActivity extends BaseNoModelActivity<ActivityAvePollingBinding> {

    private PasswordEditTextView etUserPsw;
    private ImageView pwdState;
    /**
     * Digits typed on the keypad, capped at six by onClickNumber; the field text is rebuilt from
     * this buffer after every change.
     */
    private StringBuffer userPswStr = new StringBuffer();
    private final static String TAG = "AvePollingActivity";
    /**
     * Whether the alarm was ringing at the most recent OK press; it gates disarm.
     */
    private boolean isDefenceState;
    /**
     * Read from the "AveAlarmType" intent extra; true cancels through setSystemAlarmCancel, false
     * or a missing extra through setAdditionalAlarmCancel.
     */
    private boolean AveAlarmType;
    @Override
    public void onResume() {
        super.onResume();
        MyActivityManager.setScreenSaverFlag(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Restores the screen-saver flag that onResume cleared, so the flag is false only while
        // this panel is in the foreground.
        MyActivityManager.setScreenSaverFlag(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ave_polling;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        AveAlarmType = intent.getBooleanExtra("AveAlarmType",false);
       {
            // Full width, content height, anchored to the bottom, so the panel sits over the lower
            // part of the screen.
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        initKeyBoard();
        // etUserPsw must be assigned before hideSoftInput and initPsw, because both act on it.
        etUserPsw = getKeyBoardUser();
        hideSoftInput();
        initPsw();

        pwdState = findViewById(R.id.iv_pwd_state);
        // Each tap flips the selected state: selected shows the digits in plain text, unselected
        // masks them again.
        pwdState.setOnClickListener(v -> {
            pwdState.setSelected(!pwdState.isSelected());
            if (pwdState.isSelected()) {
                etUserPsw.setTransformationMethodToEnd(HideReturnsTransformationMethod.getInstance());
            } else {
                etUserPsw.setTransformationMethodToEnd(PasswordTransformationMethod.getInstance());
            }
        });
    }

    private void initPsw() {
        etUserPsw.setSelected(true);
        etUserPsw.requestFocus();
    }

    @SuppressLint("NewApi")
    private void hideSoftInput() {
        // The system keyboard is suppressed twice: the window's soft-input mode is always hidden,
        // and setShowSoftInputOnFocus(false) is called through reflection so focusing the field
        // does not raise it. A reflection failure is only logged.
        try {
            //1.隐藏键盘
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            //2.限制editText的弹键盘的方法
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.invoke(etUserPsw, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception: " + e);
        }
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        GlobalWebUtils.getInstance().addWebView(dataBinding.llContent);
    }

    @Override
    protected void onClickNumber(String number) {
        super.onClickNumber(number);
        // A seventh press is ignored; for example, with "123456" already entered, nothing changes.
        if (userPswStr.length() >= 6) {
            return;
        }
        userPswStr.append(number);
        // The field is re-set from the buffer and the cursor moved to the end, so each new digit
        // appears after the earlier ones.
        etUserPsw.setText(userPswStr);
        if (userPswStr != null) {
            etUserPsw.setSelection(userPswStr.length());
        }
    }

    @Override
    protected void onClickDel() {
        // Delete on an empty buffer is a no-op, which avoids deleteCharAt(-1).
        if (userPswStr.length() < 1) {
            return;
        }
        userPswStr.deleteCharAt(userPswStr.length() - 1);
        etUserPsw.setText(userPswStr);
        if (userPswStr != null) {
            etUserPsw.setSelection(userPswStr.length());
        }
    }

    @Override
    protected void onClickOk() {
        super.onClickOk();
        // Outside a ringing alarm, OK does nothing and the typed digits stay in place.
        isDefenceState = AveRingBusiness.getInstance().isRinging();// 判断是否正在报警，是则校验密码解除
        if (isDefenceState){
            disarm();
        }
    }

    private void disarm() {
        // The trimmed field text is compared against the password stored under
        // "psw_user_security".
        String userPwd = etUserPsw.getText().toString().trim();
        boolean result = PasswordSettingChecker.checkPwdRight(new PasswordParams(getClass(), "psw_user_security", userPwd));
        if (result) {
            // A SECURITY "Disarm" event under "DEFENCE" is recorded before the alarm is cancelled.
            TrackParams trackParams = new TrackParams(getClass(),
                    "DEFENCE",
                    TrackEventType.SECURITY,
                    false,
                    "Disarm");
            Tracker.getInstance().intercomTrack(trackParams);
            dataBinding.llContent.setVisibility(View.GONE);
            if (AveAlarmType) {
                AveRingBusiness.getInstance().setSystemAlarmCancel(2);
            }else {
                AveRingBusiness.getInstance().setAdditionalAlarmCancel(2);
            }
            // Once the alarm is cancelled, the alarm sound is stopped and the panel closes.
            MediaBusiness.stopAlarmVoice();
            finish();
        } else {
            // On a wrong password the buffer is emptied one character at a time, re-setting the
            // field at each step, so the user starts again from an empty field.
            if (userPswStr.length() < 1) {
                return;
            }
            while (userPswStr.length() > 0) {
                userPswStr.deleteCharAt(userPswStr.length() - 1);
                etUserPsw.setText(userPswStr);
            }
        }
    }
}
