/*
 * Maps each web view language between an index, a short remote code and a localized name resource.
 * findIndex turns a code into its index, and getValueByIndex turns an index back into the code.
 * getName turns a code into display text through a Context. Failed lookups return -1 or an empty
 * string.
 */
package com.rensanex.t.is10.enmu;

import android.content.Context;

import com.rensanex.t.is10.R;

/**
 * @Description： Web界面语言
 * italian 意大利语
 * english 英语
 * french 法语
 * german 德语
 * spanish 西班牙语
 * arabic 阿拉伯语
 * polish 波兰语
 * romanian 罗马尼亚语
 */
public enum WebViewLanguage {
    /**
     * Indexes run 0 to 7 in declaration order, so getValueByIndex(findIndex(code)) gives back the
     * same code for every listed code.
     */
    ITALIAN(0,"it",R.string.language_it),
    ENGLISH(1,"en",R.string.language_en),
    FRENCH(2,"fr",R.string.language_fr),
    GERMAN(3,"de",R.string.language_de),
    SPANISH(4,"es",R.string.language_es),
    ARABIC(5,"ar",R.string.language_ar),
    POLISH(6,"pl",R.string.language_pl),
    ROMANIAN(7,"ro",R.string.language_ro);

    private int index;
    private String value;
    private int nameId;

    public String getValue() {
        return value;
    }

    // 构造函数，将远程值和索引关联起来
    WebViewLanguage(int index, String value,int nameId) {
        this.index = index;
        this.value = value;
        this.nameId = nameId;
    }

    // 根据远程值查找对应的索引
    public static int findIndex(String value) {
        // Codes are matched exactly and are case-sensitive, so "EN" returns -1 while "en" returns
        // 1.
        for (WebViewLanguage type : values()) {
            if (type.value.equals(value)) {
                return type.index;
            }
        }
        return -1; // 未找到时返回-1
    }

    // 根据索引查找对应的远程值
    public static String getValueByIndex(int index) {
        for (WebViewLanguage type : values()) {
            if (type.index == index) {
                return type.value;
            }
        }
        return ""; // 未找到时返回空字符串
    }

    /**
     * context.getString is called only when a code matches. For example, "de" yields the
     * language_de text, and an unknown code or null yields an empty string.
     */
    public static String getName(Context context,String language){
        for (WebViewLanguage type : values()) {
            if (type.value.equals(language)) {
                return context.getString(type.nameId);
            }
        }
        return "";
    }

}
