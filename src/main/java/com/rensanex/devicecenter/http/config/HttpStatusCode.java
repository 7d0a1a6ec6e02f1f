/*
 * Integer result codes for the HTTP layer, grouped as HTTP-style values, negative codes for
 * unknown, connection and invalid-result cases, and larger codes for operation, token, device and
 * command outcomes.
 */
package com.rensanex.devicecenter.http.config;

public class HttpStatusCode {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_ILLEGAL = 500;
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_CONNECTION_FAILED = -2;
    public static final int CODE_RESULT_INVALID = -3;

    public static final int CODE_OPERATION_FAILED = 2002000001;
    public static final int CODE_VERIFICATION_FAILED = 2002000002;
    public static final int CODE_NO_PERMISSION = 2002000003;
    public static final int CODE_TOKEN_EXPIRED = 2002000004;

    public static final int CODE_DEVICE_OFFLINE = 1002000001;
    public static final int CODE_CMD_ILLEGAL = 1002000002;
    public static final int CODE_DEVICE_NOT_EXIST = 1002000003;
    public static final int CODE_CLOUD_GET_LOG_NOT_ENABLE = 1001;

    public static final int CODE_AUTH_SIGN_EXPIRED = -2011;
}
