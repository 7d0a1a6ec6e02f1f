/*
 * Lets the user enter a room number with the fragment's own number keypad while the system soft
 * keyboard is suppressed. Typed digits live in callIsSerialNoStr and are copied into the EditText
 * after each key, with the cursor kept at the end. OK checks for a value from 1 to 200 and sends
 * it to RoomNumControl, which reports the result through a callback shown as a toast.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentSetRoomBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.vdp.mcu.inter.ISetRoom;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.hjq.toast.ToastUtils;

import java.lang.reflect.Method;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SetRoomFragment extends BaseNoModelFragment<FragmentSetRoomBinding> {

    private static final String TAG = "SetRoomFragment";
    /**
     * Digit buffer that drives the field's text; onClickNumber caps it at three characters.
     */
    private StringBuffer callIsSerialNoStr = new StringBuffer();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_room;
    }

    @Override
    protected void initView() {
        ((SettingActivity) Objects.requireNonNull(getActivity())).setPreviousStep(true, 1);
        initKeyBoard();
    }

    @Override
    protected void initData() {
        // Hides the soft keyboard for the window, and the reflective call below stops the field
        // from opening it on focus.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // Keep the system soft keyboard from showing when the field gets focus
            Class<EditText> clazz = EditText.class;
            Method method = clazz.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(dataBinding.callIsSerialNO, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataBinding.callIsSerialNO.setSelected(true);
        dataBinding.callIsSerialNO.requestFocus();
        int roomNum = RoomNumControl.getInstance().getRoomNum();
        // The buffer starts with the current room number. For example, 25 gives "25", so the
        // three-character limit allows only one more digit.
        callIsSerialNoStr.append(roomNum);
        dataBinding.callIsSerialNO.setText(String.valueOf(RoomNumControl.getInstance().getRoomNum()));
        if (callIsSerialNoStr != null) {
            dataBinding.callIsSerialNO.setSelection(callIsSerialNoStr.length()); //After changing the content of the control, the cursor is at the end.
        }
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
    }

    @Override
    protected void onClickNumber(String number) {
        super.onClickNumber(number);
        // With three characters, "999" can still be typed; onClickOk rejects anything above 200.
        if (callIsSerialNoStr.length() >= 3) {
            return;
        }
        callIsSerialNoStr.append(number);
        dataBinding.callIsSerialNO.setText(callIsSerialNoStr);
        if (callIsSerialNoStr != null) {
            dataBinding.callIsSerialNO.setSelection(callIsSerialNoStr.length()); //After changing the content of the control, the cursor is at the end.
        }
    }

    @Override
    protected void onClickDel() {
        // Delete on an empty buffer does nothing.
        if (callIsSerialNoStr.length() < 1) {
            return;
        }
        callIsSerialNoStr.deleteCharAt(callIsSerialNoStr.length() - 1);
        dataBinding.callIsSerialNO.setText(callIsSerialNoStr);
        if (callIsSerialNoStr != null) {
            dataBinding.callIsSerialNO.setSelection(callIsSerialNoStr.length()); //After changing the content of the control, the cursor is at the end
        }
    }

    @Override
    protected void onClickOk() {
        super.onClickOk();
        String addressNumber = dataBinding.callIsSerialNO.getText().toString();
        // The empty check comes first so parseInt never sees "". Zero and 201 show the range
        // toast, while "007" parses to 7 and is accepted.
        if (addressNumber.isEmpty() || Integer.parseInt(addressNumber) > 200 || Integer.parseInt(addressNumber) < 1) {
            ToastUtils.show(getString(R.string.enter_1to_200) + "");
        } else {
            RoomNumControl.getInstance().setISetRoom(Integer.parseInt(addressNumber), new ISetRoom() {
                @Override
                public void roomSet(int result) {
                    // Only a result of 1 counts as success.
                    if (result == 1) {
                        ToastUtils.show(getString(R.string.room_set_success) + "");
                    } else {
                        ToastUtils.show(getString(R.string.room_set_fail) + "");
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The registration check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ((SettingActivity) Objects.requireNonNull(getActivity())).setPreviousStep(false, 1);
    }
}
