/*
 * Activation period of an authorisation result, as an int type code and an int count.
 */
package com.rensanex.general.active.http;

/**
 * 激活有效期：type 1 永久，2 按年，3 按天，value 为年数或天数
 */
public class ActivationPeriodBean {
    /**
     * Both fields default to 0 until set, which is not one of the listed type codes.
     */
    private int type;
    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ActivationPeriodBean{" +
                "type=" + type +
                ", value=" + value +
                '}';
    }
}
