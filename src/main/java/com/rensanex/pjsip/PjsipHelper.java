package com.rensanex.pjsip;

import com.rensanex.pjsip.business.PjsipLoginBusiness;
import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.PjsipManager;
import com.rensanex.pjsip.manager.param.VideoParamSettings;
import com.rensanex.t.is10.business.pjsip.AudioBusiness;
import com.rensanex.t.is10.business.pjsip.PjsipTalkBack;
import com.rensanex.t.is10.business.pjsip.VideoBusiness;

import org.pjsip.pjsua2.CallSendRequestParam;
import org.pjsip.pjsua2.SendInstantMessageParam;

/**
 * The app's entry to the SIP stack: starts the library with PjsipTalkBack as the state callback
 * of its accounts, and forwards account and call commands to the SIP service thread.
 */
public class PjsipHelper {
    private static volatile PjsipHelper instance;
    private final SipApi sipApi = new SipControl();
    private final SipAccountApi sipAccountApi = new SipAccountControl();
    private IPjsipStateCallBack pjsipStateCallBack;

    private PjsipHelper() {
    }

    public static PjsipHelper getInstance() {
        if (instance == null) {
            synchronized (PjsipHelper.class) {
                if (instance == null) {
                    instance = new PjsipHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the library (transports, codecs), hands the app's audio and video callbacks to the
     * device managers before any call opens the library's devices, and starts the app's talk-back
     * state machine.
     */
    public void init() {
        PjsipManager.getInstance().init();
        AudioBusiness.getInstance();
        VideoBusiness.getInstance();
        PjsipTalkBack.getInstance().init();
        pjsipStateCallBack = PjsipTalkBack.getInstance();
    }

    /**
     * Logs in the account, and again every retry interval (PjsipLoginBusiness); its calls report
     * to the app's state callback.
     */
    public void addAccount(SipAccountData sipAccountData) {
        if (sipAccountData.getiPjsipStateCallBack() == null) {
            sipAccountData.setPjsipStateCallBack(pjsipStateCallBack);
        }
        PjsipLoginBusiness.getInstance().setLoginAccount(sipAccountData, sipAccountData.getRegRetryIntervalSec() * 1000);
        sipAccountApi.addAccount(sipAccountData);
    }

    public void removeAllAccount() {
        PjsipLoginBusiness.getInstance().removeAccount();
        sipAccountApi.removeAllAccount();
    }

    /**
     * Whether an account is registered.
     */
    public boolean isLogin() {
        for (SipAccount account : PjsipService.getInstance().getActiveSipAccounts().values()) {
            if (account.isLogin()) {
                return true;
            }
        }
        return false;
    }

    public void makeCall(String numberToCall) {
        sipApi.makeCall(numberToCall);
    }

    public void acceptIncomingCall(SipCall call, VideoParamSettings videoParamSettings) {
        sipApi.acceptIncomingCall(call, videoParamSettings);
    }

    public void hangUp(SipCall call) {
        sipApi.hangUp(call);
    }

    public void hangUpByBusy(SipCall call) {
        sipApi.hangUpBusy(call);
    }

    public void dialDtmf(SipCall call, String digits) {
        sipApi.sendDtmf(call, digits);
    }

    public void sendInstantMessage(SipCall call, SendInstantMessageParam prm) {
        sipApi.sendInstantMessage(call, prm);
    }

    public void sendRequest(SipCall call, CallSendRequestParam prm) {
        sipApi.sendRequest(call, prm);
    }

    public void libRegisterThread(String name) {
        PjsipManager.getInstance().libRegisterThread(name);
    }
}
