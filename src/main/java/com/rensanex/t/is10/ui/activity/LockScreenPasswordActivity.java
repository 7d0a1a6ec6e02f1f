/*
 * Lock screen that asks for the user password on a bottom-anchored panel with its own digit
 * keypad. Keypad digits build userPswStr, up to six, and are mirrored into etUserPsw. OK runs
 * checkPswTransfer. That method first asks PwdBusiness whether entry is locked, then checks the
 * field against the stored user password. A match finishes activities other than MainActivity and
 * resets the error count. A mismatch is handed to PwdBusiness.checkPwdError.
 */
package com.rensanex.t.is10.ui.activity;

import android.annotation.SuppressLint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.business.PwdBusiness;
import com.rensanex.t.is10.databinding.ActivityLockscreenPasswordBinding;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.util.EditTextLongPressUtil;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.LogUtil;
import com.rensanex.t.is10.util.MyActivityManager;

import java.lang.reflect.Method;

/**
 * @Package: com.rensanex.t.is10.ui.activity
 * @Description: 自动锁屏界面
 */

public class LockScreenPasswordActivity extends BaseNoModelActivity<ActivityLockscreenPasswordBinding> {

    private EditText etUserPsw;
    private ImageView pwdState;
    /**
     * Typed digits, capped at six; the field text is always re-set from this buffer.
     */
    private StringBuffer userPswStr = new StringBuffer();
    private final static String TAG = "LockScreenPasswordActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lockscreen_password;
    }

    @Override
    protected void initView() {

        // Full width, content height and bottom gravity make the window a panel docked at the
        // bottom of the screen.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        etUserPsw = getKeyBoardUser();

        initKeyBoard();
        hideSoftInput();
        initPsw();
        EditTextLongPressUtil.setNoLongSelect(etUserPsw);

        pwdState = findViewById(R.id.iv_pwd_state);
        pwdState.setOnClickListener(v -> {
            pwdState.setSelected(!pwdState.isSelected());
            if (pwdState.isSelected()) {
                etUserPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etUserPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    private void initPsw() {
        etUserPsw.setSelected(true);
        etUserPsw.requestFocus();
    }

    @SuppressLint("NewApi")
    private void hideSoftInput() {
        // The window keeps the system keyboard hidden, and reflection turns off show-on-focus for
        // the field, so input comes only from the keypad. A reflection failure is only logged.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.invoke(etUserPsw, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception: " + e);
        }
    }


    @Override
    protected void initData() {
        dataBinding.setModel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is attached to llContent on every resume, not once in initData.
        GlobalWebUtils.getInstance().addWebView(dataBinding.llContent);
    }

    @Override
    protected void onClickNumber(String number) {
        super.onClickNumber(number);
        // Digits beyond the sixth are ignored; the cursor is kept at the end after each change.
        if (userPswStr.length() >= 6) {
            return;
        }
        userPswStr.append(number);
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
        checkPswTransfer();
    }

    private void checkPswTransfer() {

        // While PwdBusiness reports a lock, the typed password is not checked at all.
        if (PwdBusiness.getInstance().checkLocked(this)) return;

        String etUser = etUserPsw.getText().toString().trim();
        boolean userResult = PasswordSettingChecker.checkPwdRight(new PasswordParams(getClass(), "psw_user_security", etUser));
        if (userResult) {
            // The early return keeps a correct entry from also being reported as an error; the
            // error count is reset only on success.
            MyActivityManager.getInstance().finishAllActivityExceptClsActivityOnly(MainActivity.class);
            PwdBusiness.getInstance().resetErrorCount();
            return;
        }
        // Reached only on a mismatch. The failed attempt goes to PwdBusiness, and the typed digits
        // are not cleared here.
        PwdBusiness.getInstance().checkPwdError(this);
    }
}
