/*
 * Carries one selectable item for ItemAdapter: a drawable resource id, a name and a select flag
 * read at bind time. A second form holds parallel lists of resource ids and names instead of a
 * single pair.
 */
package com.rensanex.t.is10.ui.activity.ip.bean;

import java.util.List;

public class VisualIntercomBean {
    private int ImageRs;
    private String name;

    private List<Integer> ImageRsList;
    private List<String> nameList;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Stays false unless the three-argument constructor or setSelect sets it; ItemAdapter maps it
     * to the row's selected state.
     */
    private boolean isSelect;

    public VisualIntercomBean() {
    }

    public VisualIntercomBean(int imageRs, String name) {
        ImageRs = imageRs;
        this.name = name;
    }

    public VisualIntercomBean(int imageRs, String name, boolean select) {
        ImageRs = imageRs;
        this.name = name;
        isSelect = select;
    }

    /**
     * Leaves ImageRs at 0 and name null, so a bean built this way has no single icon for
     * ItemAdapter to load.
     */
    public VisualIntercomBean(List<Integer> imageRsList, List<String> nameList) {
        ImageRsList = imageRsList;
        this.nameList = nameList;
    }

    public List<Integer> getImageRsList() {
        return ImageRsList;
    }

    public void setImageRsList(List<Integer> imageRsList) {
        ImageRsList = imageRsList;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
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
}
