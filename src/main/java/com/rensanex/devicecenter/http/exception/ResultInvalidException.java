/*
 * Failure with local code -2, distinct from ConnectionException's -1, and message "http result
 * invalid".
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class ResultInvalidException extends BaseException {

    public ResultInvalidException() {
        super(-2, "http result invalid");
    }
}
