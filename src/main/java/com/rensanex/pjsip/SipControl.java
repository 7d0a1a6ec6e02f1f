/*
 * Turns call-control requests into command beans, each with a string command name and its
 * arguments, and hands them to the shared PjsipService instance through sendSipComm, so no method
 * here acts on a call directly. Arguments use fixed slots: strings such as a destination, number
 * or digits go in parm3, the call or a number list in parmObj, and a second object such as request
 * parameters or video settings in parmObj2. The INFO and plain-text helpers only build pjsua2
 * parameter objects and delegate to sendRequest or the parameter form of sendInstantMessage, so
 * they end in the same dispatch.
 */
package com.rensanex.pjsip;

import com.rensanex.pjsip.manager.param.VideoParamSettings;

import java.util.List;

import org.pjsip.pjsua2.CallSendRequestParam;
import org.pjsip.pjsua2.SendInstantMessageParam;
import org.pjsip.pjsua2.SipTxOption;

public class SipControl implements SipApi {
    @Override
    public void transferTo(SipCall sipCall, String destUrl) {
        SipCommBean sipCommBean = new SipCommBean();
        // The destination URL goes in parm3 and the call being transferred goes in parmObj.
        sipCommBean.setCmd("callTransfer");
        sipCommBean.setParm3(destUrl);
        sipCommBean.setParmObj(sipCall);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    @Override
    public void makeCall(String numberToCall) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("makeCall");
        sipCommBean.setParm3(numberToCall);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    @Override
    public void makeMultiCall(List<String> numberToCalls) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("makeMultiCall");
        sipCommBean.setParmObj(numberToCalls);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    @Override
    public void makeMultiCall(List<String> numberToCalls, String callAccountSip) {
        SipCommBean sipCommBean = new SipCommBean();
        // This command name differs from the plain multi-call, and parm3 carries the calling
        // account's SIP string next to the callee list.
        sipCommBean.setCmd("ACTION_MAKE_MULTI_CALL_ACCOUNT");
        sipCommBean.setParmObj(numberToCalls);
        sipCommBean.setParm3(callAccountSip);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    @Override
    public void sendRequest(SipCall call, CallSendRequestParam prm) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("sendRequest");
        sipCommBean.setParmObj(call);
        sipCommBean.setParmObj2(prm);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    @Override
    public void sendInfoMsgSpJson(SipCall call, String message) {
        // Builds an INFO request whose body is sent with a custom JSON content type. Only the
        // content type differs from sendInfoMsgJson below, and the send itself goes through
        // sendRequest.
        CallSendRequestParam prm = new CallSendRequestParam();
        SipTxOption opt = new SipTxOption();
        opt.setContentType("application/s_protocol+json");
        opt.setMsgBody(message);
        prm.setTxOption(opt);
        prm.setMethod("INFO");
        sendRequest(call, prm);
    }

    @Override
    public void sendInfoMsgJson(SipCall call, String message) {
        CallSendRequestParam prm = new CallSendRequestParam();
        SipTxOption opt = new SipTxOption();
        opt.setContentType("application/json");
        opt.setMsgBody(message);
        prm.setTxOption(opt);
        prm.setMethod("INFO");
        sendRequest(call, prm);
    }

    /**
     * Send arbitrary instant message.
     *
     * @param call send message for this call.
     * @param prm  send instant message param.
     */
    @Override
    public void sendInstantMessage(SipCall call, SendInstantMessageParam prm) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("sendMessage");
        sipCommBean.setParmObj(call);
        sipCommBean.setParmObj2(prm);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    /**
     * Send a plain text instant message.
     *
     * @param call    send message for this call.
     * @param message The text.
     */
    @Override
    public void sendInstantMessage(SipCall call, String message) {
        // Wraps the text as text/plain and reuses the parameter overload, so both forms reach the
        // sendMessage command.
        SendInstantMessageParam prm = new SendInstantMessageParam();
        prm.setContentType("text/plain");
        prm.setContent(message);
        sendInstantMessage(call, prm);
    }

    /**
     * @param call   send message for this call.
     * @param digits dtmf Digits.
     */
    @Override
    public void sendDtmf(SipCall call, String digits) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("sendDtmf");
        sipCommBean.setParmObj(call);
        sipCommBean.setParm3(digits);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    /**
     * 接受来电
     */
    @Override
    public void acceptIncomingCall(SipCall call) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("acceptIncomingCall");
        sipCommBean.setParmObj(call);
        // parmObj2 is set to null explicitly. This is the only difference from the overload below,
        // which sends the same command with video settings.
        sipCommBean.setParmObj2(null);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    @Override
    public void acceptIncomingCall(SipCall call, VideoParamSettings videoParamSettings) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("acceptIncomingCall");
        sipCommBean.setParmObj(call);
        sipCommBean.setParmObj2(videoParamSettings);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    /**
     * 挂断通话
     */
    @Override
    public void hangUp(SipCall call) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("hangUpCall");
        sipCommBean.setParmObj(call);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    /**
     * 挂断Busy
     */
    @Override
    public void hangUpBusy(SipCall call) {
        SipCommBean sipCommBean = new SipCommBean();
        // Uses its own command name, separate from hangUpCall, and the call object is the only
        // argument.
        sipCommBean.setCmd("hangUpCallBusy");
        sipCommBean.setParmObj(call);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }
}
