/*
 * Failure carrying whatever code and message the caller passes, unlike the fixed-code exceptions.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class ServerResultException extends BaseException {

    public ServerResultException(int code, String message) {
        super(code, message);
    }
}
