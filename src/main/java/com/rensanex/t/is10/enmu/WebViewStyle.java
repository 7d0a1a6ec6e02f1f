/*
 * Maps the button style between index, remote string and a display-name resource. findIndex and
 * getValueByIndex convert in either direction, returning -1 or an empty string when nothing
 * matches. getName looks up the resource text through the Context.
 */
package com.rensanex.t.is10.enmu;

import android.content.Context;

import com.rensanex.t.is10.R;

/**
 * @Description： Web按钮样式
 */

public enum WebViewStyle {
    MINIMAL(0,"minimal",R.string.style_minimal),
    IMAGES(1,"images",R.string.style_images);

    private int index;
    private String value;
    private int nameId;

    // 构造函数，将远程值和索引关联起来
    WebViewStyle(int index, String value, int nameId) {
        this.index = index;
        this.value = value;
        this.nameId = nameId;
    }

    // 根据远程值查找对应的索引
    public static int findIndex(String value) {
        // Matching is exact: "minimal" gives 0 and "images" gives 1. Anything else, including
        // null, gives -1.
        for (WebViewStyle type : values()) {
            if (type.value.equals(value)) {
                return type.index;
            }
        }
        return -1; // 未找到时返回-1
    }

    // 根据索引查找对应的远程值
    public static String getValueByIndex(int index) {
        for (WebViewStyle type : values()) {
            if (type.index == index) {
                return type.value;
            }
        }
        return ""; // 未找到时返回空字符串
    }

    /**
     * Only a matching value triggers the resource lookup; otherwise an empty string comes back, so
     * callers cannot tell an unknown value from an empty label.
     */
    public static String getName(Context context, String language){
        for (WebViewStyle type : values()) {
            if (type.value.equals(language)) {
                return context.getString(type.nameId);
            }
        }
        return "";
    }
}
