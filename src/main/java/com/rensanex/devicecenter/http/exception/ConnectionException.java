/*
 * Failure with fixed code -1; BaseSubscriber substitutes it for any error that is not a
 * BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class ConnectionException extends BaseException {

    public ConnectionException() {
        super(-1, "connection failed");
    }
}
