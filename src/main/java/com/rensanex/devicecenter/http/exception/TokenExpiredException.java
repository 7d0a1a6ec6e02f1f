/*
 * Request failure carrying HttpStatusCode.CODE_TOKEN_EXPIRED and the fixed message "token
 * expired", handled as BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.base.BaseException;

public class TokenExpiredException extends BaseException {

    public TokenExpiredException() {
        super(HttpStatusCode.CODE_TOKEN_EXPIRED, "token expired");
    }
}
