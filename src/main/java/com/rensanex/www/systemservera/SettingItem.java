package com.rensanex.www.systemservera;

/**
 * One stored setting: its key, the default written on first run or reset, and the value last
 * loaded. An item flagged not-reset keeps its stored value when the settings are reset.
 */
public class SettingItem {
    private final String settingKey;
    private final String defaultValue;
    private String settingValue;
    private final boolean notResetFlag;

    public SettingItem(String settingKey, String defaultValue) {
        this(settingKey, defaultValue, false);
    }

    public SettingItem(String settingKey, String defaultValue, boolean notResetFlag) {
        this.settingKey = settingKey;
        this.defaultValue = defaultValue;
        this.settingValue = defaultValue;
        this.notResetFlag = notResetFlag;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    public boolean getNotResetFlag() {
        return notResetFlag;
    }
}
