/*
 * Runs one SIP intercom call at a time by keeping a numeric state in the base class. App requests
 * arrive as TalkBackEvent JSON over EventBus: call out, hang up, pick up and unlock. They become
 * PjsipHelper calls, and pjsip callbacks such as onCallState move the state on and post
 * TalkBackEvent JSON back. A single lock object serializes both paths, and currentCall holds the
 * active SipCall. While talking, a named ExTimer counts ticks, posts the remaining count, and
 * hangs up at the limit. init must run first, because it subscribes to EventBus and sets those
 * limits.
 */
package com.rensanex.t.is10.business.pjsip;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.pjsip.InfoBean;
import com.rensanex.pjsip.PjsipHelper;
import com.rensanex.pjsip.PjsipNetworkQualityMonitor;
import com.rensanex.pjsip.SipAccount;
import com.rensanex.pjsip.SipCall;
import com.rensanex.pjsip.business.BaseTalkBack;
import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.PjsipManager;
import com.rensanex.pjsip.utils.SipHeaderUtils;
import com.rensanex.t.is10.business.iot.DeviceListBusiness;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.pjsip.business.TalkBackEvent;
import com.rensanex.t.is10.business.linphone.bean.CallRecord;
import com.rensanex.t.is10.event.EventBusUtils;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSendRequestParam;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallTransferRequestParam;
import org.pjsip.pjsua2.OnCallTsxStateParam;
import org.pjsip.pjsua2.OnDtmfDigitParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;
import org.pjsip.pjsua2.SendInstantMessageParam;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.SipRxData;
import org.pjsip.pjsua2.SipTxOption;

/**
 * Sip电话通信类，通过PjsipHelper与Pjsip库交互。
 */
public class PjsipTalkBack extends BaseTalkBack implements IPjsipStateCallBack {
    private static final String TAG = PjsipTalkBack.class.getSimpleName();
    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully built object once the null check passes.
     */
    private static volatile PjsipTalkBack instance;
    /**
     * Hawk key under which callOutDeal and callInDeal store the SIP Call-ID string of the newest
     * call, overwriting the previous one.
     */
    public static final String SIP_CALL_ID = "SIP_CALL_ID";
    //呼叫倒计时ID名
    private final String PJSIP_COUNTDOWN_TIMER_NAME = "Pjsip_TalkBack_CountDown";
    //呼出目标
    private String destAddr = "";
    //呼叫锁
    private final Object lock = new Object();
    /**
     * The active SipCall, set by callOutDeal or callInDeal and cleared to null by hangUp and
     * hangUpDeal; pick, unlock and the library hang-up calls act on it.
     */
    private SipCall currentCall;
    /**
     * Id stamped into each outgoing INFO body by sendInfoMsg.
     */
    private int mInfoMsgIdCount = 0;
    /**
     * Outdoor unit number for the current call, starting at "1"; callInDeal sets it from
     * monitorNum.
     */
    private String outDoorNum = "1";
    /**
     * Device number resolved from the targetId header of the latest incoming call; starts at 1.
     */
    private int monitorNum = 1;

    /**
     * State codes used here: 0 is what hangUp and hangUpDeal return to, and the only state in
     * which callOut and callInDeal accept a call. 1 is counted as monitoring, 2 calling out, 3
     * incoming ringing, 4 talking and 5 back ringing.
     */
    public int getCurrentState() {
        return super.getCurrentStates();
    }

    public PjsipTalkBack(String log_tag) {
        super(log_tag);
    }

    public static PjsipTalkBack getInstance() {
        if (instance == null) {
            synchronized (PjsipTalkBack.class) {
                if (instance == null) {
                    instance = new PjsipTalkBack(TAG);
                }
            }
        }
        return instance;
    }

    /**
     * Must run once before any call: it subscribes this object so onMoonEvent receives app events,
     * and sets the tick limits startCountDown compares against, 60 for ringing and monitoring and
     * 120 for talking.
     */
    public void init() {
        EventBusUtils.register(this);
        /**设置超时信息*/
        RING_TIMEOUT_MAX = 60;
        TALK_TIMEOUT_MAX = 120;
        MONITOR_TIMEOUT_MAX = 60;
    }

    /**
     * Zeroes every per-call counter so a new call's countdown starts from the full limit rather
     * than continuing the previous call's count.
     */
    private void clearPjsipTalkBackInfo() {
        mRingCountDown = 0;
        mTalkCountDown = 0;
        mMonitorCountDown = 0;
        countDown = 0;
    }

    /**
     * Ringing and talking share one timer name, so stopping either means destroying that single
     * timer.
     */
    private void stopRing() {
        stopCountDown();
    }

    public void stopCountDown() {
        ExTimerManage.destoryExTimer(PJSIP_COUNTDOWN_TIMER_NAME);
    }

    private void stopTalk() {
        stopCountDown();
    }

    private void talking() {
        startCountDown();
    }

    /**
     * Empty, so no timer is started when a call begins ringing; the ring limit in startCountDown
     * is only checked while a timer is already running.
     */
    private void ringing() {

    }

    /**
     * 呼文事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent(TalkBackEvent event) {
        // Event types are first mapped to command codes, then dispatched. An unknown type leaves
        // cmd at -1 and does nothing, and USER_TALKBACK_ENABLE maps to 2, which also does nothing.
        // A missing EVENT_TYPE, DEST, outDoorNum or TYPE key makes the getter throw, and the event
        // is dropped in the catch.
        JSONObject eventObj = event.getMessage();
        try {
            String evtType = eventObj.get("EVENT_TYPE").toString();
            int cmd = -1;
            switch (evtType) {
                case "USER_CALL_OUT":
                    cmd = 0;
                    break;
                case "USER_HAND_UP":
                    cmd = 1;
                    break;
                case "USER_TALKBACK_ENABLE":
                    cmd = 2;
                    break;
                case "USER_PICK_EVENT":
                    cmd = 3;
                    break;
                case "UNLOCK_NOTIFY":
                    cmd = 4;
                    break;
                default:
                    break;
            }
            switch (cmd) {
                case 0:
                    SimpleDateFormat simple_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    String callTime = simple_time.format(new Date());
                    // Example: DEST "1001" with SIP_SERVER "host" gives "sip:1001@host"; the
                    // dialed number also stays in destAddr for the countdown events.
                    destAddr = eventObj.getString("DEST");
                    String source = eventObj.getString("outDoorNum");
                    String sipserver = Hawk.get("SIP_SERVER");
                    String roomNumber = "sip:" + destAddr + "@" + sipserver;
                    LogUtil.d(TAG, "cloud call roomNumber:" + roomNumber);
                    callOut(roomNumber, source);
                    break;
                case 1:
                    // Only TYPE "deviceBusy" takes the busy hang-up path; any other value is a
                    // normal hang-up.
                    String type = eventObj.getString("TYPE");
                    if (type != null && type.equals("deviceBusy")) {
                        LogUtil.d(TAG, "忙线挂机APP");
                        hangUp("deviceBusy");
                    } else {
                        LogUtil.d(TAG, "挂机APP");
                        hangUp("HandUp Normal");
                    }
                    break;
                case 2:
                    break;
                case 3:
                    pick();
                    break;
                case 4:
                    unlock(true);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds four custom headers: the outdoor unit's display name, type fixed to "0", the deviceId
     * system property, and outDoorNum. It writes them into the param's transmit options, replacing
     * headers already set there.
     */
    private void addHeader(CallOpParam param) {
        SipTxOption sipTx = param.getTxOption();
        SipHeaderVector headers = new SipHeaderVector();
        SipHeader display = new SipHeader();
        display.setHName("display");
        display.setHValue(IotBusiness.getInstance().getOutDoorName(outDoorNum, 0));
        headers.add(display);

        SipHeader type = new SipHeader();
        type.setHName("type");
        type.setHValue("0");
        headers.add(type);

        String deviceId = SuperServer.getSystemProperty("persist.deviceId");

        SipHeader deviceIdHeader = new SipHeader();
        deviceIdHeader.setHName("deviceId");
        deviceIdHeader.setHValue(deviceId);
        headers.add(deviceIdHeader);

        SipHeader outDoorNumHeader = new SipHeader();
        outDoorNumHeader.setHName("outDoorNum");
        outDoorNumHeader.setHValue(outDoorNum);
        headers.add(outDoorNumHeader);
        sipTx.setHeaders(headers);
        param.setTxOption(sipTx);
        for (SipHeader header : headers) {
            Log.d(TAG, "addHeader: name " + header.getHName() + " value " + header.getHValue());
        }
    }

    /**
     * APP呼出
     */
    private void callOut(String roomNumber, String source) {
        // Only an idle instance (state 0) dials; the state itself is not changed here but later in
        // callOutDeal, when the library reports the outgoing call.
        synchronized (lock) {
            LogUtil.d(TAG, "callOut-->" + getCurrentState());
            if (getCurrentState() != 0) {
                LogUtil.d(TAG, "callOut fail->busy now, current state(" + getCurrentState() + ")");
                return;
            }
            clearPjsipTalkBackInfo();
            // Must precede makeCall, because onCreateCustomCallParam reads outDoorNum while the
            // library builds the outgoing call's headers.
            outDoorNum = source;
            PjsipHelper.getInstance().makeCall(roomNumber);
        }
    }

    /**
     * APP开门
     */
    private void unlock(boolean isOpen) {
        synchronized (lock) {
            LogUtil.d(TAG, "unlock-->" + getCurrentState());
            // Unlock is answered only while talking (state 4). The result goes to currentCall
            // three ways: an INFO request with cmd returnUnlockResult and result 1 for open or 0
            // otherwise, then the same "50" content as a DTMF string and as an instant message.
            if (getCurrentState() != 4) {
                return;
            }
            InfoBean infoBean = new InfoBean();
            InfoBean.MsgBean msgBean = new InfoBean.MsgBean();
            msgBean.setResult(isOpen ? 1 : 0);
            infoBean.setMsg(msgBean);
            infoBean.setCmd("returnUnlockResult");
            infoBean.setType(1);
            sendInfoMsg(currentCall, infoBean);
            /**发自定义sip信息*/
            PjsipHelper.getInstance().dialDtmf(currentCall, "50");
            SendInstantMessageParam sendInstantMessageParam = new SendInstantMessageParam();
            sendInstantMessageParam.setContent("50");
            PjsipHelper.getInstance().sendInstantMessage(currentCall, sendInstantMessageParam);
        }
    }

    /**
     * 手机接听-->APP接听
     */
    private void pick() {
        synchronized (lock) {
            LogUtil.d(TAG, "pick-->" + getCurrentState());
            // Answers only an incoming call still ringing (state 3). The move to state 4 happens
            // later in talkDeal, when the library reports CALL_STA_TALKING, and that also starts
            // the talk countdown.
            if (getCurrentState() != 3) {
                LogUtil.d(TAG, "pick fail->current state(" + getCurrentState() + ")");
                return;
            }
            if (currentCall == null) {
                return;
            }
            PjsipHelper.getInstance().acceptIncomingCall(currentCall, PjsipManager.getInstance().getCloudVideoParamSettings());
        }
    }

    /**
     * 手机挂机
     */
    private void hangUp(String type) {
        synchronized (lock) {
            LogUtil.d(TAG, "hangUp-->" + getCurrentState() + " hangupType " + type);
            // The state decides which timer to stop, and state 1 stops nothing. State 0 or any
            // unlisted value means there is no call, so the method returns without calling the
            // library or posting an event.
            switch (getCurrentState()) {
                case 1:
                    break;
                case 2:
                case 3:
                    stopRing();
                    break;
                case 4:
                    stopTalk();
                    break;
                case 5:
                    stopRing();
                    break;
                default:
                    return;
            }
            /**挂断当前SIP通话，忙线挂机时直接返回*/
            if (currentCall != null) {
                if (type.equals("deviceBusy")) {
                    PjsipHelper.getInstance().hangUpByBusy(currentCall);
                    return;
                }
                PjsipHelper.getInstance().hangUp(currentCall);
            }
            // Local reset after the library hang-up, so the next callOut or incoming call sees
            // state 0; the HAND_UP event carries the hang-up reason in TYPE.
            currentCall = null;
            setCurrentState(0);
            PjsipNetworkQualityMonitor.getInstance().stopMonitoring();
            JSONObject evt = new JSONObject();
            try {
                evt.put("EVENT_MODULE_NAME", "PjsipTalkBack");
                evt.put("EVENT_TYPE", "HAND_UP");
                evt.put("DEST", "APP:");
                evt.put("ROOMNUMBER", "roomNumber");
                evt.put("TYPE", type);
                evt.put("CALL_TYPE", 0);
                TalkBackEvent goMessageEvent = new TalkBackEvent(evt);
                EventBus.getDefault().post(goMessageEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startCountDown() {
        // countDown is reset even when a timer already exists. The early return keeps one timer
        // per name, which is why talkDeal destroys the old timer before calling talking.
        countDown = 0;
        if (ExTimerManage.exTimers_find(PJSIP_COUNTDOWN_TIMER_NAME) != null) {
            return;
        }
        LogUtil.d(TAG, "pjsip startCountDown...");
        ExTimerManage.registerExTimer(PJSIP_COUNTDOWN_TIMER_NAME, 0, 1000, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String name, int id) {
                String countType = "";
                // Each tick reads the state, advances that state's counter and picks the matching
                // limit; in state 0 or any unlisted state the tick does nothing. Example while
                // talking with TALK_TIMEOUT_MAX 120: ticks 1 to 119 post TALK_COUNT with COUNT 119
                // down to 1, and tick 120 calls hangUp, which destroys this timer.
                switch (getCurrentState()) {
                    case 2:
                    case 3:
                    case 5:
                        countType = "RING_COUNT";
                        countDown = ++mRingCountDown;
                        countDownMax = RING_TIMEOUT_MAX;
                        break;
                    case 4:
                        countType = "TALK_COUNT";
                        countDown = ++mTalkCountDown;
                        countDownMax = TALK_TIMEOUT_MAX;
                        break;
                    case 1:
                        countType = "MONITOR_COUNT";
                        countDown = ++mMonitorCountDown;
                        countDownMax = MONITOR_TIMEOUT_MAX;
                        break;
                    default:
                        return;
                }
                if (countDown >= countDownMax) {
                    String message = "PjsipTalkBack  count down timeout:" + countDown + "," + countDownMax;
                    LogUtil.d(TAG, message);
                    // hangUp takes the shared lock from the timer's thread, and the timeout reason
                    // becomes the TYPE of the HAND_UP event.
                    hangUp("HandUp TimeOut");
                } else {
                    LogUtil.d(TAG, "PjsipTalkBack cloud count down:" + (countDownMax - countDown));
                    try {
                        JSONObject evt = new JSONObject();
                        evt.put("EVENT_MODULE_NAME", "PjsipTalkBack");
                        evt.put("EVENT_TYPE", countType);
                        evt.put("DEST", destAddr);
                        evt.put("COUNT", countDownMax - countDown);
                        TalkBackEvent goMessageEvent = new TalkBackEvent(evt);
                        EventBus.getDefault().post(goMessageEvent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fills most fields with fixed literal values. State 6 is treated as the incoming direction,
     * so source and destination swap and the local GVS_Protocol address becomes the destination.
     */
    private CallRecord makeCallRecord() {
        CallRecord callRecord = new CallRecord();
        if (getCurrentState() == 6) {
            callRecord.setSourceAddr("destAddr");
            callRecord.setDestAddr(GVS_Protocol.addrToStrWithType(GVS_Protocol.localAddr));
        } else {
            callRecord.setSourceAddr(GVS_Protocol.addrToStrWithType(GVS_Protocol.localAddr));
            callRecord.setDestAddr("destAddr");
        }
        callRecord.setRoomNumber("roomNumber");
        callRecord.setCallTimeLong(10);
        callRecord.setUnLocked(false);
        callRecord.setTalkTimeLong(10);
        callRecord.setSnapFlag(false);
        callRecord.setPicName("");
        callRecord.setPickFlag(false);
        callRecord.setCallTime("callTimeMap");
        callRecord.setCallType(0);
        return callRecord;
    }

    private void callOutDeal(SipCall sipCall, Object[] obj) {
        synchronized (lock) {
            // Adopts the reported call with no idle check, unlike callInDeal.
            currentCall = sipCall;
            setCurrentState(2);
            try {
                LogUtil.d(TAG, "sip ID:" + sipCall.getInfo().getCallIdString());
                Hawk.put(SIP_CALL_ID, sipCall.getInfo().getCallIdString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject evt = new JSONObject();
                evt.put("EVENT_MODULE_NAME", "PjsipTalkBack");
                evt.put("DEST", destAddr);
                // After callOut zeroed countDown, the first RING_COUNT reports countDownMax as it
                // currently stands.
                evt.put("COUNT", countDownMax - countDown);
                evt.put("EVENT_TYPE", "RING_COUNT");
                TalkBackEvent goMessageEvent = new TalkBackEvent(evt);
                EventBus.getDefault().post(goMessageEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caller's targetId header and the device type number resolved from it, kept as fields so the
     * CALL_IN event can report them.
     */
    private String targetId = "";
    private int type = 0;

    private void callInDeal(SipCall sipCall, Object[] obj) {
        synchronized (lock) {
            try {
                // Custom headers are read from the raw incoming request text. This parsing runs
                // before the idle check, so targetId, monitorNum and type are updated even for a
                // call then refused as busy. An exception here is only logged, and the previous
                // values stay.
                if (obj != null && obj.length >= 1 && obj[0] instanceof OnIncomingCallParam
                        && ((OnIncomingCallParam) obj[0]).getRdata() != null
                        && ((OnIncomingCallParam) obj[0]).getRdata().getWholeMsg() != null) {
                    String str = ((OnIncomingCallParam) obj[0]).getRdata().getWholeMsg();
                    Log.d(TAG, "callInDeal: sdp " + str);
                    if (!TextUtils.isEmpty(str)) {
                        targetId = SipHeaderUtils.getCustomHeader(str, "targetId");
                        monitorNum = DeviceListBusiness.getInstance().findDeviceNumberFormListId(targetId);
                        type = DeviceListBusiness.getInstance().getDeviceTypeNumber(targetId);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                log("get call in url error");
            }
            // A new incoming call is accepted only when idle; otherwise it is rejected as busy.
            if (getCurrentState() != 0) {
                PjsipHelper.getInstance().hangUpByBusy(sipCall);
                return;
            }
            currentCall = sipCall;
            clearPjsipTalkBackInfo();
            setCurrentState(3);
            ringing();
            try {
                LogUtil.d(TAG, "sip ID:" + sipCall.getInfo().getCallIdString());
                Hawk.put(SIP_CALL_ID, sipCall.getInfo().getCallIdString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The calling unit's device number becomes outDoorNum, so code reading outDoorNum
                // during this call sees the caller.
                outDoorNum = monitorNum + "";
                JSONObject evt = new JSONObject();
                evt.put("EVENT_MODULE_NAME", this.getClass().getSimpleName());
                evt.put("DEST", "APP");
                evt.put("CALLTYPE", 0);
                evt.put("CALLDIRECTION", 0);
                evt.put("monitorNum", monitorNum);
                evt.put("monitorNumType", type);
                evt.put("targetId", targetId);
                evt.put("EVENT_TYPE", "CALL_IN");
                TalkBackEvent goMessageEvent = new TalkBackEvent(evt);
                EventBus.getDefault().post(goMessageEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks back ringing (state 5); ringing() is empty, so no timer starts here.
     */
    private void backRingDeal() {
        synchronized (lock) {
            ringing();
            setCurrentState(5);
        }
    }

    private void talkDeal() {
        synchronized (lock) {
            LogUtil.d(TAG, "talk-->" + getCurrentState());
            // A talking report is accepted only from state 2 (calling out), state 3 (incoming ringing)
            // or state 5 (back ringing). In any other state it is ignored, and the talk timer is not started.
            switch (getCurrentState()) {
                case 2:
                case 3:
                case 5:
                    stopRing();
                    break;
                default:
                    return;
            }
            stopCountDown();
            setCurrentState(4);
            // Registers a fresh countdown. Because the old timer was destroyed first,
            // startCountDown's duplicate-name check does not skip registration.
            talking();
            JSONObject evt = new JSONObject();
            try {
                evt.put("EVENT_MODULE_NAME", "PjsipTalkBack");
                evt.put("EVENT_TYPE", "TALKING");
                evt.put("DEST", "APP:");
                evt.put("ROOMNUMBER", "");
                TalkBackEvent goMessageEvent = new TalkBackEvent(evt);
                EventBus.getDefault().post(goMessageEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used when the library reports CALL_STA_IDEL. It repeats hangUp's state cleanup and event but
     * makes no library hang-up call, so it only resets local state.
     */
    private void hangUpDeal(String type) {
        synchronized (lock) {
            LogUtil.d(TAG, "hangUp-->" + getCurrentState());
            switch (getCurrentState()) {
                case 1:
                    break;
                case 2:
                case 3:
                    stopRing();
                    break;
                case 4:
                    stopTalk();
                    break;
                case 5:
                    stopRing();
                    break;
                default:
                    return;
            }
            currentCall = null;
            setCurrentState(0);
            // Network quality monitoring is stopped on this path, the library-reported end of
            // a call, and on a local hang-up.
            PjsipNetworkQualityMonitor.getInstance().stopMonitoring();
            JSONObject evt = new JSONObject();
            try {
                evt.put("EVENT_MODULE_NAME", "PjsipTalkBack");
                evt.put("EVENT_TYPE", "HAND_UP");
                evt.put("DEST", "APP:");
                evt.put("ROOMNUMBER", "roomNumber");
                evt.put("TYPE", type);
                evt.put("CALL_TYPE", 0);
                TalkBackEvent goMessageEvent = new TalkBackEvent(evt);
                EventBus.getDefault().post(goMessageEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCallState(IPjsipStateCallBack.CallState callState, SipCall sipCall, Object... params) {
        // Library callbacks and app events share this lock. The handler methods lock it again,
        // which Java monitors allow on the same thread. Exceptions thrown by a handler are caught
        // here.
        synchronized (lock) {
            LogUtil.d(TAG, "Pjsip lib onCallState-->" + callState.name());
            try {
                switch (callState) {
                    case CALL_STA_CALLOUT:
                        callOutDeal(sipCall, params);
                        break;
                    case CALL_STA_TALKING:
                        talkDeal();
                        break;
                    case CALL_STA_BACKRINGING:
                        backRingDeal();
                        break;
                    case CALL_STA_RINGING:
                        callInDeal(sipCall, params);
                        break;
                    case CALL_STA_IDEL:
                        // The end of a call refused as busy leaves the current call alone.
                        if (currentCall != null && sipCall != currentCall) {
                            break;
                        }
                        hangUpDeal("HandUp Normal");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAccountInstantMessage(OnInstantMessageParam param) {
    }

    @Override
    public void onCallTransferRequest(SipAccount account, SipCall call, OnCallTransferRequestParam prm) {
    }

    @Override
    public void onCallTsxState(SipCall call, OnCallTsxStateParam param) {
        try {
            // Reads the raw message of the transaction's received data and parses only messages
            // starting with "INFO", taking the text from the first '{' to the last '}' as JSON.
            // For a body {"cmd":"switchToTalking"} that substring is the whole object, and
            // handlerMsg gets cmd switchToTalking. A failure anywhere in this chain, such as no
            // received data or no braces, ends in the empty catch.
            SipRxData rdata = param.getE().getBody().getTsxState().getSrc().getRdata();
            Log.d(TAG, "onCallTsxState: prm:" + rdata.getWholeMsg());
            String wholeMsg = rdata.getWholeMsg();
            InfoBean infoBean;
            if (wholeMsg.startsWith("INFO")) {
                String substring = wholeMsg.substring(wholeMsg.indexOf("{"), wholeMsg.lastIndexOf("}") + 1);
                Log.d(TAG, "onCallTsxState: ====rdata wholeMsg substring:" + substring);
                infoBean = new Gson().fromJson(substring, InfoBean.class);
                handlerMsg(infoBean);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onDtmfDigit(SipCall sipCall, OnDtmfDigitParam param) {
    }

    @Override
    public void onInstantMessage(SipCall sipCall, OnInstantMessageParam param) {
    }

    public void sendMessage(SipCall sipCall, String msg) {

    }


    /**
     * Registers the calling thread with the pjsip library first, as pjsua2 requires for threads it
     * did not create. The InfoBean is then sent as a JSON body with content type application/json
     * in an INFO request on the given call.
     */
    public void sendInfoMsg(SipCall sipCall, InfoBean info) {
        if (info == null) return;
        String tname = "Android";
        PjsipHelper.getInstance().libRegisterThread(tname);
        try {
            CallSendRequestParam callSendRequestParam = new CallSendRequestParam();
            SipTxOption sipTx = new SipTxOption();
            sipTx.setContentType("application/json");
            // The id is set before serializing so it appears in the JSON. The counter increments
            // only after sendRequest returns, so a send that throws leaves the same id for the
            // next message.
            info.setId(mInfoMsgIdCount);
            Gson gson = new Gson();
            String msg = gson.toJson(info);
            sipTx.setMsgBody(msg);

            callSendRequestParam.setTxOption(sipTx);
            callSendRequestParam.setMethod("INFO");
            PjsipHelper.getInstance().sendRequest(sipCall, callSendRequestParam);
            LogUtil.d("PJSIP-TAG", "send sendRequest end:" + msg);
            mInfoMsgIdCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the state under the shared lock so it does not interleave with a transition in
     * progress.
     */
    public boolean isTalking() {
        synchronized (lock) {
            return (4 == getCurrentState());
        }
    }

    public boolean isLogin() {
        return PjsipHelper.getInstance().isLogin();
    }

    /**
     * Handles commands from the far end's INFO body. prepareHangup only posts HAND_UP, leaving
     * state and currentCall unchanged. switchToTalking forces state 4 and zeroes the counters
     * without starting a timer or taking the lock. Other commands are ignored.
     */
    private void handlerMsg(InfoBean info) {
        String cmd = info.getCmd();
        switch (cmd) {
            case "prepareHangup":
                JSONObject evt = new JSONObject();
                try {
                    evt.put("EVENT_MODULE_NAME", "PjsipTalkBack");
                    evt.put("EVENT_TYPE", "HAND_UP");
                    evt.put("CALL_TYPE", 0);
                    TalkBackEvent goMessageEvent = new TalkBackEvent(evt);
                    EventBus.getDefault().post(goMessageEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "switchToTalking":
                setCurrentState(4);
                clearPjsipTalkBackInfo();
                JSONObject evt2 = new JSONObject();
                try {
                    evt2.put("EVENT_MODULE_NAME", "PjsipTalkBack");
                    evt2.put("EVENT_TYPE", "NOTIFY_SWITCH_TALK");
                    evt2.put("CALL_TYPE", 0);
                    TalkBackEvent goMessageEvent = new TalkBackEvent(evt2);
                    EventBus.getDefault().post(goMessageEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onInstantMessageStatus(SipCall sipCall, OnInstantMessageStatusParam param) {
        LogUtil.d(TAG, "onInstantMessageStatus-->" + param.getMsgBody());
        // Only a body equal to "1" counts as an unlock confirmation and is posted as UNLOCK; other
        // bodies are only logged.
        if (param != null && param.getMsgBody() != null && !param.getMsgBody().isEmpty() && param.getMsgBody().equals("1")) {
            try {
                JSONObject evt2 = new JSONObject();
                evt2.put("EVENT_MODULE_NAME", "PjsipTalkBack");
                evt2.put("EVENT_TYPE", "UNLOCK");
                evt2.put("DEST", "APP");
                evt2.put("ROOMNUMBER", "000");
                TalkBackEvent goMessageEvent = new TalkBackEvent(evt2);
                EventBus.getDefault().post(goMessageEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateCustomCallParam(SipCall sipCall, CallOp callOp, CallOpParam prm) {
        Log.d(TAG, "onCreateCustomCallParam: callOp " + callOp.name());
        // Only for outgoing calls, SipHeaderUtils adds identifying headers to the call param from
        // the device id, outDoorNum and the outdoor unit's key. The string it returns is sent with
        // that key as an app call notice through TalkBackBusiness.
        if (callOp == CallOp.CALL_OP_MAKECALL) {
            String key = DeviceListBusiness.getInstance().findKeyByDeviceNumberAndType(outDoorNum, DeviceListBusiness.DeviceType.OUTDOOR_MACHINE);
            String s = SipHeaderUtils.addHeader(prm, IotHelper.getDeviceId() + "", outDoorNum, key);
            TalkBackBusiness.getInstance().sendAppCallNotice(s, key);
        }
    }

    @Override
    public void onCallMediaState(OnCallMediaStateParam param, SipCall sipCall, int mediaStatus, Endpoint pjEndPoint) {
        // Media state changes feed the network quality monitor, which hangUp and hangUpDeal stop
        // when a call ends.
        PjsipNetworkQualityMonitor.getInstance().onCallMediaStateDeal(sipCall, mediaStatus);
    }
}
