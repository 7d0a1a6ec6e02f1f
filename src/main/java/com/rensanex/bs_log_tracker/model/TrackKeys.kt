package com.rensanex.bs_log_tracker.model

/** 埋点通用参数key */
object TrackKeys {

    /** 密码类型 */
    const val PASSWORD_TYPE = "PASSWORD_TYPE"

    /** 密码权限 */
    const val PASSWORD_PERMISSION = "PASSWORD_PERMISSION"

    /** 摄像机地址 */
    const val RTSP_URL = "RTSP_URL"

    /** 允许授权项目设置 */
    const val KEY_HAS_CONFIRMED_PROJECT_SETTINGS =
        "KEY_HAS_CONFIRMED_PROJECT_SETTINGS"

    /** 允许录像 */
    const val KEY_HAS_CONFIRMED_RECORD_VIDEO =
        "KEY_HAS_CONFIRMED_RECORD_VIDEO"

    /** 允许拍照 */
    const val KEY_HAS_CONFIRMED_TAKE_PHOTO =
        "KEY_HAS_CONFIRMED_TAKE_PHOTO"

    /** 允许自动录像 */
    const val KEY_HAS_CONFIRMED_AUTO_RECORD =
        "KEY_HAS_CONFIRMED_AUTO_RECORD"

    /** 允许自动截图 */
    const val KEY_HAS_CONFIRMED_AUTO_SNAPSHOT =
        "KEY_HAS_CONFIRMED_AUTO_SNAPSHOT"


    /** 允许IP摄像机开启 */
    const val KEY_HAS_CONFIRMED_IP_CAM =
        "KEY_HAS_CONFIRMED_IP_CAM"

    /** 允许RELAY开启 */
    const val KEY_HAS_CONFIRMED_RELAY =
        "KEY_HAS_CONFIRMED_RELAY"

    /** 允许KNX开启 */
    const val KEY_HAS_CONFIRMED_KNX_PRO =
        "KEY_HAS_CONFIRMED_KNX_PRO"

    /** 允许V44配置开启 */
    const val KEY_HAS_CONFIRMED_V44_CONFIG =
        "KEY_HAS_CONFIRMED_V44_CONFIG"

    /** 允许AvE安全开启 */
    const val KEY_HAS_CONFIRMED_AVE_SECURITY =
        "KEY_HAS_CONFIRMED_AVE_SECURITY"

    /** 允许对讲开启 */
    const val KEY_HAS_CONFIRMED_INTERCOM =
        "KEY_HAS_CONFIRMED_INTERCOM"

    /** 允许Domina Smart开启 */
    const val KEY_HAS_CONFIRMED_DOMINA_SMART =
        "KEY_HAS_CONFIRMED_DOMINA_SMART"

    /** 允许Domina Pro开启 */
    const val KEY_HAS_CONFIRMED_DOMINA_PRO =
        "KEY_HAS_CONFIRMED_DOMINA_PRO"

    /** 允许拨打 */
    const val KEY_HAS_CONFIRMED_MAKE_CALL = "KEY_HAS_CONFIRMED_MAKE_CALL"

    /** 允许增加IP摄像机 */
    const val KEY_HAS_CONFIRMED_ADD_IP_CAM = "KEY_HAS_CONFIRMED_ADD_IP_CAM"

    /** 允许增加本地语音留言 */
    const val KEY_HAS_CONFIRMED_ADD_LOCAL_VOICE_MAIL = "KEY_HAS_CONFIRMED_ADD_LOCAL_VOICE_MAIL"
}
