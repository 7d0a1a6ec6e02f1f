package com.rensanex.t.is10.bean;

/**
 * One entry of the settings menu: its icon, its title and an optional value shown beside it.
 */
public class SettingOptions {
    private int imageId;
    private String option;
    private String content;
    private boolean select;

    public SettingOptions(int imageId, String option, String content) {
        this.imageId = imageId;
        this.option = option;
        this.content = content;
    }

    public int getImageId() {
        return imageId;
    }

    public String getOption() {
        return option;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
