/*
 * Contract that BaseControl forwards to. putEvent receives every command event, and the other
 * members expose the state, the callbacks and the active call.
 */
package com.rensanex.pjsip.business;

import com.rensanex.pjsip.SipCall;
import com.rensanex.pjsip.manager.IPjsipStateCallBack;

public interface IPjTalkBackImp {
    void putEvent(TalkBackEvent talkBackEvent);

    int getCurrentState();

    <T extends IBaseTalkBackBusiness>
    void setTalkBackBusiness(T business);

    <T extends IBaseTalkBack>
    void setTalkBackCallBack(T talkBack);

    IPjsipStateCallBack getPjsipStateCallBack();

    SipCall getCall();
}
