/*
 * Holds one time-zone choice: the are and hour strings from the constructor, stored without
 * parsing, and a checked flag that starts false in each new instance.
 */
package com.rensanex.t.is10.bean;

public class TimeZoneBean {
    private boolean  checked=false;
    private String are;
    private String hour;

    public TimeZoneBean(String are,String hour) {
        this.are=are;
        this.hour=hour;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAre() {
        return are;
    }

    public void setAre(String are) {
        this.are = are;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }
}
