package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class DeviceOfflineException extends BaseException {

    public DeviceOfflineException() {
        super(1002000001, "device offline");
    }
}
