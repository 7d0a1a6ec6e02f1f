/*
 * Request failure carrying HttpStatusCode.CODE_NO_PERMISSION and the fixed message "no
 * permission", handled as BaseException.
 */
package com.rensanex.devicecenter.http.exception;

import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.base.BaseException;

public class NoPermissionException extends BaseException {

    public NoPermissionException() {
        super(HttpStatusCode.CODE_NO_PERMISSION, "no permission");
    }
}
