package com.rensanex.bs_log_tracker.model

/** 用户行为类型 */
object TrackActions {

    /** 输入用户密码 */
    const val INPUT_USER_PASSWORD = "INPUT_USER_PASSWORD"

    /** 输入项目密码 */
    const val INPUT_PROJECT_PASSWORD = "INPUT_PROJECT_PASSWORD"

    /** 设置项目密码 */
    const val SET_PROJECT_PASSWORD = "SET_PROJECT_PASSWORD"

    /** 设置操作密码 */
    const val SET_USER_PASSWORD = "SET_USER_PASSWORD"

    /** 修改用户密码和项目密码相同 */
    const val MODIFY_USER_PASSWORD_SAME_AS_PROJECT = "MODIFY_USER_PASSWORD_SAME_AS_PROJECT"

    /** 修改用户密码 */
    const val MODIFY_USER_PASSWORD = "MODIFY_USER_PASSWORD"

    /** 拒绝授权 */
    const val DENY_AUTHORIZATION = "DENY_AUTHORIZATION"

    /** 授权项目设置 */
    const val AUTHORIZE_PROJECT_SETTING = "AUTHORIZE_PROJECT_SETTING"

    /** 录像开关 */
    const val RECORD_VIDEO = "RECORD_VIDEO"

    /** 拍照开关 */
    const val TAKE_PHOTO = "TAKE_PHOTO"

    /** 自动录像开关 */
    const val AUTO_RECORD = "AUTO_RECORD"

    /** 自动截图开关 */
    const val AUTO_SNAPSHOT = "AUTO_SNAPSHOT"

    /** 设防 */
    const val DEFENCE = "DEFENCE"

    /** 接听 */
    const val ANSWER = "ANSWER"

    /** 转接 */
    const val TRANSFER = "TRANSFER"

    /** 监控 */
    const val MONITORING = "MONITORING"

    /** 开锁1 */
    const val UNLOCK1 = "UNLOCK1"

    /** 开锁2 */
    const val UNLOCK2 = "UNLOCK2"

    /** 开锁3 */
    const val UNLOCK3 = "UNLOCK3"

    /** 开锁4 */
    const val UNLOCK4 = "UNLOCK4"

    /** 拨打 */
    const val MAKE_CALL = "MAKE_CALL"

    /** 紧急呼叫 */
    const val SOS = "SOS"

    /** 通话 */
    const val TALKING = "TALKING"

    /** IP摄像机开启 */
    const val IP_CAMERA_ENABLE = "IP_CAMERA_ENABLE"

    /** RELAY开启 */
    const val RELAY_ENABLE = "RELAY_ENABLE"

    /** KNX开启 */
    const val KNX_PRO_ENABLE = "KNX_PRO_ENABLE"

    /** V44配置开启 */
    const val V44_CONFIG_ENABLE = "V44_CONFIG_ENABLE"

    /** AvE安全开启 */
    const val AVE_SECURITY_ENABLE = "AVE_SECURITY_ENABLE"

    /** 对讲开启 */
    const val INTERCOM_ENABLE = "INTERCOM_ENABLE"

    /** Domina Smart开启 */
    const val DOMINA_SMART_ENABLE = "DOMINA_SMART_ENABLE"

    /** Domina Pro开启 */
    const val DOMINA_PRO_ENABLE = "DOMINA_PRO_ENABLE"

    /** 增加IP摄像机 */
    const val ADD_IP_CAM = "ADD_IP_CAM"

    /** 增加本地语音留言 */
    const val ADD_LOCAL_VOICE_MAIL = "ADD_LOCAL_VOICE_MAIL"
}
