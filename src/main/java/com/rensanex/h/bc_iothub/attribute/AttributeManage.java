package com.rensanex.h.bc_iothub.attribute;

import android.util.Log;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.callback.IotRequestCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the device's attributes: reports an attribute's value to the platform and applies
 * the values the platform sets.
 */
public class AttributeManage {

    private static final String TAG = "AttributeManage";

    private final Map<AttributeFunction.Function, IAttributeControl> controls = new ConcurrentHashMap<>();

    private static class Holder {
        private static final AttributeManage INSTANCE = new AttributeManage();
    }

    public static AttributeManage getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A later registration for the same attribute replaces the earlier one.
     */
    public void registerAttribute(AttributeFunction.Function function, IAttributeControl control) {
        controls.put(function, control);
    }

    /**
     * Reports the attribute's current value to the platform. Nothing is sent for an attribute not
     * registered or with no value to report.
     */
    public void notifyAttributeChange(AttributeFunction.Function function, IotRequestCallback callback) {
        IAttributeControl control = controls.get(function);
        if (control == null) {
            Log.w(TAG, "notifyAttributeChange: " + function + " not registered");
            return;
        }
        String value = control.read();
        if (value == null) {
            return;
        }
        Log.d(TAG, "notifyAttributeChange: " + function + " -> " + value);
        IotManager.sendAttributeRequest(function.getId(), value, callback);
    }

    /**
     * Applies a value the platform set; the accepted value is reported back.
     */
    public void setAttributeValue(int functionId, String value) {
        AttributeFunction.Function function = AttributeFunction.Function.getTypeById(functionId);
        IAttributeControl control = function == null ? null : controls.get(function);
        if (control == null) {
            Log.w(TAG, "setAttributeValue: no attribute " + functionId);
            return;
        }
        if (control.write(value)) {
            notifyAttributeChange(function, null);
        }
    }
}
