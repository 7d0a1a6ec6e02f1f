/*
 * Integer result codes: zero means success and each failure has its own negative value, so a
 * result can be checked by sign or against a named constant.
 */
package com.rensanex.lib.lib_ipc.base;

public class ErrorCode {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_MAX_STEAM = -2;
    public static final int CODE_SESSION_STATE_ERROR = -3;
    public static final int CODE_SESSION_ID_IS_NULL = -4;
    public static final int CODE_SERVER_PULL_SRC_IS_NULL = -5;
    public static final int CODE_SERVER_PUSH_DST_IS_NULL = -6;
    public static final int CODE_INPUT_DATA_IS_NULL = -7;
    public static final int CODE_INPUT_DATA_ERROR = -8;
    public static final int CODE_UN_KNOW_ERROR = -999;

}
