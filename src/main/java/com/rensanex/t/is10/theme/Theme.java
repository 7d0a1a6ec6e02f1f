/*
 * Lists the four selectable skins. Each pairs a skin file name under the "theme/" asset folder
 * with the index saved as the current theme position.
 */
package com.rensanex.t.is10.theme;

import android.text.TextUtils;

public enum Theme {
        THEME1("lib_a_theme.skin", 0),//亮主题
        THEME2("lib_c_theme.skin", 1),//Teal
        THEME3("lib_b_theme.skin", 2),//暗主题//Dark
        THEME4("lib_d_theme.skin", 3);//蓝主题

    private String path = "theme/";

    private String name;

    private int index;

    /**
     * The index, not the declaration order, is what gets persisted. THEME2 uses lib_c and THEME3
     * uses lib_b.
     */
    Theme(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * For example, THEME1 gives "theme/lib_a_theme.skin". A null return tells ThemeManager to
     * restore the default skin instead.
     */
    public String getPath() {
        if (TextUtils.isEmpty(this.name)) {
            return null;
        }
        return path + this.name;
    }
}
