package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class DeviceNotExistException extends BaseException {

    public DeviceNotExistException() {
        super(1002000003, "device not exist");
    }
}
