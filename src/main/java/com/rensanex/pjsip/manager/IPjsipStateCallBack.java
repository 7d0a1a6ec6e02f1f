/*
 * Declares the callbacks through which call and message events reach the application: call state
 * changes with optional extra values, transfer requests, transaction and media state changes,
 * instant messages and their status, DTMF digits, and account-level messages. The two enums name
 * the states passed to onCallState and the operations passed to onCreateCustomCallParam.
 */
package com.rensanex.pjsip.manager;

import com.rensanex.pjsip.SipAccount;
import com.rensanex.pjsip.SipCall;

import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallTransferRequestParam;
import org.pjsip.pjsua2.OnCallTsxStateParam;
import org.pjsip.pjsua2.OnDtmfDigitParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;

public interface IPjsipStateCallBack {

    enum CallState {

        CALL_STA_IDEL,
        CALL_STA_CALLOUT,
        CALL_STA_RINGING,
        CALL_STA_BACKRINGING,
        CALL_STA_TALKING,
        CALL_STA_MULTI_CALL_OUT,
        CALL_STA_BUYS,
        CALL_STA_DECLINE,
        CALL_STA_ILLEGAL_ERROR
    }

    enum CallOp {

        CALL_OP_MAKECALL,
        CALL_OP_ANSWER,
        CALL_OP_DECLINE,
        CALL_OP_BUSY,
        CALL_OP_TRANSFER
    }

    /**
     * objs carries extra values whose count and types vary with the reported state, and it may be
     * empty.
     */
    void onCallState(CallState state, SipCall sipCall, Object... objs);

    void onCallTransferRequest(SipAccount sipAccount, SipCall sipCall, OnCallTransferRequestParam param);

    void onCallTsxState(SipCall sipCall, OnCallTsxStateParam prm);

    void onCallMediaState(OnCallMediaStateParam prm, SipCall sipCall, int mediaStatus, Endpoint ep);

    void onInstantMessage(SipCall sipCall, OnInstantMessageParam prm);

    void onInstantMessageStatus(SipCall sipCall, OnInstantMessageStatusParam prm);

    void onDtmfDigit(SipCall sipCall, OnDtmfDigitParam prm);

    /**
     * Unlike onInstantMessage, no SipCall is passed, so the message is tied only to the account.
     */
    void onAccountInstantMessage(OnInstantMessageParam prm);

    /**
     * Receives the CallOpParam paired with op, so an implementation can change its fields in place
     * for that operation.
     */
    void onCreateCustomCallParam(SipCall sipCall, CallOp op, CallOpParam callOpParam);
}
