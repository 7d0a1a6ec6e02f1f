package com.rensanex.bs_log_tracker.model

import com.rensanex.devicecenter.bean.LogData

/**
 *模块Model
 */
data class DeviceModule(
    val clientId: String,
    val clientName: String,
    val productId: String,
    val deviceModel: String,
    val mac: String,
    val versionInfo: List<LogData.VersionInfo>
)
