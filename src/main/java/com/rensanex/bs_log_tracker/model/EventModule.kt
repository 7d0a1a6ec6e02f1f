package com.rensanex.bs_log_tracker.model

/**
 *事件模块Model
 * eventName：见【TrackActions】，也可以自定义字符串
 * page: 事件触发的页面，见【TrackPages】
 * module:事件触发的区域，见【TrackModule】
 * data 额外的参数
 */
data class EventModule(
    val eventType: TrackEventType,
    val eventName: String,
    val user: TrackUser,
    val page: String,
    val module: TrackModule,
    val result: Boolean,
    val reason: String,
    val data: String
)
