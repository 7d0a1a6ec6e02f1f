/*
 * Request failure carrying HttpStatusCode.CODE_TOKEN_ILLEGAL and the fixed message "illegal
 * token", handled as BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.base.BaseException;

public class IllegalTokenException extends BaseException {

    public IllegalTokenException() {
        super(HttpStatusCode.CODE_TOKEN_ILLEGAL, "illegal token");
    }
}
