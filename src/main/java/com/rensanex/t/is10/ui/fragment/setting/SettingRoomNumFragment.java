/*
 * Changes the room number in two stages that share one text field and one keypad buffer. First the
 * engineering password is checked. On success the same field switches to numeric room entry, and
 * OK sends a room number between 1 and 200 to RoomNumControl. Digits typed on the keypad are
 * collected in userPswStr through onClickNumber and onClickDel, and the field is rewritten from
 * that buffer each time. pageType records which stage the OK key is working on.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.LayoutSettingRoomNumBinding;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.vdp.mcu.inter.ISetRoom;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.hjq.toast.ToastUtils;

public class SettingRoomNumFragment extends BaseNoModelFragment<LayoutSettingRoomNumBinding> {


    @Override
    protected void initView() {
        dataBinding.pwdHide.setOnClickListener(this);

        // Hands the fragment to the layout's data-binding variable.
        dataBinding.setData(this);

        initKeyBoard();

        // FLAG_ALT_FOCUSABLE_IM is set on the host activity's window, so it affects that whole
        // window and not only this fragment. It changes how the soft input method interacts with
        // the window while digits arrive through onClickNumber.
        getActivity().getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Every time the view is set up, it starts at the password stage.
        pageType = 0;
    }




    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_room_num;
    }
    /**
     * Buffer of the typed digits. The field is always rewritten from it, so it holds the real
     * input rather than the EditText.
     */
    private StringBuffer userPswStr = new StringBuffer();


    @Override
    protected void initData() {



    }
 /**
  * Tracks whether the field is masked. Only the pwd_hide button flips it.
  */
 private  boolean isPasswordHidden=true;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pwd_hide:
                // Switches between HideReturnsTransformationMethod (plain digits) and
                // PasswordTransformationMethod (masked), and swaps the eye icon to match.
                if (isPasswordHidden) {
                    //显示密码
                    dataBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    dataBinding.pwdHide.setImageDrawable(getResources().getDrawable(R.drawable.pwddisplay));// set drawable image here
                    isPasswordHidden=false;
                } else {
                    //隐藏密码
                    dataBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    dataBinding.pwdHide.setImageDrawable(getResources().getDrawable(R.drawable.pwdhide));// set drawable image here

                    isPasswordHidden=true;

                }
                break;
        }

    }

    @Override
    protected void onClickNumber(String number) {
        // After the text is replaced, setSelection moves the cursor to the end so it follows the
        // newest digit.
        userPswStr.append(number);
        dataBinding.etPassword.setText(userPswStr);
        if (userPswStr != null) {
            dataBinding.etPassword.setSelection(userPswStr.length());
        }


    }

    @Override
    protected void onClickDel() {
        // On an empty buffer, returning early avoids deleteCharAt(-1), which would throw
        // StringIndexOutOfBoundsException.
        if (userPswStr.length() < 1) {
            return;
        }
        userPswStr.deleteCharAt(userPswStr.length() - 1);
        dataBinding.etPassword.setText(userPswStr);

        if (userPswStr != null) {
            dataBinding.etPassword.setSelection(userPswStr.length());
        }


    }

    /**
     * Returns -1 for text that is not a number or does not fit in an int, for example "12a" or
     * "99999999999". The range check in onClickOk then rejects it because -1 is below 1.
     */
    private static int parseRoomNum(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private final static int PAGE_PSW = 0;//输入密码界面
    private final static int PAGE_NORMAL = 1;//输入房号界面
    private int pageType;  //页面的标记 0--管理员密码的界面       1---输入房号界面

    @Override
    protected void onClickOk() {
        super.onClickOk();
        MediaBusiness.playTouchSound();
         // In the password stage the field text is checked under the "psw_engineering_security"
         // key. On success the field and buffer are cleared, the hint changes, the eye toggle is
         // hidden and input becomes numeric. On failure only a toast is shown, and the typed
         // digits stay.
         if (pageType == PAGE_PSW) {
            if (PasswordSettingChecker.checkPwdRight(new PasswordParams(getClass(), "psw_engineering_security", dataBinding.etPassword.getText().toString()))) {// the device's engineering password
                dataBinding.etPassword.setText("");
                dataBinding.etPassword.setHint(getString(R.string.enter_room_number));
                pageType = PAGE_NORMAL;
                userPswStr.delete(0, userPswStr.length());
                dataBinding.pwdHide.setVisibility(View.GONE);
                dataBinding.etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else
                ToastUtils.show(""+getString(R.string.password_wrong));
        } else if (pageType == PAGE_NORMAL) {
            // Forces plain display so the room number is visible even if the password was last
            // left masked.
            dataBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            String roomNumStr = dataBinding.etPassword.getText().toString();

            // Worked cases: "" is rejected before parsing, "0" fails the lower bound, "201" fails
            // the upper bound, and "1" and "200" pass. On rejection only the buffer is cleared,
            // and the next digit replaces the old field text.
            if (roomNumStr.isEmpty() || parseRoomNum(roomNumStr) < 1 || parseRoomNum(roomNumStr) > 200) {//number is from 1 to 200
                ToastUtils.show(""+getString(R.string.enter_1to_200));
                if (userPswStr != null) {
                    userPswStr.delete(0, userPswStr.length());
                }
            } else {
                // parseInt cannot fail here because the check above already passed. A callback
                // value of 1 counts as success and closes every activity through
                // MyActivityManager; any other value shows the failure toast.
                RoomNumControl.getInstance().setISetRoom(Integer.parseInt(roomNumStr), new ISetRoom() {
                    @Override
                    public void roomSet(int i) {
                        if (i == 1) {
                            ToastUtils.show(""+getString(R.string.room_set_success));
                            MyActivityManager.finishAll();
                        } else
                            ToastUtils.show(""+getString(R.string.room_set_fail));
                    }
                });

            }
        }

    }
}
