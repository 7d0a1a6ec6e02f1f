/*
 * Bottom-docked screen for setting a password for the first time, where the SOURCE extra selects
 * the user or engineering password. Digits arrive through the base class's keypad callbacks
 * (onClickNumber, onClickDel, onClickOk) and accumulate in two StringBuilders, which are mirrored
 * into the two PasswordEditTextViews. inputBoxIndex chooses which box receives keys and changes
 * only when a box is touched. On OK the code checks format, equality and that the password differs
 * from the other type's stored password. It then saves through PasswordSettingChecker, returns
 * RESULT_OK with SET_PASSWORD_RESULT true and finishes.
 */
package com.rensanex.t.is10.security.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.databinding.ActivityFirstSetPasswordBinding;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.security.view.PasswordEditTextView;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.LogUtil;

import java.lang.reflect.Method;
import java.util.Objects;

public class FirstSetPasswordActivity extends BaseNoModelActivity<ActivityFirstSetPasswordBinding> implements View.OnTouchListener {

    /**
     * SOURCE 来源  psw_engineering_security - 工程密码
     *            psw_user_security-用户密码
     */
    public static final String SOURCE = "SOURCE";
    private static final String TAG = "FirstSetPasswordActivity";

    private PasswordEditTextView newPassword;
    private PasswordEditTextView confirmPassword;

    /**
     * Keypad handlers act only on the values 1 and 2; onTouch is the only place that changes it.
     */
    private int inputBoxIndex = 1; // 1:新密码输入框 2:确认密码输入框

    /**
     * These builders hold the typed digits; after each key the field text is overwritten from
     * them.
     */
    private final StringBuilder newPasswordStr = new StringBuilder();
    private final StringBuilder confirmPasswordStr = new StringBuilder();
    /**
     * The exact value "psw_user_security" selects user-password behaviour. Any other value gets
     * engineering hints and close-on-outside-touch, but validatePasswordUniqueness checks
     * uniqueness only for the two known values.
     */
    private String getSource = "";

    @Override
    protected void initView() {
        getSource = getIntent().getStringExtra(SOURCE);

        // The order matters: setupPasswordViews must assign newPassword and confirmPassword before
        // hideSoftInput, focus and the listener setup use them.
        setupWindow();
        initKeyBoard();
        setupPasswordViews();
        hideSoftInput();
        setupFocus();
        setupPasswordVisibilityToggle();
        setupFocusChangeListeners();
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width, content height and bottom gravity make the window sit as a sheet above the
        // bottom edge.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    private void setupPasswordViews() {
        findViewById(R.id.rl_user_psw).setVisibility(View.VISIBLE);

        newPassword = findViewById(R.id.et_user_psw);
        confirmPassword = findViewById(R.id.et_user_psw_confirm);

        newPassword.setOnTouchListener(this);
        confirmPassword.setOnTouchListener(this);

        newPassword.setSelected(true);
        newPassword.requestFocus();
        // The caret is hidden because input comes only from the in-app keypad, which always
        // appends at the end.
        newPassword.setCursorVisible(false);
    }

    private void hideSoftInput() {
        try {
            // Besides hiding the keyboard for the window, this calls
            // setShowSoftInputOnFocus(false) on both fields through reflection, so focusing a
            // field does not open the system keyboard. If the reflective call fails, the exception
            // is only logged.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            Class<EditText> clazz = EditText.class;
            Method setShowSoftInputOnFocus = clazz.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.invoke(newPassword, false);
            setShowSoftInputOnFocus.invoke(confirmPassword, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception: " + e);
        }
    }

    private void setupFocus() {
        newPassword.setSelected(true);
        newPassword.requestFocus();
    }

    private void setupPasswordVisibilityToggle() {
        ImageView toggleButton = findViewById(R.id.iv_pwd_state);
        toggleButton.setOnClickListener(v -> togglePasswordVisibility(newPassword, toggleButton));

        ImageView confirmToggleButton = findViewById(R.id.iv_pwd_state_confirm);
        confirmToggleButton.setOnClickListener(v -> togglePasswordVisibility(confirmPassword, confirmToggleButton));
    }

    private void togglePasswordVisibility(PasswordEditTextView passwordView, ImageView toggleView) {
        // The button's selected state tracks visibility: selected shows plain text through
        // HideReturnsTransformationMethod, and unselected masks the text again.
        toggleView.setSelected(!toggleView.isSelected());
        if (toggleView.isSelected()) {
            passwordView.setTransformationMethodToEnd(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordView.setTransformationMethodToEnd(PasswordTransformationMethod.getInstance());
        }
    }

    private void setupFocusChangeListeners() {
        // 用户密码和安装密码显示文本
        if(getSource.equals("psw_user_security")){
            // For the user password, touches outside the window do not close it; for the
            // engineering password they do.
            setFinishOnTouchOutside(false);
            newPassword.setHint(R.string.enter_the_user_password);
            confirmPassword.setHint(R.string.enter_the_user_password_again);
        }else{
            setFinishOnTouchOutside(true);
            newPassword.setHint(R.string.enter_the_config_password);
            confirmPassword.setHint(R.string.enter_the_config_password_again);
        }

        // 焦点变化事件
        if(getSource.equals("psw_user_security")){
            newPassword.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(newPassword, hasFocus, R.string.enter_the_user_password));
            confirmPassword.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(confirmPassword, hasFocus, R.string.enter_the_user_password_again));
        }else {
            newPassword.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(newPassword, hasFocus, R.string.enter_the_config_password));
            confirmPassword.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(confirmPassword, hasFocus, R.string.enter_the_config_password_again));
        }
    }

    /**
     * Hints behave like placeholders: the hint is cleared while the field has focus and is empty,
     * and restored when focus leaves an empty field. A non-empty field keeps its hint state, and a
     * null text does nothing.
     */
    private void handleFocusChange(PasswordEditTextView view, boolean hasFocus, int hintResId) {
        if(view.getText() == null) return;

        if (hasFocus) {
            if (view.getText().toString().isEmpty()) {
                view.setHint("");
            }
        } else {
            if (view.getText().toString().isEmpty()) {
                view.setHint(hintResId);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_set_password;
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        GlobalWebUtils.getInstance().addWebView(dataBinding.llContent);
    }

    @Override
    protected void onClickNumber(String number) {
        super.onClickNumber(number);
        if (inputBoxIndex == 1) {
            // Each box holds at most 6 digits; for example, with "123456" typed, pressing 7
            // changes nothing.
            if (newPasswordStr.length() >= 6){
                return;
            }

            newPasswordStr.append(number);
            // Resetting the text and then moving the selection to the length keeps the hidden
            // caret at the end after every key.
            newPassword.setText(newPasswordStr);
            newPassword.setSelection(newPasswordStr.length());
        } else if (inputBoxIndex == 2) {
            if (confirmPasswordStr.length() >= 6){
                return;
            }

            confirmPasswordStr.append(number);
            confirmPassword.setText(confirmPasswordStr);
            confirmPassword.setSelection(confirmPasswordStr.length());
        }
    }

    @Override
    protected void onClickDel() {
        super.onClickDel();
        if (inputBoxIndex == 1) {
            // Delete on an empty box is ignored, which keeps deleteCharAt from getting index -1.
            if(newPasswordStr.length() < 1){
                return;
            }

            newPasswordStr.deleteCharAt(newPasswordStr.length() - 1);
            newPassword.setText(newPasswordStr);
            newPassword.setSelection(newPasswordStr.length());
        } else if (inputBoxIndex == 2) {
            if(confirmPasswordStr.length() < 1){
                return;
            }

            confirmPasswordStr.deleteCharAt(confirmPasswordStr.length() - 1);
            confirmPassword.setText(confirmPasswordStr);
            confirmPassword.setSelection(confirmPasswordStr.length());
        }
    }

    @Override
    protected void onClickOk() {
        super.onClickOk();
        checkPswConfigAve(getSource);
    }

    // 校验并保存密码
    private void checkPswConfigAve(String type){
        // 校验密码格式
        if(isPasswordFormatInvalid(newPassword)) return;
        if(isPasswordFormatInvalid(confirmPassword)) return;

        // requireNonNull throws if a field's text is null. Trimming means surrounding spaces are
        // ignored in the comparison.
        String newPwd = Objects.requireNonNull(newPassword.getText()).toString().trim();
        String confirmPwd = Objects.requireNonNull(confirmPassword.getText()).toString().trim();

        // 判断两次输入密码是否一致
        if (!newPwd.equals(confirmPwd)) {
            showToastShort(getString(R.string.two_password_inconsistent));
            return;
        }

        // 判断用户、安装密码是否相同
        if (!validatePasswordUniqueness(type, newPwd)) {
            return;
        }

        // confirmPwd is saved; at this point it equals newPwd.
        PasswordParams params = new PasswordParams(getClass(), type, confirmPwd);
        PasswordSettingChecker.savePwd(params);

        // The caller reads SET_PASSWORD_RESULT from this intent; it is only set on a successful
        // save.
        Intent intent = new Intent();
        intent.putExtra("SET_PASSWORD_RESULT", true);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private boolean isPasswordFormatInvalid(PasswordEditTextView passwordView) {
        int code = passwordView.checkPassword();
        if (code != 0) {
            showToastShort(passwordView.code2msg(code));
            return true;
        }
        return false;
    }

    private boolean validatePasswordUniqueness(String type, String password) {
        // checkPwdRight is asked whether the candidate matches the other type's password; a match
        // fails the check. When the source is neither known value, no comparison is made and true
        // is returned.
        if (type.equals("psw_user_security")) {
            PasswordParams engineeringPasswordParams = new PasswordParams(getClass(),
                    "psw_engineering_security", password);
            if (PasswordSettingChecker.checkPwdRight(engineeringPasswordParams)) {
                showToastShort(getString(R.string.password_user_installer_not_same));
                return false;
            }
        } else if (getSource.equals("psw_engineering_security")) {
            PasswordParams userPasswordParams = new PasswordParams(getClass(),
                    "psw_user_security", password);
            if (PasswordSettingChecker.checkPwdRight(userPasswordParams)) {
                showToastShort(getString(R.string.password_user_installer_not_same));
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP moves the selection, focus and inputBoxIndex to the touched box, and
        // clears its hint if it is empty. Returning false lets the view still process the touch
        // normally.
        if(event.getAction() == MotionEvent.ACTION_UP){
            switch (v.getId()){
                case R.id.et_user_psw:
                    newPassword.setSelected(true);
                    newPassword.requestFocus();
                    confirmPassword.setSelected(false);
                    inputBoxIndex = 1;

                    if(newPassword.getText() != null && newPassword.getText().toString().isEmpty()){
                        newPassword.setHint("");
                    }
                    break;
                case R.id.et_user_psw_confirm:
                    newPassword.setSelected(false);
                    confirmPassword.setSelected(true);
                    confirmPassword.requestFocus();
                    inputBoxIndex = 2;

                    if(confirmPassword.getText() != null && confirmPassword.getText().toString().isEmpty()){
                        confirmPassword.setHint("");
                    }
                    break;

                default:
                    break;
            }
        }
        return false;
    }
}
