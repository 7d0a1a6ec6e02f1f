/*
 * Coordinates two SIP intercom channels, a local one and a cloud one that talks to a phone app, so
 * that a call on one side is accepted, refused, joined or hung up according to the state of the
 * other side. One lazily created instance wires callback adapters and business adapters into the
 * two control objects in its constructor. Every event from either side passes through these
 * adapters, which read both sides' talkback states before they decide. When a local call arrives
 * and cloud talkback is allowed, the cloud side calls a list of app accounts, either at once or
 * after a named timer, and may start an RTSP pusher fed by a background thread that drains a queue
 * of early frames. loginAccount registers accounts and refuses while either side is busy; the
 * callbacks share the last cloud call id, the local account linked to an app call and the cloud
 * login flag.
 */
package com.rensanex.pjsip.business;

import com.rensanex.pjsip.ILoginStatCallBack;
import com.rensanex.pjsip.OnRegState;
import com.rensanex.pjsip.PjSipUtils;
import com.rensanex.pjsip.SipAccountApi;
import com.rensanex.pjsip.SipAccountControl;
import com.rensanex.pjsip.SipAccountData;
import com.rensanex.pjsip.business.bean.LoginAccountBean;
import com.rensanex.pjsip.business.media.TalkBackMediaPresenter;
import com.rensanex.pjsip.business.rtsp.PushRtspAbstract;
import com.rensanex.pjsip.business.rtsp.RtspFrameBean;
import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.PjsipManager;
import com.rensanex.pjsip.manager.param.TalkBackParamSettings;
import com.rensanex.pjsip.manager.param.VideoParamSettings;
import com.rensanex.pjsip.utils.Timers;
import com.rensanex.pjsip.utils.TimersCallBack;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the presenter control interface for callers. Most call-control methods go to the
 * local channel, while the cloud channel is driven internally by the callbacks installed in the
 * constructor.
 */
public class TalkBackPresenter implements ITalkBackPresenterControl{

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed presenter.
     */
    private static volatile TalkBackPresenter instance;
    /**
     * Adds and removes SIP accounts for both channels; the state callback attached in login
     * decides which control object an account reports to.
     */
    private final  SipAccountApi sipAccountApi=new SipAccountControl();
    /**
     * Always constructed as LocalTalkBackControl, which the cast in setTalkBackParamSetting relies
     * on.
     */
    private final IPjSipTalkBackControl localTalkBackControl= new LocalTalkBackControl();
    private final IPjSipTalkBackControl cloudTalkBackControl= new CloudTalkBackControl();
    /**
     * Listener set through setTalkBackCallBack; it may be null, so every forward checks it first.
     * It also receives cloud events such as app call-ins and cloud hang-ups.
     */
    private ILocalTalkBackCallBack localTalkBackCallBack;
    /**
     * Caller's local business hooks; when null, the local business adapter below answers with
     * fixed defaults.
     */
    private ILocalTalkBackBusiness localTalkBackBusiness;
    /**
     * Caller's cloud business hooks; when null, an app call-in is hung up at once and the cloud
     * adapter answers with defaults.
     */
    private TalkBackCloudBusiness iCloudTalkBackBusiness;
    private boolean log=false;
    /**
     * Local account linked to the current app call: the caller on a local call-in, or the
     * monitored target when the app monitors another device. It is passed to getDisplayName and
     * pushNotify, and it is cleared when a cloud hang-up leaves the local side idle.
     */
    private String appCallLocalAccount="";
    /**
     * Cloud call id shared by both channels. It is set from the callId parameter of an app
     * call-in, from pushNotify, on a cloud hang-up and when the cloud starts talking. The local
     * onHangUp uses it when its own id is empty and then clears it.
     */
    private String appCallId2="";
    /**
     * Level values stored by openLog(boolean,int).
     */
    private static final int LOG_LEVEL_1=0;
    private static final int LOG_LEVEL_2=1;
    private static final int LOG_LEVEL_3=2;
    private int logLevel=LOG_LEVEL_1;

    /**
     * One shared timer name, so the start in the local onCallIn and the cancels in onHangUp,
     * onTalking and onCallTransfer all address the same delayed call to the app.
     */
    private static final String  DELAY_CALL_APP_TIMER="DELAY_CALL_APP_TIMER";

    /**
     * Values of the callType parameter of an app call-in, compared as strings after trimming.
     */
    private static final String CLOUD_TALKBACK_CALL_IN_TYPE_TALK = "1";
    private static final String CLOUD_TALKBACK_CALL_IN_TYPE_MONITOR = "0";

    /**
     * Written only by registration callbacks for the account equal to cloudAccount: true on code
     * 200, false on any other code. It is read by callApp, which does not call out while it is
     * false. Atomic, so the callbacks and callApp can use it without a lock.
     */
    private final AtomicBoolean cloudLoginStat=new AtomicBoolean(false);
    /**
     * User name of the last account logged in with loginType 2; registration callbacks compare
     * against it.
     */
    private String cloudAccount="";

    /**
     * Cloud account in the form "sip:user@host", passed to makeMultiCall as the calling account
     * when the app is called.
     */
    private String cloudSipAccount="";




    /**
     * Optional RTSP pusher set through setPushRtspImp. Every use checks it for null, so without a
     * pusher early video and stopPusher are skipped.
     */
    private PushRtspAbstract pushRtspAbstract;

    /**
     * Unbounded queue between pushEarlyVideoFrame and the early thread: put does not wait for
     * space, and take blocks until a frame arrives.
     */
    private final LinkedBlockingQueue<RtspFrameBean> earlyVideoFrameQueue=new LinkedBlockingQueue<>();

    //早期视频帧推流线程：从队列取帧，在rtsp已连接/推流中时推送
    private final Thread early_thread=new Thread(()->{
        // Runs for the life of the process and handles one frame at a time. A frame is pushed only
        // while getConnectStat returns 2 or 5; otherwise it is dropped and not queued again. Type
        // 0 is sent as video with the last flag true, types 1 and 2 as video with false, and type
        // 3 as audio. Exceptions are printed and the loop goes on.
        while (true){
            try {
                RtspFrameBean  bean=earlyVideoFrameQueue.take();
                if(bean==null){
                    continue;
                }
                byte[] localData=bean.getData();
                if(localData==null || bean.getOffset()<0){
                    continue;
                }

                if(pushRtspAbstract==null){
                    log("rtsp early not imp !");
                    continue;
                }

                int stat=pushRtspAbstract.getConnectStat();

                if (stat==2 ||  stat==5  ){

                    int type=bean.getFrameType();
                    switch (type){
                        case 0:
                            pushRtspAbstract.pushVideoData(localData, bean.getOffset(), bean.getLength(), bean.getTimestamp(), true);
                            break;
                        case 1:
                        case 2:
                            pushRtspAbstract.pushVideoData(localData, bean.getOffset(), bean.getLength(), bean.getTimestamp(), false);
                            break;
                        case 3:
                            pushRtspAbstract.pushAudioData(localData, bean.getOffset(), bean.getLength(), bean.getTimestamp());
                            break;
                        default:
                            log("rtsp early unknown frame type !");
                            break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    });


    /**
     * Starts the early-frame thread, then installs four adapters: callbacks and business hooks for
     * the local control and for the cloud control. These adapters tie the two channels together.
     * Each one reads getLocalStat and getCloudStat, so an event on one side can hang up, accept or
     * silence the other.
     */
    private TalkBackPresenter() {

        early_thread.start();

        //设置本地通话回调
        localTalkBackControl.setTalkBackCallBack(new ILocalTalkBackCallBack() {
            // Like the next two callbacks, this one is only logged; the listener hears about app
            // talk and monitoring from the cloud callbacks instead.
            @Override
            public void onTalkWithApp() {
                log(" local ,onTalkWithApp");
            }

            @Override
            public void onMonitorWithApp(String prm, String localAccount,String oppAccount) {
                log(" local ,onMonitorWithApp");
            }

            @Override
            public void onMonitorFormApp(String prm, String appAccount) {
                log(" local ,onMonitorFormApp");
            }

            // Forwarded to the listener unchanged.
            @Override
            public void onChangerToNewCall(String call) {
                if(localTalkBackCallBack!=null){
                    localTalkBackCallBack.onChangerToNewCall(call);
                }

            }

            // A local call-in is refused with busy when the cloud state is 2 to 5. In any other
            // state, any cloud call is hung up and the local side takes the call. After the
            // listener is told, the app is called only if transfer is off, cloud talkback is open,
            // the home ids do not match, the cloud is idle and the app account list is not empty.
            @Override
            public void onCallIn(String prm, String callInAccount) {

                log("local, onCallIn !:"+callInAccount);

                //设置：本地有呼入，:后台呼出给app信号

                int state=getCloudStat();
                //判断app call out  状态
                log("local, on call in  check cloud stat !"+state);
                // The note treats states 2 to 5 as the app already talking or ringing. Here the
                // local caller gets busy, and nothing else happens.
                switch (state){
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        //后台正在通话/响铃，本地直接busy挂断
                        log("local, on call in !:"+callInAccount+" but APP and inDoorDev talking or rinding!! hangUp local by busy");
                        localTalkBackControl.hangUp("HANGUP_TYPE_BUSY");
                        break;

                    default:

                        log("local, on call in !:"+callInAccount+" call hangup cloud once!! join local rinding!!!");
                        //强制让本地加入呼入通话
                        cloudTalkBackControl.hangUp(null);

                        // A callInType line is appended so the listener can tell a local call-in
                        // from a cloud one, which appends callInType:Cloud. For example, prm "a:b"
                        // becomes "a:b\r\ncallInType:Local\r\n".
                        String call=prm+"\r\n"+"callInType:Local\r\n";

                        if(localTalkBackCallBack!=null){
                            localTalkBackCallBack.onCallIn(call,callInAccount);
                        }

                        //1 判断本地是否开启视频转移
                        boolean isOpenTransferCall=false;

                        // Transfer takes priority over calling the app; with no local business
                        // set, transfer counts as off.
                        if(localTalkBackBusiness!=null)
                        {
                            isOpenTransferCall=localTalkBackBusiness.isOpenTransferCall();
                        }

                        log("local,check open isOpenTransferCall talkBack:"+isOpenTransferCall);


                        if(isOpenTransferCall){
                            //本地开启视频转移，不需要后台呼出给app
                            log("local call in ,check  isOpenTransferCall is open!!!! don`t call to app!!");
                            return;
                        }


                        //2.判断后台是否开启对讲权限
                        boolean isOpenTalkBack=false;

                        //判断设备是否开启后台对讲权限
                        if(iCloudTalkBackBusiness!=null)
                        {
                            // isOpenTalkBack can only be true when iCloudTalkBackBusiness is set,
                            // and the unchecked calls on it below depend on that.
                            isOpenTalkBack=iCloudTalkBackBusiness.openCloud();

                            log("local,now!check open cloud talkBack:"+isOpenTalkBack);
                        }


                        if(isOpenTalkBack){
                            // appHome comes from the homeId parameter of the call-in text. The app
                            // is skipped only when the local home id is non-empty, equals appHome,
                            // and appHome is not "-1". For example, local "12" and remote "12"
                            // stop here, while both "-1" still lead to a call to the app.
                            String appHome=PjSipUtils.getCallParam2(call,"homeId");
                            String localHome=localTalkBackBusiness!=null?localTalkBackBusiness.getHomeId():null;

                            log("local, cloud talkback is open!!!! get home id ! form remoteId:"+appHome+"  "+"localId :"+localHome);

                            if(localHome!=null && !localHome.equals("") && localHome.equals(appHome) && !appHome.equals("-1") ){
                                //本地和app属于同一homeId ，不呼出给app

                                log("local, cloud talkback is open!!!! get remote home id & get local home id equals! don't call to app!!!");

                                return;
                            }



                            log("local,cloud talkback is open!!!! get home id !  ,get local home id !equals");

                            //判断设备的app通话状态
                            //callout app的条件是 ：
                            //  1 开启后台对讲开关 ，对讲APP账号列表不为空
                            //  2 后台是空闲状态
                            int appCallStat = cloudTalkBackControl.getTalkBackStat();


                            // Read after the cloud hang-up above, so it shows the cloud state
                            // after any earlier cloud call was dropped.
                            log("local,cloud talkback is open! ,check cloud stat :"+appCallStat);

                            //反向呼出条件：
                            if(appCallStat==0) {

                                // The delay is in seconds; a value of 0 or less calls the app at
                                // once.
                                List<String> list=iCloudTalkBackBusiness.callOutAccountList();
                                int delayTime=iCloudTalkBackBusiness.callToAppDelayTime();


                                if(list==null || list.isEmpty()){
                                    log("local,cloud talkback open ,but  call out account is Empty , don`t call to app");
                                    return;
                                }
                                // Recorded before the call so getDisplayName and pushNotify in the
                                // cloud adapter can name the local caller.
                                appCallLocalAccount =callInAccount;

                                if (delayTime<=0){
                                    /**
                                     * call out to App
                                     */
                                    callApp(list,cloudSipAccount);

                                }else{
                                    // With a delay of 3, the timer runs 3000 ms with 1000 ms
                                    // ticks, then calls callApp from onFinish. cloudSipAccount is
                                    // read when the timer fires, not when it starts. A local
                                    // hang-up, talk start or transfer cancels this timer by name.
                                    Timers.getInstance().start(DELAY_CALL_APP_TIMER, delayTime * 1000L, 1000L, new TimersCallBack() {
                                        @Override
                                        public void onFinish(String timeName) {
                                            /**
                                             * call out to App
                                             */
                                            callApp(list,cloudSipAccount);
                                        }
                                    });
                                }
                            }else{
                                log("local,cloud talkback open ,but not idle state");
                            }
                        }
                        break;

                }

            }

            // A second local call-in is refused with busy only when both sides are in state 4; in
            // any other case the listener decides.
            @Override
            public void onCallInNew(String prm, String callInAccount) {
                log(" local ,onCallInNew"+prm+" ： "+callInAccount);

                //判断本地与app是否在talk

                int localStat=getLocalStat();
                int cloudStat=getCloudStat();

                if(localStat==4 && cloudStat==4){
                    //直接协商 busy回复,新来电
                    log("app with local taking !!! busy new call!!");
                    localTalkBackControl.hangUpNew("HANGUP_TYPE_BUSY");
                    return;
                }

                if(localTalkBackCallBack!=null){
                    localTalkBackCallBack.onCallInNew(prm, callInAccount);
                }

            }

            @Override
            public void onMonitorToCall(String account,String sip) {
                log(" local ,onMonitorToCall"+account+" ： "+sip);

                if(localTalkBackCallBack!=null){
                    localTalkBackCallBack.onMonitorToCall(account,sip);
                }
            }

            @Override
            public void onCallOut(boolean anInt) {

                log(" local ,onCallOut"+anInt);

                if(localTalkBackCallBack!=null){
                    localTalkBackCallBack.onCallOut(anInt);
                }

            }

            @Override
            public void onMultiCallOut() {
                log(" local ,onMultiCallOut");
                if(localTalkBackCallBack!=null){
                    localTalkBackCallBack.onMultiCallOut();
                }
            }

            // The delayed call-out timer is cancelled first, so a local call that has ended can no
            // longer ring the app.
            @Override
            public void onHangUp(String type,String call) {
                log(" local ,onHangUp type:"+type+" id: "+call);

                Timers.getInstance().cancel(DELAY_CALL_APP_TIMER);

                // An empty local id is replaced by the last recorded cloud call id before the
                // listener sees it.
                if(call.isEmpty()){
                    call= appCallId2;
                }

                // Only busy needs an extra check here; the other listed types go straight to the
                // common handling below.
                switch (type){
                    case "HANGUP_TYPE_USER":
                    case "HANGUP_TYPE_REMOTE":
                    case "HANGUP_TYPE_MAX_TALK_TIME":
                    case "HANGUP_TYPE_NO_ANSWER":
                    case "HANGUP_TYPE_NEW_CALL":
                    case "HANGUP_TYPE_NOT_CONNECTED":
                    case "HANGUP_TYPE_TIME_OUT":
                    case "HANGUP_TYPE_ILLEGAL_OPERATION":
                    case "HANGUP_TYPE_DECLINE":
                    case "HANGUP_TYPE_UNKNOWN_EXCEPTIONS":
                        break;
                    case "HANGUP_TYPE_BUSY":
                        //判断APP_PLATFORM状态
                        int state=getCloudStat();
                        // A busy hang-up while the cloud is in state 1 or 6 also hangs up the
                        // cloud and then continues. In states 2 to 5 the method returns early, so
                        // the listener is not told, appCallId2 is kept and the pusher keeps
                        // running.
                        switch (state){
                            case 1:
                            case 6:

                                log("local on hangUp, type："+type+" check cloud stat : "+state+" cloud monitoring callback on-hangup!");

                                cloudTalkBackControl.hangUp(null);
                                break;

                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                log("local on hangUp,type："+type+" check cloud stat : "+state+" cloud running!don't  callback on-hangup!");
                                return;

                            default:
                                break;
                        }
                        break;
                }
                

                // The listener is told before appCallId2 is cleared, so the fallback id above is
                // still the one reported.
                if(localTalkBackCallBack!=null){
                    localTalkBackCallBack.onHangUp(type,call);
                }

                appCallId2="";
        
                //后台未空闲时，按本地挂断类型决定是否挂断后台通话
                int cloudStat=getCloudStat();

                log("local on hangUp, local hangUp type："+type+" check cloud stat :"+cloudStat);

                // The cloud state is read again because the busy branch may just have hung up the
                // cloud.
                if(cloudStat!=0){

                    // Local hang-up types are mapped to codes, and only codes 0 to 4 also hang up
                    // the cloud: user, remote, max talk time, max monitor time and not connected.
                    // For example, HANGUP_TYPE_NO_ANSWER maps to 6 and leaves the cloud call
                    // running, and an unlisted type stays -1.
                    int hangUpType=-1;

                    switch (type){
                        case "HANGUP_TYPE_USER":
                            hangUpType=0;
                            break;

                        case "HANGUP_TYPE_REMOTE":
                            hangUpType=1;
                            break;

                        case "HANGUP_TYPE_MAX_TALK_TIME":
                            hangUpType=2;
                            break;

                        case "HANGUP_TYPE_MAX_MONITOR_TIME":
                            hangUpType=3;
                            break;

                        case "HANGUP_TYPE_NO_ANSWER":
                            hangUpType=6;
                            break;

                        case "HANGUP_TYPE_NOT_CONNECTED":
                            hangUpType=4;
                            break;

                        case "HANGUP_TYPE_TIME_OUT":
                            hangUpType=5;
                            break;

                        case "HANGUP_TYPE_BUSY":
                            hangUpType=7;
                            break;

                        case "HANGUP_TYPE_NEW_CALL":
                            hangUpType=8;
                            break;

                        case "HANGUP_TYPE_DECLINE":
                            hangUpType=9;
                            break;

                        case "HANGUP_TYPE_ILLEGAL_OPERATION":
                            hangUpType=10;
                            break;

                        case "HANGUP_TYPE_UNKNOWN_EXCEPTIONS":
                            hangUpType=11;
                            break;

                        default:
                            break;
                    }

                    switch (hangUpType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            cloudTalkBackControl.hangUp(null);
                            log("local,local on hangUp ,cloud state no idle! hangup cloud talk! stop rtsp push !");
                            break;

                        default:
                            break;
                    }
                }



                // The RTSP pusher is stopped on every hang-up that gets this far, except one
                // caused by a new call.
                switch (type){
                    case "HANGUP_TYPE_NEW_CALL":

                        break;

                    default:

                        //关闭推流
                        if(pushRtspAbstract!=null){
                            pushRtspAbstract.stopPusher();
                        }

                        log("local,local on hangUp ,cloud state  idle!  stop rtsp push !");

                        break;
                }




            }

            // Forwarded to the listener on every local countdown tick.
            @Override
            public void onDownTimeCount(String ac,int time) {
                log("local,local talkback time "+ac+"  :"+time);

                if (localTalkBackCallBack!=null){
                    localTalkBackCallBack.onDownTimeCount(ac,time);
                }

            }

            // When local talking starts, the listener is told first, then the delayed call-out is
            // cancelled.
            @Override
            public void onTalking(String linked) {
                if(localTalkBackCallBack!=null){
                    localTalkBackCallBack.onTalking(linked);
                }

                int cloudCallOutStat=getCloudStat();

                log("local,local join talking!  check cloud stat:"+cloudCallOutStat);

                //cancel 延时呼出定时器
                Timers.getInstance().cancel(DELAY_CALL_APP_TIMER);

                // In cloud state 3, the cloud call is accepted with the stored cloud video
                // settings, so the app joins. In states 2 or 5, the pusher stops and the cloud
                // call is hung up. Other states are left alone.
                switch (cloudCallOutStat){
                    case 3:
                        //接听APP  呼出
                        log("local,talking by local join !!  accept cloud now!");

                        cloudTalkBackControl.acceptIncomingCall(PjsipManager.getInstance().getCloudVideoParamSettings());
                        break;

                    case 2:

                    case 5:
                        //关闭rtsp server 推流

                        if(pushRtspAbstract!=null){
                            pushRtspAbstract.stopPusher();
                        }
                        cloudTalkBackControl.hangUp(null);
                        log("local,talking by local join !! cloud callouts/backing!  hangup cloud now! stop rtsp push!");

                        break;

                }

            }

            // A transfer cancels the delayed call-out and hangs up the cloud in states 1, 2, 4, 5
            // and 6. In states 0 and 3 the cloud call is kept.
            @Override
            public void onCallTransfer(String str) {
                if(localTalkBackCallBack!=null){
                    localTalkBackCallBack.onCallTransfer(str);
                }

                log("transfer dst account !"+str+"  cancel call to app deal!!!! now ");

                Timers.getInstance().cancel(DELAY_CALL_APP_TIMER);

                int cloudCallOutStat=getCloudStat();

                log("transfer dst account !"+str+"  check cloud stat now! :"+cloudCallOutStat);

                switch (cloudCallOutStat){
                    case 1:

                    case 2:

                    case 4:

                    case 5:

                    case 6:

                        log("transfer dst account !"+str+" now! hangup cloud call!!!");
                        cloudTalkBackControl.hangUp(null);
                        break;

                }

            }
        });


        //设置后台对讲回调
        cloudTalkBackControl.setTalkBackCallBack(new ICloudTalkBackCallBack() {
            // Entry point for a call from the app. The app is hung up when there is no cloud
            // business or when the callType, targetId or callId parameter is missing. The local
            // side must be idle (state 0), otherwise the app gets busy. After that, callType "0"
            // leads to monitoring and "1" to talk, and any other value hangs up.
            @Override
            public void onCallIn(String call, String account) {

                if (iCloudTalkBackBusiness==null){
                    //未实现后台对讲业务，挂断app

                    log("cloud app call in !,but not implement business,now !hangup app!");

                    cloudTalkBackControl.hangUp(null);
                    return;
                }
                //判断param
                //callType  0：monitor  1 ：talk
                // app tagget

                if(!call.contains("callType")){
                    log("cloud,app call in ! but don't find callType prm!");
                    cloudTalkBackControl.hangUp(null);
                    return;
                }

                if(!call.contains("targetId")){
                    log("cloud,app call in ! but don't find targetId prm!");
                    cloudTalkBackControl.hangUp(null);
                    return;
                }

                if(!call.contains("callId")){
                    log("cloud,app call in ! but don't find callId prm!");
                    cloudTalkBackControl.hangUp(null);
                    return;
                }

                // The presence checks above are substring checks on the whole text, so values are
                // parsed only after all three names appear. appCallId2 is overwritten even when
                // the local side then proves busy.
                String type= PjSipUtils.getCallParam2(call,"callType").trim();

                String target= PjSipUtils.getCallParam2(call,"targetId").trim();

                appCallId2= PjSipUtils.getCallParam2(call,"callId").trim();


                int localCallInState=getLocalStat();

                log("cloud,app call in ! call in sip:"+account +" ,try monitor or talk ?,now! check local  stat :"+localCallInState+" param:call type:"+account+",taggit:"+target);
                switch (localCallInState){
                    case 0:

                        switch (type){

                            // Monitoring needs openMonitor and a non-empty device cloud SIP
                            // account; otherwise the app is hung up.
                            case CLOUD_TALKBACK_CALL_IN_TYPE_MONITOR:


                                //判断设备是否开启监控

                                if(!iCloudTalkBackBusiness.openMonitor()){

                                    log("cloud,app call in ! app try monitor!! but device not open app monitor! now ! hangup app");
                                    cloudTalkBackControl.hangUp(null);
                                    return;
                                }

                                log("cloud,app call in ! call in sip: " +account +" , try monitor !now get deviceSipAccount!");

                                String deviceSipAccount = iCloudTalkBackBusiness.deviceCloudSipAccount();
                                if(deviceSipAccount==null || deviceSipAccount.isEmpty()  ){
                                    log("cloud,app call in !get deviceCloudSipAccount err"+deviceSipAccount);
                                    cloudTalkBackControl.hangUp(null);
                                    return;
                                }


                                log("cloud, app call in !get deviceCloudSipAccount: "+deviceSipAccount+" targetId:"+target);



                                //监控目标为自己
                                if(deviceSipAccount.equals(target)  && !account.equals(target)){

                                    // The target is this device and the caller is not the target
                                    // itself, so the app watches this device directly with code
                                    // type 0 and is accepted.
                                    log("cloud, app call in ! now join APP monitor inDoor!");


                                    if(localTalkBackCallBack!=null) {
                                        localTalkBackCallBack.onMonitorFormApp(call, account);
                                    }

                                    cloudTalkBackControl.appMonitor();

                                    //设置app model
                                    TalkBackMediaPresenter.getInstance().setCodeType(0);

                                    //允许app加入通话
                                    cloudTalkBackControl.acceptIncomingCall(PjsipManager.getInstance().getCloudVideoParamSettings());

                                }else{

                                    // For any other target, the local side calls the target in
                                    // monitor mode and the listener is told. The cloud side then
                                    // enters monitor mode with code type 1 before the app is
                                    // accepted. appCallLocalAccount takes the target, so later
                                    // display names and notifications use it.
                                    log("cloud,local call out to outDoor ! account ,"+target);
                                    appCallLocalAccount=target;

                                    localTalkBackControl.appMonitor();

                                    localTalkBackControl.makeCall(target);

                                    if(localTalkBackCallBack!=null){
                                        localTalkBackCallBack.onMonitorWithApp(call,account,target);
                                    }

                                    cloudTalkBackControl.appMonitor();


                                    //设置app model
                                    TalkBackMediaPresenter.getInstance().setCodeType(1);

                                    //允许app加入通话
                                    cloudTalkBackControl.acceptIncomingCall(PjsipManager.getInstance().getCloudVideoParamSettings());

                                    log("cloud,app call in  ,try monitor ,local stat is idle !  call local outDoor!!!");

                                }

                                break;

                            // Talk needs openCloud. If the target is not this device's local
                            // account, the local side calls that target with code type 3, and the
                            // method returns without accepting the cloud call here.
                            case CLOUD_TALKBACK_CALL_IN_TYPE_TALK:


                                /**
                                 * call to indoor call ;
                                 */
                                if(!iCloudTalkBackBusiness.openCloud()){

                                    log("cloud,app call in  ,app try talkback!!! but device not open cloud!!! now !hangup app");
                                    cloudTalkBackControl.hangUp(null);
                                    return;
                                }
                                String deviceAccount = iCloudTalkBackBusiness.getDeviceLocalSipAccount();
                                log("cloud,app call in  call indoor talk! ! now ! check app param tagID: "+target+" deviceLocalAccount: "+deviceAccount);
                                if(!deviceAccount.equals(target)){
                                    log("cloud,app call in  call indoor talk! ! now ! check app param tagID: "+target+" deviceLocalAccount: "+deviceAccount+" is equals!!! now,call out local dev");
                                    TalkBackMediaPresenter.getInstance().setCodeType(3);
                                    if(localTalkBackCallBack!=null) {
                                        localTalkBackControl.makeCall(target);
                                    }
                                    return;
                                }

                                // When the target is this device, the listener gets the call with
                                // a callInType:Cloud line appended, code type 2 is set, and
                                // ringing starts through the cloud business. Nothing happens here
                                // when no listener is set.
                                if(localTalkBackCallBack!=null) {
                                    String call1=call+"\r\n"+"callInType:Cloud"+"\r\n";

                                    TalkBackMediaPresenter.getInstance().setCodeType(2);
                                    //直接加入本地通话回调，不需要监控模式
                                    localTalkBackCallBack.onCallIn(call1, account);

                                    if(iCloudTalkBackBusiness!=null){
                                        iCloudTalkBackBusiness.onStartRinging("RING_START_TYPE_CALL_IN");
                                    }

                                }

                                log("cloud,app call in  call indoor talk! ! rinding now!");
                                break;

                            default:

                                log("cloud,app call in ,unknown call type param ! error!!! hangup cloud!now");
                                cloudTalkBackControl.hangUp(null);

                                break;

                        }

                        break;

                    // Any local state other than idle answers the app with busy.
                    default:


                        log("cloud,app call in  ,try monitor | talk ,but local stat not idle !  hangup app!!!");
                        cloudTalkBackControl.hangUp("HANGUP_TYPE_BUSY");
                        break;
                }
            }

            // A second app call is always refused with busy, whatever either side is doing.
            @Override
            public void onCallInNew(String call, String account) {

                log("cloud,app new call in,hangup new call ,"+call+" : "+account);

                cloudTalkBackControl.hangUpNew("HANGUP_TYPE_BUSY");

            }

            // Only a switch coming from "APP" is handled. When cloud talkback is open, the local
            // call is accepted with the cloud video settings and the listener is told the app is
            // now talking.
            @Override
            public void onMonitorToCall(String prm, String str) {
                log("cloud,onMonitorToCall ,"+prm+" : "+str);

                //判断 APP 监控转对讲

                if (str.equals("APP")){

                    log("cloud,app try monitor to talk!!");

                    //判断后台是否开启对讲权限
                    if(localTalkBackBusiness!=null) {
                        boolean isOpenTalkBack=iCloudTalkBackBusiness.openCloud();

                        log("cloud,app try monitor to talk!! is open cloud talk??!!!: "+isOpenTalkBack);

                        if(isOpenTalkBack){

                            localTalkBackControl.acceptIncomingCall(PjsipManager.getInstance().getCloudVideoParamSettings());

                            if(localTalkBackCallBack!=null){
                                localTalkBackCallBack.onTalkWithApp();
                            }
                        }else{
                            log("cloud,app try monitor to talk!! is open cloud talk??!!!: "+isOpenTalkBack+"  don't talk to monitor!!!!!");
                        }

                    }
                }

            }

            @Override
            public void onCallOut(boolean b) {
                log("cloud,onCallOut ,"+b);
            }

            @Override
            public void onMultiCallOut() {
                log("cloud, onMultiCallOut success! ");
            }

            // Records the call id, maps the type to a code and decides what the local side does.
            // User (0) returns without telling the listener. Remote (1) hangs up local and
            // returns. Max talk time (6) hangs up local and continues, and the other codes leave
            // local alone. If the method continues and local is idle, appCallLocalAccount is
            // cleared and the listener gets the hang-up.
            @Override
            public void onHangUp( String type,String call) {

                log("cloud, on hangUp :"+type);

                log("cloud, check local stat! now !:"+getLocalStat());

                //record   callId2
                appCallId2= call;

                //判断挂断类型 ，执行本地是否需要执行hangUp
                int hangUpType=-1;

                switch (type){
                    case "HANGUP_TYPE_USER":
                        hangUpType=0;
                        break;

                    case "HANGUP_TYPE_REMOTE":
                        hangUpType=1;
                        break;

                    case "HANGUP_TYPE_MAX_TALK_TIME":
                        hangUpType=6;
                        break;

                    case "HANGUP_TYPE_NO_ANSWER":
                        hangUpType=3;
                        break;

                    case "HANGUP_TYPE_BUSY":
                        hangUpType=4;
                        break;

                    case "HANGUP_TYPE_NEW_CALL":
                        hangUpType=5;
                        break;

                    case "HANGUP_TYPE_TIME_OUT":
                        hangUpType=2;
                        break;

                    case "HANGUP_TYPE_DECLINE":
                        hangUpType=7;
                        break;

                    case "HANGUP_TYPE_NOT_CONNECTED":
                        hangUpType=8;
                        break;

                    case "HANGUP_TYPE_ILLEGAL_OPERATION":
                        hangUpType=9;
                        break;

                    case "HANGUP_TYPE_UNKNOWN_EXCEPTIONS":
                        hangUpType=10;
                        break;

                    default:
                        break;
                }

                // For example, HANGUP_TYPE_DECLINE maps to 7, so a ringing local call keeps
                // ringing and the listener is told nothing; if local is idle, the listener gets
                // onHangUp.
                switch (hangUpType){

                    case 0: // user
                        return;

                    case 1: //remote
                        //重置device 对讲状态
                        localTalkBackControl.hangUp(null);
                        log("cloud, on hangup by remote ,hangup local call");
                        return;

                    case 2:// time out
                        break;

                    case 3://no answer
                        break;

                    case 4://app busy
                        break;

                    case 5: // new call
                        break;

                    case 6: // max talk time
                        //重置device 对讲状态
                        localTalkBackControl.hangUp(null);
                        log("cloud, on hangup by max talk time,hangup local call");
                        break;

                    case 7: // App decline

                        log("cloud, on hangup by app decline,no  hangup local call");
                        break;

                    case 8:// not connect
                        break;

                    case 9:// ILLEGAL_OPERATION

                    case 10:// UNKNOWN  EXCEPTIONS

                        break;


                    default:

                        break;

                }


                if(getLocalStat()==0){

                    appCallLocalAccount="";

                    if(localTalkBackCallBack!=null){
                        log("cloud app with in door talk end!now on hangup");
                        localTalkBackCallBack.onHangUp(type,call);
                    }

                }

            }

            // The cloud countdown is forwarded only while the cloud is in state 3, 4 or 6 and the
            // local side is idle, so it never reaches the listener during a local call.
            @Override
            public void onDownTimeCount(String ac,int time) {
                log("cloud, talkback time "+ac+"  :"+time);

                //当app 在talking/响铃/监控 ,本地空闲时 允许回显倒计时
                int appStat= getCloudStat();

                if(appStat==4 || appStat==3 || appStat==6){

                    //本地此时 是否 是idle ,不是 则return
                    if(getLocalStat()!=0){
                        return;
                    }
                    log("cloud talkback app rinding or talking && local idle,");

                    if (localTalkBackCallBack!=null){
                        localTalkBackCallBack.onDownTimeCount(ac,time);
                    }

                }



            }

            @Override
            public void onTalking(String str) {
                //当app  呼入对讲，本地加入

                log("cloud,onTalking ,");

                // Reads the call id from the current call held by CloudPjsipTalkBack, so that
                // singleton must hold a call at this point.
                appCallId2 = CloudPjsipTalkBack.getInstance().getCall().getCallID2();

                int localState=getLocalStat();

                // If local is ringing (state 3), the local call is accepted with the cloud video
                // settings and code type 1, the pusher stops, and the listener hears
                // onTalkWithApp. Otherwise, cloud state 4 sets code type 2 and forwards onTalking.
                // Any other state hangs up the cloud.
                if(localState==3){


                    TalkBackMediaPresenter.getInstance().setCodeType(1);

                    //本地加入talking
                    localTalkBackControl.acceptIncomingCall(PjsipManager.getInstance().getCloudVideoParamSettings());

                    //关闭rtsp server 推流
                    if(pushRtspAbstract!=null){
                        pushRtspAbstract.stopPusher();
                    }


                    if(localTalkBackCallBack!=null){
                        localTalkBackCallBack.onTalkWithApp();
                    }

                    log("cloud, app acceptIncomingCall !!!,acceptIncomingCall local ,join app with local talk state,stop rtsp push!");

                }else{

                    int cloudCallInStat=getCloudStat();
                    if(cloudCallInStat==4){
                        //app call in Local
                        TalkBackMediaPresenter.getInstance().setCodeType(2);
                        if(localTalkBackCallBack!=null){
                            localTalkBackCallBack.onTalking(str);
                        }
                        return;
                    }

                    log("cloud, join talking!but local  not rinding state!!! cant acceptIncomingCall by local talk! hangup cloud talk! ");
                    cloudTalkBackControl.hangUp(null);
                }

            }

            @Override
            public void onCallTransfer(String str) {
                log("cloud,onCallTransfer ,");
            }
        });


        //设置本地控制器业务工作回调

        localTalkBackControl.setTalkBackBusiness(new ILocalTalkBackBusiness() {
            // Local business adapter: each method calls localTalkBackBusiness when it is set and
            // otherwise returns a fixed default, here an empty string.
            @Override
            public String unlock(String unlock) {
                log("local ,unlock ,"+unlock);
                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.unlock(unlock);
                }
                return "";
            }

            @Override
            public boolean isBlack(String str) {
                log("local ,isBlack ,"+str);

                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.isBlack(str);
                }
                return false;

            }

            // While the cloud is in state 3, a call-in ring start is not passed on to the local
            // business; other start types always pass through.
            @Override
            public void onStartRinging(String str) {
                log("local ,onStartRinging ,"+str);
                switch (str){
                    case "RING_START_TYPE_CALL_IN":

                        if (getCloudStat()==3){

                            log("local onStartRinging!! cloud ringing !!! local don't rinding! return");

                            return;
                        }

                        break;

                    default:
                        break;
                }

                if(localTalkBackBusiness!=null){
                    localTalkBackBusiness.onStartRinging(str);
                }

            }

            // Mirrors onStartRinging: a stop caused by a hang-up is not passed on while the cloud
            // is in state 3.
            @Override
            public void onStopRinging(String str) {
                log("local ,onStopRinging ,"+str);
                switch (str){
                    case "RING_STOP_TYPE_HANGUP":

                        if (getCloudStat()==3){

                            log("local onStopRinging!! cloud ringing ,don't stop rinding!!!! return");

                            return;
                        }

                        break;

                    default:
                        break;
                }


                if(localTalkBackBusiness!=null){
                    localTalkBackBusiness.onStopRinging(str);
                }

            }

            @Override
            public String getRtspUrl(String str) {
                log("local ,getRtspUrl ,"+str);
                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.getRtspUrl(str);
                }
                return "";
            }

            @Override
            public boolean onMultiCallHangUpAll() {
                log("local ,onMultiCallHangUpAll ,");
                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.onMultiCallHangUpAll();
                }
                return false;
            }

            @Override
            public boolean isOpenTransferCall() {
                log("local ,isOpenTransferCall ,");

                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.isOpenTransferCall();
                }
                return false;
            }

            // The default is the text "null", not a null reference; getHomeId does the same.
            @Override
            public String transferCallUrl() {
                log("local ,transferCallUrl ,");

                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.transferCallUrl();
                }
                return "null";
            }

            @Override
            public int transferCallDelayTime() {
                log("local ,transferCallDelayTime ,");

                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.transferCallDelayTime();
                }
                return 0;
            }

            @Override
            public boolean openVoiceMessage() {
                log("local ,openVoiceMessage ,");

                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.openVoiceMessage();
                }
                return false;
            }

            // Defaults to 5 without business hooks; getCallRingNotConnectTime also defaults to 5.
            @Override
            public int voiceMessageTime() {
                log("local ,voiceMessageTime ,");

                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.voiceMessageTime();
                }
                return 5;
            }

            @Override
            public void unlockResult(int str) {
                log("local ,unlockResult ,");

                if(localTalkBackBusiness!=null){
                    localTalkBackBusiness.unlockResult(str);
                }

            }

            @Override
            public String getHomeId() {
                log("local ,getHomeId ,");

                if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.getHomeId();
                }

                return "null";
            }

			@Override
			public int getCallRingNotConnectTime() {
				log("local ,getCallRingNotConnectTime ,");

				if(localTalkBackBusiness!=null){
                    return localTalkBackBusiness.getCallRingNotConnectTime();
                }
				return 5;
			}
        });



        // Cloud business adapter. Device identity, display name, early media protocol,
        // notification and ring stop go to iCloudTalkBackBusiness. Unlock, blacklist, RTSP URL,
        // transfer and voice message answer with fixed values.
        cloudTalkBackControl.setTalkBackBusiness(new ICloudTalkBackBusiness() {
            @Override
            public String getInDoorDeviceId() {
                log("cloud ,getInDoorDeviceId ,");

                if(iCloudTalkBackBusiness!=null){
                    return  iCloudTalkBackBusiness.getInDoorDeviceId();
                }
                return "null";
            }

            // Returns 4 when no cloud business is set.
            @Override
            public int getCallOutDeviceType() {
                log("cloud ,getCallOutDeviceType ,");

                if(iCloudTalkBackBusiness!=null)
                {
                    return iCloudTalkBackBusiness.getCallOutDeviceType();
                }

                return 4;
            }

            @Override
            public String getCallOutDeviceId() {
                log("cloud ,getCallOutDeviceId ,");

                if (iCloudTalkBackBusiness!=null){
                    return iCloudTalkBackBusiness.getCallOutDeviceId();
                }
                return "null";
            }

            // Passes appCallLocalAccount, so the name refers to the local account linked to the
            // current app call.
            @Override
            public String getDisplayName() {
                log("cloud ,getDisplayName ,");

                if (iCloudTalkBackBusiness!=null){
                    return iCloudTalkBackBusiness.getDisplayName(appCallLocalAccount);
                }
                return null;
            }

            @Override
            public String getEarlyMediaProtocol() {
                if (iCloudTalkBackBusiness!=null){
                    return iCloudTalkBackBusiness.getEarlyMediaProtocol();
                }
                return "";
            }

            // Stores the cloud call id in appCallId2 before forwarding, with appCallLocalAccount
            // as the third argument.
            @Override
            public void pushNotify(String call,String call2) {
                log("cloud ,pushNotify ,callId:"+call+" ac: "+call2);
                appCallId2=call;
                if (iCloudTalkBackBusiness!=null){
                    iCloudTalkBackBusiness.pushNotify(call,call2,appCallLocalAccount);
                }
            }

            @Override
            public String unlock(String unlock) {
                log("cloud ,unlock");
                return null;
            }

            @Override
            public boolean isBlack(String str) {
                log("cloud ,isBlack" +str);
                return false;
            }

            @Override
            public void onStartRinging(String str) {
                log("cloud ,onStartRinging" +str);

            }

            // The stop is ignored while the local side rings (state 3), matching the rule in the
            // local adapter.
            @Override
            public void onStopRinging(String str) {
                log("cloud ,onStopRinging" +str);

                if(getLocalStat()==3){

                    log("cloud onStopRinging!! but local rinding!!!! don't stop ringing!");

                    return;
                }

                if(iCloudTalkBackBusiness!=null){
                    iCloudTalkBackBusiness.onStopRinging(str);
                }
            }

            @Override
            public String getRtspUrl(String str) {
                log("cloud ,getRtspUrl"+str);
                return null;
            }

            @Override
            public boolean onMultiCallHangUpAll() {
                log("cloud ,onMultiCallHangUpAll");
                return false;
            }

            @Override
            public boolean isOpenTransferCall() {
                log("cloud ,isOpenTransferCall");
                return false;
            }

            @Override
            public String transferCallUrl() {
                log("cloud ,transferCallUrl");
                return null;
            }

            @Override
            public int transferCallDelayTime() {
                log("cloud ,transferCallDelayTime");
                return 0;
            }

            @Override
            public boolean openVoiceMessage() {
                log("cloud ,openVoiceMessage");
                return false;
            }

            @Override
            public int voiceMessageTime() {
                log("cloud ,voiceMessageTime");
                return 0;
            }

            @Override
            public void unlockResult(int str) {
                log("cloud ,unlockResult");
            }

            @Override
            public String getHomeId() {
                log("cloud ,getHomeId");

                return null;
            }

			// The cloud side always answers 24.
			@Override
			public int getCallRingNotConnectTime() {
				 log("cloud ,getCallRingNotConnectTime");

                return 24;
			}
        });


    }

    /**
     * Without this pusher, early video and every stopPusher call are skipped.
     */
    @Override
    public void setPushRtspImp(PushRtspAbstract pushRtspAbstract) {
        this.pushRtspAbstract=pushRtspAbstract;
    }

    /**
     * Must be set before app calls arrive; while it is null, the cloud adapter hangs up every app
     * call-in.
     */
    public void setCloudTalkBackBusiness(TalkBackCloudBusiness business){
        this.iCloudTalkBackBusiness=business;
    }

    /**
     * Starts PjsipManager first, then the media presenter.
     */
    @Override
    public void init() {
        PjsipManager.getInstance().init();
        TalkBackMediaPresenter.getInstance().init();
    }

    /**
     * Returns the result from PjsipManager unchanged.
     */
    @Override
    public int setEnableListing(List<String> list) {
        return PjsipManager.getInstance().setEnableIPListing(list);
    }

    /**
     * Has the same effect as setLocalVideoParamSetting.
     */
    @Override
    public void setVideoParamSetting(VideoParamSettings settings) {
        PjsipManager.getInstance().setLocalVideoParamSettings(settings);
    }

    /**
     * The cast holds because localTalkBackControl is always constructed as LocalTalkBackControl.
     */
    @Override
    public void setTalkBackParamSetting(TalkBackParamSettings settings){
        ((LocalTalkBackControl) localTalkBackControl).setTalkBackParamSetting(settings);
    }


    @Override
    public void setLocalVideoParamSetting(VideoParamSettings settings) {
        PjsipManager.getInstance().setLocalVideoParamSettings(settings);
    }

    @Override
    public void setCloudVideoParamSetting(VideoParamSettings settings) {
        PjsipManager.getInstance().setCloudVideoParamSettings(settings);
    }

    /**
     * Releases only the SIP manager; the early thread and its queue stay in place.
     */
    @Override
    public void release() {

        PjsipManager.getInstance().release();
    }

    /**
     * Queues a frame for the early thread. put on this unbounded queue does not wait, and an
     * exception, such as the NullPointerException that put throws for a null frame, is printed and
     * ignored.
     */
    @Override
    public void pushEarlyVideoFrame(RtspFrameBean bean) {
        try{
            earlyVideoFrameQueue.put(bean);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getInitState() {
        return PjsipManager.getInstance().getInitState();
    }

    /**
     * Both state readers ask the controls each time, so they return the current state rather than
     * a stored copy.
     */
    private int getLocalStat(){

        return localTalkBackControl.getTalkBackStat();
    }

    private int getCloudStat(){

        return cloudTalkBackControl.getTalkBackStat();
    }

    /**
     * Double-checked locking: the unlocked check avoids taking the lock once the instance exists,
     * and the locked check stops two threads from building two presenters and two early threads.
     */
    public static TalkBackPresenter getInstance() {
        if (instance==null){
            synchronized (TalkBackPresenter.class){
                if (instance==null){
                    instance=new TalkBackPresenter();
                }
            }
        }
        return instance;
    }

    @Override
    public void makeCall(String str) {
        localTalkBackControl.makeCall(str);
    }

    @Override
    public void makeMultiCall(List<String> s) {
        localTalkBackControl.makeMultiCall(s);
    }

    /**
     * A ringing local call (state 3) takes priority. The cloud call is accepted only when local is
     * not ringing and the cloud is in state 3, using the stored cloud video settings.
     */
    @Override
    public void acceptIncomingCall() {
        if(localTalkBackControl.getTalkBackStat()==3){
            localTalkBackControl.acceptIncomingCall();
            return;
        }

        if(cloudTalkBackControl.getTalkBackStat()==3){
            cloudTalkBackControl.acceptIncomingCall(PjsipManager.getInstance().getCloudVideoParamSettings());
        }

    }

    /**
     * The settings argument is not passed on; acceptance takes the same path as the version
     * without arguments.
     */
    @Override
    public void acceptIncomingCall(VideoParamSettings videoParamSettings) {
        acceptIncomingCall();
    }

    /**
     * Hangs up only the local call; the local onHangUp callback then decides what happens to the
     * cloud call.
     */
    @Override
    public void hangUp(String str) {
        localTalkBackControl.hangUp(str);
    }

    /**
     * A null value is turned into an empty string before it reaches the control.
     */
    @Override
    public void unlock(String str) {
        if(str==null){
            str="";
        }

        localTalkBackControl.unlock(str);

    }

    /**
     * A time of 0 or less becomes 10, and a null string becomes empty. For example, unlock(null,
     * -5) sends "" with time 10.
     */
    @Override
    public void unlock(String str, int time) {
        if(time<=0){
            time=10;
        }

        if (str==null){
            str="";
        }

        localTalkBackControl.unlock(str,time);

    }

    /**
     * Reports only the local state; the cloud state is used only inside this class.
     */
    @Override
    public int getTalkBackStat() {

        return localTalkBackControl.getTalkBackStat();
    }

    @Override
    public void monitor() {
        localTalkBackControl.monitor();
    }

    @Override
    public void appMonitor() {
        localTalkBackControl.appMonitor();
    }

    /**
     * The callback must implement ILocalTalkBackCallBack, otherwise this cast throws
     * ClassCastException.
     */
    @Override
    public <T extends IBaseTalkBack> void setTalkBackCallBack(T callBack) {
        localTalkBackCallBack=(ILocalTalkBackCallBack)callBack;
    }

    /**
     * The business object must implement ILocalTalkBackBusiness, otherwise this cast throws
     * ClassCastException.
     */
    @Override
    public <T extends IBaseTalkBackBusiness> void setTalkBackBusiness(T business) {
        localTalkBackBusiness=(ILocalTalkBackBusiness)business;

    }

    @Override
    public void hangUpNew(String type) {
        localTalkBackControl.hangUpNew(type);
    }

    @Override
    public void acceptIncomingCallNew() {
        localTalkBackControl.acceptIncomingCallNew();
    }

    @Override
    public void changerCountDownTime(int time) {
        localTalkBackControl.changerCountDownTime(time);
    }

    /**
     * Returns -4 while either side is not idle, -1 for an empty user, -2 for an empty host and -3
     * for a missing password with types 1 and 2. Otherwise it returns 0 once the account is handed
     * over, even for an unknown loginType that adds nothing. For example, port 0 becomes 5060,
     * expiry 0 becomes 600 and retry -1 becomes 300.
     */
    @Deprecated
    public synchronized int loginAccount( String userName, String host, String pwd, int port, int loginType, int connectionType, int regExpiresTimeOut, int regRetryIntervalSec, ILoginStatCallBack loginStatCallBack) {

        if(localTalkBackControl.getTalkBackStat() != 0  || cloudTalkBackControl.getTalkBackStat()!=0){
            return -4;
        }

        if(userName==null || userName.isEmpty()){
            return -1;
        }

        if(host==null || host.isEmpty()){
            return -2;
        }

        // Type 0 needs no password, because it is added as a local account.
        if(loginType==1 || loginType==2) {
            if (pwd==null || pwd.isEmpty()) {
                return -3;
            }
        }

        // Ports outside 1 to 65535 fall back to 5060, the standard SIP port.
        if (port<=0 || port>65535)
            port=5060;

        if(regExpiresTimeOut<=0 )
            regExpiresTimeOut=600;

        if(regRetryIntervalSec<= 0)
            regRetryIntervalSec=300;


        SipAccountData sipAccountData=new SipAccountData();
        sipAccountData.setUsername(userName);
        sipAccountData.setPort(port);
        sipAccountData.setHost(host);
        sipAccountData.setRealm("*");
        sipAccountData.setRegExpiresTimeOut(regExpiresTimeOut);
        sipAccountData.setRegRetryIntervalSec(regRetryIntervalSec);
        // Registration result callback: it updates cloudLoginStat when the account equals
        // cloudAccount at callback time, using compareAndSet so a repeated result changes nothing,
        // then forwards to the caller's callback.
        sipAccountData.setLoginStatCallBack(new ILoginStatCallBack() {
            @Override
            public void onRegState(String account, OnRegState state) {

                log(" login account ："+account+" stat:"+state.getCode() );

                if(account.equals(cloudAccount)){
                    if(state.getCode()!= 200){
                        cloudLoginStat.compareAndSet(true,false);
                    }else{
                        cloudLoginStat.compareAndSet(false,true);
                    }
                }

                if(loginStatCallBack!=null){
                    loginStatCallBack.onRegState(account,state);
                }
            }
        });

        // 0 selects TLS and 1 selects TCP; other values leave the transport flags as
        // SipAccountData sets them.
        switch (connectionType) {
            case 0:
                sipAccountData.setTcpTransport(false);
                sipAccountData.setTlsTransport(true);
                break;
            case 1:
                sipAccountData.setTcpTransport(true);
                sipAccountData.setTlsTransport(false);
                break;
            default:
                break;
        }

        // Types 0 and 1 bind the account to the local control's state callback. Type 2 binds it to
        // the cloud control's callback, marks it as cloud and updates cloudAccount and
        // cloudSipAccount.
        switch (loginType){

            case 0:

                sipAccountData.setPjsipStateCallBack(localTalkBackControl.getPjsipStateCallBack());
                sipAccountApi.addLocalAccount(sipAccountData);
                break;

            case 1:

                sipAccountData.setPassword(pwd);
                sipAccountData.setPjsipStateCallBack(localTalkBackControl.getPjsipStateCallBack());
                sipAccountApi.addAccount(sipAccountData);

                break;

            case 2:
                cloudAccount=userName;
                cloudSipAccount="sip:"+userName+"@"+host;
                sipAccountData.setPassword(pwd);
                sipAccountData.setPjsipStateCallBack(cloudTalkBackControl.getPjsipStateCallBack());
                sipAccountData.setCloud(true);
                sipAccountApi.addAccount(sipAccountData);
                break;


            default:
                break;
        }

        log("try login account username:"+userName+" host:"+host+" port:"+port+" loginType:"+loginType);

        return 0;

    }

    /**
     * Works like the overload above, except that registration expiry and retry interval are not
     * set on SipAccountData.
     */
    @Deprecated
    public synchronized int loginAccount( String userName, String host, String pwd, int port, int loginType, int connectionType, ILoginStatCallBack loginStatCallBack) {

        if(localTalkBackControl.getTalkBackStat() != 0  || cloudTalkBackControl.getTalkBackStat()!=0){
            return -4;
        }

        if(userName==null || userName.isEmpty()){
            return -1;
        }

        if(host==null || host.isEmpty()){
            return -2;
        }

        if(loginType==1 || loginType==2) {
            if (pwd==null || pwd.isEmpty()) {
                return -3;
            }
        }

        if (port<=0 || port>65535)
            port=5060;

        SipAccountData sipAccountData=new SipAccountData();
        sipAccountData.setUsername(userName);
        sipAccountData.setPort(port);
        sipAccountData.setHost(host);
        sipAccountData.setRealm("*");
        sipAccountData.setLoginStatCallBack(new ILoginStatCallBack() {
            @Override
            public void onRegState(String account, OnRegState state) {

                log(" login accounts ："+account+" status:"+state.getCode() );

                if(account.equals(cloudAccount)){
                    if(state.getCode()!= 200){
                        cloudLoginStat.compareAndSet(true,false);
                    }else{
                        cloudLoginStat.compareAndSet(false,true);
                    }
                }

                if(loginStatCallBack!=null){
                    loginStatCallBack.onRegState(account,state);
                }
            }
        });

        switch (connectionType) {
            case 0:
                sipAccountData.setTcpTransport(false);
                sipAccountData.setTlsTransport(true);
                break;
            case 1:
                sipAccountData.setTcpTransport(true);
                sipAccountData.setTlsTransport(false);
                break;
            default:
                break;
        }

        switch (loginType){

            case 0:

                sipAccountData.setPjsipStateCallBack(localTalkBackControl.getPjsipStateCallBack());
                sipAccountApi.addLocalAccount(sipAccountData);
                break;

            case 1:

                sipAccountData.setPassword(pwd);
                sipAccountData.setPjsipStateCallBack(localTalkBackControl.getPjsipStateCallBack());
                sipAccountApi.addAccount(sipAccountData);

                break;

            case 2:
                cloudAccount=userName;
                cloudSipAccount="sip:"+userName+"@"+host;
                sipAccountData.setPassword(pwd);
                sipAccountData.setPjsipStateCallBack(cloudTalkBackControl.getPjsipStateCallBack());
                sipAccountData.setCloud(true);
                sipAccountApi.addAccount(sipAccountData);
                break;


            default:
                break;
        }

        log("try login account username:"+userName+" host:"+host+" port:"+port+" loginType:"+loginType);

        return 0;

    }

    /**
     * Uses the same checks and return codes as the older overloads; a null bean returns -1. The
     * bean's port, expiry and retry interval are corrected in place, so the caller's bean keeps
     * the defaults afterwards.
     */
    public synchronized int loginAccount(LoginAccountBean bean , ILoginStatCallBack loginStatCallBack) {

        if(localTalkBackControl.getTalkBackStat() != 0  || cloudTalkBackControl.getTalkBackStat()!=0){
            return -4;
        }

        if(bean==null || bean.getUserName()==null || bean.getUserName().isEmpty()){
            return -1;
        }

        if(bean.getHost()==null || bean.getHost().isEmpty()){
            return -2;
        }

        if(bean.getLoginType()==1 || bean.getLoginType()==2) {
            if (bean.getPwd()==null || bean.getPwd().isEmpty()) {
                return -3;
            }
        }

        if (bean.getPort()<=0 || bean.getPort()>65535)
            bean.setPort(5060);

        if(bean.getRegExpiresTimeOut()<=0 )
            bean.setRegExpiresTimeOut(600);

        if(bean.getRegRetryIntervalSec()<= 0)
            bean.setRegRetryIntervalSec(300);


        return login(bean,loginStatCallBack);

    }

    /**
     * Builds the account from a bean that loginAccount has already checked, and also passes the
     * SRTP option, which the deprecated overloads never set.
     */
    private int login(LoginAccountBean bean , ILoginStatCallBack loginStatCallBack){

        SipAccountData sipAccountData=new SipAccountData();
        sipAccountData.setUsername(bean.getUserName());
        sipAccountData.setPort(bean.getPort());
        sipAccountData.setHost(bean.getHost());
        sipAccountData.setOpenSRtp(bean.getOpenSRtp());
        sipAccountData.setRealm("*");
        sipAccountData.setRegExpiresTimeOut(bean.getRegExpiresTimeOut());
        sipAccountData.setRegRetryIntervalSec(bean.getRegRetryIntervalSec());
        sipAccountData.setLoginStatCallBack(new ILoginStatCallBack() {
            @Override
            public void onRegState(String account, OnRegState state) {

                log(" login accounts ："+account+" stats:"+state.getCode() );

                if(account.equals(cloudAccount)){
                    if(state.getCode()!= 200){
                        cloudLoginStat.compareAndSet(true,false);
                    }else{
                        cloudLoginStat.compareAndSet(false,true);
                    }
                }

                if(loginStatCallBack!=null){
                    loginStatCallBack.onRegState(account,state);
                }
            }
        });

        switch (bean.getConnectType()) {
            case 0:
                sipAccountData.setTcpTransport(false);
                sipAccountData.setTlsTransport(true);
                break;
            case 1:
                sipAccountData.setTcpTransport(true);
                sipAccountData.setTlsTransport(false);
                break;
            default:
                break;
        }

        switch (bean.getLoginType()){

            case 0:

                sipAccountData.setPjsipStateCallBack(localTalkBackControl.getPjsipStateCallBack());
                sipAccountApi.addLocalAccount(sipAccountData);
                break;

            case 1:

                sipAccountData.setPassword(bean.getPwd());
                sipAccountData.setPjsipStateCallBack(localTalkBackControl.getPjsipStateCallBack());
                sipAccountApi.addAccount(sipAccountData);

                break;

            case 2:
                cloudAccount=bean.getUserName();
                cloudSipAccount="sip:"+bean.getUserName()+"@"+bean.getHost();
                sipAccountData.setPassword(bean.getPwd());
                sipAccountData.setPjsipStateCallBack(cloudTalkBackControl.getPjsipStateCallBack());
                sipAccountData.setCloud(true);
                sipAccountApi.addAccount(sipAccountData);
                break;


            default:
                break;
        }

        log("try login account :"+bean);

        return 0;
    }

    /**
     * Returns -4 while either side is busy. The URI has the same "sip:user@host" form as
     * cloudSipAccount; cloudAccount and the login flag are left unchanged.
     */
    public int removeAccount(String userName,String host){
        if(localTalkBackControl.getTalkBackStat() != 0  || cloudTalkBackControl.getTalkBackStat()!=0){
            return -4;
        }
        String sipAccount="sip:"+userName+"@"+host;
        log("remove sip account:"+sipAccount);
        sipAccountApi.removeAccount(sipAccount);
        return 0;
    }




    /**
     * Prints with a fixed prefix, and only when the flag set by openLog is on.
     */
    private void log(String str){
        if(!log){
            return;
        }
        System.out.println("TalkBackPer---> "+str);
    }

    /**
     * Also switches logging on the local and cloud talkback singletons.
     */
    public void openLog(boolean state){
        log=state;
        LocalPjsipTalkBack.getInstance().setOpenLog(state);
        CloudPjsipTalkBack.getInstance().setOpenLog(state);
    }

    /**
     * Sets only this presenter's flag and level; the singletons' logging is left as it was.
     */
    public void openLog(boolean state,int logLevel){
        log=state;
        this.logLevel=logLevel;
    }

    /**
     * Passed through to the media presenter.
     */
    public  <T extends Executor> void setThreadQueue( T t){
        TalkBackMediaPresenter.getInstance().setThreadQueue(t);
    }

    //后台呼出给app，并按配置推送早期视频
    private void callApp( List<String> list ,String myDevSipAccount ){

        // Calling the app needs the cloud account to be registered; the list check repeats the one
        // the caller already made.
        if(!cloudLoginStat.get()){
            log("local,cloud talkback open , idle state ! but cloud account not login!!!!");
            return;
        }

        if(list==null || list.isEmpty() ||  list.size()<=0){
            log("local,cloud talkback open , idle state ! but ready call ou to app account is null ! || size <= 0 !!,don`t call out app and can`t open early video");
            return;
        }else{
            for (String s:list){
                log("local,cloud talkback open , idle state ! call out to app account : "+s);
            }
            // The app is called before any early-video check, so a failed check later only skips
            // the video and never cancels the call.
            cloudTalkBackControl.makeMultiCall(list,myDevSipAccount);
        }
        log("local,cloud talkback open , idle state ! call out to app account :   call out account:"+myDevSipAccount+" now check is open early video..");

        boolean isOpen=iCloudTalkBackBusiness.openPushEarlyVideo();

        log("local,cloud talkback open , idle state ! early video  is open ?"+isOpen);


        if(!isOpen){
            return;
        }

        log("local,cloud talkback open , idle state ! early video  is opened,now ready init rtsp push to server!!");

        if(pushRtspAbstract==null){

            log("local,cloud talkback open , idle state ! early video  is opened ,not Imp!");
            return;
        }

        String url=iCloudTalkBackBusiness.getPushRtspVideoUrl();


        if(url==null || url.trim().isEmpty() ){
            log("local,cloud talkback open , idle state ! early video  is opened ,get push url is null ,can`t push early video!");
            return ;
        }

        if(!url.contains("rtsp://") && !url.contains("rtsps://")){
            log("local,cloud talkback open , idle state ! early video  is opened ,get push url format error ,can`t push early video!");
            return ;
        }

        log("local,cloud talkback open , idle state ! early video  is opened , now  try connect rtsp server!!! dest url:"+url);

        String deviceCloudAccount=iCloudTalkBackBusiness.getInDoorDeviceId();

        if(deviceCloudAccount==null || deviceCloudAccount.trim().isEmpty()){
            log("local,cloud talkback open , idle state ! early video  is opened , getInDoorDeviceId is null!!!");
            return;
        }
        // After this, frames queued through pushEarlyVideoFrame are sent once getConnectStat
        // reaches 2 or 5.
        pushRtspAbstract.initPusher(url,"555",deviceCloudAccount, 1);


    }

    @Override
    public IPjsipStateCallBack getPjsipStateCallBack() {
        return null;
    }

    @Override
    public void makeMultiCall(List<String> sipList, String callOutAccount) {}
}
