package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class NoPermissionException extends BaseException {

    public NoPermissionException() {
        super(2002000003, "no permission");
    }
}
