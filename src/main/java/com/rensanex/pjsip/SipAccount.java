package com.rensanex.pjsip;

import android.util.Log;

import com.rensanex.pjsip.manager.IPjsipStateCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;

/**
 * One pjsua2 account built from SipAccountData. Registration results go to the login observers;
 * incoming calls ring (180) and are handed, with their INVITE, to the state callback.
 */
public class SipAccount extends Account {
    private static final String TAG = "SipAccount";
    private static final int SIP_RINGING = 180;
    private static final int SIP_OK = 200;

    private final SipAccountData data;
    private final List<ILoginStatCallBack> loginStatCallBacks = new CopyOnWriteArrayList<>();
    private volatile IPjsipStateCallBack iPjsipStateCallBack;
    /** Last registration status code; create() seeds it until the registrar answers. */
    private volatile int regState = -1;
    private String errorMsg = "";

    public SipAccount(SipAccountData data) {
        this.data = data;
    }

    public SipAccountData getData() {
        return data;
    }

    public void setLoginStatCallBack(List<ILoginStatCallBack> callBacks) {
        loginStatCallBacks.clear();
        if (callBacks != null) {
            loginStatCallBacks.addAll(callBacks);
        }
    }

    public void cleanLoginObs() {
        loginStatCallBacks.clear();
    }

    public void setPjsipStateCallBack(IPjsipStateCallBack callBack) {
        this.iPjsipStateCallBack = callBack;
    }

    public IPjsipStateCallBack getiPjsipStateCallBack() {
        return iPjsipStateCallBack;
    }

    /**
     * Creates the account and registers it.
     *
     * @param regState registration state reported until the registrar answers.
     */
    public void create(int regState) throws Exception {
        this.regState = regState;
        create(data.getAccountConfig());
    }

    /**
     * Creates the account without registrar: reachable at its id URI only.
     */
    public void createGuest() throws Exception {
        regState = SIP_OK;
        create(data.getGuestAccountConfig());
    }

    public int getRegState() {
        return regState;
    }

    public boolean isLogin() {
        return isValid() && regState == SIP_OK;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Places a call from this account; the state callback may add its headers first
     * (CALL_OP_MAKECALL). Returns null, with getErrorMsg() telling why, when the call fails.
     *
     * @param video    offer video beside audio.
     * @param transfer the call is made for a transfer (SipCall.isTransferTheCall()).
     */
    public SipCall addOutgoingCall(String dst, boolean video, boolean transfer, IPjsipStateCallBack callBack) {
        SipCall call = new SipCall(this, callBack);
        call.setTransferTheCall(transfer);
        CallOpParam prm = new CallOpParam(true);
        prm.getOpt().setVideoCount(video ? 1 : 0);
        if (callBack != null) {
            callBack.onCreateCustomCallParam(call, IPjsipStateCallBack.CallOp.CALL_OP_MAKECALL, prm);
        }
        try {
            call.makeCall(dst, prm);
            errorMsg = "";
            return call;
        } catch (Exception e) {
            errorMsg = e.getMessage();
            Log.e(TAG, "addOutgoingCall " + dst + " failed: " + errorMsg);
            call.delete();
            return null;
        }
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        regState = prm.getCode();
        Log.d(TAG, data.getIdUri() + " onRegState " + prm.getCode() + " " + prm.getReason());
        OnRegState state = new OnRegState(prm.getCode(), prm.getReason(), prm.getExpiration());
        for (ILoginStatCallBack callBack : loginStatCallBacks) {
            callBack.onRegState(data.getUsername(), state);
        }
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        IPjsipStateCallBack callBack = iPjsipStateCallBack;
        SipCall call = new SipCall(this, prm.getCallId(), callBack);
        if (prm.getRdata() != null) {
            call.setInviteMsg(prm.getRdata().getWholeMsg());
        }
        if (callBack == null) {
            call.sendBusyHereToIncomingCall();
            return;
        }
        try {
            CallOpParam ringing = new CallOpParam(true);
            ringing.setStatusCode(SIP_RINGING);
            call.answer(ringing);
        } catch (Exception e) {
            Log.e(TAG, "onIncomingCall ringing failed: " + e.getMessage());
            return;
        }
        callBack.onCallState(IPjsipStateCallBack.CallState.CALL_STA_RINGING, call, prm);
    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
        IPjsipStateCallBack callBack = iPjsipStateCallBack;
        if (callBack != null) {
            callBack.onAccountInstantMessage(prm);
        }
    }
}
