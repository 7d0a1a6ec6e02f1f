package com.rensanex.bs_log_tracker.model

/** 模块 */
enum class TrackModule {
    /** 主页 */
    HOME,

    /** 对讲 */
    INTERCOM,

    /** 设置菜单 */
    SETTINGS,

    /** 弹窗 */
    DIALOG
}
