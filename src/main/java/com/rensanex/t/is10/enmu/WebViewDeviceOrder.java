/*
 * Maps the web view device order between index, remote string and a localized display name.
 * findIndex and getValueByIndex convert between index and string, returning -1 or an empty string
 * on no match. getName resolves a remote string to the text of its string resource through the
 * given Context.
 */
package com.rensanex.t.is10.enmu;

import android.content.Context;

import com.rensanex.t.is10.R;

/**
 * @Description： Web界面的设备排序顺序
 */
public enum WebViewDeviceOrder {
    /**
     * DEFAULT's remote value is the literal text "NULL", not a Java null. findIndex("NULL")
     * returns 0, while findIndex(null) returns -1.
     */
    DEFAULT(0,"NULL",R.string.device_order_default),
    DEVICE_TYPE(1,"dominaplus_family",R.string.device_order_device_type),
    ROOMS(2,"rooms",R.string.device_order_rooms);

    private int index;
    private String value;
    private int nameId;

    // 构造函数，将远程值和索引关联起来
    WebViewDeviceOrder(int index, String value,int nameId) {
        this.index = index;
        this.value = value;
        this.nameId = nameId;
    }

    // 获取远程值
    public String getValue() {
        return value;
    }

    // 根据远程值查找对应的索引
    public static int findIndex(String value) {
        for (WebViewDeviceOrder type : values()) {
            if (type.value.equals(value)) {
                return type.index;
            }
        }
        return -1; // 未找到时返回-1
    }

    // 根据索引查找对应的远程值
    public static String getValueByIndex(int index) {
        for (WebViewDeviceOrder type : values()) {
            if (type.index == index) {
                return type.value;
            }
        }
        return ""; // 未找到时返回空字符串
    }

    /**
     * The parameter named language is compared with each order's remote value, not with a language
     * code. A null or unmatched argument returns an empty string without calling the Context.
     */
    public static String getName(Context context, String language){
        for (WebViewDeviceOrder type : values()) {
            if (type.value.equals(language)) {
                return context.getString(type.nameId);
            }
        }
        return "";
    }
}
