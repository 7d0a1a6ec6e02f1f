/*
 * Offers two monitoring choices, indoor and IP camera, and closes itself after any click. Choosing
 * indoor closes the speaker, posts "EVENT_JOIN_MONITORING" on EventBus for its subscribers, and
 * logs a SECURITY "MONITORING" tracking event. Choosing IP starts CameraActivity.
 */
package com.rensanex.t.is10.ui.activity;

import android.content.Intent;
import android.view.View;

import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.databinding.ActivityMonitorSelectBinding;
import com.rensanex.t.is10.ui.activity.ip.CameraActivity;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioBusiness;
import com.rensanex.t.is10.util.GlobalWebUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Package: com.rensanex.t.is10.ui.activity
 * @Description: 监视界面
 */

public class MonitorSelectActivity extends BaseNoModelActivity<ActivityMonitorSelectBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_select;
    }

    @Override
    protected void initView() {
        String language = SettingBusiness.getInstance().readSettingItem("language");
        // For the "_IT" language setting the IP label uses a separate string resource; a null
        // setting would throw here, since equals is called on it.
        if (language.equals("_IT")){
            dataBinding.tvIp.setText(R.string.ip_cameraNewline);
        }
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        GlobalWebUtils.getInstance().addWebView(dataBinding.cl);
        // Both rows send their clicks to this activity's onClick.
        dataBinding.llIndoor.setOnClickListener(this);
        dataBinding.llIp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_indoor:
                AudioBusiness.getInstance().closeSpk();
                EventBus.getDefault().post(new EventBean("EVENT_JOIN_MONITORING"));
                TrackParams trackParams = new TrackParams(getClass(),
                        "MONITORING",
                        TrackEventType.SECURITY);
                Tracker.getInstance().intercomTrack(trackParams);
                break;
            case R.id.ll_ip:
                Intent intent = new Intent(this, CameraActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
        // finish runs after every click, including ids that match no case, so the selection screen
        // never stays open once clicked.
        finish();
    }

}
