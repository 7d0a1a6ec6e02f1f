package com.rensanex.bs_log_tracker.model

/**
 * 用户行为埋点类型
 */
enum class TrackEventType(val type: Int) {
    /** 普通事件 */
    NORMAL(1),
    /** 崩溃事件 */
    CRASH(2),
    /** 业务安全事件 */
    SECURITY(3),
    /** 业务权限事件 */
    AUTHORIZATION(4)
}
