// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

import com.rensanex.pjsip.dev.H264VideoCapDev;
import com.rensanex.pjsip.dev.H264VideoRenderDev;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call. The stand-in joins the caller and the callee of this process as one dialog: the callee
 * account gets onIncomingCall with the INVITE text (the caller's headers included), answers and
 * hang-ups move both sides through the invite states (int, as pjsip_inv_state), and DTMF, INFO and
 * MESSAGE reach the other side's callbacks. An answered call has an audio stream (media 0) and,
 * unless refused, a video stream (media 1), joined to the other side's (MediaStream, whose figures
 * getStreamStat answers). Before onCallMediaState the call's audio port joins the conference bridge
 * (the app connects it to the sound device), and video opens this library's H.264 devices
 * (pjsip/dev H264VideoCapDev, H264VideoRenderDev) as the account's video settings ask: the capture
 * device is read at the codec's frame rate and what it gives is sent, what arrives goes to the render
 * device. Audio arriving waits in a jitter buffer for the bridge. When the call ends, its devices
 * are stopped and released before onCallState.
 */
public class Call {
    public static final int PJSIP_INV_STATE_NULL = 0;
    public static final int PJSIP_INV_STATE_CALLING = 1;
    public static final int PJSIP_INV_STATE_INCOMING = 2;
    public static final int PJSIP_INV_STATE_EARLY = 3;
    public static final int PJSIP_INV_STATE_CONNECTING = 4;
    public static final int PJSIP_INV_STATE_CONFIRMED = 5;
    public static final int PJSIP_INV_STATE_DISCONNECTED = 6;
    private static final String[] STATE_TEXT = {"NULL", "CALLING", "INCOMING", "EARLY", "CONNECTING",
            "CONFIRMED", "DISCONNECTED"};
    private static final int MEDIA_TYPE_AUDIO = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    private static final int MEDIA_STATUS_ACTIVE = 1;
    private static final int DTMF_METHOD_RFC2833 = 0;
    /** Frames the jitter buffer holds (200 ms); a frame arriving at a full buffer is dropped. */
    private static final int JBUF_MAX_FRAMES = 10;
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    /** Guards the state of both sides of every dialog. */
    private static final Object DIALOG = new Object();

    private final Account account;
    private final int id;
    private final CallInfo info = new CallInfo();
    private final String tag = UUID.randomUUID().toString().substring(0, 8);
    private Call peer;
    private boolean video = true;
    private int cseq = 1;
    private final AudioMedia audioMedia;
    private final Deque<byte[]> jbuf = new ArrayDeque<>();
    private volatile MediaStream audioStream;
    private volatile MediaStream videoStream;
    private volatile H264VideoCapDev capDev;
    private volatile H264VideoRenderDev renderDev;
    private ScheduledFuture<?> capture;

    public Call(Account acc) {
        this(acc, -1);
    }

    public Call(Account acc, int callId) {
        account = acc;
        Endpoint ep = Endpoint.current();
        Call caller = (callId >= 0 && ep != null) ? ep.takePendingIncoming(callId) : null;
        id = callId >= 0 ? callId : NEXT_ID.getAndIncrement();
        info.setId(id);
        info.setAccId(acc == null ? -1 : acc.getId());
        info.setLocalUri(acc == null || acc.config() == null ? "" : acc.config().getIdUri());
        audioMedia = new AudioMedia("call " + id) {
            @Override
            byte[] getFrame() {
                synchronized (jbuf) {
                    return jbuf.poll();
                }
            }

            @Override
            void putFrame(byte[] frame) {
                MediaStream stream = audioStream;
                if (stream != null) {
                    stream.send(frame);
                }
            }
        };
        if (caller != null) {
            synchronized (DIALOG) {
                peer = caller;
                caller.peer = this;
                video = caller.video;
                info.setRole(1);
                info.setRemoteUri(caller.info.getLocalUri());
                info.setCallIdString(caller.info.getCallIdString());
                setState(PJSIP_INV_STATE_INCOMING, 0, "");
            }
        }
    }

    static int nextId() {
        return NEXT_ID.getAndIncrement();
    }

    public int getId() {
        return id;
    }

    public boolean isActive() {
        synchronized (DIALOG) {
            return info.getState() != PJSIP_INV_STATE_NULL && info.getState() != PJSIP_INV_STATE_DISCONNECTED;
        }
    }

    /**
     * Returns the call's own live CallInfo, so an object the caller holds keeps changing as the
     * call moves on; pjsua2's getInfo instead returns a new snapshot on each call.
     */
    public CallInfo getInfo() throws Exception {
        synchronized (DIALOG) {
            return info;
        }
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.current();
        if (ep == null) {
            throw new Exception("makeCall: no endpoint");
        }
        ep.checkInitialized();
        if (account == null || !account.isValid()) {
            throw new Exception("makeCall: account not valid");
        }
        SipUri uri = SipUri.parse(dstUri);
        if (uri == null) {
            throw new Exception("makeCall: invalid URI " + dstUri);
        }
        String invite;
        synchronized (DIALOG) {
            if (info.getState() != PJSIP_INV_STATE_NULL) {
                throw new Exception("makeCall: call already in use");
            }
            video = prm.getOpt().getVideoCount() > 0;
            info.setRole(0);
            info.setRemoteUri(dstUri);
            info.setCallIdString(UUID.randomUUID().toString().replace("-", ""));
            setState(PJSIP_INV_STATE_CALLING, 0, "");
            invite = message("INVITE", dstUri, prm.getTxOption());
        }
        ep.log(4, "call " + id + ": INVITE " + dstUri);
        ep.post(() -> onCallState(new OnCallStateParam()));
        ep.transit(() -> {
            Account callee = ep.findAccount(uri.user, uri.host);
            if (callee == null) {
                disconnect(404, "Not Found", false);
                return;
            }
            int calleeId = nextId();
            ep.putPendingIncoming(calleeId, this);
            OnIncomingCallParam in = new OnIncomingCallParam();
            in.setCallId(calleeId);
            SipRxData rdata = new SipRxData();
            // The rdata info line and the source address are fixed strings in this stub, whatever
            // the caller; in pjsua2 they describe the INVITE packet actually received.
            rdata.setInfo("Request msg INVITE/cseq=1");
            rdata.setWholeMsg(invite);
            rdata.setSrcAddress("127.0.0.1:5060");
            in.setRdata(rdata);
            callee.onIncomingCall(in);
            if (ep.takePendingIncoming(calleeId) != null) {
                // The callee's application did not take the call.
                disconnect(480, "Temporarily Unavailable", false);
            }
        });
    }

    /** Answers an incoming call: 1xx rings both sides, 2xx connects them, 3xx-6xx rejects. */
    public void answer(CallOpParam prm) throws Exception {
        int code = prm.getStatusCode() == 0 ? 200 : prm.getStatusCode();
        Call remote;
        synchronized (DIALOG) {
            int state = info.getState();
            if (info.getRole() != 1 || state == PJSIP_INV_STATE_CONFIRMED || state == PJSIP_INV_STATE_DISCONNECTED
                    || state == PJSIP_INV_STATE_NULL) {
                throw new Exception("answer: invalid call state " + STATE_TEXT[state]);
            }
            remote = peer;
            if (code < 200) {
                setState(PJSIP_INV_STATE_EARLY, code, reason(code));
                if (remote != null) {
                    remote.setState(PJSIP_INV_STATE_EARLY, code, reason(code));
                }
            } else if (code < 300) {
                if (prm.getOpt().getVideoCount() == 0) {
                    video = false;
                }
                setState(PJSIP_INV_STATE_CONFIRMED, code, reason(code));
                startMedia();
                if (remote != null) {
                    remote.video = video;
                    remote.setState(PJSIP_INV_STATE_CONFIRMED, code, reason(code));
                    remote.startMedia();
                    MediaStream.link(audioStream, remote.audioStream);
                    MediaStream.link(videoStream, remote.videoStream);
                }
            }
        }
        if (code >= 300) {
            disconnect(code, reason(code), true);
            return;
        }
        Endpoint ep = Endpoint.current();
        // As pjsua does, the media is up (and the application told) before the call is confirmed.
        if (code >= 200) {
            ep.post(() -> {
                openMedia();
                onCallMediaState(new OnCallMediaStateParam());
            });
            if (remote != null) {
                ep.transit(() -> {
                    remote.openMedia();
                    remote.onCallMediaState(new OnCallMediaStateParam());
                });
            }
        }
        ep.post(() -> onCallState(new OnCallStateParam()));
        if (remote != null) {
            ep.transit(() -> remote.onCallState(new OnCallStateParam()));
        }
    }

    /** Ends the call: CANCEL before an answer, a final response when called, BYE once connected. */
    public void hangup(CallOpParam prm) throws Exception {
        int state;
        synchronized (DIALOG) {
            state = info.getState();
        }
        if (state == PJSIP_INV_STATE_NULL || state == PJSIP_INV_STATE_DISCONNECTED) {
            throw new Exception("hangup: call not active");
        }
        if (state == PJSIP_INV_STATE_CONFIRMED) {
            disconnect(200, "Normal call clearing", true);
        } else if (info.getRole() == 1) {
            int code = prm.getStatusCode() >= 300 ? prm.getStatusCode() : 603;
            // A status code below 300 in prm is replaced by 603 here; for example, 0 or 180 gives
            // "Decline".
            disconnect(code, reason(code), true);
        } else {
            disconnect(487, "Request Terminated", true);
        }
    }

    public void dialDtmf(String digits) throws Exception {
        CallSendDtmfParam param = new CallSendDtmfParam();
        param.setDigits(digits);
        param.setMethod(DTMF_METHOD_RFC2833);
        sendDtmf(param);
    }

    public void sendDtmf(CallSendDtmfParam param) throws Exception {
        Call remote = connectedPeer("sendDtmf", true);
        Endpoint ep = Endpoint.current();
        for (char c : param.getDigits().toCharArray()) {
            if ("0123456789*#ABCDabcd".indexOf(c) < 0) {
                throw new Exception("sendDtmf: invalid digit " + c);
            }
        }
        for (char c : param.getDigits().toCharArray()) {
            OnDtmfDigitParam digit = new OnDtmfDigitParam();
            digit.setDigit(String.valueOf(c));
            digit.setMethod(param.getMethod());
            digit.setDuration(param.getDuration() == 0 ? 160 : param.getDuration());
            ep.transit(() -> remote.onDtmfDigit(digit));
        }
    }

    /** Sends a request (INFO and the like) inside the dialog; both sides see the transaction. */
    public void sendRequest(CallSendRequestParam prm) throws Exception {
        Call remote = connectedPeer("sendRequest", false);
        String request;
        String response;
        synchronized (DIALOG) {
            request = message(prm.getMethod(), info.getRemoteUri(), prm.getTxOption());
            response = "SIP/2.0 200 OK\r\nCall-ID: " + info.getCallIdString() + "\r\nCSeq: " + cseq + " "
                    + prm.getMethod() + "\r\nContent-Length: 0\r\n\r\n";
        }
        Endpoint ep = Endpoint.current();
        // The sender always gets a made-up 200 OK, whatever the peer does in onCallTsxState; in
        // pjsua2 the response comes from the remote side's answer to the request.
        ep.transit(() -> remote.onCallTsxState(tsx(request)));
        ep.post(() -> onCallTsxState(tsx(response)));
    }

    /** Sends a MESSAGE inside the dialog; the sender gets its status, the peer the message. */
    public void sendInstantMessage(SendInstantMessageParam prm) throws Exception {
        Call remote = connectedPeer("sendInstantMessage", false);
        String contentType = prm.getContentType().isEmpty() ? "text/plain" : prm.getContentType();
        SipTxOption tx = new SipTxOption();
        tx.setHeaders(prm.getTxOption().getHeaders());
        tx.setContentType(contentType);
        tx.setMsgBody(prm.getContent());
        String text;
        synchronized (DIALOG) {
            text = message("MESSAGE", info.getRemoteUri(), tx);
        }
        OnInstantMessageParam in = new OnInstantMessageParam();
        in.setFromUri(info.getLocalUri());
        in.setToUri(info.getRemoteUri());
        in.setContactUri(info.getLocalUri());
        in.setContentType(contentType);
        in.setMsgBody(prm.getContent());
        SipRxData rdata = new SipRxData();
        rdata.setWholeMsg(text);
        in.setRdata(rdata);
        OnInstantMessageStatusParam status = new OnInstantMessageStatusParam();
        status.setToUri(info.getRemoteUri());
        status.setMsgBody(prm.getContent());
        // The status is always 200 OK in this stub, sent before the peer has seen the message; in
        // pjsua2 it reflects the remote's actual response, or a failure.
        status.setCode(200);
        status.setReason("OK");
        Endpoint ep = Endpoint.current();
        ep.transit(() -> remote.onInstantMessage(in));
        ep.post(() -> onInstantMessageStatus(status));
    }

    /** Asks the peer to transfer to dest (REFER); the peer sees onCallTransferRequest. */
    public void xfer(String dest, CallOpParam prm) throws Exception {
        Call remote = connectedPeer("xfer", true);
        OnCallTransferRequestParam param = new OnCallTransferRequestParam();
        param.setDstUri(dest);
        param.setStatusCode(202);
        param.setHdrList(prm.getTxOption().getHeaders());
        Endpoint.current().transit(() -> {
            remote.onCallTransferRequest(param);
            Call newCall = param.getNewCall();
            if (param.getStatusCode() == 202 && newCall != null) {
                try {
                    newCall.makeCall(param.getDstUri(), new CallOpParam(true));
                } catch (Exception e) {
                    Endpoint.current().log(2, "transfer call to " + param.getDstUri() + " failed: " + e.getMessage());
                }
            }
        });
    }

    public StreamStat getStreamStat(long medIdx) throws Exception {
        MediaStream stream;
        synchronized (DIALOG) {
            if (medIdx < 0 || medIdx >= info.getMedia().size()) {
                throw new Exception("getStreamStat: no media " + medIdx);
            }
            stream = medIdx == 0 ? audioStream : videoStream;
        }
        synchronized (jbuf) {
            return stream.stat(medIdx == 0 ? jbuf.size() : 0);
        }
    }

    public AudioMedia getAudioMedia(int medIdx) throws Exception {
        synchronized (DIALOG) {
            for (CallMediaInfo media : info.getMedia()) {
                if (media.getType() == MEDIA_TYPE_AUDIO && (medIdx < 0 || medIdx == media.getIndex())) {
                    return audioMedia;
                }
            }
        }
        throw new Exception("getAudioMedia: no active audio media");
    }

    /**
     * Here delete only unlinks the peer of a disconnected call; in pjsua2, delete frees the native
     * call object behind this Java one.
     */
    public void delete() {
        synchronized (DIALOG) {
            if (peer != null && info.getState() == PJSIP_INV_STATE_DISCONNECTED) {
                peer = null;
            }
        }
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public void onCallTsxState(OnCallTsxStateParam prm) {
    }

    public void onDtmfDigit(OnDtmfDigitParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    public void onInstantMessageStatus(OnInstantMessageStatusParam prm) {
    }

    public void onCallTransferRequest(OnCallTransferRequestParam prm) {
    }

    // ---- stand-in internals ----

    private void setState(int state, int code, String reason) {
        info.setState(state);
        info.setStateText(STATE_TEXT[state]);
        if (code != 0) {
            info.setLastStatusCode(code);
            info.setLastReason(reason);
        }
    }

    private void startMedia() {
        audioStream = new MediaStream();
        videoStream = video ? new MediaStream() : null;
        CallMediaInfoVector media = new CallMediaInfoVector();
        CallMediaInfo audio = new CallMediaInfo();
        audio.setIndex(0);
        audio.setType(MEDIA_TYPE_AUDIO);
        audio.setStatus(MEDIA_STATUS_ACTIVE);
        media.add(audio);
        if (video) {
            CallMediaInfo vid = new CallMediaInfo();
            vid.setIndex(1);
            vid.setType(MEDIA_TYPE_VIDEO);
            vid.setStatus(MEDIA_STATUS_ACTIVE);
            media.add(vid);
        }
        info.setMedia(media);
    }

    /**
     * Opens what the active media uses, before the application hears of it: the audio port joins
     * the bridge, and a video call opens the video devices the account's settings ask for (in the
     * codec's sizes; the capture read at its frame rate).
     */
    private void openMedia() {
        Endpoint ep = Endpoint.current();
        ep.addMediaCall(this, audioMedia);
        if (videoStream == null || account == null || account.config() == null) {
            return;
        }
        AccountVideoConfig settings = account.config().getVideoConfig();
        MediaFormatVideo enc = ep.videoCodec().getEncFmt();
        MediaFormatVideo dec = ep.videoCodec().getDecFmt();
        if (settings.getAutoShowIncoming()) {
            renderDev = new H264VideoRenderDev((int) dec.getWidth(), (int) dec.getHeight());
            renderDev.start(id);
        }
        if (settings.getAutoTransmitOutgoing()) {
            capDev = new H264VideoCapDev((int) enc.getWidth(), (int) enc.getHeight(), id);
            capDev.start(id);
            int fps = enc.getFpsNum() > 0 && enc.getFpsDenum() > 0 ? enc.getFpsNum() / enc.getFpsDenum() : 15;
            int frameMax = (int) (enc.getWidth() * enc.getHeight() * 3 / 2);
            capture = ep.scheduleMedia(() -> captureVideo(frameMax), 1000000000L / Math.max(1, fps));
        }
    }

    /** Sends what the capture device gives (an encoded frame, or nothing yet). */
    private void captureVideo(int frameMax) {
        H264VideoCapDev dev = capDev;
        MediaStream stream = videoStream;
        if (dev != null && stream != null) {
            byte[] frame = new byte[frameMax];
            int n = dev.getFrameDate(frame, 0, frame.length, id);
            if (n > 0) {
                stream.send(Arrays.copyOf(frame, n));
            }
        }
    }

    /** On the media thread: audio that has arrived waits for the bridge, video goes to the render device. */
    void receiveMedia(long now) {
        MediaStream audio = audioStream;
        if (audio != null) {
            audio.receive(now, frame -> {
                synchronized (jbuf) {
                    return jbuf.size() < JBUF_MAX_FRAMES && jbuf.add(frame);
                }
            });
        }
        MediaStream vid = videoStream;
        if (vid != null) {
            vid.receive(now, frame -> {
                H264VideoRenderDev dev = renderDev;
                return dev == null || dev.putFrameDate(frame, 0, frame.length, id) == frame.length;
            });
        }
    }

    /** Ends the media: the port leaves the bridge, the video devices are stopped and released. */
    private void closeMedia() {
        Endpoint.current().removeMediaCall(this, audioMedia);
        if (capture != null) {
            capture.cancel(false);
        }
        H264VideoCapDev cap = capDev;
        H264VideoRenderDev render = renderDev;
        capDev = null;
        renderDev = null;
        if (cap != null) {
            cap.stop(id);
            cap.release(id);
        }
        if (render != null) {
            render.stop(id);
            render.release(id);
        }
        for (MediaStream stream : new MediaStream[]{audioStream, videoStream}) {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /** Disconnects this side (and, when asked, the peer) with the given final status. */
    private void disconnect(int code, String reason, boolean withPeer) {
        Call remote;
        synchronized (DIALOG) {
            if (info.getState() == PJSIP_INV_STATE_DISCONNECTED) {
                return;
            }
            setState(PJSIP_INV_STATE_DISCONNECTED, code, reason);
            info.setMedia(new CallMediaInfoVector());
            remote = withPeer ? peer : null;
            if (remote != null && remote.info.getState() != PJSIP_INV_STATE_DISCONNECTED) {
                remote.setState(PJSIP_INV_STATE_DISCONNECTED, code, reason);
                remote.info.setMedia(new CallMediaInfoVector());
            } else {
                remote = null;
            }
        }
        Endpoint ep = Endpoint.current();
        ep.log(4, "call " + id + " disconnected: " + code + " " + reason);
        ep.post(() -> {
            closeMedia();
            onCallState(new OnCallStateParam());
        });
        if (remote != null) {
            Call r = remote;
            ep.transit(() -> {
                r.closeMedia();
                r.onCallState(new OnCallStateParam());
            });
        }
    }

    private Call connectedPeer(String op, boolean confirmedOnly) throws Exception {
        synchronized (DIALOG) {
            int state = info.getState();
            boolean ok = state == PJSIP_INV_STATE_CONFIRMED
                    || (!confirmedOnly && (state == PJSIP_INV_STATE_EARLY || state == PJSIP_INV_STATE_INCOMING));
            if (!ok || peer == null) {
                throw new Exception(op + ": no established dialog (" + STATE_TEXT[state] + ")");
            }
            cseq++;
            return peer;
        }
    }

    private String message(String method, String target, SipTxOption tx) {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(target).append(" SIP/2.0\r\n");
        sb.append("Via: SIP/2.0/UDP 127.0.0.1:5060;rport;branch=z9hG4bK").append(UUID.randomUUID().toString(), 0, 8).append("\r\n");
        sb.append("Max-Forwards: 70\r\n");
        sb.append("From: ").append(info.getLocalUri()).append(";tag=").append(tag).append("\r\n");
        sb.append("To: ").append(target).append("\r\n");
        sb.append("Call-ID: ").append(info.getCallIdString()).append("\r\n");
        sb.append("CSeq: ").append(cseq).append(' ').append(method).append("\r\n");
        sb.append("Contact: <").append(info.getLocalUri()).append(">\r\n");
        if (tx.getHeaders() != null) {
            for (SipHeader header : tx.getHeaders()) {
                sb.append(header.getHName()).append(": ").append(header.getHValue()).append("\r\n");
            }
        }
        String body = tx.getMsgBody() == null ? "" : tx.getMsgBody();
        if (!body.isEmpty()) {
            sb.append("Content-Type: ").append(tx.getContentType()).append("\r\n");
        }
        sb.append("Content-Length: ").append(body.getBytes(StandardCharsets.UTF_8).length).append("\r\n\r\n");
        sb.append(body);
        return sb.toString();
    }

    private static OnCallTsxStateParam tsx(String wholeMsg) {
        OnCallTsxStateParam prm = new OnCallTsxStateParam();
        prm.getE().getBody().getTsxState().getSrc().getRdata().setWholeMsg(wholeMsg);
        return prm;
    }

    private static String reason(int code) {
        switch (code) {
            case 180: return "Ringing";
            case 183: return "Session Progress";
            case 200: return "OK";
            case 404: return "Not Found";
            case 408: return "Request Timeout";
            case 480: return "Temporarily Unavailable";
            case 486: return "Busy Here";
            case 487: return "Request Terminated";
            case 603: return "Decline";
            // Codes not listed above get a plain "OK" below 300 or "Error" otherwise; for example,
            // 403 gives "Error" here, whereas pjsip gives each standard code its standard reason
            // phrase.
            default: return code < 300 ? "OK" : "Error";
        }
    }
}
