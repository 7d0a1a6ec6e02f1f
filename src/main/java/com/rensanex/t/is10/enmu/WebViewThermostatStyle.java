/*
 * Maps the thermostat display style between index, remote string and display-name resource.
 * findIndex and getValueByIndex convert between index and string, with -1 or an empty string as
 * the no-match results. getName returns the localized label for a remote value through the given
 * Context.
 */
package com.rensanex.t.is10.enmu;

import android.content.Context;

import com.rensanex.t.is10.R;

/**
 * @Description： Web温控器样式
 */

public enum WebViewThermostatStyle {
    /**
     * ADAPTIVE, index 0, comes first, so a caller that defaults an unmatched -1 to 0 lands on
     * adaptive.
     */
    ADAPTIVE(0,"adaptive",R.string.thermostat_style_adaptive),
    SQUARE(1,"square",R.string.thermostat_style_square),
    ROUND(2,"round",R.string.thermostat_style_round);


    private int index;
    private String value;
    private int nameId;

    // 构造函数，将远程值和索引关联起来
    WebViewThermostatStyle(int index, String value,int nameId) {
        this.index = index;
        this.value = value;
        this.nameId = nameId;
    }

    // 根据远程值查找对应的索引
    public static int findIndex(String value) {
        // A null or differently cased string matches nothing and returns -1.
        for (WebViewThermostatStyle type : values()) {
            if (type.value.equals(value)) {
                return type.index;
            }
        }
        return -1; // 未找到时返回-1
    }

    // 根据索引查找对应的远程值
    public static String getValueByIndex(int index) {
        for (WebViewThermostatStyle type : values()) {
            if (type.index == index) {
                return type.value;
            }
        }
        return ""; // 未找到时返回空字符串
    }

    /**
     * For example, "round" returns the thermostat_style_round text, and "oval" returns an empty
     * string.
     */
    public static String getName(Context context, String language){
        for (WebViewThermostatStyle type : values()) {
            if (type.value.equals(language)) {
                return context.getString(type.nameId);
            }
        }
        return "";
    }


}
