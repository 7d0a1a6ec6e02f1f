/*
 * Drives a cloud SIP intercom call as one state machine: SIP reports arrive in onCallState and
 * user requests arrive through putEvent, and both become TalkBackEvent objects in eventQueue. One
 * worker thread drains that queue and routes each event to a handler (call out, multi call out,
 * call in, remote ringing, talking, hang up). These handlers change the shared state, currentCall,
 * newCall and multiCallList. A repeating countdown timer, restarted on each state entry, reports
 * remaining time to the callback and posts hang-up events when a limit is reached. Custom INVITE
 * headers, transfer requests, INFO messages and audio bridging with the local talkback are handled
 * inside the SIP callbacks themselves, outside the queue.
 */
package com.rensanex.pjsip.business;

import android.text.TextUtils;

import com.rensanex.pjsip.PjSipUtils;
import com.rensanex.pjsip.SipAccount;
import com.rensanex.pjsip.SipCall;
import com.rensanex.pjsip.business.bean.CallBean;
import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.param.VideoParamSettings;
import com.rensanex.pjsip.timer.ExTimerManage;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallTransferRequestParam;
import org.pjsip.pjsua2.OnCallTsxStateParam;
import org.pjsip.pjsua2.OnDtmfDigitParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.SipTxOption;

/**
 * Only one instance exists, created by getInstance. State is written from three places: the event
 * thread, the countdown timer callbacks, and the callbacks onCallTsxState and
 * onCallTransferRequest, which change the state, mTalkCountDown or multiCallList without going
 * through the queue. The main timer's expiry therefore posts hang-up events, so the teardown
 * itself runs on the event thread in order with the other events.
 */
class CloudPjsipTalkBack extends BaseTalkBack implements IPjsipStateCallBack, IPjTalkBackImp {
    public static final String TALKBACK_NAME = "CLOUD_TALKBACK";
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully built object,
     * while the second check inside the lock keeps two racing callers from creating two instances,
     * each of which would start its own event thread.
     */
    private static volatile CloudPjsipTalkBack instance = null;
    private ICloudTalkBackCallBack cloudTalkBackCallBack;
    private ICloudTalkBackBusiness cloudTalkBackBusiness;
    /**
     * Call identifier generated for the latest outgoing INVITE in onCreateCustomCallParam; it is
     * sent as the callId header and passed to pushNotify.
     */
    private String callId = "";
    /**
     * State held just before userCallOut switched to calling out. callOutDeal reads it once and
     * resets it; -1 means no call-out is pending, and callOutDeal then uses the current state
     * instead.
     */
    private int callOutPreState = -1;

    /**
     * Names of the custom headers added to outgoing INVITE requests in onCreateCustomCallParam.
     */
    private static final String INVITE_HEAD_KEY_EARLY_MEDIA_PROTOCOL = "earlyMediaProtocol";
    private static final String INVITE_HEAD_KEY_SEND_ID = "senderId";
    private static final String INVITE_HEAD_KEY_ATTACHED_ID = "attachedId";
    private static final String INVITE_HEAD_KEY_SEND_TYPE = "senderType";
    private static final String INVITE_HEAD_KEY_CALL_TYPE = "callType";
    private static final String INVITE_HEAD_KEY_DISPLAY_NAME = "displayName";
    private static final String INVITE_HEAD_KEY_CALL_ID = "callId";
    private static final String INVITE_HEAD_KEY_ENABLE_AUDIO = "enableAudio";
    private static final String INVITE_HEAD_KEY_ENABLE_VIDEO = "enableVideo";
    private static final String INVITE_HEAD_KEY_TARGE_ID = "targetId";


    /**
     * The constructor starts the event thread, so the first call to getInstance also starts event
     * processing.
     */
    public static CloudPjsipTalkBack getInstance() {
        if (instance == null) {
            synchronized (CloudPjsipTalkBack.class) {
                if (instance == null) {
                    instance = new CloudPjsipTalkBack(TALKBACK_NAME);
                }
            }
        }
        return instance;
    }

    @Override
    public <T extends IBaseTalkBack> void setTalkBackCallBack(T iTalkBackCallBack) {
        // The argument must implement ICloudTalkBackCallBack, or the cast throws
        // ClassCastException. A null leaves callbacks off, since every use checks for null.
        cloudTalkBackCallBack = (ICloudTalkBackCallBack) iTalkBackCallBack;
    }

    @Override
    public <T extends IBaseTalkBackBusiness> void setTalkBackBusiness(T icloudTalkBackBusiness) {
        // Every business query is behind a null check, so until this is set the not-connected
        // limit, voice-message auto pick, blacklist check and custom INVITE headers are all
        // skipped.
        cloudTalkBackBusiness = (ICloudTalkBackBusiness) icloudTalkBackBusiness;

    }

    private CloudPjsipTalkBack(String talkBackName) {
        super(talkBackName);
        // Field initializers run after super returns and before this body, so eventDealThread
        // already exists here; its name gets the creation time appended.
        eventDealThread.setName(talkBackName + System.currentTimeMillis());
        eventDealThread.start();
    }

    /**
     * Worker that serializes all queued events. take blocks while the queue is empty, and each
     * event is handled completely before the next one. Any exception from a handler is printed and
     * the loop goes on, so a bad event is dropped without stopping processing. The loop never
     * exits.
     */
    private final Thread eventDealThread = new Thread(() -> {

        while (true) {
            try {
                TalkBackEvent talkBack = eventQueue.take();
                if (talkBack == null) {
                    continue;
                }
                String event = talkBack.getEvent();
                switch (event) {
                    case "SIP_EVENT_CALL_STA_TALKING":

                        // The event's string data is the SIP call id set in onCallState; talkDeal
                        // keeps this leg and hangs up the other multi-call legs.
                        SipCall sipCall = checkCall(talkBack, "sip call is null !!!");
                        if (sipCall == null) {
                            break;
                        }
                        talkDeal(sipCall, talkBack.getStringData());
                        break;
                    case "USER_EVENT_MONITOR":
                        userMonitor();
                        break;
                    case "USER_EVENT_APP_MONITOR":
                        userAppMonitor();
                        break;
                    case "SIP_EVENT_CALL_STA_MULTI_CALL_OUT": {
                        SipCall lastPlacedCall = checkCall(talkBack, "sip call is null !!!");
                        // objArray[0] must be the Integer target count and objArray[1] a List, and
                        // only SipCall items become CallBeans. If [0] is not an Integer, the cast
                        // throws and the event is dropped. lastPlacedCall may be null, and
                        // multiCallOutDeal then falls back to the first leg of the list.
                        if (talkBack.getObjArray() != null && talkBack.getObjArray().length >= 2 && talkBack.getObjArray()[1] != null) {
                            CopyOnWriteArrayList<CallBean> mulList = new CopyOnWriteArrayList<>();
                            if (talkBack.getObjArray()[1] instanceof List) {
                                for (int i = 0; i < ((List) talkBack.getObjArray()[1]).size(); i++) {
                                    CallBean cb = new CallBean();
                                    Object sipCallObj = ((List) talkBack.getObjArray()[1]).get(i);
                                    if (sipCallObj instanceof SipCall) {
                                        cb.setSipCall((SipCall) ((List) talkBack.getObjArray()[1]).get(i));
                                        mulList.add(cb);
                                    }
                                }
                            }
                            multiCallOutDeal(lastPlacedCall, (Integer) talkBack.getObjArray()[0], mulList);
                        }
                        break;
                    }
                    case "USER_EVENT_HANGUP": {
                        // A busy hang-up only sends the busy reply on the current call and leaves
                        // the state unchanged. Any other type goes through hangUpDeal with an
                        // empty source id, and a missing type is treated as a user hang-up; for
                        // these local types that ends the active calls.
                        String hangUpType = talkBack.getStringData();
                        if (hangUpType != null && hangUpType.equals("HANGUP_TYPE_BUSY")) {
                            sipApi.hangUpBusy(currentCall.getSipCall());
                        } else {
                            if (hangUpType != null && !hangUpType.isEmpty()) {
                                hangUpDeal(hangUpType, "");
                            } else {
                                hangUpDeal("HANGUP_TYPE_USER", "");
                            }
                        }
                        break;
                    }
                    case "USER_EVENT_PICK":
                        String type = talkBack.getStringData();
                        // The extra object, when present, must be a VideoParamSettings; without it
                        // userPick answers with the default video settings.
                        VideoParamSettings videoParamSettings = null;
                        if (talkBack.getObj() != null) {
                            videoParamSettings = (VideoParamSettings) talkBack.getObj();
                        }
                        userPick(type, videoParamSettings);
                        break;
                    case "USER_EVENT_UNLOCK":
                        userUnlock(talkBack.getStringData());
                        break;
                    case "SIP_EVENT_CALL_STA_CALL_OUT":
                        sipCall = checkCall(talkBack, "sip call is null or error prm!!!");
                        if (sipCall == null) {
                            break;
                        }
                        callOutDeal(sipCall);
                        break;
                    case "SIP_EVENT_CALL_STA_RINGING":
                        sipCall = checkCall(talkBack, "sip call is null or error prm!!!");
                        if (sipCall == null) {
                            break;
                        }
                        // Handled only when onCallState managed to replace the parameters with the
                        // whole INVITE text (a String at index 0) and found a remote URI; other
                        // ringing reports are dropped.
                        if (talkBack.getObjArray() != null && talkBack.getObjArray().length >= 1) {
                            if (talkBack.getObjArray()[0] instanceof String) {
                                String sdp = talkBack.getObjArray()[0].toString();
                                String callInUrl = talkBack.getStringData();
                                if (callInUrl != null) {
                                    callInDeal(sipCall, sdp, callInUrl);
                                }

                            }
                        }
                        break;
                    case "USER_EVENT_CALL_OUT":
                        // A blank address is refused before any state change.
                        if (talkBack.getStringData() != null && !talkBack.getStringData().equals("")) {
                            userCallOut(talkBack.getStringData());
                        } else {
                            log("user call out addr is null");
                        }

                        break;
                    case "USER_EVENT_MULTI_CALL":
                        List<String> sipList = talkBack.getListData();
                        if (sipList != null) {
                            userMultiCallOut(sipList);
                        }
                        break;
                    case "USER_EVENT_MULTI_CALL_ACCOUNT":
                        List<String> sipListAccount = talkBack.getListData();
                        String multiCallAccount = talkBack.getStringData();
                        if (sipListAccount != null) {
                            userMultiCallOut(sipListAccount, multiCallAccount);
                        }
                        break;
                    case "SIP_EVENT_CALL_STA_IDEL":
                        // Index 0 carries the id of the call that ended; hangUpDeal compares it
                        // with currentCall, newCall and the multi-call legs to decide what to tear
                        // down.
                        if (talkBack.getObjArray() == null || talkBack.getObjArray().length == 0 || !(talkBack.getObjArray()[0] instanceof String)) {
                            break;
                        }
                        String endedCallId = (String) talkBack.getObjArray()[0];
                        if (endedCallId == null) {
                            break;
                        }
                        hangUpDeal("HANGUP_TYPE_REMOTE", endedCallId);
                        break;
                    case "SIP_EVENT_CALL_DECLINE":
                        if (talkBack.getObjArray() == null || talkBack.getObjArray().length == 0 || !(talkBack.getObjArray()[0] instanceof String)) {
                            break;
                        }
                        String declinedCallId = (String) talkBack.getObjArray()[0];
                        if (declinedCallId == null) {
                            break;
                        }
                        hangUpDeal("HANGUP_TYPE_DECLINE", declinedCallId);
                        break;
                    case "SIP_EVENT_CALL_STA_BACKRINGING":
                        backRingDeal(checkCall(talkBack, "sip call is null or error prm!!!"));
                        break;
                    case "SIP_EVENT_CALL_STA_BUYS":
                        hangUpDeal("HANGUP_TYPE_BUSY", (String) talkBack.getObjArray()[0]);
                        break;
                    case "SIP_EVENT_ILLEGAL_OPERATION":
                        // A non-empty error message from getErrorMsg is reported as an unknown
                        // exception and an empty one as an illegal operation; both are handled as
                        // local hang-ups.
                        if (!getErrorMsg(talkBack.getObjArray()).isEmpty()) {
                            hangUpDeal("HANGUP_TYPE_UNKNOWN_EXCEPTIONS", "");
                        } else {
                            hangUpDeal("HANGUP_TYPE_ILLEGAL_OPERATION", "");
                        }
                        break;
                    case "USER_EVENT_HANG_UP_NEW_CALL": {
                        // Rejects or ends only the waiting second call, and the state and
                        // currentCall are untouched. newCall itself is cleared in hangUpDeal when
                        // the end of that call is reported with its id.
                        String hangUpType = talkBack.getStringData();
                        if (hangUpType != null && hangUpType.equals("HANGUP_TYPE_BUSY")) {
                            if (newCall.getSipCall() == null) {
                                log("USER_EVENT_HANGUP! HANGUP_TYPE_BUSY! currentCall.getSipCall is null!! ,don`t hangup!!!");
                                break;
                            }
                            sipApi.hangUpBusy(newCall.getSipCall());
                        } else {
                            if (newCall.getSipCall() != null) {
                                sipApi.hangUp(newCall.getSipCall());
                            }
                        }
                        break;
                    }
                    default:
                        log("unknown event!!!");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    });



    /**
     * App monitoring may start from standby or while an incoming call rings, but ordinary
     * monitoring starts only from standby. Both restart the countdown so the monitor limit
     * applies.
     */
    private void userAppMonitor() {
        int currentState = getCurrentState();
        if (currentState != PJSIP_STA_NORMALSTANBY && currentState != PJSIP_STA_RINGING) {
            log("talkback is busy!!!!");
        } else {
            setCurrentState(PJSIP_STA_APP_MONITORING);
            startCountDown();
        }
    }

    @Override
    public int getCurrentState() {
        // Delegates to the base class's stored state, which every handler here reads before
        // choosing a branch.
        return getCurrentStates();
    }

    private void userMonitor() {
        if (getCurrentState() != PJSIP_STA_NORMALSTANBY) {
            log("talkback is busy!!!!");
        } else {
            setCurrentState(PJSIP_STA_MONITORING);
            startCountDown();
        }
    }

    /**
     * Resets every counter the timer tick uses, including the waiting-call counter; used when a
     * fresh call starts and at teardown.
     */
    private void clearPjsipTalkBackInfo() {
        mRingCountDown = 0;
        mTalkCountDown = 0;
        mMonitorCountDown = 0;
        countDown = 0;
        newCountDown = 0;
    }

    /**
     * Keeps newCountDown so changeToNewCall can carry the time the second call already waited into
     * its ring counter.
     */
    private void clearCountDownExceptNewCall() {
        mRingCountDown = 0;
        mTalkCountDown = 0;
        mMonitorCountDown = 0;
        countDown = 0;
    }

    /**
     * Starting the ring tone is delegated to the business object; the type string tells it why
     * ringing started: call out, call in or new call.
     */
    private void ringing(String ringType) {
        log("onringing! " + ringType);
        if (cloudTalkBackBusiness != null) {
            cloudTalkBackBusiness.onStartRinging(ringType);
        }
    }

    /**
     * Posts the hang-up through the queue instead of calling hangUpDeal, so a teardown started by
     * a timer tick runs on the event thread in order with SIP events.
     */
    private void hangUpEvent(String eventType) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_HANGUP");
        talkBackEvent.setStringData(eventType);
        putEvent(talkBackEvent);
    }

    /**
     * Counterpart of ringing; called when a call is answered or ends, with a type naming the
     * reason.
     */
    private void stopRing(String stopRingType) {
        log("stopRing! " + stopRingType);
        if (cloudTalkBackBusiness != null) {
            cloudTalkBackBusiness.onStopRinging(stopRingType);
        }
    }

    /**
     * Destroys the shared countdown timer by name; startCountDown registers it again on the next
     * state entry.
     */
    public void stopCountDown() {
        ExTimerManage.destoryExTimer(PJSIP_COUNTDOWN_TIMER_NAME);
    }

    private void stopTalk() {
        stopCountDown();
    }

    /**
     * Restarting the countdown on entering talk resets countDown. The tick then counts
     * mTalkCountDown, or mMonitorCountDown when app monitoring keeps its own state.
     */
    private void talking() {
        startCountDown();
    }

    @Override
    public void putEvent(TalkBackEvent talkBackEvent) {
        try {
            fairLock.lock();
            eventQueue.put(talkBackEvent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            fairLock.unlock();
        }
    }


    private void userCallOut(String callOutAddress) {
        log("callOut-->" + getCurrentState());
        int currentState = getCurrentState();
        // Call-out is allowed from standby or either monitoring state. makeCall runs before the
        // state is set, which works because the SIP report of the new call reaches callOutDeal
        // through onCallState and the queue. It is therefore handled only after this method
        // returns on the same thread.
        if (currentState != PJSIP_STA_NORMALSTANBY && currentState != PJSIP_STA_MONITORING && currentState != PJSIP_STA_APP_MONITORING) {
            log("callOut fail->busy now, current state(" + getCurrentState() + ")");
        } else {
            // Counters restart from zero for the new call, and the waiting-call counter is cleared
            // too.
            clearPjsipTalkBackInfo();
            sipApi.makeCall(callOutAddress);
            callOutPreState = currentState;
            setCurrentState(PJSIP_STA_CALLOUT);
            startCountDown();
        }
    }


    private void userMultiCallOut(List<String> sipList) {
        log("multiCallOut-->" + getCurrentState());
        // Multi call-out starts only from standby with a non-empty list. One placeholder CallBean
        // per target is added so multiCallList reflects the target count before the real legs are
        // reported; multiCallOutDeal then replaces the placeholders.
        if (sipList != null && sipList.size() > 0) {
            int currentState = getCurrentState();
            if (currentState != PJSIP_STA_NORMALSTANBY) {
                log("multiCallOut fail->busy now, current state(" + getCurrentState() + ")");
            } else {
                clearPjsipTalkBackInfo();
                for (int i = 0; i < sipList.size(); i++) {
                    multiCallList.add(new CallBean());
                }
                sipApi.makeMultiCall(sipList);
                setCurrentState(PJSIP_STA_CALLOUT);
                startCountDown();
            }
        } else {
            log("multiCallOut fail-> sipList  is null, current state(" + getCurrentState() + ")");
        }

    }


    /**
     * Same as the single-argument form, but the calls are placed from the given account.
     */
    private void userMultiCallOut(List<String> sipList, String callOutAccount) {
        log("multiCallOut-->" + getCurrentState());
        if (sipList != null && sipList.size() > 0) {
            int currentState = getCurrentState();
            if (currentState != PJSIP_STA_NORMALSTANBY) {
                log("multiCallOut fail->busy now, current state(" + getCurrentState() + ")");
            } else {
                clearPjsipTalkBackInfo();
                for (int i = 0; i < sipList.size(); i++) {
                    multiCallList.add(new CallBean());
                }
                sipApi.makeMultiCall(sipList, callOutAccount);
                setCurrentState(PJSIP_STA_CALLOUT);
                startCountDown();
            }
        } else {
            log("multiCallOut fail-> sipList  is null, current state(" + getCurrentState() + ")");
        }

    }

    private void userUnlock(String password) {
        log("unlock-->" + getCurrentState());
        // Unlock works only while talking. The business object turns the password into a DTMF
        // string, which is sent on the current call; a null or empty result sends nothing. A
        // returnUnlockResult INFO message, parsed in onCallTsxState, reports the outcome through
        // unlockResult.
        if (getCurrentState() == PJSIP_STA_TALKING) {
            if (cloudTalkBackBusiness != null) {
                String msg = cloudTalkBackBusiness.unlock(password);
                if (msg != null && !msg.isEmpty()) {
                    sipApi.sendDtmf(currentCall.getSipCall(), msg);
                } else {
                    log("unlock get dtmf msg is null! return  don`t send msg");
                }
            }
        }
    }

    private void userPick(String type, VideoParamSettings videoParamSettings) {
        log("pick-->" + getCurrentState() + " pick currentCall");
        int state = getCurrentState();
        // Answering is allowed only while an incoming call rings or during app monitoring. An
        // automatic pick, posted by the timer when the voice-message time is reached, moves the
        // state to leaving-message; talkDeal turns that into talking once the SIP layer reports
        // the call as talking.
        if (state != PJSIP_STA_RINGING && state != PJSIP_STA_APP_MONITORING) {
            log("pick fail->current state(" + getCurrentState() + ")");
        } else {
            switch (type) {
                case "PICK_EVENT_TYPE_AUTO":
                    setCurrentState(PJSIP_STA_LEAVING_MESSAGE);
                    log("pick-->" + getCurrentState() + " auto pick currentCall");
                    break;
            }

            // Caller-supplied settings are used for the answer when present, otherwise the default
            // video parameters. Nothing is answered if currentCall has no SIP call.
            if (videoParamSettings != null) {
                if (currentCall.getSipCall() != null) {
                    log("app & local  pick  join cloud talking ,config cloud talking video param:" + videoParamSettings.getDecProFileLevelId());
                    sipApi.acceptIncomingCall(currentCall.getSipCall(), videoParamSettings);
                }
            } else {
                if (currentCall.getSipCall() != null) {
                    log("cloud  pick  join cloud 2 cloud talking ,config cloud talking default video param:");
                    sipApi.acceptIncomingCall(currentCall.getSipCall());
                }
            }
        }
    }

    /**
     * Promotes the waiting second call after the current one ended: both timers stop, the old call
     * is hung up, newCall moves into currentCall and ringing starts again. For example, if the
     * second call waited 7 ticks, newCountDown is 7 and mRingCountDown becomes 8. The next tick
     * makes it 9, so the ring limit counts the time already waited.
     */
    private void changeToNewCall() {
        log("----changeToNewCall-----newCall=");
        stopTalk();
        clearCountDownExceptNewCall();
        stopNewCallCountDown();
        if (currentCall.getSipCall() != null) {
            sipApi.hangUp(currentCall.getSipCall());
        }
        currentCall.setSipCall(newCall.getSipCall());
        newCall.clean();
        setCurrentState(PJSIP_STA_RINGING);
        startCountDown();
        ringing("RING_START_TYPE_NEW_CALL");
        mRingCountDown = ++newCountDown;
        newCountDown = 0;
    }

    /**
     * Sets countDown back to 0 and registers the shared timer only if it is not already running.
     * An existing timer is reused, so the per-state counters keep their values unless a caller
     * cleared them. Each tick picks its counter from the current state, so one timer serves every
     * phase, and it does nothing in states without a case, such as standby and leaving-message.
     */
    private void startCountDown() {
        countDown = 0;
        if (ExTimerManage.exTimers_find(PJSIP_COUNTDOWN_TIMER_NAME) != null) {
            return;
        }
        log("pjsip startCountDown...");
        ExTimerManage.registerExTimer(PJSIP_COUNTDOWN_TIMER_NAME, 0, 100, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String name, int count) {
                // States: 1/6 monitoring, 2 calling out, 3 ringing in, 4 talking, 5 remote ringing
                switch (getCurrentState()) {
                    case PJSIP_STA_MONITORING:
                    case PJSIP_STA_APP_MONITORING:
                        countDown = ++mMonitorCountDown;
                        countDownMax = MONITOR_TIMEOUT_MAX;
                        log("监视中-->ringTimeOut=" + MONITOR_TIMEOUT_MAX);
                        onDownTimeCount("MONITOR_COUNT", countDownMax - countDown);
                        break;
                    case PJSIP_STA_CALLOUT:
                        // While calling out, the business object's not-connected limit applies
                        // before the remote side rings, and values outside 1 to 30 become 5.
                        // countDown still holds the previous tick's value, so with a limit of 5
                        // the first five ticks count up and the sixth posts a not-connected
                        // hang-up instead. Once remote ringing moves the state to BACKRING, only
                        // RING_TIMEOUT_MAX applies.
                        if (cloudTalkBackBusiness != null) {
                            int maxNotConnectTime = cloudTalkBackBusiness.getCallRingNotConnectTime();
                            if (maxNotConnectTime <= 0 || maxNotConnectTime > 30) {
                                maxNotConnectTime = 5;
                            }
                            if (countDown == maxNotConnectTime) {
                                hangUpEvent("HANGUP_TYPE_NOT_CONNECTED");
                                return;
                            }
                        }
                        countDown = ++mRingCountDown;
                        countDownMax = RING_TIMEOUT_MAX;
                        onDownTimeCount("RING_COUNT", countDownMax - countDown);
                        break;
                    case PJSIP_STA_RINGING:
                        countDown = ++mRingCountDown;
                        countDownMax = RING_TIMEOUT_MAX;
                        onDownTimeCount("RING_COUNT", countDownMax - countDown);
                        // With voice messages enabled, the tick whose ring count equals
                        // voiceMessageTime posts an automatic pick; the equality test makes it
                        // fire on that one tick only.
                        if (cloudTalkBackBusiness != null
                                && cloudTalkBackBusiness.openVoiceMessage()
                                && countDown == cloudTalkBackBusiness.voiceMessageTime()) {
                            log(" voice open auto pick " + getCurrentStates());
                            TalkBackEvent talkBack = new TalkBackEvent();
                            talkBack.setEvent("USER_EVENT_PICK");
                            talkBack.setStringData("PICK_EVENT_TYPE_AUTO");
                            putEvent(talkBack);
                        }

                        break;
                    case PJSIP_STA_TALKING:
                        countDown = ++mTalkCountDown;
                        countDownMax = TALK_TIMEOUT_MAX;
                        onDownTimeCount("TALK_COUNT", countDownMax - countDown);
                        break;
                    case PJSIP_STA_BACKRING:
                        countDown = ++mRingCountDown;
                        countDownMax = RING_TIMEOUT_MAX;
                        onDownTimeCount("BACK_RING_COUNT_EVENT", countDownMax - countDown);
                        break;
                    default:
                        return;
                }
                // Once the limit is reached, the hang-up type matching the phase is posted. States
                // without a case here post nothing.
                if (countDown >= countDownMax) {
                    log("  count down timeout:" + countDown + "," + countDownMax + "---eventType=");
                    switch (getCurrentState()) {
                        case PJSIP_STA_CALLOUT:
                            hangUpEvent("HANGUP_TYPE_NOT_CONNECTED");
                            break;
                        case PJSIP_STA_RINGING:
                            hangUpEvent("HANGUP_TYPE_TIME_OUT");
                            break;
                        case PJSIP_STA_TALKING:
                        case PJSIP_STA_LEAVING_MESSAGE:
                            hangUpEvent("HANGUP_TYPE_MAX_TALK_TIME");
                            break;
                        case PJSIP_STA_BACKRING:
                            hangUpEvent("HANGUP_TYPE_NO_ANSWER");
                            break;
                        case PJSIP_STA_APP_MONITORING:
                            hangUpEvent("HANGUP_TYPE_MAX_MONITOR_TIME");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Remaining time is clamped at 0 before it reaches the callback, because the counters keep
     * running past the limit until the posted hang-up is handled.
     */
    private void onDownTimeCount(String eventType, int i) {
        if (i <= 0) {
            i = 0;
        }
        if (cloudTalkBackCallBack != null) {
            cloudTalkBackCallBack.onDownTimeCount(eventType, i);
        }
    }

    /**
     * Separate timer for a second call that arrived while talking. It is not destroyed on expiry:
     * once newCountDown reaches NEW_TALK_TIMEOUT_MAX, the waiting call is hung up directly from
     * the timer callback. That repeats on every later tick until stopNewCallCountDown runs from
     * hangUpDeal or changeToNewCall.
     */
    private void startNewCallCountDown() {
        newCountDown = 0;
        if (ExTimerManage.exTimers_find(PJSIP_NEW_CALL_COUNTDOWN) != null) {
            return;
        }
        ExTimerManage.registerExTimer(PJSIP_NEW_CALL_COUNTDOWN, 0, 100, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String name, int count) {
                newCountDown++;
                log("newCountDown:" + newCountDown);
                if (newCountDown >= NEW_TALK_TIMEOUT_MAX) {
                    log("CloudPjsipTalkBacknew call count down timeout:" + newCountDown + "," + NEW_TALK_TIMEOUT_MAX);
                    if (newCall.getSipCall() != null) {
                        sipApi.hangUp(newCall.getSipCall());
                    }
                }
            }
        });
    }

    private void stopNewCallCountDown() {
        ExTimerManage.destoryExTimer(PJSIP_NEW_CALL_COUNTDOWN);
    }

    /**
     * Handles the SIP report that an outgoing call was created, and the earlier state decides the
     * extras. From standby the ring-back tone starts, and from plain monitoring the callback's
     * onCallOut gets true for filterCancel; from app monitoring neither happens. The state becomes
     * calling out unless remote ringing was already reported.
     */
    private void callOutDeal(SipCall sipCall) {
        log(" callOutDeal-->sipCall=");
        // callOutPreState is used because userCallOut has already switched the state to calling
        // out. Clearing it makes a later report without a user call-out fall back to the current
        // state.
        int preState = callOutPreState >= 0 ? callOutPreState : getCurrentState();
        callOutPreState = -1;
        boolean filterCancel = false;

        switch (preState) {
            case PJSIP_STA_NORMALSTANBY:
                ringing("RING_START_TYPE_CALL_OUT");
                break;

            case PJSIP_STA_MONITORING:
                filterCancel = true;
                break;
        }
        currentCall.setSipCall(sipCall);
        if (getCurrentState() != PJSIP_STA_BACKRING) {
            setCurrentState(PJSIP_STA_CALLOUT);
        }
        startCountDown();
        if (cloudTalkBackCallBack != null) {
            cloudTalkBackCallBack.onCallOut(filterCancel);
        }
    }

    /**
     * Replaces the placeholder list with the real legs. While calling out, a single-target call
     * makes currentCall the leg named in the event, or the first leg if that is null. With several
     * targets, currentCall stays empty until talkDeal sets the leg that answers. In standby a
     * hang-up already ran, so every leg is hung up and dropped; in any other state the list is
     * kept and nothing else happens.
     */
    private void multiCallOutDeal(SipCall sipCall, int listSize, CopyOnWriteArrayList<CallBean> callBeanList) {
        log(" multiCallOutDeal-->sipCall size=" + listSize + "  stat :" + getCurrentState());
        multiCallList.clear();
        multiCallList.addAll(callBeanList);
        int preState = getCurrentState();
        switch (preState) {
            case PJSIP_STA_CALLOUT:
                log(" multiCallOutDeal-->sipCall2 size=" + listSize + "  stat :" + getCurrentState());
                if (listSize == 1) {
                    if (sipCall != null) {
                        log(" multiCallOutDeal-->sipCall2 size=" + listSize + "  stat :" + getCurrentState() + " set call");
                        currentCall.setSipCall(sipCall);
                    } else {
                        if (!multiCallList.isEmpty()) {
                            log(" multiCallOutDeal-->sipCall2 size=" + listSize + "  stat :" + getCurrentState() + " set multiCallList call");
                            currentCall.setSipCall(multiCallList.get(0).getSipCall());
                        }
                    }
                }
                if (getCurrentState() != PJSIP_STA_BACKRING) {
                    setCurrentState(PJSIP_STA_CALLOUT);
                }
                startCountDown();
                ringing("RING_START_TYPE_CALL_OUT");
                if (cloudTalkBackCallBack != null) {
                    cloudTalkBackCallBack.onMultiCallOut();
                }
                break;
            case PJSIP_STA_NORMALSTANBY:
                for (CallBean sip : multiCallList) {
                    if (sip.getSipCall() != null) {
                        sipApi.hangUp(sip.getSipCall());
                    }
                }
                multiCallList.clear();
                log(" multiCallOutDeal-->sipCall size=" + listSize + " stat :" + getCurrentState() + " not callOut stat, maye be user hangup called ?");
                break;
        }
    }

    /**
     * Remote ringing: from calling out the state moves to BACKRING, which switches the timer from
     * the not-connected limit to RING_TIMEOUT_MAX with a no-answer hang-up. In standby, late legs
     * are hung up as in multiCallOutDeal.
     */
    private void backRingDeal(SipCall sipCall) {
        log("backring deal!" + ":" + multiCallList.size() + " stat :" + getCurrentState());
        int preState = getCurrentState();
        switch (preState) {
            case PJSIP_STA_CALLOUT:
                setCurrentState(PJSIP_STA_BACKRING);
                break;
            case PJSIP_STA_NORMALSTANBY:
                for (CallBean sip : multiCallList) {
                    if (sip.getSipCall() != null) {
                        sipApi.hangUp(sip.getSipCall());
                    }
                }
                multiCallList.clear();
                log(" backRingDeal deal! -->sipCall size=" + multiCallList.size() + " stat :" + getCurrentState() + " not callOut stat, maye be user hangup called ?");
                break;
        }
    }

    /**
     * Routes an incoming call by state. A blacklisted caller is hung up first; if the blacklist
     * check throws, the call goes on as if it were not blacklisted.
     */
    private void callInDeal(SipCall sipCall, String sdp, String callInUrl) {
        log(" callInDeal-->sipCall size=");
        try {
            if (cloudTalkBackBusiness != null && cloudTalkBackBusiness.isBlack(callInUrl)) {
                sipApi.hangUp(sipCall);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        log("Pjsip lib callInDeal-->sipCall=" + sipCall + "--->map= " + "-----currentState=" + getCurrentState());
        // While calling out, ringing, remote ringing or monitoring, the caller gets a busy reply.
        // While talking, the first extra caller waits in newCall with its own timer and the app is
        // told through onCallInNew; any further caller gets busy. Any other state, standby
        // included, falls through, and the call becomes the ringing current call.
        switch (getCurrentState()) {
            case PJSIP_STA_CALLOUT:
            case PJSIP_STA_RINGING:
            case PJSIP_STA_BACKRING:
                try {
                    // newCall is filled before the busy reply, so when this call's end is
                    // reported, hangUpDeal recognizes its id, clears newCall and returns without
                    // touching the current call.
                    newCall.setSipCall(sipCall);
                    log("callInDeal---> device is busy,now hangUp!new call in" + "-----currentState=" + getCurrentState());

                    sipApi.hangUpBusy(sipCall);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PJSIP_STA_APP_MONITORING:
            case PJSIP_STA_MONITORING:
                sipApi.hangUpBusy(sipCall);
                log("now app monitoring! hangup other call in by busying!");
                return;
            case PJSIP_STA_TALKING:
                if (newCall.getSipCall() == null) {
                    newCall.setSipCall(sipCall);
                    log("callInDeal--2222222--->newCall=" + newCall + "-----currentState=" + getCurrentState());
                    startNewCallCountDown();
                    try {
                        if (cloudTalkBackCallBack != null) {
                            cloudTalkBackCallBack.onCallInNew(sdp, callInUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    sipApi.hangUpBusy(sipCall);
                }
                return;
        }
        // Fresh incoming call: the counters reset, currentCall is set, and ringing starts under
        // the ring limit.
        clearPjsipTalkBackInfo();
        currentCall.setSipCall(sipCall);
        setCurrentState(PJSIP_STA_RINGING);
        startCountDown();
        ringing("RING_START_TYPE_CALL_IN");
        try {
            if (cloudTalkBackCallBack != null) {
                cloudTalkBackCallBack.onCallIn(sdp, callInUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the report that a call was answered. srcId is that call's SIP id, used to keep only
     * this leg of a multi-call.
     */
    private void talkDeal(SipCall sipCall, String srcId) {
        try {
            log("talkDeal----->" + getCurrentState() + "---sipCall=" + sipCall);
            int preState = getCurrentState();
            // An answer that arrives after a teardown already returned to standby is recorded and
            // hung up straight away.
            if (preState == PJSIP_STA_NORMALSTANBY) {
                log("cloud talkback in join idle! maye be by user/local hangup! maybe app pick delay some time.now hangUp app");
                currentCall.setSipCall(sipCall);

                sipApi.hangUp(sipCall);
                return;
            }
            // Calling out, ringing, remote ringing and leaving-message become talking. App
            // monitoring keeps its state: the countdown restarts, the monitor counter continues
            // against MONITOR_TIMEOUT_MAX, and onTalking is not called. Talking and plain
            // monitoring ignore the report.
            switch (preState) {
                case PJSIP_STA_CALLOUT:
                case PJSIP_STA_RINGING:
                case PJSIP_STA_BACKRING:
                case PJSIP_STA_LEAVING_MESSAGE:
                    stopCountDown();
                    stopRing("RING_STOP_TYPE_TALKING");
                    setCurrentState(PJSIP_STA_TALKING);
                    break;

                case PJSIP_STA_APP_MONITORING:
                    stopCountDown();
                    stopRing("RING_STOP_TYPE_TALKING");
                    break;

                default:
                    log("join talking ? ");
                    return;

            }
            currentCall.setSipCall(sipCall);

            // With more than one leg, every leg whose call id differs from srcId is hung up. Their
            // end reports then reach hangUpDeal while talking and are ignored there, because their
            // ids are not the current call's.
            if (multiCallList.size() > 1) {
                for (CallBean sip : multiCallList) {
                    if (!sip.getCallId().equals(srcId)) {
                        sipApi.hangUp(sip.getSipCall());
                    }
                }
            }
            talking();
            if (getCurrentState() != PJSIP_STA_TALKING) {
                return;
            }
            if (cloudTalkBackCallBack != null) {
                cloudTalkBackCallBack.onTalking(sipCall.getSrcUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Central teardown. Local and timeout types end every multi-call leg, or else the current
     * call. Remote types (busy, remote end, decline) first check which call srcId names and may
     * return early to keep the session. Anything that reaches the end resets to standby, clears
     * counters and reports the type with currentCall's id2 to the callback, and only then cleans
     * currentCall, newCall and the leg list.
     */
    private void hangUpDeal(String hangUpType, String srcId) {
        switch (hangUpType) {
            case "HANGUP_TYPE_UNKNOWN_EXCEPTIONS":
            case "HANGUP_TYPE_NO_ANSWER":
            case "HANGUP_TYPE_ILLEGAL_OPERATION":
            case "HANGUP_TYPE_USER":
            case "HANGUP_TYPE_MAX_TALK_TIME":
            case "HANGUP_TYPE_MAX_MONITOR_TIME":
            case "HANGUP_TYPE_NOT_CONNECTED":
            case "HANGUP_TYPE_TIME_OUT":
                log("by user or time out hangup  -->" + getCurrentState() + "--hangupType=" + hangUpType);
                switch (getCurrentState()) {
                    case PJSIP_STA_NORMALSTANBY:
                    case PJSIP_STA_RINGING:
                    case PJSIP_STA_CALLOUT:
                    case PJSIP_STA_MONITORING:
                    case PJSIP_STA_APP_MONITORING:
                    case PJSIP_STA_BACKRING:
                        stopCountDown();
                        stopRing("RING_STOP_TYPE_HANGUP");
                        break;

                    // While talking with a second call waiting, a local hang-up ends only the
                    // current call and stays in talking. When that call's end is then reported as
                    // a remote hang-up, changeToNewCall promotes the waiting call.
                    case PJSIP_STA_TALKING:
                        stopTalk();
                        if (newCall.getSipCall() != null) {
                            if (currentCall.getSipCall() != null) {
                                sipApi.hangUp(currentCall.getSipCall());
                            }
                            setCurrentState(PJSIP_STA_TALKING);
                            return;
                        }
                        break;

                }
                log(" --check multiCallList size " + multiCallList.size());
                if (multiCallList.size() > 0) {
                    log(" --multiCallList hangUp all call");

                    for (CallBean sip : multiCallList) {
                        sipApi.hangUp(sip.getSipCall());
                    }

                } else {
                    if (currentCall.getSipCall() != null) {
                        sipApi.hangUp(currentCall.getSipCall());
                        log(" --currentCall hangUp all call");
                    }

                }
                log("----- --hangUp");
                break;

            case "HANGUP_TYPE_BUSY":
            case "HANGUP_TYPE_REMOTE":
            case "HANGUP_TYPE_DECLINE":
                log("hangupdeal " + getCurrentState() + "--hangupType=" + hangUpType);
                switch (getCurrentState()) {
                    // Standby means teardown already ran, so late remote reports are ignored.
                    case PJSIP_STA_NORMALSTANBY:
                        return;
                    case PJSIP_STA_CALLOUT:
                    case PJSIP_STA_RINGING:
                    case PJSIP_STA_BACKRING:
                    case PJSIP_STA_APP_MONITORING:
                        // The waiting second call ended, so only newCall is cleared and the
                        // current call keeps ringing.
                        if (newCall.getSipCall() != null && srcId != null && srcId.equals(newCall.getCallId())) {
                            newCall.clean();
                            log(getCurrentState() + "在响铃过程中收到新来电的挂机请求，置空新来电，然后不处理后续挂断操作");
                            stopRing("RING_STOP_NEW_CALL_TYPE_HANGUP");
                            return;
                        }
                        // A report for a call other than the current one is ignored, apart from
                        // stopping the ring.
                        if (currentCall.getSipCall() != null && !currentCall.getCallId().equals(srcId)) {
                            log("在响铃过程中收到非当前通话的挂机请求，不处理 ---sipCall" + srcId);
                            stopRing("RING_STOP_TYPE_HANGUP");
                            return;
                        }
                        // For multi-call legs the business object decides. If onMultiCallHangUpAll
                        // returns false, only the reporting leg is removed, and calling goes on
                        // while others remain. For example, with three legs ringing, after the
                        // first and second decline one leg remains and the method returns each
                        // time; the third decline empties the list and teardown runs. If it
                        // returns true, every other leg is hung up and teardown follows.
                        if (multiCallList.size() > 0 && cloudTalkBackBusiness != null) {
                            if (!cloudTalkBackBusiness.onMultiCallHangUpAll()) {
                                for (CallBean sip : multiCallList) {
                                    if (sip.getCallId().equals(srcId)) {
                                        multiCallList.remove(sip);
                                        break;
                                    }
                                }
                                if (multiCallList.size() != 0) {
                                    return;
                                }
                            } else {
                                for (CallBean sip : multiCallList) {
                                    if (!sip.getCallId().equals(srcId)) {
                                        sipApi.hangUp(sip.getSipCall());
                                    }
                                }
                            }
                        }
                        // The ring stops here only when the ending call is the current one;
                        // teardown follows either way.
                        if (currentCall.getCallId() != null && currentCall.getCallId().equals(srcId)) {
                            stopRing("RING_STOP_TYPE_HANGUP");
                        }

                        break;

                    case PJSIP_STA_TALKING:
                        try {
                            // While talking, the end of the waiting call clears newCall, stops its
                            // timer and reports a new-call hang-up. The end of the current call
                            // while another call waits promotes that call, and any other id is
                            // ignored. Only the end of the current call with nothing waiting
                            // reaches teardown; if anything in these checks throws, control falls
                            // through to stopTalk and teardown.
                            if (newCall.getSipCall() != null && newCall.getCallId().equals(srcId)) {
                                log("收到非当前通话的挂机请求，不挂断本机，把newCall清空");
                                newCall.clean();
                                stopNewCallCountDown();
                                if (cloudTalkBackCallBack != null) {
                                    cloudTalkBackCallBack.onHangUp("HANGUP_TYPE_NEW_CALL", "");
                                }
                                stopRing("RING_STOP_NEW_CALL_TYPE_HANGUP");
                                return;
                            }
                            if (newCall.getSipCall() != null && currentCall.getCallId().equals(srcId)) {
                                log("有新来电的情况下，收到当前通话的挂机请求，转到新来电");
                                changeToNewCall();
                                return;
                            }
                            if (!currentCall.getCallId().equals(srcId)) {
                                log("receive hangup not  current call hangup ! don`t deal hangup ");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stopTalk();

                        break;

                    default:
                        break;
                }
                break;

            default:
                break;

        }
        setCurrentState(PJSIP_STA_NORMALSTANBY);
        clearPjsipTalkBackInfo();


        log("hangUpDeal clearMultiCall" + currentCall.getCallId2());

        if (cloudTalkBackCallBack != null) {
            cloudTalkBackCallBack.onHangUp(hangUpType, currentCall.getCallId2());
        }

        currentCall.clean();
        newCall.clean();
        multiCallList.clear();
    }

    @Override
    public void onCallState(CallState type, SipCall sipCall, Object... prm) {
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        if (sipCall != null) {
            talkBackEvent.setObj(sipCall);
        }
        if (prm != null) {
            talkBackEvent.setObjArray(prm);
        }
        switch (type) {
            case CALL_STA_TALKING:
                // The SIP call id becomes the string data that talkDeal uses as srcId.
                if (sipCall != null) {
                    talkBackEvent.setStringData(sipCall.getSipCallId());
                }
                talkBackEvent.setEvent("SIP_EVENT_CALL_STA_TALKING");
                break;
            case CALL_STA_IDEL:
                talkBackEvent.setEvent("SIP_EVENT_CALL_STA_IDEL");
                break;
            case CALL_STA_RINGING:
                try {
                    // For an incoming call, the remote URI becomes the string data and the raw
                    // parameters are replaced by the whole INVITE text. If that text is not
                    // obtained, index 0 is not a String and the event thread skips the call.
                    if (sipCall != null && sipCall.getInfo() != null && sipCall.getInfo().getRemoteUri() != null) {
                        String url = sipCall.getInfo().getRemoteUri();
                        talkBackEvent.setStringData(url);
                    }
                    if (prm != null && prm.length >= 1) {
                        if (prm[0] instanceof OnIncomingCallParam && ((OnIncomingCallParam) prm[0]).getRdata() != null && ((OnIncomingCallParam) prm[0]).getRdata().getWholeMsg() != null) {
                            String wholeMsg = ((OnIncomingCallParam) prm[0]).getRdata().getWholeMsg();
                            talkBackEvent.setObjArray(new Object[]{wholeMsg});
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log("get call in url error");
                }
                talkBackEvent.setEvent("SIP_EVENT_CALL_STA_RINGING");
                break;
            case CALL_STA_CALLOUT:
                talkBackEvent.setEvent("SIP_EVENT_CALL_STA_CALL_OUT");
                break;
            case CALL_STA_BACKRINGING:
                talkBackEvent.setEvent("SIP_EVENT_CALL_STA_BACKRINGING");
                break;
            case CALL_STA_BUYS:
                talkBackEvent.setEvent("SIP_EVENT_CALL_STA_BUYS");
                break;
            case CALL_STA_MULTI_CALL_OUT:
                talkBackEvent.setEvent("SIP_EVENT_CALL_STA_MULTI_CALL_OUT");
                break;
            case CALL_STA_DECLINE:
                talkBackEvent.setEvent("SIP_EVENT_CALL_DECLINE");
                break;
            case CALL_STA_ILLEGAL_ERROR:
                talkBackEvent.setEvent("SIP_EVENT_ILLEGAL_OPERATION");
                break;
            default:
                break;

        }
        putEvent(talkBackEvent);
    }


    @Override
    public void onAccountInstantMessage(OnInstantMessageParam prm) {
        log("onAccountInstantMessage");
    }

    @Override
    public void onCallTsxState(SipCall sipCall, OnCallTsxStateParam prm) {
        log("onCallTsxState: " + "prm:");
        // Missing arguments and deleted calls are ignored.
        if (sipCall == null || prm == null) {
            return;
        }
        if (sipCall.isDelete()) {
            return;
        }
        try {
            // Only INFO requests are parsed, and the JSON is cut from the first '{' to the last
            // '}' inclusive. With no '}', maxIndex is 0 and substring throws. That error and
            // missing or non-numeric keys land in the catch below, so the message is ignored.
            // Numeric fields are read with getInt, which also accepts quoted numbers.
            String rdataValue = prm.getE().getBody().getTsxState().getSrc().getRdata().getWholeMsg();
            if (rdataValue.startsWith("INFO")){
                int minIndex = rdataValue.indexOf("{");
                int maxIndex = rdataValue.lastIndexOf("}") + 1;
                if (minIndex != -1) {
                    String jsonValue = rdataValue.substring(minIndex, maxIndex);
                    log("onCallTsxState: ====rdata wholeMsg substring:" + rdataValue);
                    JSONObject jsonObject = new JSONObject(jsonValue);
                    int id = jsonObject.getInt("id");
                    String cmd = (String) jsonObject.get("cmd");
                    int type = jsonObject.getInt("type");
                    switch (cmd) {
                        case "returnUnlockResult":
                            JSONObject msgJsonObject = (JSONObject) jsonObject.get("msg");
                            int lockResult = msgJsonObject.getInt("result");
                            if (cloudTalkBackBusiness != null) {
                                cloudTalkBackBusiness.unlockResult(lockResult);
                            }


                            // After a successful unlock, shorten the remaining talk time
                            if (lockResult == 1 && (countDownMax - countDown) > 10)
                            {
                                // The talk counter is written directly from this SIP callback,
                                // outside the event thread. countDown and countDownMax are
                                // whatever the last timer tick set, and the next tick counts on
                                // from 110.
                                mTalkCountDown = 110;
                            }

                            break;
                        case "switchToTalking":
                            if (cloudTalkBackCallBack != null) {
                                // The state moves to talking here, and only when a callback is
                                // registered; from its next tick the running timer counts
                                // mTalkCountDown against TALK_TIMEOUT_MAX.
                                setCurrentState(PJSIP_STA_TALKING);
                                cloudTalkBackCallBack.onMonitorToCall("APPCMD", "APP");
                            }
                            break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDtmfDigit(SipCall sipCall, OnDtmfDigitParam prm) {
        log("onDtmfDigit");
    }

    @Override
    public void onInstantMessage(SipCall sipCall, OnInstantMessageParam prm) {
        log("onInstantMessage");
    }

    @Override
    public void onInstantMessageStatus(SipCall sipCall, OnInstantMessageStatusParam prm) {
        log("onInstantMessageStatus-->");
    }

    @Override
    public void onCreateCustomCallParam(SipCall sipCall, CallOp type, CallOpParam param) {

        SipHeaderVector headerVec = new SipHeaderVector();
        SipHeader sip_hdr = new SipHeader();
        SipTxOption txOption = param.getTxOption();
        switch (type) {
            case CALL_OP_MAKECALL:
                if (cloudTalkBackBusiness == null) {
                    return;
                }
                String rtspRunStatus = cloudTalkBackBusiness.getEarlyMediaProtocol();
                if (rtspRunStatus != null && !rtspRunStatus.isEmpty()) {
                    SipHeader earlyMediaProtocolHeader = new SipHeader();
                    earlyMediaProtocolHeader.setHName(INVITE_HEAD_KEY_EARLY_MEDIA_PROTOCOL);
                    earlyMediaProtocolHeader.setHValue(rtspRunStatus);
                    headerVec.add(earlyMediaProtocolHeader);
                    txOption.setHeaders(headerVec);

                    String inDoorDeviceId = cloudTalkBackBusiness.getInDoorDeviceId();
                    if (inDoorDeviceId == null || inDoorDeviceId.isEmpty()) {
                        log(" make callout  app, get inDoorDeviceId is null! dont send to app");
                        return;
                    }
                    SipHeader sendIdHeader = new SipHeader();
                    sendIdHeader.setHName(INVITE_HEAD_KEY_SEND_ID);
                    sendIdHeader.setHValue(inDoorDeviceId);
                    headerVec.add(sendIdHeader);
                    txOption.setHeaders(headerVec);

                    int deviceType = cloudTalkBackBusiness.getCallOutDeviceType();
                    // The sender type must be 1 to 4, and anything else is sent as 4; video is
                    // enabled further down only for type 2.
                    if (deviceType <= 0 || deviceType > 4) {
                        log(" make callout  app,callOutDeviceType: " + deviceType);
                        deviceType = 4;
                    }
                    SipHeader senderTypeHeader = new SipHeader();
                    senderTypeHeader.setHName(INVITE_HEAD_KEY_SEND_TYPE);
                    senderTypeHeader.setHValue(String.valueOf(deviceType));
                    headerVec.add(senderTypeHeader);
                    txOption.setHeaders(headerVec);

                    String callOutDeviceId = cloudTalkBackBusiness.getCallOutDeviceId();
                    if (callOutDeviceId == null || callOutDeviceId.isEmpty()) {
                        log(" make callout  app,callOutDeviceId: ");
                        return;
                    }
                    SipHeader attachedIdHeader = new SipHeader();
                    attachedIdHeader.setHName(INVITE_HEAD_KEY_ATTACHED_ID);
                    attachedIdHeader.setHValue(callOutDeviceId);
                    headerVec.add(attachedIdHeader);
                    txOption.setHeaders(headerVec);

                    // callId is the trimmed indoor device id followed by a random UUID with its
                    // dashes removed, upper-cased with a fixed locale. For example, an id dev7
                    // yields DEV7 followed by 32 upper-case hex digits.
                    StringBuilder sb = new StringBuilder();
                    sb.append(inDoorDeviceId.trim()).append(UUID.randomUUID());
                    this.callId = sb.toString().trim().replace("-", "").toUpperCase(Locale.US);
                    log(" make callout  app,callId: " + callId);
                    SipHeader callIdHeader = new SipHeader();
                    callIdHeader.setHName(INVITE_HEAD_KEY_CALL_ID);
                    callIdHeader.setHValue(callId);
                    headerVec.add(callIdHeader);
                    txOption.setHeaders(headerVec);

                    // The push notification goes out with this callId before the display name is
                    // checked, so it is sent even when the remaining headers are skipped.
                    if (cloudTalkBackBusiness != null) {
                        cloudTalkBackBusiness.pushNotify(callId, sipCall.getDestUrl());
                    }
                    SipHeader callTypeHeader = new SipHeader();
                    callTypeHeader.setHName(INVITE_HEAD_KEY_CALL_TYPE);
                    callTypeHeader.setHValue(String.valueOf(1));
                    headerVec.add(callTypeHeader);
                    txOption.setHeaders(headerVec);

                    String displayName = cloudTalkBackBusiness.getDisplayName();
                    if (displayName == null || displayName.isEmpty()) {
                        log(" make callout  app,get lock list is null! dont send to app");
                        return;
                    }
                    SipHeader displayNameHeader = new SipHeader();
                    displayNameHeader.setHName(INVITE_HEAD_KEY_DISPLAY_NAME);
                    displayNameHeader.setHValue(displayName);
                    headerVec.add(displayNameHeader);
                    txOption.setHeaders(headerVec);

                    SipHeader enableAudioHeader = new SipHeader();
                    enableAudioHeader.setHName(INVITE_HEAD_KEY_ENABLE_AUDIO);
                    enableAudioHeader.setHValue(String.valueOf(1));
                    headerVec.add(enableAudioHeader);
                    txOption.setHeaders(headerVec);

                    SipHeader enableVideoHeader = new SipHeader();
                    enableVideoHeader.setHName(INVITE_HEAD_KEY_ENABLE_VIDEO);
                    if (deviceType != 2) {
                        enableVideoHeader.setHValue(String.valueOf(0));
                    } else {
                        enableVideoHeader.setHValue(String.valueOf(1));
                    }
                    headerVec.add(enableVideoHeader);
                    txOption.setHeaders(headerVec);



                    break;
                }

                log(" make callout  app, get inDoorDeviceId is null! dont send to app");
                return;
            case CALL_OP_TRANSFER:
                if (cloudTalkBackBusiness == null) {
                    return;
                }
                rtspRunStatus = cloudTalkBackBusiness.getRtspUrl("CALL_OP_TRANSFER");
                rtspRunStatus = rtspRunStatus != null ? rtspRunStatus : "";
                sip_hdr.setHName("Ex-Early-Media");
                sip_hdr.setHValue(rtspRunStatus);

                headerVec.add(sip_hdr);
                txOption.setHeaders(headerVec);

                break;

        }

    }

    @Override
    public void onCallTransferRequest(SipAccount sipAccount, SipCall sipCall, OnCallTransferRequestParam prm) {
        boolean isMultiCall = multiCallList.size() > 1;
        if (isMultiCall) {
            String curTransferDstUri = prm.getDstUri();
            curTransferDstUri = TextUtils.isEmpty(curTransferDstUri) ? "" : curTransferDstUri;
            log("onCallTransferRequest  transf uri = " + curTransferDstUri);
            boolean alreadyInCallList = false;
            for (CallBean call : multiCallList) {
                log("onCallTransferRequest call list sip = ");
                try {
                    // A failure reading a leg's remote URI skips that leg.
                    String callUrl = PjSipUtils.getSipIp(call.getSipCall().getInfo().getRemoteUri());
                    if (!curTransferDstUri.contains(callUrl) && call.getCallId().equals(sipCall.getSipCallId())) {

                        multiCallList.remove(call);
                    }
                    if (!curTransferDstUri.contains(callUrl)) {
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                log("onCallTransferRequest 转呼账号已经在呼叫列表，不进行转户操作，transferDstUri = " + curTransferDstUri);
                prm.setStatusCode(489);
                alreadyInCallList = true;
                break;
            }
            if (!alreadyInCallList) {
                SipCall newCall = new SipCall(sipAccount);
                newCall.setPjsipStateCallBack(this);
                prm.setNewCall(newCall);
            }
        } else {
            log("onCallTransferRequest 单呼：Transfer");
            if (currentCall.getSipCall() != null) {
                if (currentCall.getSipCall().getDestUrl().equals(prm.getDstUri())) {
                    sipApi.hangUp(currentCall.getSipCall());
                    prm.setStatusCode(489);
                }
            }
            try {
                SipCall newCall = new SipCall(sipAccount);
                newCall.setPjsipStateCallBack(this);
                prm.setNewCall(newCall);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        log("onCallTransferRequest uri:" + prm.getDstUri() + "--account=");
        log("onCallTransferRequest statusCode:" + prm.getStatusCode());
    }

    /**
     * Acts only while the local talkback has a call that is not deleted and mediaStatus is 1.
     */
    @Override
    public void onCallMediaState(OnCallMediaStateParam prm, SipCall call, int mediaStatus, Endpoint ep) {
        try {

            // The local talkback's current call is the other side of the bridge; without a live
            // local call nothing is connected.
            SipCall localCall = LocalPjsipTalkBack.getInstance().getCall();
            if (localCall == null || localCall.isDelete()) {
                return;
            }
            switch (mediaStatus) {
                case 1:
                    // Bridge cloud and local call audio directly, away from the device speaker and mic
                    AudioMedia cloudMedia = call.getAudioMedia(-1);
                    AudioMedia localMedia = localCall.getAudioMedia(-1);
                    localMedia.startTransmit(cloudMedia);
                    cloudMedia.startTransmit(localMedia);
                    AudDevManager audDevManager = ep.audDevManager();
                    AudioMedia playDevMedia = audDevManager.getPlaybackDevMedia();
                    AudioMedia captureDevMedia = audDevManager.getCaptureDevMedia();
                    cloudMedia.stopTransmit(playDevMedia);
                    localMedia.stopTransmit(playDevMedia);
                    captureDevMedia.stopTransmit(cloudMedia);
                    captureDevMedia.stopTransmit(localMedia);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public SipCall getCall() {
        // Returns the SIP call held in currentCall, which may be null when no call is set.
        return currentCall.getSipCall();
    }

    @Override
    public IPjsipStateCallBack getPjsipStateCallBack() {
        // This object is also the state callback given to new calls in onCallTransferRequest.
        return this;
    }
}
