/*
 * Callback given a string of pass-through data together with an IotContext.
 */
package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.IotContext;

public interface OnPassThoughListener {
    void receive(IotContext iotContext, String data);
}
