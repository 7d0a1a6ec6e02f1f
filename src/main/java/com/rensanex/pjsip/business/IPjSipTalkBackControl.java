/*
 * Command set shared by the local and cloud controls: dialling one or several numbers, answering,
 * hanging up, unlocking, monitoring, registering callbacks and changing the countdown. The New
 * variants act on the transferred call, not the current one.
 */
package com.rensanex.pjsip.business;

import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.param.VideoParamSettings;

import java.util.List;

/**
 * 对讲控制命令
 */
public interface IPjSipTalkBackControl {
    void makeCall(String numberToCall);

    void makeMultiCall(List<String> numberToCalls);

    void makeMultiCall(List<String> numberToCalls, String callAccountSip);

    void acceptIncomingCall();

    void acceptIncomingCall(VideoParamSettings videoParamSettings);

    void hangUp(String account);

    void unlock(String number);

    void unlock(String number, int times);

    /**
     * Returns an int state code. In BaseControl this is the implementation's current state.
     */
    int getTalkBackStat();

    void monitor();

    void appMonitor();

    <T extends IBaseTalkBack> void setTalkBackCallBack(T callBack);

    <T extends IBaseTalkBackBusiness> void setTalkBackBusiness(T business);

    IPjsipStateCallBack getPjsipStateCallBack();

    void hangUpNew(String account);

    void acceptIncomingCallNew();

    void changerCountDownTime(int second);

}
