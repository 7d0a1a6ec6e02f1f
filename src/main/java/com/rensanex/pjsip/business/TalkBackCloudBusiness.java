/*
 * Declares what an implementation must supply to the talk-back layer: local and cloud SIP
 * accounts, device ids and a device type, accounts to call out to, feature switches, an app-call
 * delay in seconds, display-name lookup, and callbacks for push notifications and for ringing
 * starting and stopping.
 */
package com.rensanex.pjsip.business;

import java.util.List;

public interface TalkBackCloudBusiness {


    /**
     * 获取本地登陆帐号，非本地数据返回null
     */
    String getDeviceLocalSipAccount();

    /**
     * 获取App登录的帐号 非本地数据返回null
     */
    String deviceCloudSipAccount();


    String getCallOutDeviceId();


    String getInDoorDeviceId();

    /**
     * 常规设备类型
     */

    int getCallOutDeviceType();


    /**
     * 用户 手机端用户
     */
    List<String> callOutAccountList();

    /**
     * 是否开启云服务
     */
    boolean openCloud();

    boolean openMonitor();

    boolean openPushEarlyVideo();

    /**
     * 单位 S,
     *
     * @return 大于0
     */
    int callToAppDelayTime();


    void pushNotify(String calledAccount, String callId, String eventType);


    void onStartRinging(String ringingAction);

    void onStopRinging(String ringingAction);


    String getEarlyMediaProtocol();


    String getPushRtspVideoUrl();

    /**
     * 获取门禁显示主称号码
     */
    String getDisplayName(String id2);

}
