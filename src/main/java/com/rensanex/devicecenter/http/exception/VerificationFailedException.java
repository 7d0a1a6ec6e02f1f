/*
 * Request failure carrying HttpStatusCode.CODE_VERIFICATION_FAILED and the fixed message
 * "verification failed", handled by callbacks as BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.base.BaseException;

public class VerificationFailedException extends BaseException {

    public VerificationFailedException() {
        super(HttpStatusCode.CODE_VERIFICATION_FAILED, "verification failed");
    }
}
