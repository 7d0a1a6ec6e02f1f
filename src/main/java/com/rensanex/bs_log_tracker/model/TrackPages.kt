package com.rensanex.bs_log_tracker.model

/** 页面 */
object TrackPages {
    /** app主页面 */
    const val HOME = "HOME"

    /** 语音留言 */
    const val VOICE_MAIL = "VOICE_MAIL"

}
