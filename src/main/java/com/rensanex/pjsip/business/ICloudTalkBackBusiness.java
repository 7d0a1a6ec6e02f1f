/*
 * Extends the base business hooks with cloud-side data: the IDs of the calling and indoor devices,
 * a display name, the caller's device type, the early-media protocol, and a push-notification
 * hook.
 */
package com.rensanex.pjsip.business;

public interface ICloudTalkBackBusiness extends IBaseTalkBackBusiness {


    /**
     * 获取到在线云对讲设备的ID
     */
    String getCallOutDeviceId();

    /**
     * 获取室内机设备的用户ID或设备ID
     */
    String getInDoorDeviceId();

    /**
     * 获取显示的姓名.如户号，楼号，单元号，门口机名称等等
     */
    String getDisplayName();

    /**
     * 获取呼出设备类型
     */
    int getCallOutDeviceType();

    /**
     * 获取设备的早期媒体协议
     */
    String getEarlyMediaProtocol();

    /**
     * 推送通知
     */
    void pushNotify(String userId, String unitId);
}
