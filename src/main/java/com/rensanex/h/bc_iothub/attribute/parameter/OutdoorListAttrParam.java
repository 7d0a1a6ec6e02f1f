/*
 * Holds an array of door station entries. serialFromParameter turns the array, not the wrapper
 * object, into JSON, and toString prints each entry.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

import com.google.gson.Gson;
import java.util.Arrays;

public class OutdoorListAttrParam {

    private OutdoorDevice[] outdoorDevices;

    public OutdoorDevice[] getOutdoorDevices() {
        return outdoorDevices;
    }

    public void setOutdoorDevices(OutdoorDevice[] outdoorDevices) {
        this.outdoorDevices = outdoorDevices;
    }

    public static String serialFromParameter(OutdoorListAttrParam param) {
        // Example: one entry gives [{"online":1,"outDoorNumber":"01","type":2}], with no
        // "outdoorDevices" key; a null array serialises as "null", and a null param throws.
        return new Gson().toJson(param.getOutdoorDevices());
    }

    /**
     * One door station entry; Gson writes and reads its three fields by their names.
     */
    public static class OutdoorDevice {
        private int online;
        private String outDoorNumber;
        private int type;

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public String getOutDoorNumber() {
            return outDoorNumber;
        }

        public void setOutDoorNumber(String outDoorNumber) {
            this.outDoorNumber = outDoorNumber;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "OutdoorDevice{online=" + online + ", outDoorNumber=" + outDoorNumber + ", type=" + type + "}";
        }
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset array and calls each entry's toString
        // otherwise.
        return "OutdoorListAttrParam{outdoorDevices=" + Arrays.toString(outdoorDevices) + "}";
    }
}
