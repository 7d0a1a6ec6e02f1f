/*
 * Pairs each web view theme with two remote strings. Three themes share the same first string, so
 * a theme is identified only by both strings together.
 */
package com.rensanex.t.is10.enmu;

/**
 * @Description： Web界面主题
 */
public enum WebViewTheme {
    LIGHT(0,"akomi","light"),
    TEAL(1,"akomi","teal"),
    DARK(2,"akomi","dark"),
    BLUE(3,"legacy","blue");

    private int index;
    private String value1;

    private String value2;

    /**
     * Returns the shared group string; LIGHT, TEAL and DARK all return the same text here.
     */
    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    // 构造函数，将远程值和索引关联起来
    WebViewTheme(int index, String value1,String value2) {
        this.index = index;
        this.value1 = value1;
        this.value2 = value2;
    }
}
