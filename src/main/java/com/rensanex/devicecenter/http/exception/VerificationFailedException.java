package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class VerificationFailedException extends BaseException {

    public VerificationFailedException() {
        super(2002000002, "verification failed");
    }
}
