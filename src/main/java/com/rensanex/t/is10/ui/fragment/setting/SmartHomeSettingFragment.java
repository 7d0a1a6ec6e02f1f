/*
 * Settings page with four rows, each of which opens ConfigAveAddressFragment for one address type
 * inside SettingActivity. The title shown is the string resource passed with the type.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentSmartHomeSettingBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;

import java.util.Objects;

public class SmartHomeSettingFragment extends BaseNoModelFragment<FragmentSmartHomeSettingBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_home_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Binds this fragment as the layout's model variable.
        dataBinding.setModel(this);
        // Each row passes its type key and title. The helper requires an attached host that is a
        // SettingActivity: requireNonNull throws when detached, and the cast fails otherwise.
        dataBinding.rlConfigSmartHome.setOnClickListener(v -> toConfigAveAddress("AVE_SMART_HOME", R.string.ave_config_smart_home_address));
        dataBinding.rlConfigDominaSmartHome.setOnClickListener(v -> toConfigAveAddress("AVE_DOMINA_PRO", R.string.ave_config_domina_smart_home_address));
        dataBinding.rlConfigSecurityAddress.setOnClickListener(v -> toConfigAveAddress("AVE_SECURITY", R.string.ave_config_security_address));
        dataBinding.rlConfigKnxProAddress.setOnClickListener(v -> toConfigAveAddress("AVE_KNX_PRO", R.string.config_knx_pro_address));
    }

    /**
     * 跳转到配置地址页面
     */
    private void toConfigAveAddress(String type, int res) {
        ((SettingActivity) Objects.requireNonNull(getActivity())).changeFragment(new ConfigAveAddressFragment(type), res);
    }
}
