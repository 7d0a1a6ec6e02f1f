/*
 * Maps the web view click type between an integer index and its remote string. findIndex goes from
 * string to index and returns -1 on no match. getValueByIndex goes from index to string and
 * returns an empty string on no match.
 */
package com.rensanex.t.is10.enmu;

/**
 * @Description： Web界面按钮类型
 */
public enum WebViewClickType {
    SWITCH(0,"switch"),
    BUTTON(1,"button");

    private int index;
    private String value;

    // 构造函数，将远程值和索引关联起来
    WebViewClickType(int index,String value) {
        this.index = index;
        this.value = value;
    }

    // 获取远程值
    public String getValue() {
        return value;
    }

    // 根据远程值查找对应的索引
    public static int findIndex(String value) {
        // This is a linear scan over values(). A null argument returns -1, since the stored
        // value's equals(null) is false.
        for (WebViewClickType type : values()) {
            if (type.value.equals(value)) {
                return type.index;
            }
        }
        return -1; // 未找到时返回-1
    }

    // 根据索引查找对应的远程值
    public static String getValueByIndex(int index) {
        for (WebViewClickType type : values()) {
            if (type.index == index) {
                return type.value;
            }
        }
        return ""; // 未找到时返回空字符串
    }

}
