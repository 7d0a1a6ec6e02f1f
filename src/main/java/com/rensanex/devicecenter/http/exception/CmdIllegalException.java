/*
 * Request failure carrying HttpStatusCode.CODE_CMD_ILLEGAL and the fixed message "cmd illegal",
 * handled by callbacks as BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.base.BaseException;

public class CmdIllegalException extends BaseException {

    public CmdIllegalException() {
        super(HttpStatusCode.CODE_CMD_ILLEGAL, "cmd illegal");
    }
}
