/*
 * Request failure carrying HttpStatusCode.CODE_DEVICE_NOT_EXIST and the fixed message "device not
 * exist", handled as BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.base.BaseException;

public class DeviceNotExistException extends BaseException {

    public DeviceNotExistException() {
        super(HttpStatusCode.CODE_DEVICE_NOT_EXIST, "device not exist");
    }
}
