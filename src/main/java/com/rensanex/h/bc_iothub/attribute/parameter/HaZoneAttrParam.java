/*
 * Holds one string, haZone, which serialFromParameter returns exactly as stored.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

public class HaZoneAttrParam {

    private String haZone;

    public String getHaZone() {
        return haZone;
    }

    public void setHaZone(String haZone) {
        this.haZone = haZone;
    }

    /**
     * Returns the raw field, not JSON.
     */
    public static String serialFromParameter(HaZoneAttrParam param) {
        // A null param throws NullPointerException; an unset haZone gives null.
        return param.getHaZone();
    }

    @Override
    public String toString() {
        return "HaZoneAttrParam{haZone=" + haZone + "}";
    }
}
