/*
 * Converts the web view device size setting between its index and its remote string. Lookups that
 * find no match return -1 or an empty string.
 */
package com.rensanex.t.is10.enmu;

/**
 * @Description： WEB界面设备的大小可调
 */
public enum WebViewDeviceSize {
    UNIFORM(0,"uniform"),
    ADAPTIVE(1,"adaptive");

    private int index;
    private String value;

    // 构造函数，将远程值和索引关联起来
    WebViewDeviceSize(int index, String value) {
        this.index = index;
        this.value = value;
    }

    // 获取远程值
    public String getValue() {
        return value;
    }

    // 根据远程值查找对应的索引
    public static int findIndex(String value) {
        // The scan compares strings exactly, so "Uniform" or null gives -1 rather than 0.
        for (WebViewDeviceSize type : values()) {
            if (type.value.equals(value)) {
                return type.index;
            }
        }
        return -1; // 未找到时返回-1
    }

    // 根据索引查找对应的远程值
    public static String getValueByIndex(int index) {
        // Indexes outside 0 and 1, for example 2, return an empty string, which callers must treat
        // as no match.
        for (WebViewDeviceSize type : values()) {
            if (type.index == index) {
                return type.value;
            }
        }
        return ""; // 未找到时返回空字符串
    }

}
