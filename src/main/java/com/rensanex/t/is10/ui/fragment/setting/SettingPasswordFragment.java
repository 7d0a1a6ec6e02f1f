/*
 * A two-step screen for changing the owner password, driven by an on-screen keypad through
 * onClickNumber, onClickDel and onClickOk. In step 0 (pageType 0), digits build the engineering
 * password in etPassword, and OK compares it with the stored "psw_engineering_v2". A match
 * switches to step 1, which hides llInputPwd and shows llInputNewPwd. In step 1, digits go to
 * whichever of the old, new and confirmation fields has focus. OK then validates them and stores
 * "psw_user_v1". Each field is rewritten from its own StringBuffer on every key, so the buffers
 * and pageType are the state the handlers share.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.LayoutSettingPasswordBinding;
import com.hjq.toast.ToastUtils;

/**
 * 功能描述：设置密码界面
 */
public class SettingPasswordFragment extends BaseNoModelFragment<LayoutSettingPasswordBinding> {

    // 密码是否显示
    private boolean isPasswordHidden = true;

    //输入页面类型 0 默认6位工程密码 1 默认6位机主密码

    private int pageType =0 ;

    /**
     * Digits for etPassword in step 0, capped at six characters by onClickNumber.
     */
    private StringBuffer userPswStr  = new StringBuffer();

    /**
     * Digits for etOldPwd in step 1, checked against the stored owner password on OK.
     */
    private StringBuffer userOldPsw  = new StringBuffer();

    /**
     * Digits for etPassword1, the new password, in step 1.
     */
    private StringBuffer userPswStr1  = new StringBuffer();

    /**
     * Digits for etPassword2, the confirmation, which must equal etPassword1's text on OK.
     */
    private StringBuffer userPswStr2  = new StringBuffer();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // 密码 隐藏状态切换
        dataBinding.pwdHide.setOnClickListener(this);
        initKeyBoard();
        hideSoftInputMethod(dataBinding.etOldPwd);
        hideSoftInputMethod( dataBinding.etPassword);
        hideSoftInputMethod( dataBinding.etPassword1);
        hideSoftInputMethod( dataBinding.etPassword2);
    }

    /**
     * isPasswordHidden true means etPassword is masked, so the first click shows it. Only etPassword is
     * toggled; the page 1 fields keep their own transformation.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pwd_hide: // 密码切换隐藏
                if (isPasswordHidden) {
                    dataBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    dataBinding.pwdHide.setImageDrawable(getResources().getDrawable(R.drawable.pwddisplay));
                    isPasswordHidden = false;
                } else {
                    dataBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    dataBinding.pwdHide.setImageDrawable(getResources().getDrawable(R.drawable.pwdhide));
                    isPasswordHidden = true;
                }
                break;
        }
    }

    @Override
    protected void onClickNumber(String key) {
        // In step 0 every digit goes to etPassword: the whole buffer is copied into the field and
        // the cursor is moved to its end. With "12345" entered, a "6" gives "123456" and a seventh
        // digit is ignored.
        if(pageType == 0){
            if (userPswStr.length() >= 6) {
                return;
            } else {
                userPswStr.append(key);
                dataBinding.etPassword.setText(userPswStr);
                if (userPswStr != null) {
                    dataBinding.etPassword.setSelection(userPswStr.length());
                }
            }
        }else if(pageType == 1){
            // In step 1 the digit goes to whichever of the three fields has focus, with the same
            // six-digit cap; if none of them is focused the digit is dropped.
            if(dataBinding.etPassword1.isFocused()){
                if (userPswStr1.length() >= 6) {
                    return;
                } else {
                    userPswStr1.append(key);
                    dataBinding.etPassword1.setText(userPswStr1);
                    if (userPswStr1 != null) {
                        dataBinding.etPassword1.setSelection(userPswStr1.length());
                    }
                }
            }else if(dataBinding.etPassword2.isFocused()){
                if (userPswStr2.length() >= 6) {
                    return;
                } else {
                    userPswStr2.append(key);
                    dataBinding.etPassword2.setText(userPswStr2);
                    if (userPswStr2 != null) {
                        dataBinding.etPassword2.setSelection(userPswStr2.length());
                    }
                }
            }else if(dataBinding.etOldPwd.isFocused()){
                if (userOldPsw.length() >= 6) {
                    return;
                } else {
                    userOldPsw.append(key);
                    dataBinding.etOldPwd.setText(userOldPsw);
                    if (userOldPsw != null) {
                        dataBinding.etOldPwd.setSelection(userOldPsw.length());
                    }
                }
            }
        }

    }

    @Override
    protected void onClickDel() {
        // Any pageType other than 0 takes the focused-field branch below. In every case an empty
        // buffer is left unchanged, and otherwise its last digit is removed and the field is
        // rewritten from the buffer.
        if(pageType == 0){
            if (userPswStr.length() < 1) {
                return;
            } else {
                userPswStr.deleteCharAt(userPswStr.length() - 1);
                dataBinding.etPassword.setText(userPswStr);
                if (userPswStr != null) {
                    dataBinding.etPassword.setSelection(userPswStr.length());
                }
            }
        }else{
            if(dataBinding.etPassword1.isFocused()){
                if (userPswStr1.length() < 1) {
                    return;
                } else {
                    userPswStr1.deleteCharAt(userPswStr1.length() - 1);
                    dataBinding.etPassword1.setText(userPswStr1);
                    if (userPswStr1 != null) {
                        dataBinding.etPassword1.setSelection(userPswStr1.length());
                    }
                }
            }else if(dataBinding.etPassword2.isFocused()){
                if (userPswStr2.length() < 1) {
                    return;
                } else {
                    userPswStr2.deleteCharAt(userPswStr2.length() - 1);
                    dataBinding.etPassword2.setText(userPswStr2);
                    if (userPswStr2 != null) {
                        dataBinding.etPassword2.setSelection(userPswStr2.length());
                    }
                }
            }else if(dataBinding.etOldPwd.isFocused()){
                if (userOldPsw.length() < 1) {
                    return;
                } else {
                    userOldPsw.deleteCharAt(userOldPsw.length() - 1);
                    dataBinding.etOldPwd.setText(userOldPsw);
                    if (userOldPsw != null) {
                        dataBinding.etOldPwd.setSelection(userOldPsw.length());
                    }
                }
            }

        }

    }

    @Override
    protected void onClickOk() {
        super.onClickOk();
        MediaBusiness.playTouchSound();
        if((pageType ==0)){
            // The field text, not the buffer, is compared with the stored engineering password. On
            // a match, pageType becomes 1 and the visible input layouts are swapped. Otherwise a
            // toast reports the wrong password and the typed digits stay in place.
            if(dataBinding.etPassword.getText().toString().equals(SettingBusiness.getInstance().readSettingItem("psw_engineering_v2"))){
                pageType = 1 ;
                dataBinding.llInputPwd.setVisibility(View.GONE);
                dataBinding.llInputNewPwd.setVisibility(View.VISIBLE);
            }else{
                ToastUtils.show("" + getString(R.string.password_wrong));
            }

        } else if(pageType ==1){
            String oldpwd =  dataBinding.etOldPwd.getText().toString();
            String input1 = dataBinding.etPassword1.getText().toString();
            String input2 = dataBinding.etPassword2.getText().toString();

            // The first failing check shows its toast, in this order: new password empty,
            // confirmation empty, new password not six characters, new password equal to the
            // engineering password, confirmation different, old password not matching the stored
            // owner password. Only input1's length is checked, because input2 must equal input1 to
            // get past the match check.
            if (input1.isEmpty()) {
                ToastUtils.show( getString(R.string.enter_new_enginer_pwd));
            } else if (input2.isEmpty()) {
                ToastUtils.show(getString(R.string.enter_new_enginer_pwd_agin));
            } else if (input1.length() != 6) {
                ToastUtils.show(getString(R.string.input_six_pwd));
            } else if(input1.equals(SettingBusiness.getInstance().readSettingItem("psw_engineering_v2"))){
                ToastUtils.show(getString(R.string.new_pwd_cannot_engineering));
            }  else if (!input1.equals(input2)) {
                ToastUtils.show( getString(R.string.passwords_do_not_match));
            } else if (!oldpwd.equals(SettingBusiness.getInstance().readSettingItem("psw_user_v1"))) {
                ToastUtils.show( getString(R.string.oldpwd_error));
            }else{
                ToastUtils.show(getString(R.string.Modified_successfully));
                // input2 equals input1 at this point, so the confirmed value becomes the new owner
                // password.
                SettingBusiness.getInstance().setSettingItem("psw_user_v1", input2);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = null;
                if (fragmentManager != null) {
                    transaction = fragmentManager.beginTransaction();
                }
                if (transaction != null) {
                    // Replacing the container with a fresh instance resets pageType to 0 and
                    // empties every buffer, which returns the screen to the engineering-password
                    // step. If the fragment has no manager, the replacement is skipped.
                    transaction.replace(R.id.fl_setting, new SettingPasswordFragment());
                    transaction.commit();
                }
            }
        }


    }

}
