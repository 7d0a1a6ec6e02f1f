package com.rensanex.bs_log_tracker.model

/**
 * 操作人
 */
enum class TrackUser(val user: String) {
    /** 普通用户 */
    USER("User"),

    /** Normal */
    NORMAL_1("Normal_1"),

    /** Normal */
    NORMAL_2("Normal_2"),

    /** Normal */
    NORMAL_3("Normal_3"),

    /** 安装商 */
    ENGINEER("Engineer"),

    /** 管理员 */
    ADMIN("Admin")
}
