/*
 * Checks a typed password in a fixed order: first whether PwdBusiness has locked input, then the
 * literal "test", then the engineering password through PasswordSettingChecker. Results go to the
 * two listeners, which are set through the chained setters before the fragment is used. When a
 * listener is null, a matching password just does nothing.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.os.Bundle;
import android.widget.EditText;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.PwdBusiness;
import com.rensanex.t.is10.databinding.FragmentProjectPswBinding;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.security.PasswordSettingChecker;

/**
 * Asks for the engineering password before the page named in newInstance opens. The right
 * password calls OnPswRightListener; "test" opens the factory test (OnTestPswRightListener); a
 * wrong one is refused, logged by PasswordSettingChecker and counted by PwdBusiness.
 */
public class EngineeringPswFragment extends BaseNoModelFragment<FragmentProjectPswBinding> {
    private static final String TARGET = "target";
    private static final String TEST_PSW = "test";
    private OnPswRightListener onPswRightListener;
    private OnTestPswRightListener onTestPswRightListener;

    public interface OnPswRightListener {
        void onPswRight();
    }

    public interface OnTestPswRightListener {
        void onTestPswRight();

        void onVolumePswRight();
    }

    /**
     * The target string is kept in the fragment arguments under "target", so it survives the
     * fragment being recreated.
     */
    public static EngineeringPswFragment newInstance(String target) {
        EngineeringPswFragment fragment = new EngineeringPswFragment();
        Bundle args = new Bundle();
        args.putString(TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the setter can be chained straight after newInstance.
     */
    public EngineeringPswFragment setOnPswRightListener(OnPswRightListener listener) {
        this.onPswRightListener = listener;
        return this;
    }

    public EngineeringPswFragment setOnTestPswRightListener(OnTestPswRightListener listener) {
        this.onTestPswRightListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_psw;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        findView(R.id.btn_ok).setOnClickListener(v -> checkPassword());
    }

    private void checkPassword() {
        // While PwdBusiness reports a lock, the check stops before the field is even read, so no
        // entry is accepted, not even "test".
        if (PwdBusiness.getInstance().checkLocked(this)) {
            return;
        }
        EditText etPassword = findView(R.id.et_password);
        String pwd = etPassword.getText().toString().trim();
        // "test" is compared before the real password is checked and does not reset the error
        // count.
        if (TEST_PSW.equals(pwd)) {
            if (onTestPswRightListener != null) {
                onTestPswRightListener.onTestPswRight();
            }
        } else if (PasswordSettingChecker.checkPwdRight(new PasswordParams(getClass(), "psw_engineering_security", pwd))) {
            // Only a correct engineering password resets the error count kept by PwdBusiness.
            PwdBusiness.getInstance().resetErrorCount();
            if (onPswRightListener != null) {
                onPswRightListener.onPswRight();
            }
        } else {
            // The field is cleared before the error is counted, so the next attempt starts from an
            // empty field.
            etPassword.setText("");
            PwdBusiness.getInstance().checkPwdError(this);
        }
    }
}
