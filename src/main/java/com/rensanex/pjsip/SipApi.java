/*
 * Call commands the service offers. Every method returns void, so outcomes arrive only through the
 * accounts' state callbacks.
 */
package com.rensanex.pjsip;

import com.rensanex.pjsip.manager.param.VideoParamSettings;

import java.util.List;

import org.pjsip.pjsua2.CallSendRequestParam;
import org.pjsip.pjsua2.SendInstantMessageParam;

/**
 * Call commands of the SIP service; results come back through the accounts' state callbacks.
 */
public interface SipApi {
    /**
     * destUrl is the transfer target, and the call must already exist.
     */
    void transferTo(SipCall sipCall, String destUrl);

    void makeCall(String numberToCall);

    void makeMultiCall(List<String> numberToCalls);

    /**
     * callAccountSip chooses the account the calls are placed from.
     */
    void makeMultiCall(List<String> numberToCalls, String callAccountSip);

    void sendRequest(SipCall call, CallSendRequestParam prm);

    /**
     * Both INFO variants take the message as a ready-made string.
     */
    void sendInfoMsgSpJson(SipCall call, String message);

    void sendInfoMsgJson(SipCall call, String message);

    void sendInstantMessage(SipCall call, SendInstantMessageParam prm);

    void sendInstantMessage(SipCall call, String message);

    void sendDtmf(SipCall call, String digits);

    void acceptIncomingCall(SipCall call);

    /**
     * The settings may be null. SipCall.acceptIncomingCall then leaves the codec parameters as
     * they are.
     */
    void acceptIncomingCall(SipCall call, VideoParamSettings videoParamSettings);

    void hangUp(SipCall call);

    void hangUpBusy(SipCall call);
}
