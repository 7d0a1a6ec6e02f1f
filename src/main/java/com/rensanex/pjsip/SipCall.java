/*
 * Wraps one pjsua2 call and turns library events into IPjsipStateCallBack calls. It keeps the two
 * call ids, the library's SIP Call-ID and the app's "callId" header, taken from the INVITE on
 * either side. Before each action the command methods (answer, decline, busy, transfer) hand their
 * CallOpParam to the callback so it can add to it. onCallState maps only three invite states,
 * always ends a disconnect with an idle report when a callback is set, and then releases the
 * native call. onCallMediaState wires active audio to the sound device before the callback hears
 * of it.
 */
package com.rensanex.pjsip;

import android.util.Log;

import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.PjsipManager;
import com.rensanex.pjsip.manager.param.VideoParamSettings;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnCallTransferRequestParam;
import org.pjsip.pjsua2.OnCallTsxStateParam;
import org.pjsip.pjsua2.OnDtmfDigitParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;
import org.pjsip.pjsua2.SipHeader;

/**
 * One pjsua2 call of a SipAccount. Its invite states reach the state callback as CallState:
 * early on an outgoing call is back-ringing, confirmed is talking, and the end is idle, after busy
 * (486) or decline (603) when the callee answered so, each with the SIP Call-ID.
 */
public class SipCall extends Call {
    private static final String TAG = "SipCall";
    /**
     * These mirror pjsip invite-state numbers. Calling, incoming and connecting are not mapped, so
     * they produce no callback.
     */
    private static final int INV_STATE_EARLY = 3;
    private static final int INV_STATE_CONFIRMED = 5;
    private static final int INV_STATE_DISCONNECTED = 6;
    /**
     * Role 0 is the side that sent the INVITE.
     */
    private static final int ROLE_CALLER = 0;
    /**
     * pjmedia audio type and pjsua's active media status, as the library numbers them.
     */
    private static final int MEDIA_TYPE_AUDIO = 1;
    private static final int MEDIA_STATUS_ACTIVE = 1;
    private static final int SIP_OK = 200;
    private static final int SIP_BUSY_HERE = 486;
    private static final int SIP_DECLINE = 603;
    /** The app-level call id header an outgoing INVITE carries. */
    private static final String HEADER_CALL_ID = "callId";

    private final SipAccount account;
    private volatile IPjsipStateCallBack callBack;
    /**
     * Set on disconnect before the callbacks run, so a listener reading isDelete during the final
     * report sees true.
     */
    private volatile boolean delete;
    private boolean transferTheCall;
    private String destUrl = "";
    private String srcUrl = "";
    private String inviteMsg = "";
    /**
     * Empty until a "callId" header is found, outgoing in makeCall or incoming in setInviteMsg.
     */
    private String callID2 = "";
    private String sipCallId = "";

    /**
     * An outgoing call; its state callback is set with setPjsipStateCallBack.
     */
    public SipCall(SipAccount account) {
        // The cast picks the two-argument constructor with a null callback.
        this(account, (IPjsipStateCallBack) null);
    }

    /**
     * An outgoing call.
     */
    public SipCall(SipAccount account, IPjsipStateCallBack callBack) {
        super(account);
        this.account = account;
        this.callBack = callBack;
        // On an outgoing call the source is this account's id. destUrl stays "" until setDestUrl.
        this.srcUrl = account.getData().getIdUri();
    }

    /**
     * An incoming call with the library's call id.
     */
    public SipCall(SipAccount account, int callId, IPjsipStateCallBack callBack) {
        super(account, callId);
        this.account = account;
        this.callBack = callBack;
        // On an incoming call the destination is this account and the source is the caller's
        // remote URI.
        this.destUrl = account.getData().getIdUri();
        // If getInfo throws, srcUrl and sipCallId keep their "" defaults and the call is still
        // usable.
        try {
            this.srcUrl = getInfo().getRemoteUri();
            this.sipCallId = getInfo().getCallIdString();
        } catch (Exception e) {
            Log.e(TAG, "incoming call info: " + e.getMessage());
        }
    }

    @Override
    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        // Reads headers the callback may have added in onCreateCustomCallParam. If "callId"
        // appears twice, the last one wins.
        for (SipHeader header : prm.getTxOption().getHeaders()) {
            if (HEADER_CALL_ID.equals(header.getHName())) {
                callID2 = header.getHValue();
            }
        }
        // callID2 is captured before this, so it is set even if the INVITE fails and this throws.
        super.makeCall(dstUri, prm);
        // The Call-ID exists only once the library has built the INVITE. If makeCall throws,
        // sipCallId stays "".
        sipCallId = getInfo().getCallIdString();
    }

    public void setPjsipStateCallBack(IPjsipStateCallBack callBack) {
        this.callBack = callBack;
    }

    public SipAccount getAccount() {
        return account;
    }

    public String getSipCallId() {
        return sipCallId;
    }

    /**
     * The app-level call id: the "callId" header of the INVITE.
     */
    public String getCallID2() {
        return callID2;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public String getInviteMsg() {
        return inviteMsg;
    }

    void setInviteMsg(String inviteMsg) {
        this.inviteMsg = inviteMsg == null ? "" : inviteMsg;
        // Example: an INVITE with the line "callId: 42" gives "42". Without the header, PjSipUtils
        // returns "" and callID2 is "".
        callID2 = PjSipUtils.getCallParam2(this.inviteMsg, HEADER_CALL_ID).trim();
    }

    public boolean isTransferTheCall() {
        return transferTheCall;
    }

    void setTransferTheCall(boolean transferTheCall) {
        this.transferTheCall = transferTheCall;
    }

    public boolean isDelete() {
        return delete;
    }

    /**
     * Answers 200; with video settings, the video codecs take them first.
     */
    public void acceptIncomingCall(VideoParamSettings videoParamSettings) {
        try {
            // The codec settings are applied before answer runs, so they are in place for this
            // call's answer.
            if (videoParamSettings != null) {
                PjsipManager.getInstance().setVideoCodecParam(videoParamSettings);
            }
            CallOpParam prm = new CallOpParam(true);
            prm.setStatusCode(SIP_OK);
            if (callBack != null) {
                // The callback receives prm before it is sent and may add to it, including
                // changing the status code.
                callBack.onCreateCustomCallParam(this, IPjsipStateCallBack.CallOp.CALL_OP_ANSWER, prm);
            }
            answer(prm);
        } catch (Exception e) {
            // Failures are only logged, so the caller gets no sign that the answer did not go out.
            Log.e(TAG, "acceptIncomingCall: " + e.getMessage());
        }
    }

    /**
     * Ends the call; a call still ringing here is declined.
     */
    public void hangUp() {
        try {
            CallOpParam prm = new CallOpParam(true);
            prm.setStatusCode(SIP_DECLINE);
            if (callBack != null) {
                // The callback sees CALL_OP_DECLINE whatever state the call is in.
                callBack.onCreateCustomCallParam(this, IPjsipStateCallBack.CallOp.CALL_OP_DECLINE, prm);
            }
            hangup(prm);
        } catch (Exception e) {
            Log.e(TAG, "hangUp: " + e.getMessage());
        }
    }

    /**
     * Refuses the call with 486 Busy Here.
     */
    public void sendBusyHereToIncomingCall() {
        try {
            CallOpParam prm = new CallOpParam(true);
            prm.setStatusCode(SIP_BUSY_HERE);
            if (callBack != null) {
                // Here the callback sees CALL_OP_BUSY. It is also used from SipAccount when an
                // incoming call has no state callback.
                callBack.onCreateCustomCallParam(this, IPjsipStateCallBack.CallOp.CALL_OP_BUSY, prm);
            }
            hangup(prm);
        } catch (Exception e) {
            Log.e(TAG, "sendBusyHereToIncomingCall: " + e.getMessage());
        }
    }

    public void transferTo(String destUrl) throws Exception {
        CallOpParam prm = new CallOpParam(true);
        if (callBack != null) {
            callBack.onCreateCustomCallParam(this, IPjsipStateCallBack.CallOp.CALL_OP_TRANSFER, prm);
        }
        // Unlike the other actions, errors from xfer reach the caller.
        xfer(destUrl, prm);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        CallInfo info;
        try {
            // Without call info the event is dropped, and delete stays false, so the native call
            // is not released on this pass.
            info = getInfo();
        } catch (Exception e) {
            return;
        }
        IPjsipStateCallBack.CallState state = null;
        switch (info.getState()) {
            case INV_STATE_EARLY:
                // Only the caller side reports back-ringing. An incoming call's ringing is
                // reported once by SipAccount.onIncomingCall.
                if (info.getRole() == ROLE_CALLER) {
                    state = IPjsipStateCallBack.CallState.CALL_STA_BACKRINGING;
                }
                break;
            case INV_STATE_CONFIRMED:
                state = IPjsipStateCallBack.CallState.CALL_STA_TALKING;
                break;
            case INV_STATE_DISCONNECTED:
                delete = true;
                // Example: the callee answers 486, so a caller hears CALL_STA_BUYS and then
                // CALL_STA_IDEL. The callee side, or a caller ended with any other code, hears
                // CALL_STA_IDEL only.
                if (info.getRole() == ROLE_CALLER && info.getLastStatusCode() == SIP_BUSY_HERE) {
                    state = IPjsipStateCallBack.CallState.CALL_STA_BUYS;
                } else if (info.getRole() == ROLE_CALLER && info.getLastStatusCode() == SIP_DECLINE) {
                    state = IPjsipStateCallBack.CallState.CALL_STA_DECLINE;
                } else {
                    state = IPjsipStateCallBack.CallState.CALL_STA_IDEL;
                }
                break;
            default:
                break;
        }
        if (state != null && callBack != null) {
            callBack.onCallState(state, this, sipCallId);
            // Busy and decline are followed by an idle report, so every ended call reaches the
            // listener as idle last.
            if (delete && state != IPjsipStateCallBack.CallState.CALL_STA_IDEL) {
                callBack.onCallState(IPjsipStateCallBack.CallState.CALL_STA_IDEL, this, sipCallId);
            }
        }
        // Runs whether or not a callback is set. The native call is released, so nothing on this
        // object may be used afterwards.
        if (delete) {
            delete();
        }
    }

    /**
     * Connects an active audio stream to the sound device, then tells the state callback with
     * the audio media status.
     */
    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        int status = 0;
        try {
            // Only the first audio stream counts because of the break. status stays 0 when there
            // is no audio stream or getInfo throws.
            for (CallMediaInfo media : getInfo().getMedia()) {
                if (media.getType() == MEDIA_TYPE_AUDIO) {
                    status = media.getStatus();
                    if (status == MEDIA_STATUS_ACTIVE) {
                        AudioMedia audioMedia = getAudioMedia((int) media.getIndex());
                        AudDevManager audDevManager = PjsipManager.getInstance().getEndpoint().audDevManager();
                        // Both directions are wired: the remote stream to the speaker and the
                        // microphone to the remote stream.
                        audioMedia.startTransmit(audDevManager.getPlaybackDevMedia());
                        audDevManager.getCaptureDevMedia().startTransmit(audioMedia);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onCallMediaState: " + e.getMessage());
        }
        if (callBack != null) {
            // Called for every media change, with the audio status whether or not the stream
            // became active.
            callBack.onCallMediaState(prm, this, status, PjsipManager.getInstance().getEndpoint());
        }
    }

    @Override
    public void onCallTsxState(OnCallTsxStateParam prm) {
        if (callBack != null) {
            callBack.onCallTsxState(this, prm);
        }
    }

    @Override
    public void onDtmfDigit(OnDtmfDigitParam prm) {
        if (callBack != null) {
            callBack.onDtmfDigit(this, prm);
        }
    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
        if (callBack != null) {
            callBack.onInstantMessage(this, prm);
        }
    }

    @Override
    public void onInstantMessageStatus(OnInstantMessageStatusParam prm) {
        if (callBack != null) {
            callBack.onInstantMessageStatus(this, prm);
        }
    }

    @Override
    public void onCallTransferRequest(OnCallTransferRequestParam prm) {
        if (callBack != null) {
            // The owning account is passed too, for listeners that need it to act on the transfer.
            callBack.onCallTransferRequest(account, this, prm);
        }
    }
}
