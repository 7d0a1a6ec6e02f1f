/*
 * Runs the indoor unit's intercom session logic: local door and indoor calls, monitoring,
 * unlocking, and calls and monitoring started from the cloud app. EventBus subscribers put user,
 * MCU, cloud and update events into one queue, and a single worker thread takes them one by one,
 * so state changes happen in order on that thread. A shared state integer, plus the call type,
 * direction, current TalkBean and camera fields, decides how each event is handled. Named
 * ExTimerManage timers drive the ring, talk, unlock and forced-hang-up countdowns. When a session
 * ends, buildRecord turns the collected flags and media into a call record before the fields are
 * reset.
 */
package com.rensanex.t.is10.ui.activity.monitoring.talkback;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.base.logger.LogUtil;
import com.base.logger.utils.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.audio.VolumeControl;
import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.face_recognition.view.FaceGLSurfaceView;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.StringUtil;
import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.UnlockRecordBean;
import com.rensanex.t.is10.bean.VideoFileBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.iot.DeviceListBusiness;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.business.iot.UnlockBusiness;
import com.rensanex.t.is10.business.iot.call.CallRecordBuilder;
import com.rensanex.t.is10.business.iot.ipc.MonitoringServiceBusiness;
import com.rensanex.pjsip.business.TalkBackEvent;
import com.rensanex.t.is10.business.linphone.TalkBackPresenter;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.business.pjsip.PjsipTalkBack;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.security.business.mic.WatchMicBusiness;
import com.rensanex.t.is10.ui.activity.MonitoringActivity;
import com.rensanex.t.is10.ui.activity.ScreenSaverActivity;
import com.rensanex.t.is10.ui.activity.monitoring.MonitoringPresenter;
import com.rensanex.t.is10.ui.activity.webview.AveWebViewActivity;
import com.rensanex.t.is10.util.DeviceTypeUtil;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;
import com.rensanex.vdp.mcu.protocol.McuReceiveAnalyzer;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;
import com.rensanex.vdp.mcu.talk.TalkBean;
import com.rensanex.vdp.mcu.watchdog.WatchdogSwitch;
import com.rensanex.vdp.mcu.watchdog.WatdogControll;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton from getInstance(). init(Context) must run before events arrive, because
 * the handlers start activities and read strings through the stored context. Most session fields
 * are plain, not atomic: they are meant to change on the worker thread, but timer callbacks and UI
 * calls into the public methods touch them too.
 */
public class TalkBackBusiness {

    /**
     * Length of the countdown endCall starts with startFaultToleranceErrorTime. If the state is
     * still not STATUS_RELEASE when it reaches this value, forceQuit resets everything locally.
     */
    public static final int FAULT_TOLERANCE_ERROR_TIME = 5;//强制挂断容错时间
    /**
     * Names of the ExTimerManage timers. Each start and stop finds its timer by this name, so
     * every countdown kind has one slot, and a new registration goes to the same slot only after
     * stopRingTime or stopTalkTime has destroyed the old one.
     */
    private static final String EX_FAULT_TOLERANCE_ERROR_TIME = "EX_FAULT_TOLERANCE_ERROR_TIME";
    private static final String EX_RINGING_TAIL_TIME = "EX_RINGING_TAIL_TIME";
    private static final String EX_TAKE_PICTURE_TIME = "EX_TAKE_PICTURE_TIME";
    private static final String EX_TALK_TIME = "EX_TALK_TIME";
    private static final String EX_UNLOCK_TIME = "EX_UNLOCK_TIME";
    public static final int RINGING_MAX_TIME = 32;//最大振铃时长
    /**
     * Ring limit for an app calling this indoor unit (ringing()) and for an app calling the
     * management machine (cloudCallInDeal).
     */
    public static final int APP_RINGING_MAX_TIME = 30;//APP振铃最大时长
    /**
     * Limit for the local monitoring timer. appCallInDoorAndGuRingDeal also uses it as the total
     * shown in the app-call ring countdown.
     */
    public static final int MONITORING_MAX_TIME = 31;//最大监视时长
    /**
     * Limit for the local talk timer. buildRecord also uses it to cap a recorded talk duration,
     * and the cloud TALK_COUNT handler subtracts the count from it to get the value it sends to
     * the UI.
     */
    public static final int TALK_MAX_TIME = 120;//最大通话时长

    /**
     * Call types stored in callType and sent to MonitoringActivity inside CallTypeBean.
     * buildRecord, checkCallType, saveOneResult and the unlock guards branch on them.
     * CALL_TYPE_APP_CALL_IN is 0, while an idle session holds -1.
     */
    public static final int CALL_TYPE_MONITORING = 1;
    public static final int CALL_TYPE_OUT_CALL_IN = 2;
    public static final int CALL_TYPE_IN_CALL_IN = 3;
    public static final int CALL_TYPE_IN_CALL_ALL = 4;
    public static final int CALL_TYPE_APP_CALL_IN_RINGING = 5;
    public static final int CALL_TYPE_APP_CALL_IN = 0;
    public static final int CALL_TYPE_APP_CALL_IN_GU = 6;
    public static final int CALL_TYPE_APP_IPC = 7;
    /**
     * Passed to CallTypeBean.setInCallInOrOtherCallIn. startRing uses OTHER_IN_CALL_IN when
     * another indoor unit rings this one, and ringBackDeal uses IN_CALL_OTHER_IN when this unit's
     * own call is ringing back.
     */
    public static final int OTHER_IN_CALL_IN = 0;      //其他室内机呼入本机
    public static final int IN_CALL_OTHER_IN = 1;      //本机呼叫其他室内机

    /**
     * Tick period in milliseconds for every ExTimerManage countdown here, so the limits above
     * count one-second ticks.
     */
    private static final int INTERVALS_TIME = 1000;
    /**
     * startUnlockTime does nothing when fewer than this many seconds remain in currTime, so an
     * unlock near the end of a ring or talk countdown does not open a new unlock window.
     */
    public static final int UNLOCK_TIME = 5;
    /**
     * Codes carried in the arg1 of EVENT_ONLINE_UNLOCK. cloudUnlockService maps each one to
     * unlockOne through unlockFour with the source "app" and type "3".
     */
    public static final int FUN_UNLOCK_ONE = 1;
    public static final int FUN_UNLOCK_TWO = 2;
    public static final int FUN_UNLOCK_THREE = 3;
    public static final int FUN_UNLOCK_FOUR = 4;
    private static final String TAG = "TalkBackBusiness------->";

    /**
     * 当前摄像头序号、摄像头数量及门口机地址
     */
    private int currentCamera = -1;
    /**
     * A value of -1 means no MCU call event has set the field yet. nextCamera and previousCamera
     * report monitoringSwitchError instead of switching while any of these three is still -1.
     */
    private int cameraCount = -1;
    private int addr = -1;

    /**
     * Set by the UI through setMonitoringPresenterCallBack and null-checked before every use, so
     * events that arrive before the UI attaches still change state but send no UI update.
     */
    volatile MonitoringPresenter.MonitoringPresenterCallBack monitoringPresenterCallBack;
    private Context context;
    private Gson gson = new Gson();
    private static volatile TalkBackBusiness instance;
    /**
     * Becomes 1 after a manual takePicture, which makes the timed auto snapshot in
     * startTimeTakePicture skip. Release and forceQuit set it back to 0.
     */
    private AtomicInteger autoTakePicture = new AtomicInteger(0);
    /**
     * Remaining seconds of the running countdown. Ring, talk and app-ring ticks write it, as does
     * the cloud TALK_COUNT event. startUnlockTime reads it to refuse late unlock windows.
     */
    private AtomicInteger currTime = new AtomicInteger();
    /**
     * Reset to -1 by releaseStandByDeal and forceQuit after the record is built, because
     * buildRecord and the save filters read it.
     */
    public int callType = -1;
    /**
     * Direction of the local call: 0 when another device rings this unit (ringingDeal), 1 when
     * this unit called out, -1 when idle. checkCallType and buildRecord turn it into the record's
     * direction and source address.
     */
    private int callInOrCallOut = -1;
    /**
     * App session kind set here as 0, 1, 2, 3 or 4. Release and forceQuit reset it to 0.
     */
    int appTalkType = 0;
    /**
     * Passed to the UI close callback together with callInOrCallOut. ringBackDeal and a failed
     * monitoring wait set it to true, and release clears it.
     */
    boolean isConnecting = false;
    /**
     * Current session state, one of the STATUS_* values. Read it through getState and write it
     * through setState, which also updates the record flags.
     */
    private AtomicInteger state = new AtomicInteger(0);
    private final Object lock = new Object();

    /**
     * Fallback timer created when the cloud hangs up an app session. It calls releaseStandByDeal
     * after one second, and releaseStandByDeal cancels it on every run.
     */
    private Timer handUpTimeOutTimer = new Timer();
    /**
     * Fair single-permit semaphore. addQueue takes the permit around each enqueue, and waitUi
     * keeps it while the UI opens, so new events wait in order and none is queued until the UI is
     * ready or the wait times out.
     */
    private final Semaphore semaphore = new Semaphore(1, true);
    /**
     * True while waitUi holds the permit. Whichever of waitUi and notifyThread clears it first
     * gives the permit back, so it is released only once.
     */
    private final AtomicBoolean uiPermitHeld = new AtomicBoolean(false);
    /**
     * Unbounded queue holding four kinds of objects: user EventBean, MCU eventbus.bean.EventBean,
     * cloud TalkBackEvent and update strings. dealWithThread tells them apart with instanceof.
     */
    private LinkedBlockingQueue eventQueue = new LinkedBlockingQueue(Integer.MAX_VALUE);
    /**
     * addQueue adds one for each MCU ringing event, and cloudCallInDeal adds one for each
     * app-started session. Both are read through the public getters.
     */
    private AtomicInteger localTalkId = new AtomicInteger();
    private AtomicInteger cloudTalkId = new AtomicInteger();
    /**
     * Single consumer of eventQueue. Every state change made by an event happens here, one event
     * at a time. waitUi is called from handlers on this thread and waits on this Thread object as
     * its monitor, so notifyThread can wake it.
     */
    final Thread dealWithThread = new Thread(() -> {
        while (true) {
            try {
                // take() waits until an item is queued, so the loop sleeps while the unit is idle.
                Object o = eventQueue.take();//无阻塞
                // User and UI actions go straight to the matching method. Unknown names fall to
                // default and do nothing.
                if (o instanceof EventBean) {
                    switch (((EventBean) o).getEvent()) {
                        case "EVENT_UNLOCK_FOUR":
                            unlockFour(null, null);
                            break;
                        case "EVENT_UNLOCK_ONE":
                            unlockOne(null, null);
                            break;
                        case "EVENT_UNLOCK_TWO":
                            unlockTwo(null, null);
                            break;
                        case "EVENT_UNLOCK_THREE":
                            unlockThree(null, null);
                            break;
                        case "EVENT_END_CALL":
                            endCall();
                            break;
                        case "EVENT_ANSWER":
                            answer();
                            break;
                        case "EVENT_VOLUME_UP":
                            volumeUp();
                            break;
                        case "EVENT_VOLUME_DOWN":
                            volumeDown();
                            break;
                        case "EVENT_ADJUST_VOLUME":
                            adjustVolume(((EventBean) o).getArg1());
                            break;
                        case "EVENT_TAKE_PICTURE":
                            takePicture();
                            break;
                        case "EVENT_TAKE_VIDEO":
                            takeVideo();
                            break;
                        case "EVENT_TALK_BUTTON_ANSWER":
                            talkButton();
                            break;
                        case "EVENT_TALK_BUTTON_UNLOCK_ONE":
                            unlockOne(null, null);
                            break;
                        case "EVENT_TALK_BUTTON_UNLOCK_TWO":
                            unlockTwo(null, null);
                            break;
                        case "EVENT_NEXT_CAMERA":
                            nextCamera();
                            break;
                        case "EVENT_PREVIOUS_CAMERA":
                            previousCamera();
                            break;
                        case "EVENT_JOIN_MONITORING":
                            //停止监控设备推流
                            stopAllMonitorDevicePushFromTalk();
                            joinMonitoring();
                            break;
                        case "EVENT_JOIN_MONITORING_WITH_NUM":
                            // The requested door number goes to joinMonitoring(int). That method
                            // monitors address 10 when this door is not open.
                            int outdoorDeviceNum = ((EventBean) o).getArg1();
                            joinMonitoring(outdoorDeviceNum);
                            break;
                        case "EVENT_CALL_IN":
                            stopAllMonitorDevicePushFromTalk();
                            callInDoor(((EventBean) o).getArg1());
                            break;
                        case "EVENT_CALL_ALL":
                            stopAllMonitorDevicePushFromTalk();
                            callInDoorToAll();
                            break;
                        case "EVENT_ONLINE_UNLOCK":
                            cloudUnlockService(((EventBean) o).getArg1());
                            break;
                        default:
                    }
                    continue;
                }
                // Events from the MCU. The speaker is opened before any other step, and the
                // event's JSON updates the camera and address fields before the state handlers
                // run.
                if (o instanceof eventbus.bean.EventBean) {
                    LogUtil.d(TAG, " Event----MCUReceiveEvenet----> 当前状态：" + printStat(getState()));
                    AudioBusiness.getInstance().openSpk();
                    // The button, error, unlocked and do-not-disturb events carry no call data, so
                    // the parse below runs only for the other events.
                    int eventType = -1;
                    switch (((eventbus.bean.EventBean) o).getEvent()) {
                        case "EVENT_MCU_BUTTON":
                            eventType = 0;
                            break;
                        case "EVENT_MCU_ERROR":
                            eventType = 1;
                            break;
                        case "EVENT_MCU_UNLOCKED":
                            eventType = 2;
                            break;
                        case "EVENT_MCU_DO_NOT_DISTURB_MODE":
                            eventType = 3;
                            break;
                        default:
                    }

                    try {
                        if (eventType == 0) {
                        } else if (eventType == 1) {
                        } else if (eventType == 2) {
                        } else if (eventType == 3) {
                        } else {
                            // If there is no JSON argument, the previous talkBean and camera
                            // fields stay in use for this event.
                            if (((eventbus.bean.EventBean) o).getArg() != null) {
                                JSONObject jsonObject = ((eventbus.bean.EventBean) o).getArg();

                                // Every key must exist and be an integer. One missing key throws
                                // JSONException, which goes to the busy path below instead of the
                                // dispatch.
                                int callType = jsonObject.getInt("callType");//呼叫类型
                                int addr = jsonObject.getInt("DeviceAddr");//呼叫地址
                                int cameraCount = jsonObject.getInt("Cameranum");//呼叫摄像头个数
                                int currentCamera = jsonObject.getInt("currentCamera");//当前为第几个摄像头
                                int time = jsonObject.getInt("time");
                                int deviceType = jsonObject.getInt("deviceType");//当前设备类型
                                TalkBackBusiness.this.currentCamera = currentCamera;
                                TalkBackBusiness.this.cameraCount = cameraCount;
                                TalkBackBusiness.this.addr = addr;
                                // talkBean is replaced as a whole, so later handlers and
                                // buildRecord use the device type, address and cameras of the
                                // latest MCU event.
                                talkBean = new TalkBean(((byte) deviceType), addr, time, currentCamera, cameraCount);
                                TalkBackBusiness.this.talkBean.setCallType((byte) callType);
                                LogUtil.d(TAG, "MCU_TALKBEAN----->" + TalkBackBusiness.this.talkBean.toString());


                            }
                        }
                    } catch (Exception e) {
                        // A malformed MCU event closes the UI, hangs up the line, forces
                        // STATUS_RELEASE and shows the line-busy toast. The continue skips the
                        // event dispatch.
                        LogUtil.d(TAG, "----->get mcu data error...--->" + e.toString());
                        if (monitoringPresenterCallBack != null) {
                            monitoringPresenterCallBack.close(callInOrCallOut, isConnecting);
                        }
                        TalkBackcontrol.getInstance().handUp();
                        setState(STATUS_RELEASE);
                        ToastUtils.show(context.getString(R.string.line_is_busy));
                        continue;
                    }
                    // Second switch on the same event name, after the talkBean update, that
                    // chooses the state handler.
                    switch (((eventbus.bean.EventBean) o).getEvent()) {
                        case "EVENT_MCU_RINGING":
                            ringingDeal();
                            break;
                        case "EVENT_MCU_RELEASE":
                            try {
                                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->MCU挂机  当前状态：" + printStat(getState()));
                                // If releaseStandByDeal throws, forceQuit does the same reset
                                // without the cloud hang-up, so the state still returns to
                                // release.
                                releaseStandByDeal();
                            } catch (Exception e) {
                                forceQuit();
                            }


                            break;
                        case "EVENT_MCU_RING_BACK":
                            ringBackDeal();
                            break;
                        case "EVENT_MCU_TALK_BACK":
                            talkingDeal();
                            break;
                        case "EVENT_MCU_UNLOCKED":
                            LogUtil.d(TAG, "==========McuEvent.EVENT_MCU_UNLOCKED============" + Thread.currentThread());
                            // An unlock reported by the MCU stops the ring timer and ring tone and
                            // starts the unlock window, as a local unlock does.
                            stopRingTime();
                            MediaBusiness.stopOSRingIn();
                            startUnlockTime(getUnlockCloseTime());
                            break;
                        case "EVENT_MCU_MONITORING":
                            monitoringDeal();
                            break;
                        case "EVENT_MCU_TALK_WIDTH_APP":
                            talkingWithAPPDeal();
                            break;
                        case "EVENT_MCU_BUTTON":
                            AudioBusiness.getInstance().playTest();
                            break;
                        case "EVENT_MCU_ERROR":
                            mcuError();
                            break;
                        case "EVENT_MCU_DO_NOT_DISTURB_MODE":
                            int doNotDisturbMode = ((eventbus.bean.EventBean) o).getArg1();
                            // Stored as a string setting, so the value survives the session.
                            SettingBusiness.getInstance().setSettingItem("NODISTURBING", String.valueOf(doNotDisturbMode));
                            break;
                        default:
                    }
                    continue;
                }
                // Events from the cloud intercom. EVENT_TYPE is read as a string, and the switch
                // maps it to a number from 0 to 7.
                if (o instanceof TalkBackEvent) {
                    JSONObject jsonObject = ((TalkBackEvent) o).getMessage();
                    // If EVENT_TYPE is missing, type stays "", eventType stays -1, and no branch
                    // runs.
                    String type = "";
                    try {
                        type = jsonObject.get("EVENT_TYPE").toString();
                        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->云对讲  当前状态：" + printStat(getState()));
                    } catch (Exception e) {
                        LogUtil.d(TAG, "------->get linphone event type error...------>" + e.toString());
                    }
                    int eventType = -1;
                    switch (type) {
                        case "TALK_COUNT":
                            eventType = 5;
                            break;
                        case "TALKING":
                            eventType = 3;
                            break;
                        case "CALL_IN":
                            eventType = 2;
                            break;
                        case "UNLOCK":
                            eventType = 7;
                            break;
                        case "LIN_PHONE_ERROR_EVENT":
                            eventType = 6;
                            break;
                        case "HAND_UP":
                            eventType = 4;
                            break;
                        case "NOTIFY_SWITCH_TALK":
                            eventType = 0;
                            break;
                        case "USER_CALL_OUT":
                            eventType = 1;
                            break;
                        default:
                    }
                    if (eventType == 0) {
                        //app对讲 切换到对讲界面
                        if (getState() == STATUS_UNLOCK_OK || getState() == STATUS_APP_MONITORING) {
                            generaNewAppRecord(true, true);
                            String appCallStr = "APP:" + IotBusiness.getInstance().getLinPhoneUserPhoneOrEmail();
                            stopUnlockTime();
                            setState(STATUS_WIDTH_APP);
                            TalkBackcontrol.getInstance().answer();
                            AudioBusiness.getInstance().openCheckMicThread();
                            stopRingTime();
                            if (monitoringPresenterCallBack != null) {
                                monitoringPresenterCallBack.widthAppStatus(appCallStr);
                            }
                            AudioBusiness.getInstance().addChangAudioRoute(AudioControl.WITH_APP_ROUTE);
                        }

                    } else if (eventType == 1) {
                        // This unit called the app from the door. The door number is turned into a
                        // device-list key, which becomes the target id and the record's source and
                        // destination.
                        setState(STATUS_WAIT_CALL_APP);
                        String doorName = jsonObject.getString("outDoorNum");
                        String targetId = DeviceListBusiness
                                .getInstance().findKeyByDeviceNumberAndType(doorName, DeviceListBusiness.DeviceType.OUTDOOR_MACHINE);
                        setCurrentTargetId(targetId);
                        generaNewAppRecord(false, true);
                        saveCloudCallOutCheckInfo(getCurrentTargetId());
                    } else if (eventType == 2) {
                        // A cloud call while any local session is active is refused with
                        // "deviceBusy", and the state is not changed.
                        if (getState() != STATUS_RELEASE) {
                            TalkBackPresenter.getInstance().handUp(false, "deviceBusy");
                        } else {
                            int monitor = jsonObject.getInt("monitorNum");
                            int monitorNumType = jsonObject.getInt("monitorNumType");
                            String targetId = jsonObject.getString("targetId");
                            setCurrentTargetId(targetId);
                            LogUtil.d(TAG, "talkback =====监视 monitorNum:" + monitor + "==monitorNumType==" + monitorNumType + "==targetId==" + targetId);

                            // A monitorNum of 0 is sent as door 1.
                            cloudCallInDeal(monitorNumType, monitor == 0 ? 1 : monitor, targetId);
                            LogUtil.d(TAG, " Event----MCUReceiveEvenet---->云端监视  当前状态：" + printStat(getState()));
                        }
                    } else if (eventType == 3) {
                        // The app answered. The ring and local camera stop first, and the cloud
                        // audio path starts. A ringing local call still wins: the cloud call is
                        // hung up.
                        saveCloudCallTalkCheckInfo(true);
                        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->和APP通话中  当前状态：" + printStat(getState()));
                        AudioBusiness.getInstance().stopPlayOSRing();
                        VideoBusiness.getInstance().closeCamera();
                        MediaBusiness.setTalkSoundCloud();
                        //通话中
                        com.rensanex.t.is10.business.pjsip.AudioBusiness.getInstance().startRecord();
                        if (getState() != STATUS_RELEASE) {
                            if (getState() == STATUS_RINGING) {
                                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->进入振铃 挂断云对讲  当前状态：" + printStat(getState()));
                                TalkBackPresenter.getInstance().handUp();
                            } else if (getState() == STATUS_APP_MONITORING) {
                                // While the app monitors, only appTalkType changes, and state and
                                // route stay as they are.
                                appTalkType = 3;
                            } else {
                                generaNewAppRecord(true, false);
                                String callAppName = "APP:" + IotBusiness.getInstance().getLinPhoneUserPhoneOrEmail();
                                // The route and UI callback depend on the app session kind: indoor
                                // talk, management-machine talk, or a plain app talk that moves
                                // the state to STATUS_WIDTH_APP.
                                if (getState() == STATUS_APP_CALL_INDOOR_TALK) {
                                    AudioBusiness.getInstance().addChangAudioRoute(AudioControl.WITH_APP_INDOOR_ROUTE);
                                    if (monitoringPresenterCallBack != null) {
                                        monitoringPresenterCallBack.widthAppIndoorTalkStatus(callAppName);
                                    }
                                } else if (getState() == STATUS_APP_CALL_GU_RING) {
                                    setState(STATUS_APP_CALL_GU_TALK);
                                    AudioBusiness.getInstance().addChangAudioRoute(AudioControl.WITH_APP_ROUTE);
                                    if (monitoringPresenterCallBack != null) {
                                        monitoringPresenterCallBack.widthAppGuTalkStatus(callAppName);
                                    }
                                } else {
                                    AudioBusiness.getInstance().addChangAudioRoute(AudioControl.WITH_APP_ROUTE);
                                    setState(STATUS_WIDTH_APP);
                                    if (monitoringPresenterCallBack != null) {
                                        monitoringPresenterCallBack.widthAppStatus(callAppName);
                                    }
                                }
                                // All non-monitoring app answers are sent to the MCU as an app
                                // answer, and the ring countdown stops.
                                TalkBackcontrol.getInstance().sendAppAnswer();
                                stopRingTime();
                            }
                        } else {
                            // If the app answers after this unit has gone back to release, the
                            // cloud leg is hung up.
                            TalkBackPresenter.getInstance().handUp();
                            LogUtil.d(TAG, " Event----MCUReceiveEvenet---->关闭云通话  当前状态：" + printStat(getState()));
                        }
                        AudioBusiness.getInstance().openCheckMicThread();
                        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->云对讲通话中  当前状态：" + printStat(getState()));
                    } else if (eventType == 4) {
                        AudioBusiness.getInstance().closeCheckMicThread();
                        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->云对讲挂机  当前状态：" + printStat(getState()));
                        // Cloud hang-up. Local-only states ignore it. STATUS_WAIT_ANSWER_CALL_BACK
                        // is the step where answer() hung up the cloud, so this handler now sends
                        // the local answer.
                        switch (getState()) {
                            case STATUS_RELEASE:
                            case STATUS_MONITORING:
                            case STATUS_RINGING:
                            case STATUS_TALKING:
                            case STATUS_WAIT_CALL_APP:
                                break;
                            case STATUS_WAIT_ANSWER_CALL_BACK:
                                AudioBusiness.getInstance().closeSpk();
                                TalkBackcontrol.getInstance().answer();
                                break;
                            // App sessions fall through to default: the local line is hung up now,
                            // and the one-second timer calls releaseStandByDeal in case no MCU
                            // release event arrives.
                            case STATUS_APP_MONITORING:
                            case STATUS_APP_CALL_INDOOR_RING:
                            case STATUS_APP_CALL_INDOOR_TALK:
                            case STATUS_APP_CALL_GU_RING:
                            case STATUS_APP_CALL_GU_TALK:
                                try {
                                    if (handUpTimeOutTimer != null) {
                                        handUpTimeOutTimer.cancel();
                                        handUpTimeOutTimer = null;
                                    }
                                    handUpTimeOutTimer = new Timer();
                                    handUpTimeOutTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            //如果收到云端的挂断，且界面不能及时收到，则直接挂断
                                            releaseStandByDeal();
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    LogUtil.e(TAG, " Event----MCUReceiveEvenet---->云对讲挂机异常  当前状态：" + printStat(getState()));
                                }
                            default:
                                TalkBackcontrol.getInstance().handUp();
                                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->云对讲挂断本地  当前状态：" + printStat(getState()));
                                break;
                        }
                    } else if (eventType == 5) {
                        // App countdown. During app ringing or monitoring the shown time is COUNT
                        // minus 90. COUNT 95 shows 5, and COUNT 82 gives -8, which hangs up the
                        // line.
                        switch (getState()) {
                            case STATUS_APP_MONITORING:
                            case STATUS_APP_CALL_GU_RING:
                            case STATUS_APP_CALL_INDOOR_RING:
                                try {
                                    int time = jsonObject.getInt("COUNT") - 90;
                                    setCurrTime(time);
                                    if (monitoringPresenterCallBack != null) {
                                        monitoringPresenterCallBack.appMonitoringCallTime(time);
                                    }
                                    //30秒到时的时候挂断电话
                                    if (time <= -8) {
                                        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->监视30秒到时  当前状态：" + printStat(getState()));
                                        TalkBackcontrol.getInstance().handUp();
                                        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->执行本地挂断  当前状态：" + printStat(getState()));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case STATUS_WIDTH_APP:
                            case STATUS_APP_CALL_INDOOR_TALK:
                            case STATUS_APP_CALL_GU_TALK:
                            case STATUS_APP_IPC:
                                try {
                                    // During app talk COUNT is used as the remaining time. The UI
                                    // gets TALK_MAX_TIME minus COUNT, so COUNT 100 sends 20, and
                                    // COUNT 0 hangs up.
                                    int time = jsonObject.getInt("COUNT");
                                    setCurrTime(time);
                                    if (monitoringPresenterCallBack != null) {
                                        monitoringPresenterCallBack.talkTime(TalkBackBusiness.TALK_MAX_TIME - time);
                                    }
                                    //120秒到时的时候挂断电话
                                    if (time <= 0) {
                                        TalkBackcontrol.getInstance().handUp();
                                        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->通话120秒到时  当前状态：" + printStat(getState()));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                        }
                    } else if (eventType == 7) {
                        try {
                            // The cloud DEST value becomes the unlock source address, and the type
                            // "3" makes getUnlockBean mark it as a cloud unlock.
                            unlockOne(((TalkBackEvent) o).getMessage().getString("DEST"), "3");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (o instanceof String && o.equals("UPDATE_EVENT")) {
                    LogUtil.d(TAG, " Event----MCUReceiveEvenet---->进入升级，打断全部通话 同时不允许呼叫/监视  当前状态：" + printStat(getState()));
                    setState(STATUS_UPDATING);
                    TalkBackcontrol.getInstance().handUp();
                    WatdogControll.getInstance().swichtWatchdog(WatchdogSwitch.CLOSE);
                }
            } catch (Exception e) {
                // Catching every exception keeps the single worker thread alive after a failed
                // event.
                e.printStackTrace();
            }
        }
    });

    public int getAddr() {
        return addr;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * The worker starts here, so events can be queued from the first getInstance() call. The
     * default talkBean gives the handlers and buildRecord a device before any MCU data arrives.
     */
    private TalkBackBusiness() {
        dealWithThread.setName("dealWidthThread");
        dealWithThread.setPriority(Thread.MAX_PRIORITY);
        dealWithThread.start();
        talkBean = new TalkBean(((byte) 2), 1, 30, 1, 1);
    }

    /**
     * The null checks here and in the other counter accessors create the counters lazily if they
     * are null. Each returns or stores a plain int.
     */
    private void setCurrTime(int time) {
        if (currTime == null) {
            currTime = new AtomicInteger();
        }
        currTime.set(time);
    }

    private int getCurrTime() {
        if (currTime == null) {
            currTime = new AtomicInteger();
        }
        return currTime.get();
    }

    public int getLocalTalkId() {
        if (localTalkId == null) {
            localTalkId = new AtomicInteger(0);
        }
        return localTalkId.get();
    }

    public void setLocalTalkId(int id) {
        if (localTalkId == null) {
            localTalkId = new AtomicInteger(0);
        }
        localTalkId.set(id);
    }

    public void setCloudTalkId(int id) {
        if (cloudTalkId == null) {
            cloudTalkId = new AtomicInteger(0);
        }
        cloudTalkId.set(id);
    }

    public int getCloudTalkId() {
        if (cloudTalkId == null) {
            cloudTalkId = new AtomicInteger(0);
        }
        return cloudTalkId.get();
    }

    private static final String STATE_TAG = " 当前状态：";

    /**
     * Enqueues with the semaphore held, so events wait while waitUi keeps the permit. An MCU
     * release clears all queued events first, so the release is handled next, and each MCU ringing
     * event adds one to localTalkId.
     */
    private <T> void addQueue(T t) {
        try {
            semaphore.acquire();
            if (t instanceof eventbus.bean.EventBean) {
                String event = ((eventbus.bean.EventBean) t).getEvent();
                int eventType = -1;
                switch (event) {
                    case "EVENT_MCU_RELEASE":
                        eventType = 0;
                        break;
                    case "EVENT_MCU_RINGING":
                        eventType = 1;
                        break;
                    default:
                }
                if (eventType == 0) {
                    // Clearing before put drops stale events of the ending session, and the
                    // release itself is still queued.
                    eventQueue.clear();
                    LogUtil.d(TAG, " Event----MCUReceiveEvenet---->清除残余队列:" + eventQueue.size() + STATE_TAG + printStat(getState()));
                } else if (eventType == 1) {
                    setLocalTalkId(getLocalTalkId() + 1);
                    LogUtil.d(TAG, " Event----MCUReceiveEvenet---->振铃 当前状态：" + printStat(getState()));
                }
            }
            eventQueue.put(t);
            semaphore.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMonitoringPresenterCallBack(MonitoringPresenter.MonitoringPresenterCallBack monitoringPresenterCallBack) {
        this.monitoringPresenterCallBack = monitoringPresenterCallBack;
    }

    /**
     * Called on dealWithThread right after an activity is started. It keeps the permit so no new
     * event is queued, then waits up to 3000 ms on the thread monitor for notifyThread. The
     * compareAndSet makes sure the permit is given back only once.
     */
    public void waitUi() {
        try {
            semaphore.acquire();
            uiPermitHeld.set(true);
            LogUtil.d(TAG, " Event----MCUReceiveEvenet---->进入阻塞 当前状态：" + printStat(getState()));
            synchronized (dealWithThread) {
                dealWithThread.wait(3000);
            }
            LogUtil.d(TAG, " Event----MCUReceiveEvenet---->超时释放 当前状态：" + printStat(getState()));
            if (uiPermitHeld.compareAndSet(true, false)) {
                semaphore.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives back the permit waitUi holds, if it is still held, and wakes the waiting worker so it
     * goes on before the 3000 ms timeout.
     */
    public void notifyThread() {
        try {
            if (uiPermitHeld.compareAndSet(true, false)) {
                semaphore.release();
            }
            synchronized (dealWithThread) {
                dealWithThread.notifyAll();
            }
            LogUtil.d(TAG, " Event----MCUReceiveEvenet---->唤醒 当前状态：" + printStat(getState()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one line from the first thermal zone file and parses it as an integer. Any read or
     * parse failure returns 0.
     */
    public int getTemp() {
        int temp = 0;
        try (BufferedReader br = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"), 8)) {
            String line = br.readLine();
            temp = Integer.valueOf(line);
            LogUtil.d(TAG, "CPU温度：" + temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public boolean isRelease() {
        return getState() == STATUS_RELEASE;
    }

    /**
     * Log label of a state. An unknown value returns "not stat".
     */
    public String printStat(int status) {
        switch (status) {
            case STATUS_RELEASE:
                return " STATUS_RELEASE ";
            case STATUS_WAIT_CALL_BACK:
                return " STATUS_WAIT_CALL_BACK";
            case STATUS_WAIT_ANSWER_CALL_BACK:
                return " STATUS_WAIT_ANSWER_CALL_BACK ";
            case STATUS_WAIT_APP_CALL_BACK:
                return "STATUS_WAIT_APP_CALL_BACK ";
            case STATUS_WAIT_HANGUP_CALL_BACK:
                return "STATUS_WAIT_HANGUP_CALL_BACK ";
            case STATUS_WAIT_MONITORING:
                return "STATUS_WAIT_MONITORING";
            case STATUS_MONITORING:
                return "STATUS_MONITORING ";
            case STATUS_TALKING:
                return " STATUS_TALKING ";
            case STATUS_WIDTH_APP:
                return "STATUS_WIDTH_APP";
            case STATUS_RING_BACK:
                return "STATUS_RING_BACK ";
            case STATUS_RINGING:
                return " STATUS_RINGING ";
            case STATUS_UNLOCK_OK:
                return "STATUS_UNLOCK_OK ";
            case STATUS_CALL_ALL:
                return "STATUS_CALL_ALL ";
            case STATUS_APP_MONITORING:
                return "STATUS_APP_MONITORING ";
            case STATUS_APP_IPC:
                return " STATUS_APP_IPC ";
            case STATUS_FORCE_QUIT:
                return "STATUS_FORCE_QUIT ";
            case STATUS_WAIT_CALL_APP:
                return "STATUS_WAIT_CALL_APP ";
            case STATUS_UPDATING:
                return " STATUS_UPDATING ";
            case STATUS_APP_CALL_INDOOR_RING:
                return " STATUS_APP_CALL_INDOOR_RING ";
            case STATUS_APP_CALL_INDOOR_TALK:
                return " STATUS_APP_CALL_INDOOR_TALK ";
            case STATUS_APP_CALL_GU_RING:
                return " STATUS_APP_CALL_GU ";
            case STATUS_APP_CALL_GU_TALK:
                return " STATUS_APP_CALL_GU_TALK ";
            default:
                return "not stat";
        }

    }

    /**
     * EventBus BACKGROUND delivery runs these on a background thread, or on the posting thread
     * when that is not the main thread. That thread can block in addQueue while waitUi holds the
     * permit.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserEvent(EventBean eventBean) {
        addQueue(eventBean);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMCUEvent(eventbus.bean.EventBean eventBean) {
        addQueue(eventBean);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLinPhoneEvent(TalkBackEvent talkBackEvent) {
        addQueue(talkBackEvent);
    }

    /**
     * Receives every String posted on the default bus. Only "UPDATE_EVENT" causes any action on
     * the worker.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateEvent(String event) {
        addQueue(event);
    }

    /**
     * 本地监视第一个开启的门口机
     */
    private void joinMonitoring() {
        if (getState() == STATUS_RELEASE) {
            EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
            CallTypeBean callTypeBean = new CallTypeBean();
            callTypeBean.setCallType(CALL_TYPE_MONITORING);
            callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType("2", String.valueOf(1), context));
            eventBusBean.setArg4(callTypeBean);
            context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4()));
            waitUi();
            String jsonStr = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
            // The relay list is parsed from the stored JSON each time, so changes to the setting
            // apply to the next session.
            List<OutdoorRelayBean> outdoorRelayBean =
                    gson.fromJson(jsonStr, new TypeToken<List<OutdoorRelayBean>>() {
                    }.getType());
            Collections.sort(outdoorRelayBean, new Comparator<OutdoorRelayBean>() {
                @Override
                public int compare(OutdoorRelayBean outdoorRelayBean, OutdoorRelayBean t1) {
                    return Integer.compare(outdoorRelayBean.getOutdoorNum(), t1.getOutdoorNum());
                }
            });
            // With relays 1 closed, 2 open and 3 open, the sort and loop choose 2. If none is
            // open, the request goes to address 10.
            int outdoorNum = 10;
            for (OutdoorRelayBean relayBean : outdoorRelayBean) {
                if (relayBean.isOpen()) {
                    outdoorNum = relayBean.getOutdoorNum();
                    break;
                }
            }
            TalkBackcontrol.getInstance().sendMonitor(outdoorNum);
            // The state becomes STATUS_WAIT_MONITORING after the request is sent. The MCU
            // monitoring event then moves it to STATUS_MONITORING.
            setState(STATUS_WAIT_MONITORING);
            setCallType(CALL_TYPE_MONITORING);
        }
    }

    /**
     * 本地监视指定门口机，未开启时监视地址10
     */
    private void joinMonitoring(int num) {
        // Same flow as joinMonitoring(), for one requested door.
        Log.d("MyLog", "num:" + num);
        if (getState() == STATUS_RELEASE) {
            EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
            CallTypeBean callTypeBean = new CallTypeBean();
            callTypeBean.setCallType(CALL_TYPE_MONITORING);
            callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType("2", String.valueOf(1), context));
            eventBusBean.setArg4(callTypeBean);
            context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4()));
            waitUi();
            String jsonStr = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
            List<OutdoorRelayBean> outdoorRelayBean =
                    gson.fromJson(jsonStr, new TypeToken<List<OutdoorRelayBean>>() {
                    }.getType());
            Collections.sort(outdoorRelayBean, new Comparator<OutdoorRelayBean>() {
                @Override
                public int compare(OutdoorRelayBean outdoorRelayBean, OutdoorRelayBean t1) {
                    return Integer.compare(outdoorRelayBean.getOutdoorNum(), t1.getOutdoorNum());
                }
            });
            int outdoorNum = 10;
            for (OutdoorRelayBean relayBean : outdoorRelayBean) {
                // The requested number is used only if a relay entry with that number is open.
                // Otherwise address 10 is monitored.
                if (num == relayBean.getOutdoorNum() && relayBean.isOpen()) {
                    outdoorNum = num;
                    break;
                }
            }
            Log.d("MyLog", "outDevice:" + outdoorNum);
            TalkBackcontrol.getInstance().sendMonitor(outdoorNum);
            setState(STATUS_WAIT_MONITORING);
            setCallType(CALL_TYPE_MONITORING);
        }
    }

    /**
     * 呼叫指定室内机
     */
    private void callInDoor(int num) {
        // Calls one indoor unit by number, only from STATUS_RELEASE. The state waits for the MCU
        // ring-back, and the direction is outgoing.
        if (getState() == STATUS_RELEASE) {
            EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
            CallTypeBean callTypeBean = new CallTypeBean();
            callTypeBean.setCallType(CALL_TYPE_IN_CALL_IN);
            callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType("1", String.valueOf(num), context));
            eventBusBean.setArg4(callTypeBean);
            context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4()));
            waitUi();
            TalkBackcontrol.getInstance().sendIndoorCall(num);
            setState(STATUS_WAIT_CALL_BACK);
            callInOrCallOut = 1;
            setCallType(CALL_TYPE_IN_CALL_IN);
        }
    }

    /**
     * 呼叫全部室内机
     */
    private void callInDoorToAll() {
        // Sends this unit's own room number through sendIndoorCall. The state STATUS_CALL_ALL and
        // the call type cause saveOneResult to skip the record.
        if (getState() == STATUS_RELEASE) {
            EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
            CallTypeBean callTypeBean = new CallTypeBean();
            callTypeBean.setCallType(CALL_TYPE_IN_CALL_ALL);
            setCallType(CALL_TYPE_IN_CALL_ALL);
            callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType("4", null, context));
            eventBusBean.setArg4(callTypeBean);
            context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4()));
            waitUi();
            TalkBackcontrol.getInstance().sendIndoorCall(RoomNumControl.getInstance().getRoomNum());
            setState(STATUS_CALL_ALL);
            callInOrCallOut = 1;
        }
    }

    /**
     * 初始化状态
     */
    private static final int STATUS_RELEASE = 0;
    /**
     * 呼叫指令已发送，未收到震铃/对讲/监视数据
     */
    private static final int STATUS_WAIT_CALL_BACK = 1;
    /**
     * 正在震铃
     */
    private static final int STATUS_RINGING = 2;
    /**
     * 发送接听后，未收到对讲数据
     */
    private static final int STATUS_WAIT_ANSWER_CALL_BACK = 3;
    /**
     * 通话中
     */
    private static final int STATUS_TALKING = 4;
    /**
     * 发送挂机后，正在等待挂机命令返回
     */
    private static final int STATUS_WAIT_HANGUP_CALL_BACK = 5;
    /**
     * 正在监视
     */
    private static final int STATUS_MONITORING = 6;
    /**
     * 发送监视指令，未收到监视数据
     */
    private static final int STATUS_WAIT_MONITORING = 7;
    /**
     * 通话中_和APP
     */
    private static final int STATUS_WIDTH_APP = 8;
    /**
     * 电话呼叫APP，发送震铃指令后，未收到接听数据
     */
    private static final int STATUS_WAIT_APP_CALL_BACK = 9;
    /**
     * 回铃
     */
    private static final int STATUS_RING_BACK = 10;
    /**
     * 已开锁
     */
    private static final int STATUS_UNLOCK_OK = 11;
    /**
     * 呼叫全部室内机
     */
    private static final int STATUS_CALL_ALL = 12;
    /**
     * APP正在监视
     */
    private static final int STATUS_APP_MONITORING = 13;
    /**
     * 门口机呼叫 APP 后，未收到震铃接收到指令
     */
    private static final int STATUS_WAIT_CALL_APP = 14;
    /**
     * 和IPC
     */
    private static final int STATUS_APP_IPC = 21;
    /**
     * 强制退出
     */
    private static final int STATUS_FORCE_QUIT = 15;

    /**
     * Public, unlike the other states. releaseStandByDeal leaves it in place, but forceQuit
     * overwrites it with STATUS_RELEASE.
     */
    public static final int STATUS_UPDATING = 16;
    /**
     * APP呼叫分机
     */
    private static final int STATUS_APP_CALL_INDOOR_RING = 17;
    /**
     * Set when the user answers an app call to this indoor unit. savePickInfo counts it as picked
     * and starts the talk duration.
     */
    private static final int STATUS_APP_CALL_INDOOR_TALK = 18;
    /**
     * APP呼叫管理机
     */
    private static final int STATUS_APP_CALL_GU_RING = 19;
    /**
     * Set when the app's management-machine call is answered. It is also treated as picked for the
     * record.
     */
    private static final int STATUS_APP_CALL_GU_TALK = 20;

    /**
     * Lazy guard. The field starts set, so this returns the current STATUS_* value.
     */
    private int getState() {
        if (state == null) {
            state = new AtomicInteger(STATUS_RELEASE);
        }
        return state.get();
    }

    /**
     * Every state change goes through here. STATUS_RELEASE hides the mic watcher, and a talk state
     * marks the record as picked and restarts the talk duration clock.
     */
    private void setState(int state) {
        if (this.state == null) {
            this.state = new AtomicInteger(STATUS_RELEASE);
        }
        this.state.set(state);
        if (state == STATUS_RELEASE) {
            WatchMicBusiness.getInstance().hide();
        }
        savePickInfo(state);
    }

    /**
     * Passes the surface reference through to VideoBusiness for the video preview.
     */
    public void setFaceGLSurfaceView(SoftReference<FaceGLSurfaceView> glSurfaceViewSoftReference) {
        VideoBusiness.getInstance().setFaceGLSurfaceView(glSurfaceViewSoftReference);
    }

    /**
     * Double-checked locking on the volatile field, so the constructor, and with it the worker
     * start, runs only once.
     */
    public static TalkBackBusiness getInstance() {
        if (null == instance) {
            synchronized (TalkBackBusiness.class) {
                if (null == instance) {
                    instance = new TalkBackBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the context for starting activities and reading resources. The isRegistered check
     * makes repeated calls leave one subscription.
     */
    public void init(Context context) {
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtil.d(TAG, "------>Init");
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Physical talk button. It brightens the screen first, and on the web-view page with the
     * screen off the press is dropped.
     */
    private void talkButton() {
        MyActivityManager.defScreenLight();
        //如果是在网页上且熄屏，则不处理按下的事件
        if (MyActivityManager.getCurrentActivity() instanceof AveWebViewActivity) {
            if (MyActivityManager.isScreenOff()) {
                return;
            }
        }
        // Answers in ringing, monitoring, calling-app and unlocked states, and ends a local talk.
        // When idle it posts EVENT_JOIN_CALL_USER for the UI to handle.
        switch (getState()) {
            case STATUS_RINGING:
            case STATUS_MONITORING:
            case STATUS_WAIT_CALL_APP:
            case STATUS_UNLOCK_OK:
                answer();
                break;
            case STATUS_TALKING:
                endCall();
                break;
            case STATUS_RELEASE:
                //初始化
                EventBusBean eventBusBean = new EventBusBean("EVENT_JOIN_CALL_USER");
                EventBus.getDefault().post(eventBusBean);
                break;
            default:break;
        }
    }

    /**
     * Stops any recording and writes the pending record before the switch, then drops frames so
     * old video is not shown.
     */
    public void nextCamera() {
        VideoBusiness.getInstance().stopTakeVideo();
        buildRecord();//拍摄时切换摄像头
        VideoBusiness.getInstance().dropFrame();
        switch (getState()) {
            case STATUS_TALKING:
            case STATUS_RINGING:
            case STATUS_WAIT_CALL_APP:
                AudioBusiness.getInstance().closeSpk();
                // During a call the MCU cycles cameras itself with nextCamera2. That happens only
                // when the MCU reported more than one camera.
                if (cameraCount > 1) {
                    if (talkBean == null || cameraCount == -1) {
                        if (monitoringPresenterCallBack != null) {
                            monitoringPresenterCallBack.monitoringSwitchError();
                        }
                    } else {
                        TalkBackcontrol.getInstance().nextCamera2();
                    }
                }
                break;
            case STATUS_MONITORING:
            case STATUS_UNLOCK_OK:
                AudioBusiness.getInstance().closeSpk();
                // Monitoring keeps the camera index on this side. All three numbers must be known
                // from an MCU event.
                if (talkBean == null || currentCamera == -1 || cameraCount == -1 || addr == -1) {
                    if (monitoringPresenterCallBack != null) {
                        monitoringPresenterCallBack.monitoringSwitchError();
                    }
                } else {
                    // Camera numbers start at 1. With cameraCount 2 and currentCamera 2 the index
                    // becomes 3, which is more than 2, so the next door is chosen instead.
                    currentCamera++;
                    if (currentCamera > cameraCount) {
                        //切换门口机
                        String jsonStr = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
                        List<OutdoorRelayBean> outdoorRelayBean =
                                gson.fromJson(jsonStr, new TypeToken<List<OutdoorRelayBean>>() {
                                }.getType());
                        //按门口机编号排序
                        Collections.sort(outdoorRelayBean, new Comparator<OutdoorRelayBean>() {
                            @Override
                            public int compare(OutdoorRelayBean outdoorRelayBean, OutdoorRelayBean t1) {
                                return Integer.compare(outdoorRelayBean.getOutdoorNum(), t1.getOutdoorNum());
                            }
                        });
                        // If the address equals the relay count, it is treated as the last door
                        // and wraps to address 10.
                        if (addr == outdoorRelayBean.size()) {
                            //已在门口机末尾
                            addr = 10;
                        } else {
                            //切换到下一个门口机
                            for (int i = addr; i < outdoorRelayBean.size(); i++) {
                                if (outdoorRelayBean.get(i).isOpen()) {
                                    addr = outdoorRelayBean.get(i).getOutdoorNum();
                                    break;
                                } else {
                                    //走到最后一个仍然无设备
                                    if (i == outdoorRelayBean.size() - 1) {
                                        addr = 10;
                                    }
                                }
                            }
                        }
                        Log.d("MyLog", "addr" + addr);
                        TalkBackcontrol.getInstance().nextDevice(addr);
                    } else {
                        // The switch stays on the same door, and the new camera index goes to the
                        // MCU with the count and address.
                        TalkBackcontrol.getInstance().nextCamera(currentCamera, cameraCount, addr);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换到上一个摄像头
     */
    public void previousCamera() {
        VideoBusiness.getInstance().stopTakeVideo();
        buildRecord();//拍摄时切换摄像头
        VideoBusiness.getInstance().dropFrame();
        switch (getState()) {
            case STATUS_TALKING:
            case STATUS_RINGING:
            case STATUS_WAIT_CALL_APP:
                AudioBusiness.getInstance().closeSpk();
                if (cameraCount > 1) {
                    if (talkBean == null || cameraCount == -1) {
                        if (monitoringPresenterCallBack != null) {
                            monitoringPresenterCallBack.monitoringSwitchError();
                        }
                    } else {
                        TalkBackcontrol.getInstance().nextCamera2();
                    }
                }
                break;
            case STATUS_MONITORING:
            case STATUS_UNLOCK_OK:
                AudioBusiness.getInstance().closeSpk();
                if (talkBean == null || currentCamera == -1 || cameraCount == -1 || addr == -1) {
                    if (monitoringPresenterCallBack != null) {
                        monitoringPresenterCallBack.monitoringSwitchError();
                    }
                } else {
                    // From camera 1 the index becomes 0, which is below 1, so the door changes.
                    currentCamera--;
                    if (currentCamera < 1) {
                        //切换门口机
                        if (addr < 2 ){
                            //最前面的门口机
                            addr = 10;
                        } else {
                            String jsonStr = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
                            List<OutdoorRelayBean> outdoorRelayBean =
                                    gson.fromJson(jsonStr, new TypeToken<List<OutdoorRelayBean>>() {
                                    }.getType());
                            //按门口机编号排序
                            Collections.sort(outdoorRelayBean, new Comparator<OutdoorRelayBean>() {
                                @Override
                                public int compare(OutdoorRelayBean outdoorRelayBean, OutdoorRelayBean t1) {
                                    return Integer.compare(outdoorRelayBean.getOutdoorNum(), t1.getOutdoorNum());
                                }
                            });
                            //切换到上一个门口机
                            for (int i = Math.min(addr - 2, outdoorRelayBean.size() - 1); i >= 0; i--) {
                                if (outdoorRelayBean.get(i).isOpen()) {
                                    addr = outdoorRelayBean.get(i).getOutdoorNum();
                                    break;
                                } else {
                                    //走到第一个仍然无设备
                                    if (i == 0) {
                                        addr = 10;
                                    }
                                }
                            }
                        }
                        // The switch to a new door sends only the address. The camera fields are
                        // refreshed by the next MCU event.
                        TalkBackcontrol.getInstance().nextDevice(addr);
                    } else {
                        TalkBackcontrol.getInstance().nextCamera(currentCamera, cameraCount, addr);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Local answer. The ring stops, and the state waits for the MCU talk event. If cloud login, a
     * bound user and an active cloud session all exist, only the cloud call is hung up here, and
     * the cloud HAND_UP handler then sends the local answer.
     */
    public void answer() {
        int state = getState();
        switch (state) {
            case STATUS_RINGING:
            case STATUS_RING_BACK:
            case STATUS_UNLOCK_OK:
            case STATUS_MONITORING:
            case STATUS_WAIT_CALL_APP:
                AudioBusiness.getInstance().stopPlayOSRing();
                AudioBusiness.getInstance().stopRingOut();
                VideoBusiness.getInstance().stopTakeVideo();
                MediaBusiness.setTalkSound();
                setState(STATUS_WAIT_ANSWER_CALL_BACK);//等待对方应答
                if (!PjsipTalkBack.getInstance().isLogin() || IotBusiness.getInstance().getLinPhoneBindUserName() == null || (PjsipTalkBack.getInstance().getCurrentState() == 0)) {
                    AudioBusiness.getInstance().closeSpk();
                    TalkBackcontrol.getInstance().answer();
                } else {
                    TalkBackPresenter.getInstance().handUp();
                }
                break;
            // Answering an app call to this indoor unit answers the MCU line and picks up the
            // cloud leg, and the mic watcher is shown. The return skips the rest.
            case STATUS_APP_CALL_INDOOR_RING:
                setState(STATUS_APP_CALL_INDOOR_TALK);
                McuReceiveAnalyzer.getInstance().setTemTalkBean();
                AudioBusiness.getInstance().stopPlayOSRing();
                AudioBusiness.getInstance().stopRingOut();
                VideoBusiness.getInstance().stopTakeVideo();
                MediaBusiness.setTalkSound();
                AudioBusiness.getInstance().closeSpk();
                TalkBackcontrol.getInstance().answer();
                TalkBackPresenter.getInstance().pickCloud();
                //APP呼叫分机接听 自动加入监听
                WatchMicBusiness.getInstance().show();
                return;
        }
    }

    /**
     * 录视频
     */
    public void takeVideo() {
        switch (getState()) {
            case STATUS_TALKING:
            case STATUS_MONITORING:
                VideoBusiness.getInstance().takeVideo(true);
                generaNewRecord();
                break;
            case STATUS_RINGING:
            case STATUS_UNLOCK_OK:
            case STATUS_WAIT_CALL_APP:
                VideoBusiness.getInstance().takeVideo(false);
                generaNewRecord();
                break;
            default:
                break;
        }
    }

    /**
     * 拍照
     */
    public void takePicture() {
        switch (getState()) {
            case STATUS_RINGING:
            case STATUS_TALKING:
            case STATUS_MONITORING:
            case STATUS_UNLOCK_OK:
            case STATUS_WAIT_CALL_APP:
                setAutoTakePicture(1);
                VideoBusiness.getInstance().takePicture();
                generaNewRecord();
                break;
            default:
                break;
        }
    }


    public void setAutoTakePicture(int value) {
        if (autoTakePicture == null) {
            autoTakePicture = new AtomicInteger(0);
        }
        autoTakePicture.set(value);
    }

    public int getAutoTakePicture() {
        if (autoTakePicture == null) {
            autoTakePicture = new AtomicInteger(0);
        }
        return autoTakePicture.get();
    }

    /**
     * Not done while idle or ringing. After the change the UI gets the stored "callvolume" setting
     * parsed as an integer, which throws if the setting is not numeric.
     */
    public void volumeUp() {
        switch (getState()) {
            case STATUS_RELEASE:
            case STATUS_RINGING:
            case STATUS_RING_BACK:
            case STATUS_WAIT_CALL_APP:
                break;
            default:
                AudioBusiness.getInstance().volumeUp();

                if (monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.volume(Integer.parseInt(SettingBusiness.getInstance().readSettingItem("callvolume")));
                }
                break;
        }
    }

    public void volumeDown() {
        switch (getState()) {
            case STATUS_RELEASE:
            case STATUS_RINGING:
            case STATUS_RING_BACK:
            case STATUS_WAIT_CALL_APP:
                break;
            default:
                AudioBusiness.getInstance().volumeDown();
                if (monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.volume(Integer.parseInt(SettingBusiness.getInstance().readSettingItem("callvolume")));
                }
                break;
        }
    }

    /**
     * In idle and ringing states the progress value is ignored, and the UI only gets the current
     * stored volume again.
     */
    public void adjustVolume(int progress) {
        switch (getState()) {
            case STATUS_RELEASE:
            case STATUS_RINGING:
            case STATUS_RING_BACK:
            case STATUS_WAIT_CALL_APP:
                if (monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.volume(Integer.parseInt(SettingBusiness.getInstance().readSettingItem("callvolume")));
                }
                break;
            default:
                AudioControl.getInstance().setInToOutVolume(progress);
                if (monitoringPresenterCallBack != null && monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.volume(Integer.parseInt(SettingBusiness.getInstance().readSettingItem("callvolume")));
                }
                break;
        }
    }

    /**
     * Unlock with no session and no UI, only from STATUS_RELEASE. Other states leave it to the
     * unlockOne family.
     */
    public void gateUnlock(String sourceAddr, String sourceType) {
        LogUtil.d(TAG, Thread.currentThread() + "=============gateUnlock===============" + getState());
        switch (getState()) {
            case STATUS_RELEASE:
                UnlockRecordBean unlockBean = getUnlockBean(sourceAddr, sourceType);
                UnlockBusiness.getInstance().unlock(unlockBean);
                break;
            default:
                break;
        }
    }

    /**
     * Indoor-to-indoor calls have no door to open, so the call type returns here before any state
     * is checked.
     */
    public void unlockOne(String sourceAddr, String sourceType) {
        LogUtil.d(TAG, Thread.currentThread() + "=============unlockOne===============" + getState());
        if (callType == TalkBackBusiness.CALL_TYPE_IN_CALL_IN || callType == TalkBackBusiness.CALL_TYPE_IN_CALL_ALL) {
            return;
        }


        switch (getState()) {
            case STATUS_RELEASE:
                //开锁不需要启动界面
                String jsonStr = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
                List<OutdoorRelayBean> outdoorRelayBean =
                        gson.fromJson(jsonStr, new TypeToken<List<OutdoorRelayBean>>() {
                        }.getType());
                int addr = -1;
                for (OutdoorRelayBean outDeviceInfosBean : outdoorRelayBean) {
                    if (outDeviceInfosBean.isOpen() && outDeviceInfosBean.isKeyEnable()) {
                        addr = outDeviceInfosBean.getOutdoorNum();
                        break;
                    }
                }
                if (addr != -1) {
                    TalkBackcontrol.getInstance().unlockWithNum(addr);
                    String mcuVersion = MCUVersionControll.getInstance().getMcuVersion();
                    // The success toast, and the screensaver event, are shown only when the MCU
                    // version string parses as a float at least 1.07.
                    if (StringUtil.canConvertToFloat(mcuVersion)) {
                        if (java.lang.Float.compare((float) 1.07, java.lang.Float.parseFloat(mcuVersion)) <= 0) {
                            if (MyActivityManager.getCurrentActivity() instanceof ScreenSaverActivity) {
                                EventBus.getDefault().post(new EventBusBean("EVENT_PRESS_UNLOCK"));
                            }
                            ToastUtils.show(MyApp.getContext().getString(R.string.unlock_success));
                        }
                    }

                }
                break;
            case STATUS_RINGING:
            case STATUS_TALKING:
            case STATUS_MONITORING:
            case STATUS_APP_CALL_GU_RING:
            case STATUS_WIDTH_APP:
            case STATUS_WAIT_APP_CALL_BACK:
            case STATUS_APP_MONITORING:
                // These states first tell the cloud about the unlock, then fall through to the
                // shared unlock steps. STATUS_UNLOCK_OK and STATUS_WAIT_CALL_APP skip the notice.
                TalkBackPresenter.getInstance().unlockNotify();
            case STATUS_UNLOCK_OK:
            case STATUS_WAIT_CALL_APP:
                AudioBusiness.getInstance().closeSpk();
                UnlockRecordBean unlockBean = getUnlockBean(sourceAddr, sourceType);
                UnlockBusiness.getInstance().unlock(unlockBean);
                if (monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.unlock(MonitoringPresenter.TAKE_UNLOCK);
                }
                MediaBusiness.stopOSRingIn();
                // Starts or keeps the unlock window. startUnlockTime does nothing when already
                // unlocked or when fewer than UNLOCK_TIME seconds remain.
                startUnlockTime(getUnlockCloseTime());
                break;
            default:
                break;
        }

    }

    /**
     * Same flow as unlockOne with the second relay. There is no guard for indoor calls, and
     * STATUS_WAIT_CALL_APP sends the cloud notice, but the ring tone is not stopped.
     */
    public void unlockTwo(String sourceAddr, String sourceType) {
        LogUtil.d(TAG, callType + "=============unlockTwo===============" + getState());
        switch (getState()) {
            case STATUS_RELEASE:
                //开锁不需要启动界面
                String jsonStr = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
                List<OutdoorRelayBean> outdoorRelayBean =
                        gson.fromJson(jsonStr, new TypeToken<List<OutdoorRelayBean>>() {
                        }.getType());
                int addr = -1;
                for (OutdoorRelayBean outDeviceInfosBean : outdoorRelayBean) {
                    if (outDeviceInfosBean.isOpen() && outDeviceInfosBean.isKeyEnable()) {
                        addr = outDeviceInfosBean.getOutdoorNum();
                        break;
                    }
                }
                if (addr != -1) {

                    TalkBackcontrol.getInstance().unlockWithNum2(addr);
                    String mcuVersion = MCUVersionControll.getInstance().getMcuVersion();
                    if (StringUtil.canConvertToFloat(mcuVersion)) {
                        if (java.lang.Float.compare((float) 1.07, java.lang.Float.parseFloat(mcuVersion)) <= 0) {
                            if (MyActivityManager.getCurrentActivity() instanceof ScreenSaverActivity) {
                                EventBus.getDefault().post(new EventBusBean("EVENT_PRESS_UNLOCK"));
                            }
                            ToastUtils.show(MyApp.getContext().getString(R.string.unlock_success));
                        }
                    }
                }
                break;
            case STATUS_RINGING:
            case STATUS_TALKING:
            case STATUS_MONITORING:
            case STATUS_APP_CALL_GU_RING:
            case STATUS_WIDTH_APP:
            case STATUS_WAIT_APP_CALL_BACK:
            case STATUS_APP_MONITORING:
            case STATUS_WAIT_CALL_APP:
                TalkBackPresenter.getInstance().unlockNotify();
            case STATUS_UNLOCK_OK:
                AudioBusiness.getInstance().closeSpk();
                UnlockRecordBean unlockBean = getUnlockBean(sourceAddr, sourceType);
                UnlockBusiness.getInstance().unlock2(unlockBean);
                if (monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.unlock(MonitoringPresenter.TAKE_UNLOCK2);
                }
                startUnlockTime(getUnlockCloseTime());
                break;
            default:
                break;
        }
    }

    /**
     * Third relay. It has no idle branch, so it acts only during a session.
     */
    public void unlockThree(String sourceAddr, String sourceType) {
        switch (getState()) {
            case STATUS_RINGING:
            case STATUS_TALKING:
            case STATUS_MONITORING:
            case STATUS_APP_CALL_GU_RING:
            case STATUS_WIDTH_APP:
            case STATUS_WAIT_APP_CALL_BACK:
            case STATUS_APP_MONITORING:
            case STATUS_WAIT_CALL_APP:
                TalkBackPresenter.getInstance().unlockNotify();
            case STATUS_UNLOCK_OK:
                AudioBusiness.getInstance().closeSpk();
                UnlockRecordBean unlockBean = getUnlockBean(sourceAddr, sourceType);
                UnlockBusiness.getInstance().unlock3(unlockBean);
                if (monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.unlock(MonitoringPresenter.TAKE_UNLOCK3);
                }
                startUnlockTime(getUnlockCloseTime());
                break;
            default:
                break;
        }
    }

    /**
     * Fourth relay, with the same states and steps as unlockThree.
     */
    public void unlockFour(String sourceAddr, String sourceType) {
        switch (getState()) {
            case STATUS_RINGING:
            case STATUS_TALKING:
            case STATUS_MONITORING:
            case STATUS_APP_CALL_GU_RING:
            case STATUS_WIDTH_APP:
            case STATUS_WAIT_APP_CALL_BACK:
            case STATUS_APP_MONITORING:
            case STATUS_WAIT_CALL_APP:
                TalkBackPresenter.getInstance().unlockNotify();
            case STATUS_UNLOCK_OK:
                AudioBusiness.getInstance().closeSpk();
                UnlockRecordBean unlockBean = getUnlockBean(sourceAddr, sourceType);
                UnlockBusiness.getInstance().unlock4(unlockBean);
                if (monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.unlock(MonitoringPresenter.TAKE_UNLOCK4);
                }
                startUnlockTime(getUnlockCloseTime());
                break;
            default:
                break;
        }
    }

    /**
     * Hangs up locally and starts the forced-quit countdown. Most states then wait for the MCU
     * release event. App IPC and app-to-indoor sessions are released at once, with forceQuit if
     * that throws.
     */
    public void endCall() {
        if (monitoringPresenterCallBack != null) {
            monitoringPresenterCallBack.closing();
        }
        AudioBusiness.getInstance().stopPlayOSRing();
        AudioBusiness.getInstance().stopRingOut();
        AudioBusiness.getInstance().closeSpk();
        TalkBackcontrol.getInstance().handUp();
        VolumeControl.getInstance().releaseVolume("TalkVolume");
        // If no MCU release arrives within five ticks, forceQuit resets the session.
        startFaultToleranceErrorTime(TalkBackBusiness.FAULT_TOLERANCE_ERROR_TIME);
        int state = getState();
        switch (state) {
            case STATUS_APP_IPC:
                try {
                    LogUtil.d(TAG, " Event----MCUReceiveEvenet---->endCall挂机 IPC  当前状态：" + printStat(getState()));
                    releaseStandByDeal();
                } catch (Exception e) {
                    forceQuit();
                }
                break;
            case STATUS_APP_CALL_INDOOR_RING:
            case STATUS_APP_CALL_INDOOR_TALK:
                try {
                    LogUtil.d(TAG, " Event----MCUReceiveEvenet---->endCall挂机 INDOOR  当前状态：" + printStat(getState()));
                    releaseStandByDeal();
                } catch (Exception e) {
                    forceQuit();
                }
                break;
            default:
                break;
        }

    }

    /**
     * A non-null callRecordBuilder is what makes buildRecord write a record. Later calls within
     * the same session keep the existing builder.
     */
    private void generaNewRecord() {
        if (gson == null) {
            gson = new Gson();
        }
        if (callRecordBuilder == null) {
            callRecordBuilder = new CallRecordBuilder();
        }
    }


    /**
     * This unit's outgoing call is ringing at the far end. The ring-back tone and a 30-tick timer
     * start, and the UI opens, unless the app is calling the management machine.
     */
    private void ringBackDeal() {
        if (getState() != STATUS_APP_CALL_GU_RING) {
            setState(STATUS_RING_BACK);
            // Call-all sessions get no builder here, which fits saveOneResult skipping them.
            if (getCallType() != CALL_TYPE_IN_CALL_ALL) {
                generaNewRecord();
            }
            tinyMixSet("tinymix 110 %d", 0);
            // There is no intent argument, so the timer never re-opens the UI for ring-back. Only
            // the ring time callback runs.
            startRingTime(30, true);
            AudioBusiness.getInstance().playRingOut();
            EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
            CallTypeBean callTypeBean = new CallTypeBean();
            callInOrCallOut = 1;
            isConnecting = true;
            callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType(String.valueOf(talkBean.getDeviceType()), String.valueOf(talkBean.getDeviceAddr()), context));
            callTypeBean.setInCallInOrOtherCallIn(TalkBackBusiness.IN_CALL_OTHER_IN);
            callTypeBean.setCallType(CALL_TYPE_IN_CALL_IN);
            setCallType(CALL_TYPE_IN_CALL_IN);
            eventBusBean.setArg4(callTypeBean);
            context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4()));
            LogUtil.d(TAG, " Event----MCUReceiveEvenet---->回铃状态  当前状态：" + printStat(getState()));
        } else {
            LogUtil.d(TAG, " Event----MCUReceiveEvenet---->APP呼叫管理机中 不触发回铃状态  当前状态：" + printStat(getState()));
        }
    }

    /**
     * Formats the value into the command with the default locale and runs it through
     * SuperServer.shell.
     */
    private void tinyMixSet(String command, int value) {
        SuperServer.getInstance().shell(String.format(Locale.getDefault(), command, value));
    }

    private void monitoringDeal() {
        switch (getState()) {
            // While the app monitors, the MCU monitor reply only picks up the cloud leg, and the
            // state stays the same.
            case STATUS_APP_MONITORING:
                TalkBackPresenter.getInstance().pickCloud();
                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->摘机云对讲   当前状态：" + printStat(getState()));
                return;
            case STATUS_UNLOCK_OK:
                // A monitor that starts after an unlock cancels the unlock window, and the
                // monitoring timer takes over.
                stopUnlockTime();
                break;
            default:
                break;
        }
        setState(STATUS_MONITORING);
        //进入本地监视，通知界面
        EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
        CallTypeBean callTypeBean = new CallTypeBean();
        callTypeBean.setCallType(CALL_TYPE_MONITORING);
        setCallType(CALL_TYPE_MONITORING);
        callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType(String.valueOf(talkBean.getDeviceType()), String.valueOf(talkBean.getDeviceAddr()), context));
        eventBusBean.setArg4(callTypeBean);
        // Here the UI is told with a posted JOIN_UI bean instead of starting the activity, so no
        // waitUi follows.
        EventBus.getDefault().post(eventBusBean);
        //打开监视窗口，设置音频
        AudioBusiness.getInstance().initInToOutVolumeVolume();
        //定时器
        startRingTime(MONITORING_MAX_TIME, false);
        //相机
        VideoBusiness.getInstance().openCamera(false, 50, 0, 0);
        //通知界面进入监视
        EventBean eventBean = new EventBean("EVENT_UI_JOIN_MONITORING");
        eventBean.setArg2(DeviceTypeUtil.getDeviceType(String.valueOf(talkBean.getDeviceType()), String.valueOf(talkBean.getDeviceAddr()), context));
        EventBus.getDefault().post(eventBean);
        // The mic is closed because local monitoring is one-way.
        AudioBusiness.getInstance().closeMic();
        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->进入本地监视  当前状态：" + printStat(getState()));
    }

    /**
     * 释放待机
     */
    public synchronized void releaseStandByDeal() {
        try {
            if (handUpTimeOutTimer != null) {
                handUpTimeOutTimer.cancel();
            }
        } catch (Exception e) {

        }
        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->释放  当前状态：" + printStat(getState()));
        AudioBusiness.getInstance().stopPlayOSRing();
        AudioBusiness.getInstance().stopRingOut();
        VolumeControl.getInstance().releaseVolume("TalkVolume");
        if (monitoringPresenterCallBack != null) {
            monitoringPresenterCallBack.closing();
        }
        // States with a cloud leg, and the waits that may have one, hang up the cloud session as
        // well.
        switch (getState()) {
            case STATUS_APP_CALL_INDOOR_RING:
            case STATUS_WIDTH_APP:
            case STATUS_WAIT_APP_CALL_BACK:
            case STATUS_WAIT_CALL_APP:
            case STATUS_APP_MONITORING:
            case STATUS_UNLOCK_OK:
            case STATUS_WAIT_ANSWER_CALL_BACK:
            case STATUS_WAIT_HANGUP_CALL_BACK:
            case STATUS_APP_CALL_INDOOR_TALK:
            case STATUS_APP_CALL_GU_RING:
            case STATUS_APP_CALL_GU_TALK:
                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->云挂断 当前状态：" + printStat(getState()));
                TalkBackPresenter.getInstance().handUp();
                break;
            case STATUS_WAIT_MONITORING:
                // A monitor that never connected shows a toast, and isConnecting set to true tells
                // the UI close path about it.
                ToastUtils.show(context.getString(R.string.monitor_fail));
                isConnecting = true;
                break;
            default:
                break;
        }

        VideoBusiness.getInstance().closeCamera();
        //还原音频通道
        AudioBusiness.getInstance().addChangAudioRoute(AudioControl.CALL_OUT_ROUTE);
        stopRingTime();
        stopUnlockTime();
        stopTalkTime();
        setAutoTakePicture(0);
        // Must run before callType, callInOrCallOut and the state are reset, because buildRecord
        // reads them.
        buildRecord();
        if (monitoringPresenterCallBack != null) {
            monitoringPresenterCallBack.close(callInOrCallOut, isConnecting);
        }
        appTalkType = 0;
        //升级不能重置升级状态
        if (getState() != STATUS_UPDATING) {
            setState(STATUS_RELEASE);
        }
        callInOrCallOut = -1;
        isConnecting = false;
        callType = -1;
        AudioBusiness.getInstance().defaultVolume();
        //恢复点击提示音大小
        MediaBusiness.setPlayTouchSoundVolume(MediaBusiness.getPlayTouchSoundVolume());
        try {
            //延时清除粘性事件
            if (removeAllStick != null) {
                removeAllStick.cancel();
                removeAllStick = null;
            }
            removeAllStick = new Timer();
            removeAllStick.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().removeAllStickyEvents();
                }
            }, 3000L);
        } catch (Exception e) {

        }

        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->释放完毕  当前状态：" + printStat(getState()));
    }

    private Timer removeAllStick;

    /**
     * Records closer than 2000 ms apart on the elapsed clock are dropped. The clock is set only
     * when a record is actually built in checkIsSave.
     */
    private static final long CALL_RECORD_INTERVAL = 2000; // 2 seconds in milliseconds
    private long lastCallRecordElapsed = 0L;
    /**
     * Turns the session into a call record, then always clears the builder, durations, target id,
     * media lists and check flags. If the builder is absent, pictures taken are deleted and
     * nothing is saved.
     */
    private void buildRecord() {
        long currentElapsed = SystemClock.elapsedRealtime();
        if (currentElapsed - lastCallRecordElapsed < CALL_RECORD_INTERVAL) {
            LogUtil.e(TAG, "saveCallRecord: Skip duplicate call record within 2 seconds, " + "interval: " + (currentElapsed - lastCallRecordElapsed) + "ms");
            return;
        }
        long ringTime = System.currentTimeMillis() - startRingDuration;
        long ringSeconds = ringTime / 1000;
        LogUtil.d(TAG, "saveCallRecord ringTime " + ringTime);

        // A door call that rang 3 or more seconds is always recorded, even without any picture or
        // action.
        if (getCallType() == CALL_TYPE_OUT_CALL_IN && ringSeconds >= 3) {
            generaNewRecord();
        }
        List<VideoFileBean.VideoFileDataDTO> videoFileData = VideoBusiness.getInstance().getVideoBean().getVideoFileData();
        List<PictureFileBean.PictureFileDataDTO> pictureFileData = VideoBusiness.getInstance().getPictureBean().getPictureFileData();
        // With no builder no record is written, and the picture files are removed so no file is
        // left without a record.
        if (callRecordBuilder == null) {
            LogUtil.i(TAG, "saveCallRecord callRecordBuilder not exit, 本地和云端都不保存");
            for (PictureFileBean.PictureFileDataDTO item : pictureFileData) {
                FileUtil.delete(item.getTakePicturePath());
            }
        } else {
            callRecordBuilder
                    .setIsCapture(pictureFileData.isEmpty() ? 0 : 1)
                    .setIsVideoRecord(videoFileData.isEmpty() ? 0 : 1)
                    .setDestAddr(String.valueOf(talkBean.getDeviceAddr()))
                    .setDestType(String.valueOf(talkBean.getDeviceType()))
                    .setCaptureName(gson.toJson(pictureFileData.isEmpty() ? null : VideoBusiness.getInstance().getPictureBean()))
                    .setVideoRecordUrl(gson.toJson(videoFileData.isEmpty() ? null : VideoBusiness.getInstance().getVideoBean()));
            // Monitoring and app monitoring record the door as the source. Otherwise the source is
            // the caller for incoming calls and this room for outgoing ones.
            if (getCallType() == CALL_TYPE_MONITORING || getCallType() == CALL_TYPE_APP_CALL_IN) {
                //本地监视 build的是门口机的地址
                callRecordBuilder.setSourceAddr(String.valueOf(talkBean.getDeviceAddr()));
                callRecordBuilder.setSourceType(String.valueOf(talkBean.getDeviceType()));
            } else {
                callRecordBuilder.setSourceAddr(String.valueOf(callInOrCallOut == 0 ? talkBean.getDeviceAddr() : RoomNumControl.getInstance().getRoomNum()));
                callRecordBuilder.setSourceType(callInOrCallOut == 0 ? String.valueOf(talkBean.getDeviceType()) : String.valueOf(1));
            }
            // startCallDuration is 0 when no talk happened. A talk started 45.6 s ago records 45,
            // and anything over 120 s records 120.
            if (startCallDuration == 0) {
                this.callRecordBuilder.setTalkDuration(0L);
            } else {
                long callTime = (System.currentTimeMillis() - startCallDuration) / 1000;
                if (callTime <= 0L) {
                    this.callRecordBuilder.setTalkDuration(0L);
                } else if (callTime > TalkBackBusiness.TALK_MAX_TIME) {
                    this.callRecordBuilder.setTalkDuration(TalkBackBusiness.TALK_MAX_TIME);
                } else {
                    this.callRecordBuilder.setTalkDuration(callTime);
                }
            }
            // checkUnlockAnGu must run before saveSourceDeviceAddress, because it sets the answer
            // status and action type that are copied into the builder.
            checkCallType();
            this.callRecordBuilder.setTalkId(Hawk.get("SIP_CALL_ID"));
            checkUnlockAnGu();
            saveSourceDeviceAddress(callRecordBuilder);
            checkIsSave(saveOneResult(ringSeconds));

        }
        LogUtil.i(TAG, "saveCallRecord getSaveBean " + getSaveBean());
        LogUtil.d(TAG, "record build time" + (System.currentTimeMillis() - startCallDuration) / 1000);
        // Reset so the next session's ring and talk times start from zero.
        startCallDuration = 0;
        startRingDuration = 0;
        callRecordBuilder = null;
        setCurrentTargetId("");
        VideoBusiness.getInstance().cleanList();
        VideoBusiness.getInstance().setAfterSaveFlag(true);
        
        clearSaveBean();
    }

    /**
     * Direction 2 for monitoring and app monitoring, 0 for incoming, 1 for outgoing. With
     * callInOrCallOut at -1 the direction is not set.
     */
    private void checkCallType() {
        if (getCallType() == CALL_TYPE_MONITORING || getCallType() == CALL_TYPE_APP_CALL_IN) {
            // APP监视+开锁 算本地监视
            this.callRecordBuilder.setCallDirection(2);
        } else {
            if (callInOrCallOut == 0) {
                this.callRecordBuilder.setCallDirection(0);
            } else if (callInOrCallOut == 1) {
                this.callRecordBuilder.setCallDirection(1);
            }
        }
    }

    /**
     * Copies the check flags into the builder only when the app is bound. The app address is set
     * for an unanswered app call, an app call to the indoor unit, or an app talk that was
     * answered, and is blank for an app call that was picked locally.
     */
    private void saveSourceDeviceAddress(CallRecordBuilder builder) {
        if (IotBusiness.getInstance().isAppUnbind()) {
            LogUtil.i(TAG, "saveCallRecord not save, app not bind");
            return;
        }
        LogUtil.e(TAG, "saveCallRecord local Record getCallType " + getCallType()
                + " getAnswerStatus " + getSaveBean().getAnswerStatus()
                + " isCloudCallTalking " + getSaveBean().isCloudCallTalking());
        builder.setAnswerStatus(getSaveBean().getAnswerStatus())
                .setActionType(getSaveBean().getActionType())
                .setDestDeviceType(getSaveBean().getDestDeviceType())
                .setDestDeviceAddr(getSaveBean().getDestDeviceAddr())
                .setSourceDeviceType(getSaveBean().getSourceDeviceType())
                .setSourceDeviceAddr(getSaveBean().getSourceDeviceAddr());
        if (getCallType() == CALL_TYPE_APP_CALL_IN && !getSaveBean().isPicked()) {
            builder.setAppAddress("APP:" + IotBusiness.getInstance().getLinPhoneUserPhoneOrEmail());
        } else if (getCallType() == CALL_TYPE_APP_CALL_IN_RINGING) {
            builder.setAppAddress("APP:" + IotBusiness.getInstance().getLinPhoneUserPhoneOrEmail());
        } else if (getCallType() == CALL_TYPE_APP_CALL_IN && getSaveBean().isPicked()) {
            builder.setAppAddress("");
        } else if ((getSaveBean().isCloudCallTalking() && getSaveBean().getAnswerStatus() == 1) || getCallType() == CALL_TYPE_APP_CALL_IN_GU) {
            builder.setAppAddress("APP:" + IotBusiness.getInstance().getLinPhoneUserPhoneOrEmail());
        }
    }

    /**
     * Only SAVED_LOCAL_ONLY and SAVED_BOTH build the record. SAVED_BOTH reports it to the cloud
     * only when the app is bound. Any other result leaves the builder unbuilt, and the debounce
     * clock is not set.
     */
    private void checkIsSave(SaveResult saveResult) {
        switch (saveResult) {
            case SAVED_LOCAL_ONLY:
                callRecordBuilder.setIsReport(false);
                lastCallRecordElapsed = SystemClock.elapsedRealtime();
                callRecordBuilder.build();
                break;
            case SAVED_BOTH:
                callRecordBuilder.setIsReport(!IotBusiness.getInstance().isAppUnbind());
                lastCallRecordElapsed = SystemClock.elapsedRealtime();
                callRecordBuilder.build();
                break;
            default:
        }
    }

    /**
     * Epoch milliseconds when talk began, or 0 when there was none. startTalk, savePickInfo and
     * talkingWithAPPDeal set it.
     */
    private long startCallDuration = 0;

    /**
     * Epoch milliseconds when the latest ring or monitor countdown started. buildRecord uses it
     * for ringSeconds.
     */
    private long startRingDuration = 0;
    private CallRecordBuilder callRecordBuilder = null;

    /**
     * 振铃处理
     */
    public void ringingDeal() {
        int state = getState();
        switch (state) {
            case STATUS_RELEASE:
                // An idle unit becomes the callee, direction 0, and startRing opens the UI and
                // starts the ring timer.
                callInOrCallOut = 0;
                setState(STATUS_RINGING);
                VideoBusiness.getInstance().setAfterSaveFlag(false);
                startRing();
                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->进入振铃  当前状态：" + printStat(getState()));
                break;
            case STATUS_RINGING:
            case STATUS_WAIT_CALL_APP:
                // A repeated ring restarts the countdown. If the cloud session state is 2 or 5,
                // that call is hung up and the bound app is called again on the thread pool.
                setState(STATUS_RINGING);
                int currentState = PjsipTalkBack.getInstance().getCurrentState();
                if (currentState == 2 || currentState == 5) {
                    TalkBackPresenter.getInstance().handUp();
                    if (!PjsipTalkBack.getInstance().isLogin()) {
                        LogUtil.d(TAG, "云对讲未登录");
                    } else {
                        String bindSipUsername = IotBusiness.getInstance().getLinPhoneBindSipUsername();
                        LogUtil.d(TAG, Thread.currentThread().getName() + "呼叫APP：" + bindSipUsername);
                        if (bindSipUsername != null) {
                            ThreadPoolManager.getInstance().executeRunable(() -> TalkBackPresenter.getInstance().callOutCloud(bindSipUsername, DeviceTypeUtil.getDeviceTypeCloud("2", String.valueOf(talkBean.getDeviceAddr()), context)));
                        } else {
                            LogUtil.d(TAG, "呼叫APP失败没有获取到绑定的用户账号");
                        }
                    }
                }
                startRingTime(getRingMaxTime(), true);
                AudioBusiness.getInstance().stopPlayOSRing();
                AudioBusiness.getInstance().startPlayOSRing();
                // The UI is started again only if the monitoring screen is not in front.
                if (MyActivityManager.getCurrentActivity() instanceof MonitoringActivity) {
                    LogUtil.d(TAG, " Event----MCUReceiveEvenet---->已经在UI  当前状态：" + printStat(getState()));
                    break;
                }
                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->狂按下容错进入UI  当前状态：" + printStat(getState()));
                EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
                CallTypeBean callTypeBean = new CallTypeBean();
                callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType(String.valueOf(talkBean.getDeviceType()), String.valueOf(talkBean.getDeviceAddr()), context));
                callTypeBean.setCallType(CALL_TYPE_OUT_CALL_IN);
                setCallType(CALL_TYPE_OUT_CALL_IN);
                eventBusBean.setArg4(callTypeBean);
                context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4()));
                break;
            case STATUS_APP_MONITORING:
            case STATUS_APP_CALL_INDOOR_RING:
                //APP呼叫分机中
            case STATUS_APP_CALL_GU_RING:
                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->本地优先,打断云对讲 当前状态：" + printStat(getState()));
                // The local ring takes priority: the cloud session is hung up, and the local ring
                // is not handled here.
                TalkBackPresenter.getInstance().handUp();
                break;
            case STATUS_WAIT_CALL_BACK:
                //呼叫中
            case STATUS_WAIT_ANSWER_CALL_BACK:
                //接听中
            case STATUS_WAIT_MONITORING:
                //等待监视
            case STATUS_CALL_ALL:
                //全呼中
                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->繁忙中 挂断 当前状态：" + printStat(getState()));
                // This unit is already calling, answering, monitoring or calling all, so the
                // incoming ring is hung up.
                TalkBackcontrol.getInstance().handUp();
                break;
            default:
                break;
        }
    }

    /**
     * Talk starts only after this unit answered or its own call was answered. The talk timer
     * replaces the ring timer. While the app calls the management machine, the MCU talk event
     * picks up the cloud leg instead.
     */
    public void talkingDeal() {
        switch (getState()) {
            case STATUS_WAIT_ANSWER_CALL_BACK:
            case STATUS_RING_BACK:
                saveCloudCallTalkCheckInfo(false);
                setState(STATUS_TALKING);
                startTalkTime(TALK_MAX_TIME);
                startTalk();
                stopRingTime();
                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->进入通话  当前状态：" + printStat(getState()));
                WatchMicBusiness.getInstance().show();
                break;
            case STATUS_APP_CALL_GU_RING:
                TalkBackPresenter.getInstance().pickCloud();
                stopUnlockTime();
                stopRingTime();
                LogUtil.d(TAG, " Event----MCUReceiveEvenet---->APP呼叫管理机 摘机云对讲   当前状态：" + printStat(getState()));
                break;
            default:
                break;
        }
    }

    /**
     * Moves to app talk and starts the talk duration. setState has already done the same through
     * savePickInfo.
     */
    public void talkingWithAPPDeal() {
        setState(STATUS_WIDTH_APP);
        startCallDuration = System.currentTimeMillis();

        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->和APP通话中  当前状态：" + printStat(getState()));
    }

    /**
     * Ring for an app calling this indoor unit. The forced-quit timer is cleared, volume is reset,
     * and a 30-tick countdown starts.
     */
    public void ringing() {
        //震铃
        tinyMixSet("tinymix 110 %d", 0);
        stopFaultToleranceErrorTime();
        AudioBusiness.getInstance().defaultVolume();
        AudioBusiness.getInstance().startPlayOtherRing();
        LogUtil.d(TAG, "----->ringing 开始振铃.....");
        startRingTime(APP_RINGING_MAX_TIME, true);
    }


    /**
     * 震铃
     */
    public void startRing() {
        tinyMixSet("tinymix 110 %d", 0);
        stopFaultToleranceErrorTime();
        AudioBusiness.getInstance().defaultVolume();
        if (talkBean.getDeviceType() == 2) {
            AudioBusiness.getInstance().startPlayOSRing();
        } else {
            AudioBusiness.getInstance().startPlayOtherRing();
        }
        LogUtil.d(TAG, "----->开始振铃.....");
        EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
        CallTypeBean callTypeBean = new CallTypeBean();
        Intent intent = null;
        switch (talkBean.getDeviceType()) {
            case 1:
                callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType(String.valueOf(talkBean.getDeviceType()), String.valueOf(talkBean.getDeviceAddr()), context));
                callTypeBean.setInCallInOrOtherCallIn(TalkBackBusiness.OTHER_IN_CALL_IN);
                callTypeBean.setCallType(CALL_TYPE_IN_CALL_IN);
                setCallType(CALL_TYPE_IN_CALL_IN);
                eventBusBean.setArg4(callTypeBean);
                // An indoor call from this unit's own room number gets no builder.
                if (talkBean.getDeviceAddr() != RoomNumControl.getInstance().getRoomNum()) {
                    generaNewRecord();
                }
                intent = new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4());
                context.startActivity(intent);
                waitUi();
                break;
            case 2:
                callTypeBean.setDeviceName(DeviceTypeUtil.getDeviceType(String.valueOf(talkBean.getDeviceType()), String.valueOf(talkBean.getDeviceAddr()), context));
                callTypeBean.setCallType(CALL_TYPE_OUT_CALL_IN);
                setCallType(CALL_TYPE_OUT_CALL_IN);
                eventBusBean.setArg4(callTypeBean);
                intent = new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4());
                context.startActivity(intent);
                waitUi();
                LogUtil.d(TAG, "----->发送进入 UI.....");

                VideoBusiness.getInstance().openCamera(false, 50, 0, 0);
                LogUtil.d(TAG, "----->摄像头打开");
                //拍照
                startTimeTakePicture(TalkBackBusiness.AUTO_TAKE_PICTURE_MAX_TIME);

                //呼叫APP
                LogUtil.d(TAG, "----->检测云对讲是否登录...准备呼叫APP");
                // With auto recording on and 100 or more files in smart_video, only the single
                // oldest file by modification time is deleted before the new recording starts.
                boolean autoVideoRecord = SettingBusiness.getInstance().readSettingItem("auto_video_record").equals("1");
                if (autoVideoRecord) {
                    File smartVideoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/smart_video");
                    if (smartVideoFile.exists() && smartVideoFile.isDirectory()) {
                        File[] files = smartVideoFile.listFiles();
                        if (files != null && files.length >= 100) {

                            Arrays.sort(files, new Comparator<File>() {
                                @Override
                                public int compare(File o1, File o2) {
                                    return Long.compare(o1.lastModified(), o2.lastModified());
                                }
                            });

                            String name = files[0].getName();
                            File file = new File(smartVideoFile, name);
                            boolean delete = file.delete();
                            Log.d("MyLog", "delete video:" + name);
                        }
                    }
                    takeVideo();
                }
                // The bound app is called on the thread pool so the worker does not wait for the
                // cloud call setup.
                if (!PjsipTalkBack.getInstance().isLogin()) {
                    LogUtil.d(TAG, "云对讲未登录");
                } else {
                    String phoneNumberOrMail = IotBusiness.getInstance().getLinPhoneBindSipUsername();
                    LogUtil.d(TAG, Thread.currentThread().getName() + "呼叫APP：" + phoneNumberOrMail);
                    if (phoneNumberOrMail != null) {
                        ThreadPoolManager.getInstance().executeRunable(() -> TalkBackPresenter.getInstance().callOutCloud(phoneNumberOrMail, DeviceTypeUtil.getDeviceTypeCloud("2", String.valueOf(talkBean.getDeviceAddr()), context)));
                    } else {
                        LogUtil.d(TAG, "呼叫APP失败没有获取到绑定的用户账号");
                    }
                }

                break;
            default:
                LogUtil.d(TAG, "----->未知类型.....");
                break;
        }

        // The ring timer gets the intent so a ring tick can reopen the UI if the user leaves it.
        startRingTime(getRingMaxTime(), true, intent);
        LogUtil.d(TAG, " Event----MCUReceiveEvenet---->启动振铃定时器  进入振铃 当前状态：" + printStat(getState()));
    }

    /**
     * Records the start time, destroys any earlier ring timer under the same name, and registers a
     * new one. The code treats the tick value as time counting up to ringMaxTime.
     */
    private void startRingTime(int ringMaxTime, boolean writeRecord, Intent... intent) {
        startRingDuration = System.currentTimeMillis();
        stopRingTime();
        VideoBusiness.getInstance().setAfterSaveFlag(false);

        ExTimerManage.registerExTimer(EX_RINGING_TAIL_TIME, ringMaxTime, 0, INTERVALS_TIME, (timer, time) -> {
            // The app-ring and IPC checks run on every tick. Each one acts only in its own states.
            appCallInDoorAndGuRingDeal(ringMaxTime, time);
            appIpcDeal(ringMaxTime, time);
            switch (getState()) {
                case STATUS_RINGING:
                case STATUS_MONITORING:
                case STATUS_UNLOCK_OK:
                case STATUS_RING_BACK:
                case STATUS_WAIT_CALL_APP:
                    // The remaining time uses getRingMaxTime even when a different limit was
                    // passed. With a setting of 30 and tick 10, currTime is 22.
                    setCurrTime(getRingMaxTime() - time);

                    if (time == ringMaxTime) {
                        // At the limit the session moves to waiting for hang-up, the line is hung
                        // up, and the timer destroys itself.
                        setState(STATUS_WAIT_HANGUP_CALL_BACK);
                        AudioBusiness.getInstance().closeSpk();
                        TalkBackcontrol.getInstance().handUp();
                        ExTimerManage.destoryExTimer(EX_RINGING_TAIL_TIME);
                    }
                    isRingDeal(writeRecord, intent, time);
                    break;
                default:
                    break;
            }
        });

        ExTimerManage.startExTimer(EX_RINGING_TAIL_TIME);
    }

    /**
     * Ring countdowns report ring time to the UI and may reopen it. Monitor countdowns, where
     * writeRecord is false, report monitor time only.
     */
    private void isRingDeal(boolean writeRecord, Intent[] intent, int time) {
        if (writeRecord) {
            if (monitoringPresenterCallBack != null) {
                monitoringPresenterCallBack.ringTime(time);
            }
            // After two ticks a non-indoor ring checks that the UI is still in front.
            if (time > 2 && getCallType() != CALL_TYPE_IN_CALL_IN && getCallType() != CALL_TYPE_IN_CALL_ALL) {
                checkRingIntent(intent);
            }
        } else {
            if (monitoringPresenterCallBack != null) {
                monitoringPresenterCallBack.monitorTime(time);
            }
        }
    }

    /**
     * 振铃时不在通话界面，则再次进入界面
     */
    private void checkRingIntent(Intent[] intent) {
        if (!(MyActivityManager.getCurrentActivity() instanceof MonitoringActivity) && intent != null && intent.length > 0) {
            LogUtil.d(TAG, " Event----MCUReceiveEvenet---->强行进入UI 当前状态：" + printStat(getState()));
            VideoBusiness.getInstance().openCamera(false, 50, 0, 0);
            AudioBusiness.getInstance().addChangAudioRoute(AudioControl.CALL_OUT_ROUTE);
            if (!AudioBusiness.getInstance().getIsPlayingRing()) {
                AudioBusiness.getInstance().startPlayOSRing();
            }

            context.startActivity(intent[0]);
        }
    }

    /**
     * App-call ring countdown. With the 30-tick limit, tick 30 ends the call, and the UI gets the
     * tick together with MONITORING_MAX_TIME as the total.
     */
    private void appCallInDoorAndGuRingDeal(int ringMaxTime, int time) {
        if (getState() == STATUS_APP_CALL_INDOOR_RING || getState() == STATUS_APP_CALL_GU_RING) {
            setCurrTime(MONITORING_MAX_TIME - time);
            if (time == ringMaxTime) {
                endCall();
            }
            if (monitoringPresenterCallBack != null) {
                monitoringPresenterCallBack.ringTime(time, MONITORING_MAX_TIME);
            }
        }
    }

    /**
     * App IPC countdown. It reports against TALK_MAX_TIME and ends the call when the tick reaches
     * the registered limit.
     */
    private void appIpcDeal(int ringMaxTime, int time) {
        if (getState() == STATUS_APP_IPC) {
            setCurrTime(TALK_MAX_TIME - time);
            if (time == ringMaxTime) {
                endCall();
            }
            if (monitoringPresenterCallBack != null) {
                monitoringPresenterCallBack.ringTime(time, TALK_MAX_TIME);
            }
        }
    }

    private void stopRingTime() {
        ExTimerManage.stopExTimer(EX_RINGING_TAIL_TIME);
        ExTimerManage.destoryExTimer(EX_RINGING_TAIL_TIME);
    }

    /**
     * 开始通话
     */
    public void startTalk() {
        AudioBusiness.getInstance().initInToOutVolumeVolume();
        startCallDuration = System.currentTimeMillis();
        AudioBusiness.getInstance().stopPlayOSRing();
        AudioBusiness.getInstance().stopRingOut();
        stopUnlockTime();
        AudioBusiness.getInstance().addChangAudioRoute(AudioControl.CALL_IN_ROUTE);
        if (monitoringPresenterCallBack != null) {
            monitoringPresenterCallBack.answer();
        }
        if (talkBean != null && talkBean.getDeviceType() == 2) {
            generaNewRecord();
        }
    }

    /**
     * Counts the talk in ticks. Ticks have effect only in STATUS_TALKING, and at talkTime the line
     * is hung up and the timer destroyed.
     */
    private void startTalkTime(int talkTime) {
        ExTimerManage.registerExTimer(EX_TALK_TIME, talkTime, 0, INTERVALS_TIME, (timer, time) -> {
            if (getState() == STATUS_TALKING) {
                setCurrTime(TALK_MAX_TIME - time);
                if (time == talkTime) {
                    setState(STATUS_WAIT_HANGUP_CALL_BACK);
                    AudioBusiness.getInstance().closeSpk();
                    TalkBackcontrol.getInstance().handUp();
                    ExTimerManage.destoryExTimer(EX_TALK_TIME);
                }
                if (monitoringPresenterCallBack != null) {
                    monitoringPresenterCallBack.talkTime(time);
                }
            }

        });
        ExTimerManage.startExTimer(EX_TALK_TIME);
    }

    private void stopTalkTime() {
        ExTimerManage.stopExTimer(EX_TALK_TIME);
        ExTimerManage.destoryExTimer(EX_TALK_TIME);
    }

    private static final int AUTO_TAKE_PICTURE_MAX_TIME = 4;
    Timer autoTakePictureTimer = new Timer();

    /**
     * 定时拍照
     */
    private void startTimeTakePicture(int delay) {
        if (autoTakePictureTimer != null) {
            try {
                autoTakePictureTimer.cancel();
            } catch (Exception e) {

            }
        }
        autoTakePictureTimer = new Timer();
        autoTakePictureTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String autoSnapVideo = SettingBusiness.getInstance().readSettingItem("auto_snap_vedio");
                if ((getState() == STATUS_RINGING || getState() == STATUS_WAIT_CALL_APP) && getAutoTakePicture() == 0 && autoSnapVideo.equals("1")) {
                    VideoBusiness.getInstance().takePicture();
                    generaNewRecord();
                }

            }
        }, delay);
    }

    /**
     * Opens the unlock window unless fewer than UNLOCK_TIME seconds remain or it is already open.
     * With 32 ticks and tick 29, currTime is 3, so nothing happens. The ring and talk timers stop
     * so that only this countdown runs.
     */
    private void startUnlockTime(int unlockTime) {
        if (getCurrTime() < TalkBackBusiness.UNLOCK_TIME) {
            return;
        }
        if (getState() != STATUS_UNLOCK_OK) {
            stopRingTime();
            stopTalkTime();

            ExTimerManage.registerExTimer(EX_UNLOCK_TIME, unlockTime, 0, INTERVALS_TIME, (timer, time) -> {
                // Ticks have effect only when not talking. At unlockTime the line is hung up.
                if (getState() != STATUS_TALKING) {
                    if (time == unlockTime) {
                        TalkBackcontrol.getInstance().handUp();
                        ExTimerManage.destoryExTimer(EX_UNLOCK_TIME);

                    }
                    if (monitoringPresenterCallBack != null) {
                        monitoringPresenterCallBack.unlockTime(time);
                    }
                }
            });
            ExTimerManage.startExTimer(EX_UNLOCK_TIME);
            // The state changes after the timer starts, and the unlock flag and builder make the
            // unlock recorded.
            setState(STATUS_UNLOCK_OK);
            saveUnlockCheckInfo();
        }
    }

    public void stopUnlockTime() {
        ExTimerManage.stopExTimer(EX_UNLOCK_TIME);
        ExTimerManage.destoryExTimer(EX_UNLOCK_TIME);
    }

    /**
     * The destination is the device-list key of the current door when one exists, or else its raw
     * address. Source type "3" with an address is recorded as a cloud unlock, type id 138. Any
     * other call is recorded as local, id 132.
     */
    private UnlockRecordBean getUnlockBean(String sourceAddr, String sourceType) {
        UnlockRecordBean unlockRecord = new UnlockRecordBean();
        String destAddr = String.valueOf(talkBean.getDeviceAddr());
        String temAddr = DeviceListBusiness
                .getInstance().findKeyByDeviceNumberAndType(destAddr, DeviceListBusiness.DeviceType.OUTDOOR_MACHINE);
        if (!TextUtils.isEmpty(temAddr)) {
            destAddr = temAddr;
        }
        unlockRecord.setDestAddr(destAddr);
        unlockRecord.setDestType(String.valueOf(talkBean.getDeviceType()));
        if (sourceAddr != null && sourceType != null && sourceType.equals("3")) {
            //云开锁
            unlockRecord.setSourceAddr(sourceAddr);
            unlockRecord.setSourceType(sourceType);
            unlockRecord.setUnlockTypeId(138);
        } else {
            //本地开锁
            unlockRecord.setUnlockTypeId(132);
            // For a door call the source is the door itself. For other callers the source is this
            // room with type 1.
            unlockRecord.setSourceAddr(talkBean.getDeviceType() != 2 ? String.valueOf(RoomNumControl.getInstance().getRoomNum()) : destAddr);
            unlockRecord.setSourceType(String.valueOf(talkBean.getDeviceType() == 2 ? talkBean.getDeviceType() : 1));

        }
        return unlockRecord;
    }

    /**
     * The countdown stops itself once the state is release. Otherwise it calls forceQuit when it
     * reaches the limit.
     */
    private void startFaultToleranceErrorTime(int faultToleranceErrorTime) {
        stopFaultToleranceErrorTime();
        ExTimerManage.registerExTimer(EX_FAULT_TOLERANCE_ERROR_TIME, faultToleranceErrorTime, 0, INTERVALS_TIME, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timer, int time) {
                if (getState() != STATUS_RELEASE) {
                    LogUtil.d(TAG, "强关倒计时" + time);
                    if (time == faultToleranceErrorTime) {
                        forceQuit();
                        stopFaultToleranceErrorTime();
                    }
                } else {
                    stopFaultToleranceErrorTime();
                }
            }
        });
        ExTimerManage.startExTimer(EX_FAULT_TOLERANCE_ERROR_TIME);
    }

    /**
     * Local-only version of releaseStandByDeal: there is no cloud hang-up and no UI closing
     * callback first. It always sets STATUS_RELEASE, even during an update, and clears sticky
     * events after 2000 ms.
     */
    private void forceQuit() {
        AudioBusiness.getInstance().addChangAudioRoute(AudioControl.CALL_OUT_ROUTE);
        stopRingTime();
        stopUnlockTime();
        stopTalkTime();
        AudioBusiness.getInstance().stopPlayOSRing();
        AudioBusiness.getInstance().stopRingOut();
        VideoBusiness.getInstance().closeCamera();
        setAutoTakePicture(0);
        buildRecord();
        appTalkType = 0;
        VideoBusiness.getInstance().cleanList();
        if (monitoringPresenterCallBack != null) {
            monitoringPresenterCallBack.close(callInOrCallOut, isConnecting);
        }
        setState(STATUS_RELEASE);
        callInOrCallOut = -1;
        isConnecting = false;
        callType = -1;
        AudioBusiness.getInstance().defaultVolume();
        //恢复点击提示音大小
        MediaBusiness.setPlayTouchSoundVolume(MediaBusiness.getPlayTouchSoundVolume());
        //强制挂断延时清除粘性事件
        try {
            if (removeAllStick != null) {
                removeAllStick.cancel();
                removeAllStick = null;
            }
            removeAllStick = new Timer();
            removeAllStick.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().removeAllStickyEvents();
                }
            }, 2000L);
        } catch (Exception e) {
            LogUtil.e(TAG, "removeAllStickyEvents " + e);
        }
    }


    private void stopFaultToleranceErrorTime() {
        ExTimerManage.stopExTimer(EX_FAULT_TOLERANCE_ERROR_TIME);
        ExTimerManage.destoryExTimer(EX_FAULT_TOLERANCE_ERROR_TIME);

    }


    private void cloudUnlockService(int type) {
        switch (type) {
            case FUN_UNLOCK_ONE:
                unlockOne("app", "3");
                break;
            case FUN_UNLOCK_TWO:
                unlockTwo("app", "3");
                break;
            case FUN_UNLOCK_THREE:
                unlockThree("app", "3");
                break;
            case FUN_UNLOCK_FOUR:
                unlockFour("app", "3");
                break;
            default:
        }
    }

    /**
     * Both flags only go to the log. The method creates the builder and sets appTalkType to 1, or
     * to 2 while the app is calling the management machine.
     */
    private void generaNewAppRecord(boolean isNavigationScreen, boolean isPlayingRing) {
        LogUtil.d(TAG, "generaNewAppRecord " + isPlayingRing + " " + isNavigationScreen);
        generaNewRecord();
        appTalkType = 1;
        if (getState() == STATUS_APP_CALL_GU_RING) {
            appTalkType = 2;
        }
    }

    /**
     * Holds the current remote device. The constructor sets a default, and each MCU call event
     * replaces it. Ringing, UI names, unlock records and call records read it.
     */
    private TalkBean talkBean;
    /**
     * Reset to "" after each record, so a session's target id does not pass to the next one.
     */
    private String currentTargetId = "";

    public String getCurrentTargetId() {
        Log.d(TAG, "currentTargetId getCurrentTargetId: " + currentTargetId);
        return currentTargetId;
    }

    public void setCurrentTargetId(String currentTargetId) {
        Log.d(TAG, "currentTargetId setCurrentTargetId: " + currentTargetId);
        this.currentTargetId = currentTargetId;
    }

    /**
     * Sends a push only when a bound user id exists, which is not -1. The current door's name
     * comes from the device list.
     */
    public void sendAppCallNotice(String title, String content) {
        long linPhoneUserId = IotBusiness.getInstance().getLinPhoneUserId();
        if (linPhoneUserId != -1) {
            String name = IotBusiness.getInstance().getOutDoorName(String.valueOf(talkBean.getDeviceAddr()), DeviceListBusiness.DeviceType.OUTDOOR_MACHINE.getValue());
            EventManage.requestCallNoticeEvent(
                    new long[]{linPhoneUserId},
                    name,//设备名称
                    title,
                    content
            );
            LogUtil.d(TAG, "上报呼叫推送");
        } else {
            LogUtil.d(TAG, "推送ID错误");
        }
    }

    //APP端呼入处理：监视门口机、呼叫管理机或呼叫室内机
    private void cloudCallInDeal(int destType, int monitoringDevice, String targetId) {
        stopAllMonitorDevicePushFromTalk();
        LogUtil.d(TAG, "cloudCallInDeal: monitorNumType=" + destType + ", monitorNum=" + monitoringDevice);
        saveCloudCallInCheckInfo(destType, targetId);
        if (destType == DeviceListBusiness.DeviceType.OUTDOOR_MACHINE.getValue()) {
            //app监视门口机
            getSaveBean().setActionType(3);
            appTalkType = 4;
            generaNewAppRecord(true, true);
            AudioBusiness.getInstance().addChangAudioRoute(AudioControl.WITH_APP_ROUTE);
            setCloudTalkId(getCloudTalkId() + 1);
            setState(STATUS_APP_MONITORING);
            EventBusBean eventBusBean = new EventBusBean("JOIN_UI");
            CallTypeBean callTypeBean = new CallTypeBean();
            callTypeBean.setCallType(CALL_TYPE_APP_CALL_IN);
            setCallType(CALL_TYPE_APP_CALL_IN);
            callTypeBean.setDeviceName("APP:" + IotBusiness.getInstance().getLinPhoneUserPhoneOrEmail());
            eventBusBean.setArg4(callTypeBean);
            context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean.getArg4()));
            waitUi();
            LogUtil.d(TAG, "cloudCallInDeal: 发送监视命令，监视门口机: " + monitoringDevice);
            TalkBackcontrol.getInstance().sendMonitor(monitoringDevice);
        } else if (destType == DeviceListBusiness.DeviceType.MANAGEMENT_MACHINE.getValue()) {
            //APP呼叫管理机
            AudioBusiness.getInstance().addChangAudioRoute(AudioControl.WITH_APP_ROUTE);
            setCloudTalkId(getCloudTalkId() + 1);
            setState(STATUS_APP_CALL_GU_RING);
            EventBusBean eventBusBean2 = new EventBusBean("JOIN_UI");
            CallTypeBean callTypeBean2 = new CallTypeBean();
            callTypeBean2.setCallType(CALL_TYPE_APP_CALL_IN_GU);
            setCallType(CALL_TYPE_APP_CALL_IN_GU);
            callTypeBean2.setDeviceName("APP:" + IotBusiness.getInstance().getLinPhoneUserPhoneOrEmail());
            eventBusBean2.setArg4(callTypeBean2);
            context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean2.getArg4()));
            waitUi();
            startRingTime(APP_RINGING_MAX_TIME, true);
            LogUtil.d(TAG, "cloudCallInDeal: 发送户户通呼叫命令，呼叫管理机: 200");
            TalkBackcontrol.getInstance().sendIndoorCall(200);
            generaNewRecord();
        } else if (destType == DeviceListBusiness.DeviceType.INDOOR_MACHINE.getValue()) {
            //APP呼叫室内机
            McuReceiveAnalyzer.getInstance().setTemTalkBean();
            setCloudTalkId(getCloudTalkId() + 1);
            setState(STATUS_APP_CALL_INDOOR_RING);
            EventBusBean eventBusBean1 = new EventBusBean("JOIN_UI");
            CallTypeBean callTypeBean1 = new CallTypeBean();
            callTypeBean1.setCallType(CALL_TYPE_APP_CALL_IN_RINGING);
            setCallType(CALL_TYPE_APP_CALL_IN_RINGING);
            callTypeBean1.setDeviceName("APP:" + IotBusiness.getInstance().getLinPhoneUserPhoneOrEmail());
            eventBusBean1.setArg4(callTypeBean1);
            context.startActivity(new Intent(context, MonitoringActivity.class).putExtra("CALL_TYPE_BEAN", (Serializable) eventBusBean1.getArg4()));
            waitUi();
            ringing();
            LogUtil.d(TAG, "cloudCallInDeal: APP呼叫室内机");
            generaNewRecord();
        } else {
            LogUtil.w(TAG, "cloudCallInDeal: 未知的监视类型: " + destType);
        }
        LogUtil.d(TAG, "cloudCallInDeal: 处理完成");

    }

    public void stopAllMonitorDevicePushFromTalk() {
        LogUtil.e(TAG, "stopAllMonitorDevicePushFromTalk... ");
        MonitoringServiceBusiness.getInstance().stopAllMonitorDevicePush();
    }

    /**
     * The order matters. An unbound app with a door call always saves only locally. Then the
     * filters in getSaveResult apply. Then local monitoring and app-to-indoor calls save locally,
     * indoor calls save locally only after 3 or more seconds of ringing, and all others save both.
     */
    public SaveResult saveOneResult(long ringSeconds) {
        boolean picEmpty = VideoBusiness.getInstance().getPictureBean().getPictureFileData().isEmpty();
        if (getCallType() == CALL_TYPE_OUT_CALL_IN && IotBusiness.getInstance().isAppUnbind()) {
            LogUtil.i(TAG, "saveCallRecord local os call in is, SAVED_LOCAL_ONLY");
            return SaveResult.SAVED_LOCAL_ONLY;
        }
        SaveResult result = getSaveResult(picEmpty);
        if (result != null) {
            return result;
        }
        if (getCallType() == CALL_TYPE_MONITORING || getCallType() == CALL_TYPE_APP_CALL_IN_RINGING) {
            result = SaveResult.SAVED_LOCAL_ONLY;
            LogUtil.d(TAG, "saveCallRecord: Local monitoring record, returning " + "SAVED_LOCAL_ONLY");
        } else if (getCallType() == CALL_TYPE_IN_CALL_IN) {
            result = ringSeconds >= 3 ? SaveResult.SAVED_LOCAL_ONLY : SaveResult.NOT_SAVED_DUE_TO_FILTER;
            LogUtil.d(TAG, "saveCallRecord: Local monitoring record, returning " + result.getDescription());
        } else {
            result = SaveResult.SAVED_BOTH;
            LogUtil.d(TAG, "saveCallRecord: Other type record, returning SAVED_BOTH");
        }
        LogUtil.d(TAG, "saveCallRecord: Final result: " + result.getDescription());
        return result;
    }

    /**
     * Returns null when no filter applies. App monitoring without unlock is not saved, local
     * monitoring without a pick, unlock or picture is not saved, and call-all is never saved.
     */
    private SaveResult getSaveResult(boolean picEmpty) {
        //APP对讲/监视，未操作不保存
        if (!getSaveBean().isUnlock() && getCallType() == CALL_TYPE_APP_CALL_IN) {
            LogUtil.d(TAG, "saveCallRecord: APP monitoring without unlock, " + "NOT_SAVED_DUE_TO_FILTER");
            return SaveResult.NOT_SAVED_DUE_TO_FILTER;
        } else if (getCallType() == CALL_TYPE_MONITORING) {
            //本地监视，未操作不保存
            if (!getSaveBean().isPicked() && !getSaveBean().isUnlock() && picEmpty) {
                LogUtil.d(TAG, "saveCallRecord: Local monitoring without actions, " + "NOT_SAVED_DUE_TO_FILTER");
                return SaveResult.NOT_SAVED_DUE_TO_FILTER;
            }
        } else if (getCallType() == CALL_TYPE_IN_CALL_ALL) {
            LogUtil.d(TAG, "saveCallRecord: Indoor call, NOT_SAVED_DUE_TO_FILTER");
            return SaveResult.NOT_SAVED_DUE_TO_FILTER;
        }
        return null;
    }

    /**
     * Flags gathered during one session. They are created on first use and set to null after each
     * record, so every session starts empty.
     */
    private CallCheckSaveBean checkSaveBean;

    private CallCheckSaveBean getSaveBean() {
        if (checkSaveBean == null) {
            checkSaveBean = new CallCheckSaveBean();
        }
        return checkSaveBean;
    }

    private void clearSaveBean() {
        this.checkSaveBean = null;
    }

    /**
     * App-started call. Source and destination address are both the target id, not yet answered,
     * action type 1.
     */
    private void saveCloudCallInCheckInfo(int type, String targetId) {
        getSaveBean().setCloudCall(true);
        getSaveBean().setSourceDeviceType(DeviceListBusiness.DeviceType.INDOOR_MACHINE.getValue());
        getSaveBean().setDestDeviceType(type);
        getSaveBean().setAnswerStatus(0);
        getSaveBean().setDestDeviceAddr(targetId);
        getSaveBean().setSourceDeviceAddr(targetId);
        getSaveBean().setActionType(1);
        LogUtil.d(TAG, "saveCloudCallInCheckInfo: " +getSaveBean());
    }

    /**
     * Door-to-app call. The door is the source type, this indoor unit is the destination type, not
     * yet answered, action type 2.
     */
    private void saveCloudCallOutCheckInfo(String targetId) {
        LogUtil.d(TAG, "saveCloudCallOutCheckInfo: targetId " + targetId);
        getSaveBean().setCloudCall(false);
        getSaveBean().setSourceDeviceType(DeviceListBusiness.DeviceType.OUTDOOR_MACHINE.getValue());
        getSaveBean().setDestDeviceType(DeviceListBusiness.DeviceType.INDOOR_MACHINE.getValue());
        getSaveBean().setAnswerStatus(0);
        getSaveBean().setDestDeviceAddr(targetId);
        getSaveBean().setSourceDeviceAddr(targetId);
        getSaveBean().setActionType(2);
        LogUtil.d(TAG, "saveCloudCallOutCheckInfo: " +getSaveBean());
    }

    /**
     * Also creates the builder, so any unlock produces a record.
     */
    private void saveUnlockCheckInfo() {
        getSaveBean().setUnlock(true);
        generaNewRecord();
    }

    /**
     * Called from setState. Entering any of the four talk states marks the session as picked and
     * resets the talk start, so re-entering a talk state restarts the duration.
     */
    private void savePickInfo(int state) {
        if (STATUS_TALKING == state || STATUS_WIDTH_APP == state
                || STATUS_APP_CALL_INDOOR_TALK == state
                || STATUS_APP_CALL_GU_TALK == state) {
            getSaveBean().setPicked(true);
            startCallDuration = System.currentTimeMillis();
        }
    }

    private void saveCloudCallTalkCheckInfo(boolean isCloudTalk) {
        getSaveBean().setCloudCallTalking(isCloudTalk);
        saveCloudCallTalkCheckInfo();
    }

    /**
     * An unlock or an app call to the management machine counts as answered. An unlock during app
     * monitoring with no pick is then changed to answered monitoring, action type 3.
     */
    private void checkUnlockAnGu() {
        if (getSaveBean().isUnlock() || getCallType() == CALL_TYPE_APP_CALL_IN_GU) {
            saveCloudCallTalkCheckInfo();
        }
        if (getSaveBean().isUnlock() && getCallType() == CALL_TYPE_APP_CALL_IN
                && !getSaveBean().isPicked()) {
            saveCloudAppMonitor();
        }
    }

    private void saveCloudAppMonitor() {
        getSaveBean().setAnswerStatus(1);
        getSaveBean().setActionType(3);
    }

    /**
     * Marks the session answered. The action type is 1 for app-started calls and 2 for calls
     * toward the app.
     */
    private void saveCloudCallTalkCheckInfo() {
        getSaveBean().setAnswerStatus(1);
        getSaveBean().setActionType(getSaveBean().isCloudCall() ? 1 : 2);
    }

    /**
     * An MCU error ends the session like a release, and forceQuit runs if that throws.
     */
    private void mcuError() {
        LogUtil.d(TAG, "----->get mcu data error...--->");
        try {
            releaseStandByDeal();
        } catch (Exception e) {
            forceQuit();
        }

    }


    /**
     * saveOneResult chooses the result and checkIsSave acts on it. checkIsSave builds the record
     * only for SAVED_LOCAL_ONLY and SAVED_BOTH.
     */
    public enum SaveResult {
        //本地和云端都不保存
        NOT_SAVED_DUE_TO_FILTER("本地和云端都不保存"),
        //仅本地保存
        SAVED_LOCAL_ONLY("仅本地保存"),
        //仅云端保存
        SAVED_CLOUD_ONLY("仅云端保存"),
        //本地和云端都保存
        SAVED_BOTH("本地和云端都保存"),
        //错误
        ERROR("保存错误"),
        ;

        private final String description;

        SaveResult(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

    }

    private int getUnlockCloseTime() {
        return SettingBusiness.getInstance().getUnlockCloseTime();
    }

    /**
     * Two ticks are added to the stored ring time. A setting of 30 gives a 32-tick ring countdown.
     */
    private int getRingMaxTime() {
        return SettingBusiness.getInstance().getRingMaxTime() + 2;
    }

    /**
     * Volume can change in every state except idle, ringing, ring-back and calling the app. These
     * are the same states in which volumeUp and volumeDown do nothing.
     */
    public boolean canAdjustVolume(int state) {
        return state != STATUS_RING_BACK
                && state != STATUS_RINGING
                && state != STATUS_RELEASE
                && state != STATUS_WAIT_CALL_APP;
    }
}
