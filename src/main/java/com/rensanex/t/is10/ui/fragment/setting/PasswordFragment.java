/*
 * Changes the user password through three six-digit fields filled from an on-screen number pad
 * instead of the system keyboard. Touching a field sets inputBoxIndex, and the pad callbacks
 * onClickNumber and onClickDel then edit that field's StringBuffer and copy it into the view.
 * onClickOk checks the lock state, the old password, the new and confirm entries and the fields'
 * format rules. It also checks the new password against the "psw_engineering_security" entry, then
 * saves it under "psw_user_security". A rejected old password is passed to
 * PwdBusiness.checkPwdError.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.PwdBusiness;
import com.rensanex.t.is10.databinding.FragmentPasswordBinding;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.security.view.PasswordEditTextView;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.view.NormalDialogFragment;

import java.lang.reflect.Method;
import java.util.Objects;

public class PasswordFragment extends BaseNoModelFragment<FragmentPasswordBinding> implements View.OnTouchListener {
    private static final String TAG = "UserPasswordFragment";
    /**
     * Selects which field the number pad types into: 1 is original, 2 is new and 3 is confirm. It
     * starts at 1 to match the focus given in initData.
     */
    private int inputBoxIndex = 1;

    private PasswordEditTextView originalPassword;
    private PasswordEditTextView newPassword;
    private PasswordEditTextView confirmPassword;

    /**
     * Each buffer holds the digits typed into its field and is copied into the view on every key
     * press.
     */
    private StringBuffer originalPasswordStr = new StringBuffer();
    private StringBuffer newPasswordStr = new StringBuffer();
    private StringBuffer confirmPasswordStr = new StringBuffer();

    @Override
    protected void initView() {
        ((SettingActivity) Objects.requireNonNull(getActivity())).setPreviousStep(true, 1);

        originalPassword = dataBinding.etOriginalPassword;
        newPassword = dataBinding.etNewPassword;
        confirmPassword = dataBinding.etConfirmPassword;
        initKeyBoard();

        setupPasswordVisibilityToggle();
    }

    private void setupPasswordVisibilityToggle() {
        dataBinding.ivPwdStateOriginal.setOnClickListener(v ->
                togglePasswordVisibility(originalPassword, dataBinding.ivPwdStateOriginal));

        dataBinding.ivPwdStateNew.setOnClickListener(v ->
                togglePasswordVisibility(newPassword, dataBinding.ivPwdStateNew));

        dataBinding.ivPwdStateConfirm.setOnClickListener(v ->
                togglePasswordVisibility(confirmPassword, dataBinding.ivPwdStateConfirm));
    }

    /**
     * The toggle icon's selected state records whether the text is shown: selected means plain
     * text and unselected means masked.
     */
    private void togglePasswordVisibility(PasswordEditTextView editText, ImageView toggle) {
        boolean isVisible = !toggle.isSelected();
        toggle.setSelected(isVisible);
        if (isVisible) {
            editText.setTransformationMethodToEnd(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethodToEnd(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password;
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        originalPassword.setOnTouchListener(this);
        newPassword.setOnTouchListener(this);
        confirmPassword.setOnTouchListener(this);
        try {
            // Hides the system keyboard for the window and uses reflection to turn off
            // setShowSoftInputOnFocus on each field, so focusing a field does not open the
            // keyboard. Any failure is only logged, and setup continues.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> clazz = EditText.class;
            Method method = clazz.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);

            method.invoke(originalPassword, false);
            method.invoke(newPassword, false);
            method.invoke(confirmPassword, false);
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }

        // Starts with the original-password field active, matching inputBoxIndex 1, and then
        // empties all fields and buffers.
        originalPassword.setSelected(true);
        originalPassword.requestFocus();
        clearValue();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.et_original_password:
                    inputBoxIndex = 1;
                    break;
                case R.id.et_new_password:
                    inputBoxIndex = 2;
                    break;
                case R.id.et_confirm_password:
                    inputBoxIndex = 3;
                    break;
            }
        }
        return false;
    }

    @Override
    protected void onClickNumber(String num) {
        super.onClickNumber(num);
        if (inputBoxIndex == 1) {
            if (originalPasswordStr.length() >= 6) {
                return;
            }
            originalPasswordStr.append(num);
            originalPassword.setText(originalPasswordStr);
            if (originalPasswordStr != null) {
                originalPassword.setSelection(originalPasswordStr.length());
            }
        } else if (inputBoxIndex == 2) {
            if (newPasswordStr.length() >= 6) {
                return;
            }
            newPasswordStr.append(num);
            newPassword.setText(newPasswordStr);
            if (newPasswordStr != null) {
                newPassword.setSelection(newPasswordStr.length());
            }
        } else if (inputBoxIndex == 3) {
            if (confirmPasswordStr.length() >= 6) {
                return;
            }
            confirmPasswordStr.append(num);
            confirmPassword.setText(confirmPasswordStr);
            if (confirmPasswordStr != null) {
                confirmPassword.setSelection(confirmPasswordStr.length());
            }
        }
    }


    @Override
    protected void onClickOk() {
        super.onClickOk();
        // A locked state stops the attempt before any field is read.
        if (PwdBusiness.getInstance().checkLocked(this)) {
            return;
        }
        String originalStr = originalPassword.getText().toString();
        String newStr = newPassword.getText().toString();
        String confirmStr = confirmPassword.getText().toString();
        // The checks run in a fixed order and stop at the first failure with its own message, so
        // the old password is verified before the new entries are looked at.
        if (TextUtils.isEmpty(originalStr)) {
            showDialogAutoDismiss(R.string.input_old_password);
            return;
        }
        if (originalStr.length() != 6) {
            showDialogAutoDismiss(R.string.input_old_password2);
            return;
        }
        // checkPwdRight decides whether the entered old password is accepted for
        // "psw_user_security". A rejection goes to PwdBusiness.checkPwdError instead of a dialog
        // here.
        if(!PasswordSettingChecker.checkPwdRight(new PasswordParams(getClass(),"psw_user_security",originalStr,true))){
            PwdBusiness.getInstance().checkPwdError(this);
            return;
        }
        if (TextUtils.isEmpty(newStr)) {
            showDialogAutoDismiss(R.string.input_new_password);
            return;
        }
        if (newStr.length() != 6) {
            showDialogAutoDismiss(R.string.input_new_password2);
            return;
        }
        if (TextUtils.isEmpty(confirmStr)) {
            showDialogAutoDismiss(R.string.input_password_again);
            return;
        }
        if (!newStr.equals(confirmStr)) {
            showDialogAutoDismiss(R.string.password_error_tip2);
            return;
        }
        // Only when every field rule passes is the new password saved, the error count reset and
        // the fields cleared, before the success dialog is shown.
        if (checkPswConfigAve()) {
            PasswordSettingChecker.savePwd(new PasswordParams(getClass(),"psw_user_security",confirmStr,true));
            PwdBusiness.getInstance().resetErrorCount();
            clearValue();
            NormalDialogFragment.newInstance(false, false,true, "",
                    "", getString(R.string.confirm2),getString(R.string.set_success)).showDialog(getChildFragmentManager());
        }
    }

    /**
     * Runs each field's own format check on the new and confirm entries and compares them again
     * after trimming. It then requires that the new password is not accepted for the
     * "psw_engineering_security" entry. Each failure shows its message and returns false.
     */
    private boolean checkPswConfigAve() {
        if (isPasswordFormatInvalid(newPassword)) return false;
        if (isPasswordFormatInvalid(confirmPassword)) return false;
        String newStr = Objects.requireNonNull(newPassword.getText()).toString().trim();
        String confirmStr = Objects.requireNonNull(confirmPassword.getText()).toString().trim();
        if (!newStr.equals(confirmStr)) {
            showDialogAutoDismiss(R.string.two_password_inconsistent);
            return false;
        }

        // 校验新密码是否与其他角色密码重复
        if (!validatePasswordUniqueness(newStr)) {
            return false;
        }

        return true;
    }

    private boolean isPasswordFormatInvalid(PasswordEditTextView editText) {
        // checkPassword returns 0 for an acceptable entry. Any other code is turned into its
        // message by code2msg.
        int newCode = editText.checkPassword();
        if (newCode != 0) {
            showDialogAutoDismiss(editText.code2msg(newCode));
            return true;
        }
        return false;
    }

    private boolean validatePasswordUniqueness(String newPassword) {
        //校验新设置的密码与安装员密码不一致
        if (PasswordSettingChecker.checkPwdOnlyRight(new PasswordParams(getClass(),"psw_engineering_security",newPassword,true,"MODIFY_USER_PASSWORD_SAME_AS_PROJECT"))) {
            showDialogAutoDismiss(getString(R.string.password_user_installer_not_same));
            return false;
        }
        return true;
    }

    /**
     * Resets both the buffers and the visible text so that the next key press starts from an empty
     * field.
     */
    private void clearValue() {
        originalPasswordStr.setLength(0);
        newPasswordStr.setLength(0);
        confirmPasswordStr.setLength(0);
        originalPassword.setText("");
        newPassword.setText("");
        confirmPassword.setText("");
    }



    @Override
    protected void onClickDel() {
        super.onClickDel();
        if (inputBoxIndex == 1) {
            if (originalPasswordStr.length() < 1) {
                return;
            }
            originalPasswordStr.deleteCharAt(originalPasswordStr.length() - 1);
            originalPassword.setText(originalPasswordStr);
            if (originalPasswordStr != null) {
                originalPassword.setSelection(originalPasswordStr.length());
            }
        } else if (inputBoxIndex == 2) {
            if (newPasswordStr.length() < 1) {
                return;
            }
            newPasswordStr.deleteCharAt(newPasswordStr.length() - 1);
            newPassword.setText(newPasswordStr);
            if (newPasswordStr != null) {
                newPassword.setSelection(newPasswordStr.length());
            }
        } else if (inputBoxIndex == 3) {
            if (confirmPasswordStr.length() < 1) {
                return;
            }
            confirmPasswordStr.deleteCharAt(confirmPasswordStr.length() - 1);
            confirmPassword.setText(confirmPasswordStr);
            if (confirmPasswordStr != null) {
                confirmPassword.setSelection(confirmPasswordStr.length());
            }
        }
    }
}
