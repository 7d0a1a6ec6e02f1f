/*
 * Single callback that delivers a power switch state together with a mode string.
 */
package com.rensanex.devicecenter.callback;

public interface OnlineListener {

    void result(boolean powerSwitch,String mode);
}
