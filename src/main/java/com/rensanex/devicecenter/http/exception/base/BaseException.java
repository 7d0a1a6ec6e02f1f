package com.rensanex.devicecenter.http.exception.base;

/**
 * Failure of a platform HTTP request, with the platform's status code where it gave one.
 */
public class BaseException extends RuntimeException {

    private final int code;

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
