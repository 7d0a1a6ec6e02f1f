/*
 * Keypad screen for typing a room number of up to three digits and calling that indoor unit, or
 * calling every unit from the header's right-hand button. The digit, delete and OK key callbacks
 * share roomNumberStr and mirror it into etInput after every change. onClickOk rejects zero, this
 * unit's own number and anything above 200, clearing the input in each case. Both call paths post
 * an EventBus event only from inside the make-call permission callback.
 */
package com.rensanex.t.is10.ui.activity;

import android.text.InputType;
import android.view.View;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.databinding.ActivityTalkbackBinding;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;

import org.greenrobot.eventbus.EventBus;

public class TalkbackActivity extends BaseNoModelActivity<ActivityTalkbackBinding> {
    private static final int MIN_ROOM_NUMBER = 1;
    private static final int MAX_ROOM_NUMBER = 200;
    /**
     * Digits typed so far. onClickNumber caps this at three characters, so the longest value is
     * "999", which keeps Integer.parseInt in onClickOk well inside int range.
     */
    private StringBuffer roomNumberStr = new StringBuffer();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talkback;
    }

    @Override
    protected void initView() {
        dataBinding.header.tvTittle.setText(getString(R.string.talkback));
        dataBinding.header.tvRight.setText(getString(R.string.Indoor));
        dataBinding.header.tvLeft.setText(R.string.back_home);
        dataBinding.header.ivRight.setVisibility(View.VISIBLE);
        dataBinding.header.llBack.setOnClickListener(this);
        dataBinding.header.tvRight.setOnClickListener(this);
        // TYPE_NULL stops the system soft keyboard from opening, so text only reaches the field
        // through the keypad callbacks below.
        dataBinding.etInput.setInputType(InputType.TYPE_NULL);
        initKeyBoard();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                // Back closes every activity tracked by MyActivityManager, not just this one.
                MyActivityManager.finishAll();
                break;
            case R.id.tv_right:
                // 检查呼叫室内机权限
                com.rensanex.t.is10.security.SecurityPermissionChecker.checkMakeCallPermissionAndExecute(this, granted -> {
                    // EVENT_CALL_ALL carries no room number, unlike EVENT_CALL_IN in onClickOk.
                    EventBus.getDefault().post(new EventBean("EVENT_CALL_ALL"));
                });
                break;
        }
    }

    @Override
    protected void initData() {
        GlobalWebUtils.getInstance().addWebView(dataBinding.cl);
    }

    @Override
    protected void onClickNumber(String key) {
        if (roomNumberStr == null) {
            return;
        }
        // Extra digits are dropped silently: after "1", "2" and "3", a fourth key still leaves
        // "123".
        if (roomNumberStr.length() >= 3) {
            return;
        }
        roomNumberStr.append(key);
        // setText puts the caret at the start, so it is moved back to the end after each change.
        dataBinding.etInput.setText(roomNumberStr);
        if (roomNumberStr != null)
            dataBinding.etInput.setSelection(roomNumberStr.length());
    }

    @Override
    protected void onClickDel() {
        if (roomNumberStr == null) {
            return;
        }
        if (roomNumberStr.length() < 1) {
            return;
        }
        roomNumberStr.deleteCharAt(roomNumberStr.length() - 1);
        dataBinding.etInput.setText(roomNumberStr);
        if (roomNumberStr != null)
            dataBinding.etInput.setSelection(roomNumberStr.length());
    }

    @Override
    protected void onClickOk() {
        if (roomNumberStr == null) {
            return;
        }
        if (roomNumberStr.length() <= 0) {
            com.hjq.toast.ToastUtils.show(getString(R.string.not_null_input));
            return;
        }
        // The buffer holds one to three characters here, so leading zeros are simply dropped:
        // "007" parses to 7.
        int roomNumber = Integer.parseInt(roomNumberStr.toString());
        // "0" or "000" parse to 0 and end here; the buffer and the field are both cleared so the
        // user starts again.
        if (roomNumber < MIN_ROOM_NUMBER) {
            roomNumberStr.setLength(0);
            dataBinding.etInput.setText(roomNumberStr.toString());
            com.hjq.toast.ToastUtils.show(getString(R.string.cant_call_zero_room));
            return;
        }
        // Compared with this unit's own room number, so a unit cannot call itself.
        if (roomNumber == RoomNumControl.getInstance().getRoomNum()) {
            com.hjq.toast.ToastUtils.show(getString(R.string.cant_call_yourself));
            roomNumberStr.setLength(0);
            dataBinding.etInput.setText(roomNumberStr.toString());
            return;
        }
        // For example "250" passes the two checks above and is rejected here, while "200" is
        // accepted.
        if (roomNumber > MAX_ROOM_NUMBER) {
            com.hjq.toast.ToastUtils.show(getString(R.string.input_room_incorrect));
            roomNumberStr.setLength(0);
            dataBinding.etInput.setText(roomNumberStr.toString());
            return;
        }
        // 检查呼叫室内机权限
        com.rensanex.t.is10.security.SecurityPermissionChecker.checkMakeCallPermissionAndExecute(this, granted -> {
            // The room number travels in arg1, and the screen closes only once the event has been
            // posted.
            final EventBean eventBean = new EventBean("EVENT_CALL_IN");
            eventBean.setArg1(roomNumber);
            EventBus.getDefault().post(eventBean);
            finish();
        });
    }
}
