/*
 * Turns talk-back control calls into TalkBackEvent objects, each with a fixed event name, and
 * passes them to iPjTalkBackImp through putEvent, so the implementation handles every action
 * rather than this class. Callback registration, the state query and the state-callback getter go
 * straight to the same object. iPjTalkBackImp is a public field that is not set here; subclasses
 * assign it in their constructors, and any method called while it is still null throws a
 * NullPointerException.
 */
package com.rensanex.pjsip.business;

import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.param.VideoParamSettings;

import java.util.List;

public class BaseControl implements IPjSipTalkBackControl {
    public IPjTalkBackImp iPjTalkBackImp;

    /**
     * 发起通话
     */
    @Override
    public void makeCall(String numberToCall) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_CALL_OUT");
        talkBackEvent.setStringData(numberToCall);
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 批量拨号
     */
    @Override
    public void makeMultiCall(List<String> numberToCalls) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_MULTI_CALL");
        talkBackEvent.setListData(numberToCalls);
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 批量拨号指定呼出账号
     *
     * @param numberToCalls 被叫列表
     */
    @Override
    public void makeMultiCall(List<String> numberToCalls, String callAccountSip) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_MULTI_CALL_ACCOUNT");
        // The calling account goes in the string slot and the callee list in the list slot. The
        // plain multi-call above leaves the string slot unwritten.
        talkBackEvent.setStringData(callAccountSip);
        talkBackEvent.setListData(numberToCalls);
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 接受来电
     */
    @Override
    public void acceptIncomingCall() {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_PICK");
        // Both pick variants tag the event with the same user pick type. The overload below also
        // puts the video settings in the object slot.
        talkBackEvent.setStringData("PICK_EVENT_TYPE_USER");
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    @Override
    public void acceptIncomingCall(VideoParamSettings videoParamSettings) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_PICK");
        talkBackEvent.setObj(videoParamSettings);
        talkBackEvent.setStringData("PICK_EVENT_TYPE_USER");
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 挂断
     */
    @Override
    public void hangUp(String account) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_HANGUP");
        // When account is null, the string slot is not written at all.
        if (account != null) {
            talkBackEvent.setStringData(account);
        }
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 开锁
     *
     * @param number 要开锁的硬件SIP
     */
    @Override
    public void unlock(String number) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_UNLOCK");
        talkBackEvent.setStringData(number);
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 开锁
     *
     * @param number 要开锁的硬件SIP
     */
    @Override
    public void unlock(String number, int times) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_UNLOCK");
        talkBackEvent.setStringData(number);
        // times goes in the int slot. The one-argument unlock never writes that slot.
        talkBackEvent.setIntData(times);
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 获取对讲状态
     */
    @Override
    public int getTalkBackStat() {
        // Returns the implementation's state directly instead of submitting an event.
        return iPjTalkBackImp.getCurrentState();
    }

    /**
     * 开启监视
     */
    @Override
    public void monitor() {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_MONITOR");
        // Monitor events carry no data. Only the event name separates local monitoring from APP
        // monitoring.
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 开启APP监视
     */
    @Override
    public void appMonitor() {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_APP_MONITOR");
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 设置对讲回调函数
     */
    @Override
    public <T extends IBaseTalkBack> void setTalkBackCallBack(T callBack) {
        iPjTalkBackImp.setTalkBackCallBack(callBack);
    }

    /**
     * 设置对讲外部业务实现回调函数
     */
    @Override
    public <T extends IBaseTalkBackBusiness> void
    setTalkBackBusiness(T business) {
        iPjTalkBackImp.setTalkBackBusiness(business);
    }

    @Override
    public IPjsipStateCallBack getPjsipStateCallBack() {
        return iPjTalkBackImp.getPjsipStateCallBack();
    }

    /**
     * 挂断通话（转接过来的呼叫）
     */
    @Override
    public void hangUpNew(String account) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        // Same shape as hangUp, but with its own event name for the transferred call. A null
        // account again leaves the string slot unwritten.
        talkBackEvent.setEvent("USER_EVENT_HANG_UP_NEW_CALL");
        if (account != null) {
            talkBackEvent.setStringData(account);
        }
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 应答通话（转接过来的呼叫）
     */
    @Override
    public void acceptIncomingCallNew() {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_PICK_NEW_CALL");
        iPjTalkBackImp.putEvent(talkBackEvent);
    }

    /**
     * 修改当前呼叫的倒计时
     */
    @Override
    public void changerCountDownTime(int second) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_CHANGER_COUNT_DOWN_TIME");
        // The new countdown, in seconds, goes in the int slot.
        talkBackEvent.setIntData(second);
        iPjTalkBackImp.putEvent(talkBackEvent);
    }
}
