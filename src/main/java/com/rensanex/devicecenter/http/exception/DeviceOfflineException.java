/*
 * Request failure carrying HttpStatusCode.CODE_DEVICE_OFFLINE and the fixed message "device
 * offline", handled as BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.base.BaseException;

public class DeviceOfflineException extends BaseException {

    public DeviceOfflineException() {
        super(HttpStatusCode.CODE_DEVICE_OFFLINE, "device offline");
    }
}
