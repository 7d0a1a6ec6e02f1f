/*
 * Request failure carrying HttpStatusCode.CODE_OPERATION_FAILED and the fixed message "operation
 * failed", handled as BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.base.BaseException;

public class OperationFailedException extends BaseException {

    public OperationFailedException() {
        super(HttpStatusCode.CODE_OPERATION_FAILED, "operation failed");
    }
}
