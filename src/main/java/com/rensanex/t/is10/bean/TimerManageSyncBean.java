package com.rensanex.t.is10.bean;

import java.util.List;

/**
 * A TimerManageBean in the short form it is synchronised in: i id, n name, t time, e end time,
 * y time type, f frequency (days), l lock numbers.
 */
public class TimerManageSyncBean {
    private Long i;
    private String n;
    private String t;
    private String e;
    private int y;
    private boolean isOpen;
    private List<Integer> f;
    private List<Integer> l;

    public Long getI() {
        return i;
    }

    public void setI(Long i) {
        this.i = i;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public List<Integer> getF() {
        return f;
    }

    public void setF(List<Integer> f) {
        this.f = f;
    }

    public List<Integer> getL() {
        return l;
    }

    public void setL(List<Integer> l) {
        this.l = l;
    }
}
