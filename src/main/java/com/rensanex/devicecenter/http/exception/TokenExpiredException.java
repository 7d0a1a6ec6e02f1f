package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class TokenExpiredException extends BaseException {

    public TokenExpiredException() {
        super(2002000004, "token expired");
    }
}
