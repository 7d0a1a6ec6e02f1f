/*
 * Bottom-docked password prompt with its own keypad. It keeps at most six characters in
 * userPswStr, mirrors them into the password field, and has an icon that toggles between masked
 * and plain text. On OK, only a caller that passed SOURCE "ConfigAveAddressFragment" gets a check.
 * That check first asks PwdBusiness whether input is locked, then compares the entry with the
 * password stored under "psw_engineering_security". On success it resets the error count, returns
 * a result and finishes; on failure it hands the error to PwdBusiness.
 */
package com.rensanex.t.is10.ui.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.business.PwdBusiness;
import com.rensanex.t.is10.databinding.ActivityUserPasswordBinding;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.security.view.PasswordEditTextView;
import com.rensanex.t.is10.util.GlobalWebUtils;

import java.lang.reflect.Method;

public class UserPasswordActivity extends BaseNoModelActivity<ActivityUserPasswordBinding> {
    /**
     * Intent extra key. Its value is read in initView and decides which check onClickOk runs.
     */
    public static final String SOURCE = "SOURCE";
    private static final String TAG = "LeaveHomeActivity";
    private static final String ConfigAveAddressFragment = "ConfigAveAddressFragment" ;

    /**
     * Mirror of the field's text. Every keypad change rewrites the whole field from this buffer.
     */
    private final StringBuilder userPswStr = new StringBuilder();
    private PasswordEditTextView etUserPsw;

    /**
     * Null if the caller passed no extra. onClickOk calls equals on the constant, so a null here
     * just skips the check.
     */
    private String getSource = "";//Get whose setting
    private ImageView pwdState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_password;
    }

    @Override
    protected void initView() {
        getSource = getIntent().getStringExtra(SOURCE);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, docked to the bottom of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        initKeyBoard();
        etUserPsw = getKeyBoardUser();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // Calls setShowSoftInputOnFocus(false) through reflection so that focusing the field
            // does not open the system keyboard. A failure is only logged, leaving the
            // ALWAYS_HIDDEN soft-input mode set above.
            Method e = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
            e.setAccessible(true);
            e.invoke(etUserPsw, false);
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        etUserPsw.setSelected(true);
        etUserPsw.requestFocus();

        pwdState = findViewById(R.id.iv_pwd_state);
        pwdState.setOnClickListener(v -> {
            // The selected state shows the password as plain text; unselected masks it.
            pwdState.setSelected(!pwdState.isSelected());
            if (pwdState.isSelected()) {
                etUserPsw.setTransformationMethodToEnd(HideReturnsTransformationMethod.getInstance());
            } else {
                etUserPsw.setTransformationMethodToEnd(PasswordTransformationMethod.getInstance());
            }
        });
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        GlobalWebUtils.getInstance().addWebView(dataBinding.llContent);
    }

    @Override
    protected void onClickNumber(String key) {
        super.onClickNumber(key);
        // Input stops at six characters, and further keys are ignored.
        if (userPswStr.length() >= 6) {
            return;
        }
        userPswStr.append(key);
        etUserPsw.setText(userPswStr);
        etUserPsw.setSelection(userPswStr.length());
    }

    @Override
    protected void onClickDel() {
        if (userPswStr.length() < 1) {
            return;
        }
        userPswStr.deleteCharAt(userPswStr.length() - 1);
        etUserPsw.setText(userPswStr);
        etUserPsw.setSelection(userPswStr.length());
    }

    @Override
    protected void onClickOk() {
        super.onClickOk();
        // Any other source gets only the base class's OK handling.
        if (ConfigAveAddressFragment.equals(getSource)) {
            checkPswConfigAve();
        }
    }

    private void checkPswConfigAve() {
        // While locked, the method returns before the password is read or counted.
        if (PwdBusiness.getInstance().checkLocked(this)) {
            return;
        }
        String pwd = etUserPsw.getText().toString().trim();
        // Checked against the password kept under "psw_engineering_security", with this class
        // passed along as context.
        if (PasswordSettingChecker.checkPwdRight(new PasswordParams(this.getClass(),"psw_engineering_security",pwd))) {
            Intent intent = new Intent();
            intent.setClass(UserPasswordActivity.this, SettingActivity.class);
            intent.putExtra("result", "1");
            // The result code is RESULT_CANCELED, so the caller has to read the "result" extra
            // ("1") to detect success.
            setResult(RESULT_CANCELED, intent);
            // The error count is reset only after a correct password. A wrong one goes to
            // checkPwdError instead.
            PwdBusiness.getInstance().resetErrorCount();
            finish();
        } else {
            PwdBusiness.getInstance().checkPwdError(this);
        }
    }
}
