package com.rensanex.bs_log_tracker.model

/** 埋点通用参数值 */
object TrackValues {

    /** 密码输入错误 */
    const val PASSWORD_ERROR = "PASSWORD_ERROR"

    /** 密码输入锁定 */
    const val PASSWORD_LOCK = "PASSWORD_LOCK"
}
