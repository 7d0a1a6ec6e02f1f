/*
 * Holds the current SipCall together with its call ids and source and destination URLs, copied
 * from it when it is set, plus the local SDP text; clean empties it for reuse.
 */
package com.rensanex.pjsip.business.bean;

import com.rensanex.pjsip.SipCall;

public class CallBean {

    private SipCall sipCall;

    private String sdp="";// 本地sdp

    private String callId2 = "";
    private String callId = "";
    private String dstUrl = "";
    /**
     * Unlike the other strings it starts as null, though clean sets it to "".
     */
    private String srcUrl;


    public SipCall getSipCall() {
        return sipCall;
    }



    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    /**
     * The ids and URLs are read once here, so later changes inside the SipCall do not show in this
     * bean; a null argument throws NullPointerException on getSipCallId.
     */
    public void setSipCall(SipCall sipCall) {
        this.sipCall = sipCall;
        setCallId(sipCall.getSipCallId());
        setDstUrl(sipCall.getDestUrl());
        setSrcUrl(sipCall.getSrcUrl());
        setCallId2(sipCall.getCallID2());
    }


    public String getCallId() {
        return callId;
    }

    /**
     * Private so that callId changes only through setSipCall or clean.
     */
    private void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId2() {
        return callId2;
    }

    public void setCallId2(String callId2) {
        this.callId2 = callId2;
    }

    public String getDstUrl() {
        return dstUrl;
    }

    private void setDstUrl(String dstUrl) {
        this.dstUrl = dstUrl;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    private void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    /**
     * Resets the ids and URLs to "" rather than null; sdp is left as it was.
     */
    public void clean() {
        sipCall = null;
        callId = "";
        callId2 = "";
        srcUrl = "";
        dstUrl = "";
    }
}
