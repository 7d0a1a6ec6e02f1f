/*
 * A menu page with three entries, each of which asks the host SettingActivity to switch to another
 * page by number (27, 28 or 29). It holds no data of its own.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentOutdoorStationSetBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;

import java.util.Objects;

public class OutdoorStationSetFragment extends BaseNoModelFragment<FragmentOutdoorStationSetBinding> {
    @Override
    protected void initView() {
        ((SettingActivity) Objects.requireNonNull(getActivity())).setPreviousStep(true, 1);
        initListener();
    }

    private void initListener() {
        // The fragment itself is passed as the listener, so these clicks arrive in onClick below.
        dataBinding.tvOutdoorNumSet.setOnClickListener(this);
        dataBinding.tvOutdoorRelaySet.setOnClickListener(this);
        dataBinding.tvRelayIconSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The numbers are the page codes passed to SettingActivity.changeFragment. requireNonNull
        // throws if the fragment is no longer attached to an activity.
        switch (v.getId()) {
            case R.id.tv_outdoor_num_set:
                ((SettingActivity) Objects.requireNonNull(getActivity())).changeFragment(27);
                break;
            case R.id.tv_outdoor_relay_set:
                ((SettingActivity) Objects.requireNonNull(getActivity())).changeFragment(28);
                break;
            case R.id.tv_relay_icon_set:
                ((SettingActivity) Objects.requireNonNull(getActivity())).changeFragment(29);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_outdoor_station_set;
    }

    @Override
    protected void initData() {
    }
}
