package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class IllegalTokenException extends BaseException {

    public IllegalTokenException() {
        super(500, "illegal token");
    }
}
