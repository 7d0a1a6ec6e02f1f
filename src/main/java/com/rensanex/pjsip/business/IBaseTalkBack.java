package com.rensanex.pjsip.business;

/**
 *
 * 对讲内部实现用的回调
 *
 */
public interface IBaseTalkBack {

    /**
     * 被叫呼入
     *
     * @param deviceType 呼叫设备类型
     * @param deviceId   呼叫设备ID
     */
    void onCallIn(String deviceType, String deviceId);

    /**
     * 主叫事件
     *
     * @param success 呼叫结果
     */
    void onCallOut(boolean success);

    /**
     * 倒计时事件，
     * 说明:<p></p>
     * 倒计时每秒计数一次
     *
     * @param state     显示当前倒计时状态
     * @param countDown 显示倒计时数值
     */
    void onDownTimeCount(String state, int countDown);

    /**
     * 主动挂断或主被动对方挂断
     *
     * @param reason    挂断具体原因
     */
    void onHangUp(String callInOut, String reason);

    /**
     * 喊话转呼叫
     */
    void onMonitorToCall(String type, String fromUri);

    /**
     * 通话事件
     */
    void onTalking(String type);

    /**
     * 触发新电话呼入事件
     *
     * @param type        来电DeviceType
     */
    void onCallInNew(String type, String transferNum);

    /**
     * This is the multi-call counterpart of onCallOut and carries no result flag.
     */
    void onMultiCallOut();

    /**
     * 呼叫转接
     */
    void onCallTransfer(String callId);

}
