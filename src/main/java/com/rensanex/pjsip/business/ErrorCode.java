package com.rensanex.pjsip.business;

/**
 * 方法调用时，各种异常码
 */
public class ErrorCode {
    /**
     * Zero means success. Every failure code is negative.
     */
    public  static final int RE_CODE_SUCCESS           = 0;
    public  static final int RE_CODE_USER_NAME_IS_NULL = -1;		// username is null
    public  static final int RE_CODE_HOST_IS_NULL      = -2;        // host is null
    public  static final int RE_CODE_PWD_IS_NULL       = -3;        // password is null
    public  static final int RE_CODE_STATES_IS_BUSY    = -4;        // error because states is busy

}
