/*
 * Shows whether a TF card is mounted, and if so loads testTf.png from the external storage root
 * into a preview. The card state is checked on every start and again when a String event reports
 * that a card was mounted or unmounted. checkSdState fills the shared state text, which its
 * callers then display. The fragment is registered with EventBus from view creation or start until
 * stop, and a set of buttons posts EventBusBean messages with fixed names, some with a boolean
 * argument, for other subscribers to receive.
 */
package com.rensanex.t.is10.test.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.util.QueryImageUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestTfCardFragment extends Fragment implements View.OnClickListener {

    private TextView tvState;
    private ImageView ivState,ivTest;
    /**
     * Text for the last checked card state, set by checkSdState and read by its callers right
     * after the call.
     */
    private String state = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_tf, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered when the view is created and on every start, unregistered in onStop(). The check prevents
        // double registration when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvState = view.findViewById(R.id.tv_state);
        ivState = view.findViewById(R.id.iv_state);
        ivTest = view.findViewById(R.id.iv_test);

        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn3).setOnClickListener(this);
        view.findViewById(R.id.btn4).setOnClickListener(this);
        view.findViewById(R.id.btn5).setOnClickListener(this);
        view.findViewById(R.id.btn6).setOnClickListener(this);
        view.findViewById(R.id.btn7).setOnClickListener(this);
        view.findViewById(R.id.btn8).setOnClickListener(this);
        view.findViewById(R.id.btn9).setOnClickListener(this);
        view.findViewById(R.id.btn10).setOnClickListener(this);
        view.findViewById(R.id.btn11).setOnClickListener(this);
        view.findViewById(R.id.btn12).setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // state is read only after checkSdState has set it, and the preview is loaded only when
        // the card is mounted.
        if (checkSdState()) {
            tvState.setText(state);
            // 打开图片
            getTestFromSd();
            ivState.setImageResource(R.drawable.test_success);
        } else {
            // On failure only the status text and icon change; an image already in the preview
            // stays.
            tvState.setText(state);
            ivState.setImageResource(R.drawable.test_faile);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on stop, so card events are not received while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Looks for testTf.png at the external storage root; the file is first decoded to a bitmap,
     * and only when that succeeds is it shown, read a second time through Drawable.createFromPath.
     */
    private void getTestFromSd() {
        //获取SD卡testTf.png文件
        File file = new File(Environment.getExternalStorageDirectory()
                .toString(), "testTf.png");
        Bitmap bitmap;
        try {
            // A missing file, or a directory of that name, leaves the preview as it was.
            if (file.exists() && file.isFile()) {
                String filePath = file.getAbsolutePath();
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap != null) {
                    Drawable d = Drawable.createFromPath(filePath);
                    ivTest.setImageDrawable(d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkSdState() {
        // The card state string comes from QueryImageUtil; null is treated as no card.
        QueryImageUtil q = QueryImageUtil.getInstance(MyApp.mContext);
        String sd_state = q.getSDState();
        if (sd_state == null) {
            state = getString(R.string.tf_test_no_card);
        } else {
            // Compared case-insensitively against the Environment media-state constants, each
            // mapped to a message; any other value gets a generic error message.
            if (sd_state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                state = getString(R.string.tf_test_have_card);
            } else if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                state = "TF card present, read-only";
            } else if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_REMOVED)) {
                state = "TF card removed";
            } else if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_SHARED)) {
                state = "TF card connected to PC";
            } else if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL)) {
                state = "TF card improperly removed";
            } else if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_CHECKING)) {
                state = "Checking TF card";
            } else if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_NOFS)) {
                state = "Unsupported file system on TF card";
            } else if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_UNMOUNTABLE)) {
                state = "TF card cannot be mounted";
            } else if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) {
                state = "TF card not mounted";
            } else {
                state = "TF card error";
            }
            // Only a fully mounted card counts as success; read-only and every other state return
            // false.
            if (sd_state
                    .equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delivered on the main thread so the views can be updated directly; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        switch (msg) {
            // Both events rerun the same check, since the result comes from the card's current
            // state rather than from the event name.
            case "TEST_SDCARD_UNMOUNTED":// SD卡被弹出
            case "TEST_SDCARD_MOUNTED":// SD卡被插入
                if (checkSdState()) {
                    getTestFromSd();
                    tvState.setText(state);
                    ivState.setImageResource(R.drawable.test_success);
                } else {
                    tvState.setText(state);
                    ivState.setImageResource(R.drawable.test_faile);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        EventBusBean eventBusBean;
        // btn1 to btn10 each post one named EventBusBean; btn11 and btn12 reach the default branch
        // and post nothing.
        switch (v.getId()) {
            case R.id.btn1:
                eventBusBean = new EventBusBean("EVENT_ALARM_START");
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn2:
                eventBusBean = new EventBusBean("event_defence_state");
                eventBusBean.setArg3(false);
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn3:
                eventBusBean = new EventBusBean("EVENT_RING_START");
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn4:
                eventBusBean = new EventBusBean("EVENT_RING_END");
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn5:
                // btn5 and btn6 post the same event with arg3 true and false; btn9 and btn10 do
                // the same for event_notification.
                eventBusBean = new EventBusBean("event_alarm_new");
                eventBusBean.setArg3(true);
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn6:
                eventBusBean = new EventBusBean("event_alarm_new");
                eventBusBean.setArg3(false);
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn7:
                eventBusBean = new EventBusBean("event_ring_unread");
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn8:
                eventBusBean = new EventBusBean("event_callrecord");
                eventBusBean.setArg3(false);
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn9:
                eventBusBean = new EventBusBean("event_notification");
                eventBusBean.setArg3(true);
                EventBus.getDefault().post(eventBusBean);
                break;
            case R.id.btn10:
                eventBusBean = new EventBusBean("event_notification");
                eventBusBean.setArg3(false);
                EventBus.getDefault().post(eventBusBean);
                break;
            default:
        }
    }
}
