package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class OperationFailedException extends BaseException {

    public OperationFailedException() {
        super(2002000001, "operation failed");
    }
}
