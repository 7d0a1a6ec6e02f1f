/*
 * Maps the portal view style between index, remote string and display-name resource. Outside code
 * reaches the remote strings only through the static lookups, because getValue is private. Failed
 * lookups give -1 or an empty string. getName uses the given Context to load the matching resource
 * text.
 */
package com.rensanex.t.is10.enmu;

import android.content.Context;

import com.rensanex.t.is10.R;

/**
 * @Description： WEB门户样式
 * default 默认视图
 * single 单栏视图
 * double 双栏视图
 */

public enum WebViewPortraitView {
    /**
     * DEFAULT's remote value is the text "NULL", so findIndex("NULL") returns 0. A real null
     * argument returns -1.
     */
    DEFAULT(0,"NULL",R.string.portrait_view_default),
    SINGLE(1,"single",R.string.portrait_view_single),
    DOUBLE(2,"double",R.string.portrait_view_Double);

    private String value;
    private int index;

    private int nameId;

    private String getValue() {
        return value;
    }

    // 构造函数，将远程值和索引关联起来
    WebViewPortraitView(int index,String value, int nameId) {
        this.value = value;
        this.index = index;
        this.nameId = nameId;
    }

    // 根据远程值查找对应的索引
    public static int findIndex(String value) {
        // Each lookup scans every constant and returns on the first match; index and value are
        // unique here, so the first match is the only one.
        for (WebViewPortraitView type : values()) {
            if (type.value.equals(value)) {
                return type.index;
            }
        }
        return -1; // 未找到时返回-1
    }

    // 根据索引查找对应的远程值
    public static String getValueByIndex(int index) {
        for (WebViewPortraitView type : values()) {
            if (type.index == index) {
                return type.value;
            }
        }
        return ""; // 未找到时返回空字符串
    }

    /**
     * The argument named language is matched against view values such as "single". For example,
     * "double" loads portrait_view_Double, and no match returns an empty string.
     */
    public static String getName(Context context, String language){
        for (WebViewPortraitView type : values()) {
            if (type.value.equals(language)) {
                return context.getString(type.nameId);
            }
        }
        return "";
    }
}
