/*
 * Contract for hooks supplied by the host: ringing feedback, unlock codes and results, RTSP links,
 * blacklist checks, multi-call hang-up, the home ID, and transfer and voice-message settings.
 */
package com.rensanex.pjsip.business;

public interface IBaseTalkBackBusiness {
    int getCallRingNotConnectTime();

    /**
     * 回振事件，停止回振
     */
    void onStopRinging(String account);

    /**
     * 回振事件，开始回振
     */
    void onStartRinging(String account);

    /**
     * 获取解锁码
     */
    String unlock(String number);
    /**
     * Receives the outcome of an unlock as an integer code, alongside unlock, which returns a code
     * for a number.
     */
    void unlockResult(int resultCode);

    /**
     * 获取设备RTSP链接
     */
    String getRtspUrl(String type);

    /**
     * 黑名单
     */
    boolean isBlack(String deviceId);

    // 多呼全部挂断事件
    boolean onMultiCallHangUpAll();

    // 获取home设备的id
    String getHomeId();

    /**
     * 转接呼叫URL
     */
    String transferCallUrl();

    /**
     * 留言时间
     */
    int voiceMessageTime();

    /**
     * 是否开启留言功能
     */
    boolean openVoiceMessage();

    /**
     * 是否开启呼叫转接
     */
    boolean isOpenTransferCall();

    /**
     * 延时转接时间
     */
    int transferCallDelayTime();
}
