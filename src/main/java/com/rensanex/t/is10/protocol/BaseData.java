/*
 * Serializable holder for a message's head bytes and its destination and source address bytes.
 * Subclasses can reach the fields directly. Setters store the given array reference and getters
 * return it unchanged.
 */
package com.rensanex.t.is10.protocol;

import java.io.Serializable;

public class BaseData implements Serializable {
    protected byte[] head;
    protected byte[] des_address;
    protected byte[] sour_address;

    public byte[] getHead() {
        return head;
    }

    public void setHead(byte[] head) {
        this.head = head;
    }

    //目标地址
    public byte[] getDes_address() {
        return des_address;
    }

    //目标地址
    public void setDes_address(byte[] des_address) {
        this.des_address = des_address;
    }

    //源地址
    public byte[] getSour_address() {
        return sour_address;
    }

    //源地址
    public void setSour_address(byte[] sour_address) {
        this.sour_address = sour_address;
    }
}
