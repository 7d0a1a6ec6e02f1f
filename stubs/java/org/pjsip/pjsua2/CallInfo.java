// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** Snapshot of a call: ids, URIs, invite session state (pjsip_inv_state as int) and media. */
public class CallInfo {
    private int id;
    private int role;
    private int accId;
    private String localUri = "";
    private String remoteUri = "";
    private String callIdString = "";
    private int state;
    private String stateText = "";
    private int lastStatusCode;
    private String lastReason = "";
    private CallMediaInfoVector media = new CallMediaInfoVector();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public int getAccId() { return accId; }
    public void setAccId(int accId) { this.accId = accId; }
    public String getLocalUri() { return localUri; }
    public void setLocalUri(String localUri) { this.localUri = localUri; }
    public String getRemoteUri() { return remoteUri; }
    public void setRemoteUri(String remoteUri) { this.remoteUri = remoteUri; }
    public String getCallIdString() { return callIdString; }
    public void setCallIdString(String callIdString) { this.callIdString = callIdString; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getStateText() { return stateText; }
    public void setStateText(String stateText) { this.stateText = stateText; }
    public int getLastStatusCode() { return lastStatusCode; }
    public void setLastStatusCode(int lastStatusCode) { this.lastStatusCode = lastStatusCode; }
    public String getLastReason() { return lastReason; }
    public void setLastReason(String lastReason) { this.lastReason = lastReason; }
    public CallMediaInfoVector getMedia() { return media; }
    public void setMedia(CallMediaInfoVector media) { this.media = media; }
}
