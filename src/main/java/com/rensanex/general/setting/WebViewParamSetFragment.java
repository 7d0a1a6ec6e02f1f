/*
 * Edits and stores the URL-style parameter string that configures a web view, for one of three
 * setting groups picked by the "type" argument. initView wires the switches and arrow buttons to
 * this fragment and loads the group's extend flag. initData splits the stored key=value&key=value
 * string into params and shows each value. Switch changes and arrow clicks only change the
 * in-memory params map. Nothing is stored until the save button rebuilds the string, writes it and
 * the extend flag under the current group's keys, and clears the web cache.
 */
package com.rensanex.general.setting;

import android.view.View;
import android.widget.CompoundButton;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.FragmentWebviewParamBinding;
import com.rensanex.t.is10.enmu.WebViewClickType;
import com.rensanex.t.is10.enmu.WebViewDeviceOrder;
import com.rensanex.t.is10.enmu.WebViewDeviceSize;
import com.rensanex.t.is10.enmu.WebViewLanguage;
import com.rensanex.t.is10.enmu.WebViewParams;
import com.rensanex.t.is10.enmu.WebViewPortraitView;
import com.rensanex.t.is10.enmu.WebViewStyle;
import com.rensanex.t.is10.enmu.WebViewThermostatStyle;
import com.rensanex.t.is10.util.GlobalWebUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewParamSetFragment extends BaseNoModelFragment<FragmentWebviewParamBinding> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the parsed parameters between load and save. LinkedHashMap keeps insertion order, so a
     * saved string lists keys in the order they were loaded, and keys first set by a control are
     * appended at the end. For a stored "a=1&b=2", turning on hotel mode saves "a=1&b=2&" followed
     * by the hotel mode key and "=1".
     */
    private Map<String, String> params = new LinkedHashMap<>();
    /**
     * Selects which of the three groups of setting keys is read and written. It defaults to the
     * pro group and is replaced by the "type" argument when arguments exist. Any value other than
     * the smart or pro constant is handled as the security group everywhere below.
     */
    private String type = Constants.DOMINA_PRO_PARAM_SET;
    /**
     * Created on the first save and reused afterwards; save empties it before each rebuild.
     */
    private StringBuilder stringBuilder;

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // Listeners are attached before the switches are set below. Setting the extend switch from
        // storage therefore goes through onCheckedChanged, and when the stored flag is 1 and the
        // switch state changes, securityCheckSet applies its visibility rules.
        dataBinding.extendParamSwitch.setOnCheckedChangeListener(this);
        dataBinding.deviceSizeSwitch.setOnCheckedChangeListener(this);
        dataBinding.clickTypeSwitch.setOnCheckedChangeListener(this);
        dataBinding.hotelModeSwitch.setOnCheckedChangeListener(this);
        dataBinding.deviceGroupSwitch.setOnCheckedChangeListener(this);
        dataBinding.shadowSwitch.setOnCheckedChangeListener(this);
        dataBinding.guiSwitch.setOnCheckedChangeListener(this);
        dataBinding.deviceDividerSwitch.setOnCheckedChangeListener(this);
        dataBinding.showIotSwitch.setOnCheckedChangeListener(this);
        // The arrow buttons and the save button report to onClick, which routes by view id.
        dataBinding.decreaseStyle.setOnClickListener(this);
        dataBinding.increaseStyle.setOnClickListener(this);
        dataBinding.decreaseThermostatStyle.setOnClickListener(this);
        dataBinding.increaseThermostatStyle.setOnClickListener(this);
        dataBinding.decreasePortrait.setOnClickListener(this);
        dataBinding.increasePortrait.setOnClickListener(this);
        dataBinding.decreaseDeviceOrder.setOnClickListener(this);
        dataBinding.increaseDeviceOrder.setOnClickListener(this);
        dataBinding.decreaseLanguage.setOnClickListener(this);
        dataBinding.increaseLanguage.setOnClickListener(this);
        dataBinding.tvSave.setOnClickListener(this);
        // Each branch reads the stored extend flag for its group, where only the exact string "1"
        // counts as on, and sets that group's title and switch label.
        if (type.equals(Constants.DOMINA_SMART_PARAM_SET)) {
            dataBinding.extendParamSwitch.setChecked(SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_SMART_EXTEND).equals("1"));
            dataBinding.tvTitleGraphic.setText(context.getString(R.string.domina_smart_graphic));
            dataBinding.tvExtend.setText(context.getString(R.string.extend_theme_to_domina_smart));
        } else if (type.equals(Constants.DOMINA_PRO_PARAM_SET)) {
            dataBinding.extendParamSwitch.setChecked(SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_PRO_EXTEND).equals("1"));
            dataBinding.tvTitleGraphic.setText(context.getString(R.string.domina_pro_graphic));
            dataBinding.tvExtend.setText(context.getString(R.string.extend_theme_to_domina_pro));
        } else {
            // The security group hides the parameter block here, and securityCheckSet never shows
            // it again for this type.
            dataBinding.llParam.setVisibility(View.GONE);
            dataBinding.extendParamSwitch.setChecked(SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND).equals("1"));
            dataBinding.tvTitleGraphic.setText(context.getString(R.string.security_graphic));
            dataBinding.tvExtend.setText(context.getString(R.string.extend_theme_to_security));
        }
    }

    @Override
    protected void initData() {
        String extendParam;
        if (type.equals(Constants.DOMINA_SMART_PARAM_SET)) {
            extendParam = SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_SMART_EXTEND_PARAM);
        } else if (type.equals(Constants.DOMINA_PRO_PARAM_SET)) {
            extendParam = SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_PRO_EXTEND_PARAM);
        } else {
            extendParam = SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND_PARAM);
        }

        // Parsing keeps only pieces with exactly one key and one value. "a=1&b=&c=2=3" yields only
        // a=1, since "b=" splits to one part and "c=2=3" to three. A repeated key keeps its last
        // value.
        String[] paramsArray = extendParam.split("&");
        for (String s : paramsArray) {
            String[] param = s.split("=");
            if (param.length == 2) {
                params.put(param[0], param[1]);
            }
        }
        // The five cycled settings are shown by name even when their key is absent, in which case
        // null is passed to getName and the shown text depends on each enum.
        dataBinding.tvStyle.setText(WebViewStyle.getName(context, params.get(WebViewParams.STYLE.getValue())));
        dataBinding.tvPortrait.setText(WebViewPortraitView.getName(context, params.get(WebViewParams.PORTRAIT_VIEW.getValue())));
        dataBinding.tvDeviceOrder.setText(WebViewDeviceOrder.getName(context, params.get(WebViewParams.DEVICE_ORDER.getValue())));
        dataBinding.tvLanguage.setText(WebViewLanguage.getName(context, params.get(WebViewParams.LANGUAGE.getValue())));
        dataBinding.tvThermostatStyle.setText(WebViewThermostatStyle.getName(context, params.get(WebViewParams.THERMOSTAT_STYLE.getValue())));
        String deviceSize = params.get(WebViewParams.DEVICE_SIZE.getValue());
        String clickType = params.get(WebViewParams.CLICK_TYPE.getValue());
        String hotelMode = params.get(WebViewParams.HOTEL_MODE.getValue());
        String deviceGroup = params.get(WebViewParams.DEVICE_GROUP.getValue());
        String shadows = params.get(WebViewParams.SHADOWS.getValue());
        String expertGui = params.get(WebViewParams.EXPERT_GUI.getValue());
        String deviceDivider = params.get(WebViewParams.DEVICE_DIVIDER.getValue());
        String showIot = params.get(WebViewParams.SHOW_IOT_CONNECTION.getValue());
        // Each switch is set only when its key is present. Because the listeners are already
        // attached, a change of switch state here writes the switch's own value back into params.
        if (deviceSize != null) {
            // Only the exact ADAPTIVE value turns this switch on; any other present value sets it
            // off.
            dataBinding.deviceSizeSwitch.setChecked(deviceSize.equals(WebViewDeviceSize.ADAPTIVE.getValue()));
        }
        if (clickType != null) {
            dataBinding.clickTypeSwitch.setChecked(clickType.equals(WebViewClickType.SWITCH.getValue()));
        }
        if (hotelMode != null) {
            dataBinding.hotelModeSwitch.setChecked(hotelMode.equals("1"));
        }
        if (deviceGroup != null) {
            dataBinding.deviceGroupSwitch.setChecked(deviceGroup.equals("1"));
        }
        if (shadows != null) {
            dataBinding.shadowSwitch.setChecked(shadows.equals("1"));
        }
        if (expertGui != null) {
            dataBinding.guiSwitch.setChecked(expertGui.equals("1"));
        }
        if (deviceDivider != null) {
            dataBinding.deviceDividerSwitch.setChecked(deviceDivider.equals("1"));
        }
        if (showIot != null) {
            dataBinding.showIotSwitch.setChecked(showIot.equals("1"));
        }
    }

    /**
     * Each cycled setting steps through its enum order with wraparound and is put into params at
     * once, while its label shows the new name. Storage only happens on the save click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.increase_style -> {
                // Stepping forward past the last entry wraps to the first. With three styles,
                // index 2 becomes 3, which is greater than 2, so it resets to 0.
                int index = WebViewStyle.findIndex(params.get(WebViewParams.STYLE.getValue())) + 1;
                if (index > WebViewStyle.values().length - 1) {
                    index = 0;
                }
                String value = WebViewStyle.getValueByIndex(index);
                params.put(WebViewParams.STYLE.getValue(), value);
                dataBinding.tvStyle.setText(WebViewStyle.getName(context, value));
            }
            case R.id.decrease_style -> {
                // Stepping back from the first entry wraps to the last. With three styles, index 0
                // becomes -1 and is reset to 2.
                int index = WebViewStyle.findIndex(params.get(WebViewParams.STYLE.getValue())) - 1;
                if (index < 0) {
                    index = WebViewStyle.values().length - 1;
                }
                String value = WebViewStyle.getValueByIndex(index);
                params.put(WebViewParams.STYLE.getValue(), value);
                dataBinding.tvStyle.setText(WebViewStyle.getName(context, value));
            }
            // Thermostat style and language use helper methods with the same wraparound steps as
            // the inline cases.
            case R.id.increase_thermostat_style -> increaseThermostat();
            case R.id.decrease_thermostat_style -> decreaseThermostat();
            case R.id.increase_portrait -> {
                int index = WebViewPortraitView.findIndex(params.get(WebViewParams.PORTRAIT_VIEW.getValue())) + 1;
                if (index > WebViewPortraitView.values().length - 1) {
                    index = 0;
                }
                String value = WebViewPortraitView.getValueByIndex(index);
                params.put(WebViewParams.PORTRAIT_VIEW.getValue(), value);
                dataBinding.tvPortrait.setText(WebViewPortraitView.getName(context, value));
            }
            case R.id.decrease_portrait -> {
                int index = WebViewPortraitView.findIndex(params.get(WebViewParams.PORTRAIT_VIEW.getValue())) - 1;
                if (index < 0) {
                    index = WebViewPortraitView.values().length - 1;
                }
                String value = WebViewPortraitView.getValueByIndex(index);
                params.put(WebViewParams.PORTRAIT_VIEW.getValue(), value);
                dataBinding.tvPortrait.setText(WebViewPortraitView.getName(context, value));
            }
            case R.id.increase_device_order -> {
                int index = WebViewDeviceOrder.findIndex(params.get(WebViewParams.DEVICE_ORDER.getValue())) + 1;
                if (index > WebViewDeviceOrder.values().length - 1) {
                    index = 0;
                }
                String value = WebViewDeviceOrder.getValueByIndex(index);
                params.put(WebViewParams.DEVICE_ORDER.getValue(), value);
                dataBinding.tvDeviceOrder.setText(WebViewDeviceOrder.getName(context, value));
            }
            case R.id.decrease_device_order -> {
                int index = WebViewDeviceOrder.findIndex(params.get(WebViewParams.DEVICE_ORDER.getValue())) - 1;
                if (index < 0) {
                    index = WebViewDeviceOrder.values().length - 1;
                }
                String value = WebViewDeviceOrder.getValueByIndex(index);
                params.put(WebViewParams.DEVICE_ORDER.getValue(), value);
                dataBinding.tvDeviceOrder.setText(WebViewDeviceOrder.getName(context, value));
            }
            case R.id.increase_language -> increaseLanguage();
            case R.id.decrease_language -> decreaseLanguage();
            case R.id.tv_save -> save();
        }
    }

    /**
     * Steps the language back one entry, wrapping from the first to the last, then puts the value
     * in params and updates the label.
     */
    private void decreaseLanguage() {
        int index = WebViewLanguage.findIndex(params.get(WebViewParams.LANGUAGE.getValue())) - 1;
        if (index < 0) {
            index = WebViewLanguage.values().length - 1;
        }
        String value = WebViewLanguage.getValueByIndex(index);
        params.put(WebViewParams.LANGUAGE.getValue(), value);
        dataBinding.tvLanguage.setText(WebViewLanguage.getName(context, value));
    }

    /**
     * Steps the language forward one entry, wrapping from the last to the first, then puts the
     * value in params and updates the label.
     */
    private void increaseLanguage() {
        int index = WebViewLanguage.findIndex(params.get(WebViewParams.LANGUAGE.getValue())) + 1;
        if (index > WebViewLanguage.values().length - 1) {
            index = 0;
        }
        String value = WebViewLanguage.getValueByIndex(index);
        params.put(WebViewParams.LANGUAGE.getValue(), value);
        dataBinding.tvLanguage.setText(WebViewLanguage.getName(context, value));
    }

    /**
     * Steps the thermostat style back one entry with wraparound to the last, then stores it in
     * params and updates the label.
     */
    private void decreaseThermostat() {
        int index = WebViewThermostatStyle.findIndex(params.get(WebViewParams.THERMOSTAT_STYLE.getValue())) - 1;
        if (index < 0) {
            index = WebViewThermostatStyle.values().length - 1;
        }
        String value = WebViewThermostatStyle.getValueByIndex(index);
        params.put(WebViewParams.THERMOSTAT_STYLE.getValue(), value);
        dataBinding.tvThermostatStyle.setText(WebViewThermostatStyle.getName(context, value));
    }

    /**
     * Steps the thermostat style forward one entry with wraparound to the first, then stores it in
     * params and updates the label.
     */
    private void increaseThermostat() {
        int index = WebViewThermostatStyle.findIndex(params.get(WebViewParams.THERMOSTAT_STYLE.getValue())) + 1;
        if (index > WebViewThermostatStyle.values().length - 1) {
            index = 0;
        }
        String value = WebViewThermostatStyle.getValueByIndex(index);
        params.put(WebViewParams.THERMOSTAT_STYLE.getValue(), value);
        dataBinding.tvThermostatStyle.setText(WebViewThermostatStyle.getName(context, value));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_param;
    }

    /**
     * Writes the extend flag as "1" or "0" under the current group's key, then rebuilds params
     * into one string, stores it, clears the shared web cache and shows a success dialog.
     */
    private void save() {
        if (type.equals(Constants.DOMINA_SMART_PARAM_SET)) {
            SettingBusiness.getInstance().setSettingItem(Constants.DOMINA_SMART_EXTEND, dataBinding.extendParamSwitch.isChecked() ? "1" : "0");
        } else if (type.equals(Constants.DOMINA_PRO_PARAM_SET)) {
            SettingBusiness.getInstance().setSettingItem(Constants.DOMINA_PRO_EXTEND, dataBinding.extendParamSwitch.isChecked() ? "1" : "0");
        } else {
            SettingBusiness.getInstance().setSettingItem(Constants.SECURITY_EXTEND, dataBinding.extendParamSwitch.isChecked() ? "1" : "0");
        }
        if (null == stringBuilder) {
            stringBuilder = new StringBuilder();
        }
        // Emptying the reused builder keeps a second save from appending to the text of the first.
        stringBuilder.delete(0, stringBuilder.length());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes only between pairs, so {a=1, b=2} becomes "a=1&b=2" with no
            // leading or trailing "&". An empty map saves an empty string.
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // saveExtendParam reads the builder, so it must run after the loop has filled it.
        saveExtendParam();
        GlobalWebUtils.getInstance().clearCache();
        showDialogAutoDismiss(R.string.set_success);
    }

    /**
     * Stores the built string under the current group's parameter key, using the same three-way
     * split on type as save and initData.
     */
    private void saveExtendParam() {
        if (type.equals(Constants.DOMINA_SMART_PARAM_SET)) {
            SettingBusiness.getInstance().setSettingItem(Constants.DOMINA_SMART_EXTEND_PARAM, stringBuilder.toString());
        } else if (type.equals(Constants.DOMINA_PRO_PARAM_SET)) {
            SettingBusiness.getInstance().setSettingItem(Constants.DOMINA_PRO_EXTEND_PARAM, stringBuilder.toString());
        } else {
            SettingBusiness.getInstance().setSettingItem(Constants.SECURITY_EXTEND_PARAM, stringBuilder.toString());
        }
    }

    /**
     * Each switch writes its value into params at once, except the extend switch, which only
     * changes visibility. The extend switch's state is read from the switch itself when saving.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.device_size_switch -> deviceSize(isChecked);
            // Click type is stored as one of two enum values: on means SWITCH, which is the value
            // initData treats as checked.
            case R.id.click_type_switch ->
                    params.put(WebViewParams.CLICK_TYPE.getValue(), (isChecked ? WebViewClickType.SWITCH : WebViewClickType.BUTTON).getValue());
            case R.id.extend_param_switch -> securityCheckSet(isChecked);
            // The remaining flags are stored as "1" or "0", matching the "1" test in initData.
            case R.id.hotel_mode_switch -> params.put(WebViewParams.HOTEL_MODE.getValue(), isChecked ? "1" : "0");
            case R.id.device_group_switch ->
                    params.put(WebViewParams.DEVICE_GROUP.getValue(), isChecked ? "1" : "0");
            case R.id.shadow_switch -> params.put(WebViewParams.SHADOWS.getValue(), isChecked ? "1" : "0");
            case R.id.gui_switch -> params.put(WebViewParams.EXPERT_GUI.getValue(), isChecked ? "1" : "0");
            case R.id.device_divider_switch ->
                    params.put(WebViewParams.DEVICE_DIVIDER.getValue(), isChecked ? "1" : "0");
            case R.id.show_iot_switch ->
                    params.put(WebViewParams.SHOW_IOT_CONNECTION.getValue(), isChecked ? "1" : "0");
        }
    }

    /**
     * Maps the switch to the two device size values: on means ADAPTIVE and off means UNIFORM.
     */
    private void deviceSize(boolean isChecked) {
        params.put(WebViewParams.DEVICE_SIZE.getValue(), (isChecked ? WebViewDeviceSize.ADAPTIVE : WebViewDeviceSize.UNIFORM).getValue());
    }

    /**
     * Runs for all three groups. The language row follows the extend switch for every type, and
     * the parameter block follows it for every type except the security group, which initView
     * keeps hidden.
     */
    private void securityCheckSet(boolean isChecked) {
        dataBinding.rlLanguage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (!type.equals(Constants.SECURITY_PARAM_SET)) {
            dataBinding.llParam.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
