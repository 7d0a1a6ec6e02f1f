/*
 * Holds one string, indoorNum, which serialFromParameter returns exactly as stored, with no JSON
 * encoding.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

public class InDoorNumberAttrParam {

    private String indoorNum;

    public String getIndoorNum() {
        return indoorNum;
    }

    public void setIndoorNum(String indoorNum) {
        this.indoorNum = indoorNum;
    }

    /**
     * Returns the raw field, not JSON.
     */
    public static String serialFromParameter(InDoorNumberAttrParam param) {
        // A null param throws NullPointerException; an unset indoorNum gives null.
        return param.getIndoorNum();
    }

    @Override
    public String toString() {
        return "InDoorNumberAttrParam{indoorNum=" + indoorNum + "}";
    }
}
