/*
 * Adds local-only callbacks to the base set: monitoring started by or with an app, talking with an
 * app, and switching to a waiting new call during a call.
 */
package com.rensanex.pjsip.business;

public interface ILocalTalkBackCallBack extends IBaseTalkBack {

    /**
     * 被动加入监视（APP监视指定室内机）
     */
    void onMonitorFormApp(String fromUri, String unitId);

    /**
     * 开始监视（手动监视）
     */
    void onMonitorWithApp(String fromUri, String unitId, String monitorReason);

    /**
     * 和APP对讲
     */
    void onTalkWithApp();


    /**
     * 当通话中有呼入转到呼入等待状态时回调
     */
    void onChangerToNewCall(String fromUri);
}
