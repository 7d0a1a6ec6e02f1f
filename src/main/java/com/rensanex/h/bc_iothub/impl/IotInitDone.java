/*
 * Gives the device center's InitDoneListener a name in this package, with no added methods.
 */
package com.rensanex.h.bc_iothub.impl;

import com.rensanex.devicecenter.callback.InitDoneListener;

public interface IotInitDone extends InitDoneListener {
}
