package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class CmdIllegalException extends BaseException {

    public CmdIllegalException() {
        super(1002000002, "cmd illegal");
    }
}
