/*
 * Holds the data for one list item: an int image value, a name, a selection flag, its position,
 * colour and background values and a count. Several constructors fill different subsets of these
 * fields, and anything a constructor leaves out stays at 0, false or null until its setter is
 * called. toString reports image, name, selection and position but not colour, background or
 * count.
 */
package com.rensanex.t.is10.adapter.bean;

public class HomeItemBean {

    /**
     * Stored as an int here, unlike the String image field of DeviceDrawBean.
     */
    private int ImageRs;
    private String name;
    private boolean isSelect;
    private int itemPosition;
    private int color;
    private int bg;
    /**
     * No constructor takes count, so it starts at 0 and changes only through setCount.
     */
    private int count;

    public HomeItemBean() {
    }

    public HomeItemBean(int imageRs, String name) {
        ImageRs = imageRs;
        this.name = name;
    }

    public HomeItemBean(int imageRs, String name, int itemPosition) {
        ImageRs = imageRs;
        this.name = name;
        this.itemPosition = itemPosition;
    }

    public HomeItemBean(int imageRs, String name, int itemPosition, int color) {
        ImageRs = imageRs;
        this.name = name;
        this.itemPosition = itemPosition;
        this.color = color;
    }

    public HomeItemBean(int imageRs, String name, int itemPosition, int color, int bg) {
        ImageRs = imageRs;
        this.name = name;
        this.itemPosition = itemPosition;
        this.color = color;
        this.bg = bg;
    }

    /**
     * The one constructor that sets isSelect; itemPosition, color and bg stay 0.
     */
    public HomeItemBean(int imageRs, String name, boolean isSelect) {
        ImageRs = imageRs;
        this.name = name;
        this.isSelect = isSelect;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public int getImageRs() {
        return ImageRs;
    }

    public void setImageRs(int imageRs) {
        ImageRs = imageRs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    @Override
    public String toString() {
        return "HomeItemBean{" +
                " ImageRs=" + ImageRs +
                ", name='" + name + '\'' +
                ", isSelect=" + isSelect +
                ", itemPosition=" + itemPosition +
                '}';
    }
}
