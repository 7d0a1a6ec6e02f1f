/*
 * Runs a local SIP intercom call as a state machine driven by one worker thread. SIP callbacks in
 * onCallState and user requests both become TalkBackEvent objects posted through putEvent into a
 * bounded queue. The worker dispatches them in order, by event name, to handlers that move the
 * shared state between standby, call-out, back-ring, ringing, talking, leaving message and
 * monitoring. A repeating timer reads that state on each tick, advances a per-state counter,
 * reports what is left and queues a hangup at the limit, while a second timer bounds a waiting
 * extra call. Other callbacks handle INFO unlock results, audio bridging, transfers and INVITE
 * headers.
 */
package com.rensanex.pjsip.business;

import android.text.TextUtils;

import com.rensanex.pjsip.PjSipUtils;
import com.rensanex.pjsip.SipAccount;
import com.rensanex.pjsip.SipApi;
import com.rensanex.pjsip.SipCall;
import com.rensanex.pjsip.SipControl;
import com.rensanex.pjsip.business.bean.CallBean;
import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.param.TalkBackParamSettings;
import com.rensanex.pjsip.manager.param.VideoParamSettings;
import com.rensanex.pjsip.timer.ExTimerManage;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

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
import org.pjsip.pjsua2.SipRxData;
import org.pjsip.pjsua2.SipTxOption;

//对讲状态: 0空闲 1监视 2外呼 3来电响铃 4通话 5回铃 6APP监视通话 7留言 8APP监视
class LocalPjsipTalkBack extends BaseTalkBack implements IPjsipStateCallBack , IPjTalkBackImp {

    /**
     * Passed to the base class and also used as the name of the worker thread.
     */
    public static final String TALKBACK_NAME = "LOCAL_TALKBACK" ;//定义使用到的各种常量

    /**
     * Set when an unlock is requested or confirmed, or when the countdown is changed; while it is
     * set the automatic pick into leaving message is skipped. Only hangUpDeal clears it again.
     */
    private final AtomicBoolean unlock = new AtomicBoolean(false) ;

    /**
     * Ticks of talk time kept after a confirmed unlock. setTalkBackParamSetting replaces it, and
     * so does userUnlock unless its count is -1; onCallTsxState puts back 10 when it is zero or
     * negative.
     */
    private int unlockCountDown = 10 ;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LocalPjsipTalkBack instance ;

    /**
     * Receives state changes, countdowns and hangup reasons; every use checks it for null, so
     * events are still processed when none is set.
     */
    private ILocalTalkBackCallBack localTalkBackCallBack ;//pjsip状态回调

    /**
     * Supplies policy such as ring tones, unlock DTMF, blacklist, transfer and voice-message
     * settings and header values; most steps that need it are skipped when it is null.
     */
    private ILocalTalkBackBusiness localTalkBackBusiness ;
    /**
     * Every SIP action here (make, accept, hang up, busy reply, DTMF, INFO, transfer) goes through
     * this one object.
     */
    private final SipApi sipApi = new SipControl() ;

    /**
     * Held around each queue insert in putEvent; being fair, it admits waiting producer threads in
     * the order they began to wait, so events from SIP callbacks, timers and user calls enter the
     * queue roughly in arrival order.
     */
    private final Lock fairLock = new ReentrantLock(true); //保证任务执行顺序执行
    //事件队列
    private  final ArrayBlockingQueue<TalkBackEvent> eventQueue = new ArrayBlockingQueue<>(200) ;

    /**
     * Header name for the RTSP address from getRtspUrl on outgoing INVITEs built in
     * onCreateCustomCallParam; transferAddRtspHead writes the same name as a literal.
     */
    private final static String EX_EARLY_MEDIA="Ex-Early-Media";

    /**
     * Header name for the home id from the business object, added next to the early-media header;
     * transferAddRtspHead writes the same name as a literal.
     */
    private final static String INVITE_HEAD_KEY_HOME_ID="homeId";

    //事件处理线程
    private final Thread eventDealThread = new Thread(()->{
        // Runs for the life of the process: take blocks until an event arrives, and any exception
        // from a handler, including an interrupt of take, is printed by the catch below so the
        // loop goes on with the next event.
        while(true){

            try {
                TalkBackEvent talkBackEvent = eventQueue.take() ;
                if(talkBackEvent != null){
                    String eventType = talkBackEvent.getEvent() ;
                    String strData = talkBackEvent.getStringData() ;
                    Object[] objects = talkBackEvent.getObjArray();
                    List<String> listData = talkBackEvent.getListData();
                    int intData = talkBackEvent.getIntData() ;
                    log(eventType);
                    // Event names are plain strings shared with onCallState, hangUpEvent and the
                    // timer's automatic pick; a name with no case is only logged, and a null name
                    // makes the switch throw, which the outer catch reports.
                    switch (eventType) {
                        case "USER_EVENT_PICK":
                            VideoParamSettings videoParamSettings = null;
                            // The pick event may carry VideoParamSettings in its single object
                            // slot; without it the ringing call is accepted with default
                            // parameters.
                            if(talkBackEvent.getObj()!=null){
                                videoParamSettings = (VideoParamSettings) talkBackEvent.getObj();
                            }
                            userPick(strData, videoParamSettings);
                            break;
                        case "USER_EVENT_HANGUP": //用户hangup type --->hangup
                            // A busy hangup only sends a busy reply on the current call and stops
                            // there, leaving state, timers and call holders as they are; with no
                            // current call the event is only logged.
                            if(strData != null && strData.equals("HANGUP_TYPE_BUSY")){
                                if(currentCall.getSipCall() == null){
                                    log("USER_EVENT_HANGUP! HANGUP_TYPE_BUSY! currentCall.getSipCall is null!! ,don`t hangup!!!");
                                    break ;
                                }
                                sipApi.hangUpBusy(currentCall.getSipCall());
                                break;
                            }
                            // A null or empty type counts as a plain user hangup; every other
                            // type, including the timer's timeout types, goes to hangUpDeal
                            // unchanged.
                            if(strData == null || strData.isEmpty()){
                                hangUpDeal("HANGUP_TYPE_USER", "");
                            }else{
                                hangUpDeal(strData, "");
                            }
                            break ;
                        case "USER_EVENT_HANG_UP_NEW_CALL":
                            if(strData != null && strData.equals("HANGUP_TYPE_BUSY")
                                    && newCall.getSipCall() == null){   //没有触发RINGING 直接挂断 构造一个call
                                log("USER_EVENT_HANGUP! HANGUP_TYPE_BUSY! currentCall.getSipCall is null!! ,don`t hangup!!!");
                                sipApi.hangUpBusy(newCall.getSipCall());
                                break ;
                            }
                            // Only the SIP call is ended here; newCall is cleared by hangUpDeal
                            // once a remote hangup with that call id is handled.
                            if(newCall.getSipCall() != null){
                                sipApi.hangUp(newCall.getSipCall());
                            }
                            break ;
                        case "USER_EVENT_PICK_NEW_CALL"://接听新来电
                            userPickNewCall();  //挂断当前来电 接听新来电
                            break;
                        case "USER_EVENT_UNLOCK"://用户开锁
                            // intData is the talk time to keep after the unlock, with -1 meaning
                            // the current setting stays.
                            userUnlock(strData, intData);
                            break;
                        case "USER_EVENT_MULTI_CALL"://用户多方外呼
                            // A missing list is ignored here; userMultiCallOut also rejects an
                            // empty one.
                            if(listData != null){
                                userMultiCallOut(listData);
                            }
                            break ;
                        case "USER_EVENT_CHANGER_COUNT_DOWN_TIME"://修改倒计时
                            int timeCount = intData ;
                            int tempStat = getCurrentState() ;
                            // Shortens the remaining time, but only while ringing, talking or
                            // leaving message and only when more than timeCount is left; the
                            // unlock flag is set too, so no automatic leaving-message pick
                            // follows. Example: countDownMax 31, countDown 6 and timeCount 10
                            // leave 25, so the counter becomes 21 and the next ringing tick counts
                            // 22 and reports 9.
                            if(tempStat == PJSIP_STA_RINGING || tempStat== PJSIP_STA_TALKING || tempStat == PJSIP_STA_LEAVING_MESSAGE){
                                unlock.set(true);
                                log("ringing count time: "+mMonitorCountDown+" this countTime:"+ (countDownMax - countDown));
                                if(countDownMax - countDown > timeCount){
                                    // The value is written to the ring counter, which the ringing,
                                    // call-out, back-ring and app-monitor trying ticks read.
                                    mRingCountDown = countDownMax - timeCount ;
                                }
                            }
                            break ;
                        case "USER_EVENT_CALL_OUT"://用户外呼
                            // An empty address is rejected here before userCallOut repeats its own
                            // checks.
                            if(strData == null || strData.equals("")){
                                log("user call out addr is null");
                                break;
                            }
                            userCallOut(strData);
                            break ;
                        case "USER_EVENT_MONITOR"://用户监视
                            userMonitor();
                            break ;
                        case "USER_EVENT_APP_MONITOR"://APP监视
                            userAppMonitor();
                            break ;
                        case "SIP_EVENT_CALL_STA_CALL_OUT"://外呼成功
                            // When checkCall returns null the event is dropped without any state
                            // change.
                            SipCall tempCall = checkCall(talkBackEvent, "sip call is null or error prm!!!");
                            if(tempCall == null){
                                break ;
                            }
                            callOutDeal(tempCall);
                            break ;
                        case "SIP_EVENT_CALL_STA_MULTI_CALL_OUT":
                            tempCall = checkCall(talkBackEvent, "sip call is null !!!");
                            if(tempCall == null){
                                break ;
                            }
                            // objects[0] is the count that multiCallOutDeal compares with 1 and
                            // objects[1] the list of call legs; both must be present. Items that
                            // are not SipCall are skipped, and each leg is wrapped in a fresh
                            // CallBean.
                            if(objects == null || objects.length < 2 || objects[1] == null){
                                break ;
                            }
                            CopyOnWriteArrayList<CallBean> tempList = new CopyOnWriteArrayList<>();
                           if(objects[1] instanceof List){
                               CallBean tempCallBean  ;
                               for(int x = 0 ; x < ((List)objects[1]).size() ; x++){
                                   tempCallBean = new CallBean();
                                  if(((List)objects[1]).get(x) instanceof SipCall){
                                      tempCallBean.setSipCall((SipCall) ((List)objects[1]).get(x));
                                      tempList.add(tempCallBean);
                                  }
                               }
                           }
                            multiCallOutDeal(tempCall, ((int)objects[0]), tempList);
                            break ;
                        case "SIP_EVENT_CALL_STA_RINGING"://来电
                            tempCall = checkCall(talkBackEvent, "sip call is null or error prm!!!");
                            if(tempCall == null ){
                                break ;
                            }
                            // A null or empty array drops the incoming call without answering it
                            // or changing the state.
                            if(objects == null || objects.length <1){
                                break ;
                            }
                            // objects[0] holds the whole INVITE text set in onCallState, and
                            // strData holds the remote URI. By callInDeal's parameter order they
                            // arrive as sdp and callInAddr. If
                            // the INVITE text could not be read, objects is still the raw callback
                            // array, its first item is not a String, and the call is ignored.
                            if(objects[0] instanceof String && strData != null){
                                String sdp = (String)objects[0] ;
                                callInDeal(tempCall, sdp, strData);
                            }
                            break ;
                        case "SIP_EVENT_CALL_STA_BACKRINGING"://回铃
                            // The checkCall result goes to backRingDeal even when it is null.
                            backRingDeal(checkCall(talkBackEvent, "sip call is null or error prm!!!"));
                            break ;
                        case "SIP_EVENT_CALL_STA_IDEL"://既未接收来电（邀请）也未拨出（邀请）的状态
                            // objects[0] must be the id of the call that ended; anything else
                            // drops the event, so a remote hangup without an id never resets the
                            // state.
                            if(objects == null || objects.length == 0 || !(objects[0] instanceof String) ){
                                break ;
                            }
                            String callId = (String)talkBackEvent.getObjArray()[0];
                            if(callId == null ){
                                break ;
                            }
                            hangUpDeal("HANGUP_TYPE_REMOTE" , callId);
                            break ;//例如对方挂断
                        case "SIP_EVENT_CALL_STA_BUYS":
                            // objects[0] is taken as the id of the busy call and passed on as the
                            // hangup's call id.
                            hangUpDeal("HANGUP_TYPE_BUSY" , (String)talkBackEvent.getObjArray()[0]);
                            break ;//对方正在通话中
                        case "SIP_EVENT_ILLEGAL_OPERATION":
                            // An empty error text maps to the illegal-operation type and any other
                            // text to the unknown-exception type; both are local hangup types in
                            // hangUpDeal, so the call is hung up and the state reset.
                            String error = getErrorMsg(talkBackEvent.getObjArray()) ;
                            if(error.isEmpty()){
                                hangUpDeal("HANGUP_TYPE_ILLEGAL_OPERATION" , "");//非法操作
                            }else{
                                hangUpDeal("HANGUP_TYPE_UNKNOWN_EXCEPTIONS" , "");
                            }
                            break ;
                        case "SIP_EVENT_CALL_STA_TALKING"://通话中
                            tempCall = checkCall(talkBackEvent, "sip call is null !!!");
                            if(tempCall == null ){
                                break ;
                            }
                            // stringData is the SIP call id set in onCallState; talkDeal keeps
                            // that leg and hangs up the other group legs.
                            talkDeal(tempCall , talkBackEvent.getStringData());
                            break ;
                        // Same id check as the idle case, ending in a decline-type hangup.
                        case "SIP_EVENT_CALL_DECLINE"://拒绝
                            if(objects == null || objects.length == 0 || !(objects[0] instanceof String) ){
                                break ;
                            }
                            callId = (String)talkBackEvent.getObjArray()[0];
                            if(callId == null ){
                                break ;
                            }
                            hangUpDeal("HANGUP_TYPE_DECLINE" , callId);

                            break ;
                        default:
                            log("unknown event!!!");
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }) ;

    /**
     * Private, so the single instance comes from getInstance; building it starts the worker at
     * once, so events can be queued before any callback or business object is set.
     */
    private LocalPjsipTalkBack(String talkBackName) {
        super(talkBackName);
        eventDealThread.setName(talkBackName);
        eventDealThread.start();
    }

    @Override
    public <T extends IBaseTalkBack> void setTalkBackCallBack(T talkBackCallBack) {
        // The cast requires an ILocalTalkBackCallBack; any other type throws ClassCastException
        // here.
        localTalkBackCallBack = (ILocalTalkBackCallBack) talkBackCallBack ;
    }

    @Override
    public <T extends IBaseTalkBackBusiness> void setTalkBackBusiness(T talkBackBusiness) {
        // The cast requires an ILocalTalkBackBusiness; any other type throws ClassCastException
        // here.
        localTalkBackBusiness = (ILocalTalkBackBusiness) talkBackBusiness ;
    }
    public void setTalkBackParamSetting(TalkBackParamSettings talkBackParamSetting){
        // Ring and talk limits get one extra tick because each tick increments its counter before
        // reporting max minus count. Example: a ring time of 30 gives RING_TIMEOUT_MAX 31, the
        // first tick reports 30, and the tick that reports 0 (count 31) queues the timeout hangup.
        // The new-call limit is used as given, since its timer compares the count directly.
        NEW_TALK_TIMEOUT_MAX = talkBackParamSetting.getNewTalkTimeOutMax() ;
        RING_TIMEOUT_MAX = talkBackParamSetting.getRingTimeOutMax() + 1;
        TALK_TIMEOUT_MAX = talkBackParamSetting.getTalkTimeOutMax() + 1;
        this.unlockCountDown = talkBackParamSetting.getUnlockCountDown() ;
    }
    /**
     * 获取local的单例
     * @return              对像
     */
    public static LocalPjsipTalkBack getInstance() {
        // The unlocked read avoids synchronising on every call; the second read inside the lock
        // stops two threads that both saw null from creating two instances.
        if(instance == null){
            synchronized (LocalPjsipTalkBack.class){
                if(instance == null){
                    instance =  new LocalPjsipTalkBack(TALKBACK_NAME) ;
                }
            }
        }
        return instance ;
    }
    public int getCurrentState(){
        // Alias for the base class's getCurrentStates.
        return getCurrentStates() ;
    }

    public SipCall getCall() {
        return currentCall.getSipCall() ;
    }

    //用户监视
    private void userMonitor(){
        // Monitoring starts only from standby and has no SIP call of its own; the timer then
        // counts mMonitorCountDown up to MONITOR_TIMEOUT_MAX and queues a max-monitor-time hangup.
        if(getCurrentState() != PJSIP_STA_NORMALSTANBY){
            log("talkback is busy!!!!");
            return ;
        }
        setCurrentState(PJSIP_STA_MONITORING);
        startCountDown();
    }

    //用户APP监视
    private void userAppMonitor(){
        // App monitoring first enters the trying state; talkDeal moves it to app monitoring once a
        // call connects, and the trying tick hangs up if that has not happened by the count of 5.
        if(getCurrentState() != PJSIP_STA_NORMALSTANBY){
            log("talkback is busy!!!!");
            return ;
        }
        setCurrentState(PJSIP_STA_APP_MONITORING_TRY);
        startCountDown();
    }


    //清除数据
    private void clearPjsipTalkBackInfo(){
        // Resets every counter, the waiting-call count included; run before each call-out and each
        // new ringing call so their limits start from zero.
        mRingCountDown = 0 ;
        mTalkCountDown = 0;
        mMonitorCountDown = 0 ;
        countDown = 0 ;
        newCountDown = 0 ;
    }

    //清除数据
    private void clearCountDownExceptNewCall(){
        // Keeps newCountDown so changeToNewCall can carry over the time the waiting call has
        // already waited.
        mRingCountDown = 0 ;
        mTalkCountDown = 0;
        mMonitorCountDown = 0 ;
        countDown = 0 ;

    }

    private void ringing(String type){
        // The type tells the business which tone to start; without a business object the request
        // is only logged.
        log("onRining!"+type);
        if(localTalkBackBusiness != null){
            localTalkBackBusiness.onStartRinging(type);
        }
    }



    private void stopRing(String type){
        log("stopRing!"+type);
        if(localTalkBackBusiness != null){
            localTalkBackBusiness.onStopRinging(type);
        }
    }
    /**
     * 停止计时器
     */
    public void stopCountDown(){
        // Removes the main timer by name; the next startCountDown registers a fresh one, which is
        // how talking() gets a new timer after talkDeal stops the ringing one.
        ExTimerManage.destoryExTimer(PJSIP_COUNTDOWN_TIMER_NAME);
    }

    //停止通话
    private void stopTalk() {
        // Ending a talk here only stops the timer; the SIP hangup is left to the callers.
        stopCountDown();
    }
    //通话
    private void talking() {
        startCountDown();
    }
    /**
     * 外部使用接口 投递一个事件
     * @param talkBackEvent 事件对像
     */
    public void putEvent(TalkBackEvent talkBackEvent){
         // put blocks while all 200 slots are full, and the fair lock stays held during that wait,
         // so other producers queue behind it; on interrupt the event is dropped after the stack
         // trace. Timer ticks post their hangups and automatic picks here instead of calling
         // handlers, so these run on the worker in order with SIP events.
         try {
            fairLock.lock();
            eventQueue.put(talkBackEvent) ;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally {
             fairLock.unlock();
        }

    }

    //外呼
    private void userCallOut(String account) {
        log("userCallOut-->"+getCurrentState()+" account :"+account);
        if(account == null || account.isEmpty()){
            log("userCallOut fail-> destAddr  is null, current state("+getCurrentState()+")");
            return ;
        }
        //获取注册好的sip账号--外呼使用
        if(sipAccountApi.getAllRegAccount().size() <= 0){
            log("userCallOut not find sip login account, cant call out!");
            return ;
        }
        //获取当前呼叫状态
        int currentStat = getCurrentState() ;
        // Call-out is allowed only from standby, monitoring or app-monitor trying, so a monitor
        // session can turn into a call.
        if(currentStat != PJSIP_STA_NORMALSTANBY
                && currentStat != PJSIP_STA_MONITORING
                && currentStat != PJSIP_STA_APP_MONITORING_TRY){
            log("userCallOut fail->busy now, current state("+getCurrentState()+")");
            return ;
        }
        clearPjsipTalkBackInfo();//清除pjsipTalkBack实例数据
        // Counters are cleared before dialling and the timer is started after it, so the call-out
        // ticks begin from zero.
        sipApi.makeCall(account);
        startCountDown();//启动计数器，如果超时  应挂断
        // Only standby changes to call-out; monitoring states are kept, so callOutDeal later flags
        // a monitor call or leaves the app-monitor trying state as it is.
        if(getCurrentState() == PJSIP_STA_NORMALSTANBY) {
            setCurrentState(PJSIP_STA_CALLOUT);
        }
  }
    //多方外呼
    public void userMultiCallOut(List<String> sipList){
        // Same flow as userCallOut for several addresses at once; multiCallList is filled later by
        // multiCallOutDeal, not here.
        log("userMultiCallOut-->"+getCurrentState());
        if(sipList == null || sipList.size() <= 0){
            log("userMultiCallOut fail-> sipList  is null, current state("+getCurrentState()+")");
            return ;
        }
        log("userMultiCallOut--> stat:"+getCurrentState() + " callout size:"+sipList.size());
        //获取当前呼叫状态
        int currentStat = getCurrentState() ;
        if(currentStat != PJSIP_STA_NORMALSTANBY
                && currentStat != PJSIP_STA_MONITORING
                && currentStat != PJSIP_STA_APP_MONITORING_TRY){
            log("userMultiCallOut fail->busy now, current state("+getCurrentState()+")");
            return ;
        }
        clearPjsipTalkBackInfo();//清除pjsipTalkBack实例数据
        sipApi.makeMultiCall(sipList);//多方通话

        startCountDown();
        if(getCurrentState() == PJSIP_STA_NORMALSTANBY) {
            setCurrentState(PJSIP_STA_CALLOUT);
        }
    }

    //开锁
    private void userUnlock(String key, int countDown){
        log("userUnlock-->"+getCurrentState());
        // Unlock is accepted only during a talk or a message.
        if(getCurrentState() != PJSIP_STA_TALKING && getCurrentState() != PJSIP_STA_LEAVING_MESSAGE){
            return ;
        }
        // A count of -1 keeps the current unlock talk time; any other value replaces it and is
        // used when onCallTsxState receives the unlock result.
        if(countDown != -1){
            unlockCountDown = countDown ;
        }
        // The flag is set before the DTMF is looked up, so it stays set even when nothing is sent.
        unlock.set(true);
        if(localTalkBackBusiness != null){
            // The business turns the key into a DTMF string; null or empty means no digits are
            // sent.
            String dtmf = localTalkBackBusiness.unlock(key) ;
            if(dtmf == null || dtmf.isEmpty()){
                log("userUnlock get dtmf msg is null! return  don`t send msg");
                return ;
            }
            if(currentCall.getSipCall() == null){
                log("userUnlock! currentCall.getSipCall is null!! ,don`t send msg to out door!!");
                return ;
            }
            //方案: 使用dtmf send to out door
            sipApi.sendDtmf(currentCall.getSipCall(), dtmf);
        }
    }

    //用户接听
    private void userPick(String type, VideoParamSettings videoParamSettings){
        // Picks the ringing call or turns an app monitor session into a talk. For a ringing call,
        // an automatic pick queued by the timer's voice-message step moves to leaving message
        // first unless an unlock already happened; a manual pick keeps the ringing state until
        // talkDeal sets talking. The type must be non-null, since equals is called on it.
        log("userPick-->"+getCurrentState()+"----pick_currentCall=");

        switch (getCurrentState()){
            case PJSIP_STA_RINGING:
                if(type.equals("PICK_EVENT_TYPE_AUTO")){
                    if(unlock.get()){
                        log("userPick try  auto pick ,but unlocked dont join!");
                        return ;
                    }
                    log("userPick try auto pick auto pick ,now join leaving message!!");
                    setCurrentState(PJSIP_STA_LEAVING_MESSAGE);
                }
                // With video settings the call is accepted with them, otherwise with default
                // parameters; either way nothing is sent when no call is stored.
                if(videoParamSettings != null){
                    if(currentCall.getSipCall() != null){
                        log("app & local  pick  join cloud talking ,config cloud talking video param:"+videoParamSettings.getDecProFileLevelId());
                        sipApi.acceptIncomingCall(currentCall.getSipCall(),videoParamSettings);
                    }
                }else{
                    if(currentCall.getSipCall() != null){
                        sipApi.acceptIncomingCall(currentCall.getSipCall());
                    }
                }
                break;
            case PJSIP_STA_APP_MONITORING:
                log("userPick app monitor to talk!  send msg to ourDoor now! talk her join talk!");
                // The state becomes talking before the call check, so it changes even when no call
                // is held, and the running timer then counts talk time.
                setCurrentState(PJSIP_STA_TALKING);
                if(currentCall.getSipCall() == null){
                    log("userPick app monitor to talk! currentCall.getSipCall is null!! ,don`t send msg to out door!!");
                    return ;
                }
                //字定义SIP INFO命令:用于 APP监控转入视音频说话
                String info = "{\"id\":1,\"cmd\":\"monitorToSwitchVideo\",\"type\":1,\"msg\":{}}";
                sipApi.sendInfoMsgSpJson(currentCall.getSipCall(),info);
                break;
            default:
                log("userPick fail->current state("+getCurrentState()+")");
                break;
        }

    }
    //用户接听
    private void userPick(String type){
        // Same as the overload above, but always accepts with default call parameters.
        log("userPick-->"+getCurrentState()+"----pick_currentCall=");

        switch (getCurrentState()){
            case PJSIP_STA_RINGING:
                if(type.equals("PICK_EVENT_TYPE_AUTO")){
                    if(unlock.get()){
                        log("userPick try  auto pick ,but unlocked dont join!");
                        return ;
                    }
                    log("userPick try auto pick auto pick ,now join leaving message!!");
                    setCurrentState(PJSIP_STA_LEAVING_MESSAGE);
                }
                if(currentCall.getSipCall() != null){
                    sipApi.acceptIncomingCall(currentCall.getSipCall());
                }

                break;
            case PJSIP_STA_APP_MONITORING:
                log("userPick app monitor to talk!  send msg to ourDoor now! talk her join talk!");
                setCurrentState(PJSIP_STA_TALKING);
                if(currentCall.getSipCall() == null){
                    log("userPick app monitor to talk! currentCall.getSipCall is null!! ,don`t send msg to out door!!");
                    return ;
                }
                //字定义SIP INFO命令:用于 APP监控转入视音频说话
                String info = "{\"id\":1,\"cmd\":\"monitorToSwitchVideo\",\"type\":1,\"msg\":{}}";
                sipApi.sendInfoMsgSpJson(currentCall.getSipCall(),info);
                break;
            default:
                log("userPick fail->current state("+getCurrentState()+")");
                break;
        }

    }

    /**
     * Promotes the waiting call after the current call ends: the main and waiting timers stop, the
     * old call is hung up, newCall moves into currentCall with its saved INVITE text, and the
     * state restarts as ringing with a new-call tone.
     */
    private void changeToNewCall( String sdp){
        log("changeToNewCall");
        //先挂断
        stopTalk();
        clearCountDownExceptNewCall() ;
        stopNewCallCountDown();
        if(currentCall.getSipCall() != null){
            sipApi.hangUp(currentCall.getSipCall());
        }
        currentCall.setSipCall(newCall.getSipCall()) ;
        currentCall.setSdp(sdp);
        newCall.clean();
        setCurrentState(PJSIP_STA_RINGING);
        startCountDown();
        ringing("RING_START_TYPE_NEW_CALL");
        if(localTalkBackCallBack != null){
            localTalkBackCallBack.onChangerToNewCall(sdp);
        }

        // The ring counter continues from the time already waited. Example: newCountDown 7 gives
        // mRingCountDown 8, so the next ringing tick counts 9 and with RING_TIMEOUT_MAX 31 reports
        // 22 left; newCountDown is then zeroed.
        mRingCountDown = (++newCountDown);
        newCountDown = 0 ;
    }


    //倒计时器
    private void startCountDown(){
        // countDown is zeroed on every call, but an existing timer is kept, so a second start
        // neither doubles the ticks nor resets the per-state counters.
        countDown  = 0 ;
        if(ExTimerManage.exTimers_find(PJSIP_COUNTDOWN_TIMER_NAME) != null){
            return ;
        }
        log("startCountDown...");
        // Each tick picks a counter by the current state: the ring counter serves call-out,
        // app-monitor trying, ringing and back-ring, the talk counter serves talking and leaving
        // message, and the monitor counter serves both monitor states. In standby or any other
        // state the tick returns at once, so the timer can stay registered between calls.
        ExTimerManage.registerExTimer(PJSIP_COUNTDOWN_TIMER_NAME, 0, 100, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String s, int i) {
                switch (getCurrentState()) {
                    case PJSIP_STA_CALLOUT:
                        //外呼配置
                        if(localTalkBackBusiness != null) {
                            // The no-answer limit for call-out is 5 unless the business gives a
                            // value from 1 to 30. It is compared with the previous tick's count,
                            // before the increment below: a setting of 12 queues a not-connected
                            // hangup on the tick after the count reached 12. Without a business
                            // object only RING_TIMEOUT_MAX applies.
                            int delayTime = 5;
                            //获取外呼未接听的挂断时间
                            int callNotConnectedTime = localTalkBackBusiness.getCallRingNotConnectTime() ;
                            if(callNotConnectedTime > 0 && callNotConnectedTime <= 30) {
                                delayTime = callNotConnectedTime;
                            }
                            if(countDown == delayTime ){
                                hangUpEvent("HANGUP_TYPE_NOT_CONNECTED");
                                log("startCountDown try  call out !! !-->TimeOut= now hangup!");
                                return ;
                            }
                        }

                        countDown = (++mRingCountDown);
                        countDownMax = RING_TIMEOUT_MAX;
                        log("startCountDown try  callout !! !-->TimeOut= "+ RING_TIMEOUT_MAX);
                        onDownTimeCount("RING_COUNT",countDownMax - countDown);
                        break ;
                    case PJSIP_STA_MONITORING:
                    case PJSIP_STA_APP_MONITORING:
                        countDown = (++mMonitorCountDown);
                        countDownMax = MONITOR_TIMEOUT_MAX;
                        log("startCountDown app monitoring or local moniting!-->TimeOut="+MONITOR_TIMEOUT_MAX);
                        onDownTimeCount("MONITOR_COUNT",countDownMax - countDown);
                        break ;

                    case PJSIP_STA_APP_MONITORING_TRY:
                        // Fixed limit for app-monitor trying, checked against the previous count
                        // as in call-out; these ticks report no countdown to the callback.
                        if(countDown == 5){
                            hangUpEvent("HANGUP_TYPE_NOT_CONNECTED");
                            log("startCountDown APP monit try! !-->TimeOut= now hangup!");
                            return ;
                        }
                        countDown = (++mRingCountDown);
                        countDownMax = RING_TIMEOUT_MAX;
                        break ;
                    case PJSIP_STA_RINGING:
                        // Ringing reports its count first, then may transfer the call or switch to
                        // leaving message on exact counts.
                        countDown = (++mRingCountDown);
                        countDownMax = RING_TIMEOUT_MAX;
                        onDownTimeCount("RING_COUNT",countDownMax - countDown);
                        log("startCountDown rinding !! !-->TimeOut= "+ RING_TIMEOUT_MAX);
                        if(localTalkBackBusiness != null) {
                            // Labelled block: break transfer leaves the transfer checks and goes
                            // on to the voice-message check below.
                            transfer:
                            if (localTalkBackBusiness.isOpenTransferCall()) {
                                //自动转接
                                String transferCallUrl = localTalkBackBusiness.transferCallUrl();
                                if (transferCallUrl != null && !transferCallUrl.equals("")) {
                                    //判断是否要去掉多余的端口号

                                    if(transferCallUrl.contains(":")){
                                        int portColonIndex = transferCallUrl.lastIndexOf(":");
                                        if(portColonIndex != -1){
                                            transferCallUrl = transferCallUrl.substring(0,portColonIndex);
                                        }
                                    }

                                    //去掉url <>
                                    transferCallUrl = transferCallUrl.replace("<", "");
                                    transferCallUrl = transferCallUrl.replace(">", "");

                                    // The caller URL loses its angle brackets the same way so the
                                    // two can be compared.
                                    String srcUrl = currentCall.getSrcUrl();

                                    srcUrl = srcUrl.replace("<", "");
                                    srcUrl = srcUrl.replace(">", "");


                                    int atSignIndex = transferCallUrl.indexOf("@");
                                    if(atSignIndex  != -1){
                                        String remoteAttr = transferCallUrl.substring(atSignIndex);
                                        String sdp = currentCall.getSdp() ;
                                        if(sdp.contains(remoteAttr)){
                                            log("transferCall opened!but transfer num equal srcUrl,don`t transfer!");
                                            break transfer;
                                        }
                                    }

                                    log("transferCall ! transferCallUrl:" + transferCallUrl + " src:" + srcUrl);

                                    // A second check compares the two whole cleaned URLs.
                                    if (transferCallUrl.equals(srcUrl)) {
                                        log("transferCall opened!but transfer num equal srcUrl,don`t transfer!");
                                    } else {
                                        if (currentCall.getSipCall() == null) {
                                            log("transferCall currentCall.getSipCall is null!! ,don`t transfer!");
                                        } else {
                                            // A call already transferred is not transferred again
                                            // on later ticks.
                                            if (currentCall.getSipCall().isTransferTheCall()) {
                                                log("transferCall opened!but transfered! ,don`t transfer!");
                                            } else {
                                                int delayTime = localTalkBackBusiness.transferCallDelayTime();
                                                log("transferCall opened! transfer! count downing!!!! dealyTime:" + delayTime + "  now cound down time!!:" + countDown);
                                                // The transfer fires only on the tick whose count
                                                // equals the business delay, and return skips the
                                                // voice-message and timeout checks for that tick.
                                                if (delayTime == countDown) {
                                                    log("transferCall opened!now transfer! dst url!:" + transferCallUrl);
                                                    sipApi.transferTo(currentCall.getSipCall(), transferCallUrl);
                                                    return;
                                                }
                                            }

                                        }
                                    }
                                } else {
                                    log("transferCall not get transferCall url !!!!");
                                }
                            }

                            //方案:打开语音后,响铃指定时间后留言
                            if (localTalkBackBusiness.openVoiceMessage() && countDown == localTalkBackBusiness.voiceMessageTime() && !unlock.get()) {
                                log("voice open auto pick " + getCurrentStates());
                                //转入留言
                                TalkBackEvent talkBackEvent = new TalkBackEvent();
                                talkBackEvent.setEvent("USER_EVENT_PICK");
                                talkBackEvent.setStringData("PICK_EVENT_TYPE_AUTO");
                                putEvent(talkBackEvent);
                            }
                        }
                        break;
                    case PJSIP_STA_TALKING:
                        // Talk ticks use mTalkCountDown, which a confirmed unlock in
                        // onCallTsxState may have moved forward to shorten the talk.
                        countDown = (++mTalkCountDown);
                        countDownMax = TALK_TIMEOUT_MAX;
                        onDownTimeCount("TALK_COUNT",countDownMax - countDown);
                        log("startCountDown talking !-->TimeOut="+MONITOR_TIMEOUT_MAX);
                        break;
                    case PJSIP_STA_LEAVING_MESSAGE:
                        // Leaving message shares the talk counter and limit; only the reported
                        // label differs.
                        countDown = (++mTalkCountDown);
                        countDownMax = TALK_TIMEOUT_MAX;
                        onDownTimeCount("LEAVING_MESSAGE_COUNT_EVENT",countDownMax - countDown);
                        log("startCountDown leaving messaging !-->TimeOut="+MONITOR_TIMEOUT_MAX);
                        break;
                    case PJSIP_STA_BACKRING:
                        // Back-ring shares the ring counter with call-out, which is not reset
                        // between them, so call-out time carries into it.
                        countDown = (++mRingCountDown);
                        countDownMax = RING_TIMEOUT_MAX;
                        onDownTimeCount("BACK_RING_COUNT_EVENT",countDownMax - countDown);
                        log("startCountDown back ring! -->TimeOut= "+ RING_TIMEOUT_MAX);
                        break;
                    default:
                        return;
                }
                // The limit check runs after the state branch, and the hangup type depends on the
                // state; app-monitor trying has no case here and ends only through its own check.
                if(countDown >= countDownMax){
                    log("startCountDown count down timeout:"+countDown+","+countDownMax+"---eventType="+ "");
                    switch (getCurrentState()) {
                        case PJSIP_STA_RINGING:
                            hangUpEvent("HANGUP_TYPE_TIME_OUT");
                            break;
                        case PJSIP_STA_TALKING:
                            hangUpEvent("HANGUP_TYPE_MAX_TALK_TIME");
                            break;
                        case PJSIP_STA_MONITORING:
                            hangUpEvent("HANGUP_TYPE_MAX_MONITOR_TIME");
                            break;
                        case PJSIP_STA_BACKRING:
                            hangUpEvent("HANGUP_TYPE_NO_ANSWER");
                            break;
                        case PJSIP_STA_CALLOUT:
                            hangUpEvent("HANGUP_TYPE_NOT_CONNECTED");
                            break;
                        case PJSIP_STA_APP_MONITORING:
                            hangUpEvent("HANGUP_TYPE_MAX_MONITOR_TIME");
                            break;
                        case PJSIP_STA_LEAVING_MESSAGE:
                            hangUpEvent("HANGUP_TYPE_MAX_TALK_TIME");
                            break;
                    }

                }
            }
        });
    }
    //切换为新的sip call 计算器
    private void startNewCallCountDown(){
        // Counts how long the waiting extra call has been held during a talk; the count is zeroed
        // on each start even when the timer already exists.
        newCountDown  = 0 ;

        if(ExTimerManage.exTimers_find(PJSIP_NEW_CALL_COUNTDOWN) != null){
            return ;
        }
        ExTimerManage.registerExTimer(PJSIP_NEW_CALL_COUNTDOWN, 0, 100, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String s, int i) {
                newCountDown++ ;
                log("startNewCallCountDown newCountDown:"+newCountDown);
                // At NEW_TALK_TIMEOUT_MAX the waiting call is hung up directly through sipApi
                // instead of the queue; newCall is only cleared when hangUpDeal handles that
                // hangup. Example: with a limit of 20 the hangup is sent on the twentieth tick.
                if(newCountDown >= NEW_TALK_TIMEOUT_MAX){
                    log("LocalPjsipTalkBackstartNewCallCountDown new call count down timeout:"+newCountDown+","+NEW_TALK_TIMEOUT_MAX);
                    if(newCall.getSipCall() != null) {
                        //直接挂断新来电
                        sipApi.hangUp(newCall.getSipCall());
                    }
                }
            }
        });
    }

    private void onDownTimeCount(String countType , int countDown ){
        // Negative remainders, possible once a counter has passed its limit before the hangup is
        // handled, are reported as 0.
        if(countDown <= 0){
            countDown = 0 ;
        }
        if(localTalkBackCallBack != null) {
            localTalkBackCallBack.onDownTimeCount(countType, countDown);
        }
    }
    //停止计时器
    private void stopNewCallCountDown(){
        // Also called from hangUpDeal and changeToNewCall once the waiting call is gone.
        ExTimerManage.destoryExTimer(PJSIP_NEW_CALL_COUNTDOWN);
    }

    /**************************************处理事件********************************/
    //外呼呼叫成功
    private void callOutDeal(SipCall sipCall){
        log("callOutDeal ");
        boolean isMonitorCall=false;
        // Standby becomes call-out; app-monitor trying returns without storing the call, which
        // talkDeal stores once it connects; monitoring keeps its state and flags a monitor call;
        // ringing ignores the event; other states fall through unchanged and still store the call.
        switch (getCurrentState()){
            case PJSIP_STA_NORMALSTANBY:
                setCurrentState(PJSIP_STA_CALLOUT);
                break ;
            case PJSIP_STA_APP_MONITORING_TRY:
                setCurrentState(PJSIP_STA_APP_MONITORING_TRY);
                return ;
            case PJSIP_STA_MONITORING:
                isMonitorCall = true;
                break ;
            case PJSIP_STA_CALLOUT:
                setCurrentState(PJSIP_STA_CALLOUT);
                break ;
            case PJSIP_STA_RINGING:
                log("callOutDeal maybe err?");
                return ;
        }
        currentCall.setSipCall(sipCall) ;
        startCountDown();
        //多方外呼
        if(multiCallList.size() >= 1){
            // Group calls stop here, because their callback and ring tone come from
            // multiCallOutDeal.
            return;
        }
        if(localTalkBackCallBack != null){
            localTalkBackCallBack.onCallOut(isMonitorCall);
        }
        // After the switch, standby has already become call-out, so the tone plays for ordinary
        // call-outs and not for monitor calls.
        int tempState = getCurrentState();
        if(tempState == PJSIP_STA_NORMALSTANBY
                || tempState == PJSIP_STA_CALLOUT){
            ringing("RING_START_TYPE_CALL_OUT");
        }
    }

    private void backRingDeal(SipCall call){
        log("backRingDeal");
        // The first back-ring moves call-out to back-ring and, for a single call, stores the
        // ringing leg; later back-rings in a single call hang up the stored leg and keep the new
        // one, so only the latest leg rings. Other states ignore the event.
        switch (getCurrentState()){
            case PJSIP_STA_CALLOUT:
                setCurrentState(PJSIP_STA_BACKRING);
                if(multiCallList.size() == 0) {
                    currentCall.setSipCall(call);
                }
                break ;
            case PJSIP_STA_BACKRING:
                if(multiCallList.size() == 0){
                    if(currentCall.getSipCall() != null){
                        sipApi.hangUp(currentCall.getSipCall());
                    }
                    currentCall.setSipCall(call);
                    log("backRingDeal singleCall ");
                }else{
                    log("backRingDeal groupCall");
                    // For group calls the scan returns on a matching call id, or at the first
                    // entry with an empty call id that holds a call; only when neither is found is
                    // the leg appended.
                    for(CallBean groupCallBean : multiCallList){
                        if(groupCallBean.getCallId().equals(call.getSipCallId())){ /*去重处理*/
                            return ;
                        }
                        if(groupCallBean.getCallId().equals("") && groupCallBean.getSipCall() != null){ //往map中填装信息
                            groupCallBean.setSipCall(groupCallBean.getSipCall());
                            return ;
                        }
                    }
                    CallBean callBean = new CallBean();
                    callBean.setSipCall(call);
                    multiCallList.add(callBean);
                }
                break ;
        }
    }

    private void multiCallOutDeal(SipCall sipCall, int sendSuccessCount,CopyOnWriteArrayList<CallBean> list){
        log("multiCallOutDeal sipCall size="+sendSuccessCount);
        // The list is replaced, not merged, with the legs from this event.
        multiCallList.clear();
        multiCallList.addAll(list);
        // currentCall is set only when the count is exactly 1; with several legs, talkDeal stores
        // the one that answers.
        if(sendSuccessCount == 1){
            currentCall.setSipCall(sipCall) ;
        }

        // A back-ring handled earlier keeps its state; otherwise call-out is set so the call-out
        // ticks apply.
        if(getCurrentStates() != PJSIP_STA_BACKRING){
            setCurrentState(PJSIP_STA_CALLOUT);
        }
        startCountDown();
        if(localTalkBackCallBack != null){
            localTalkBackCallBack.onMultiCallOut();
        }
            //播放呼叫铃声
        ringing("RING_START_TYPE_CALL_OUT");
    }

    //来电
    private void callInDeal(SipCall sipCall, String sdp, String callInAddr){
        log("callInDeal");
        try{
            if(localTalkBackBusiness != null) {
                // Blacklisted callers are hung up before any state change; an exception in the
                // check is printed and the call goes on as usual.
                if (localTalkBackBusiness.isBlack(callInAddr)) {
                    sipApi.hangUp(sipCall);
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        log("callInDeal sipCall="+sipCall.getSipCallId()+"--->map= -----currentState="+getCurrentState());
        switch (getCurrentState()){
            // These states reply busy but keep the call in newCall, so its remote hangup is
            // recognised by hangUpDeal, which then only clears newCall.
            case PJSIP_STA_CALLOUT:
            case PJSIP_STA_RINGING:
            case PJSIP_STA_BACKRING:
            case PJSIP_STA_LEAVING_MESSAGE:
            case PJSIP_STA_APP_MONITORING_TRY:
                try {

                    newCall.setSipCall(sipCall);//来电支持缓存
                    log("callInDeal newCallcurrentState=" + getCurrentState());
                    sipApi.hangUpBusy(sipCall);
                    return ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break ;
            // Monitoring reports the switch to a call and then goes on to ring like standby.
            case PJSIP_STA_MONITORING:
                try{
                    if(localTalkBackCallBack != null){
                        localTalkBackCallBack.onMonitorToCall(sdp, callInAddr);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                break ;
            case PJSIP_STA_TALKING://多端接听有可能重入
                // During a talk only one extra call may wait: the first is kept with its INVITE
                // text and a waiting timer, later ones get a busy reply, and the current talk goes
                // on.
                if(newCall.getSipCall() == null) {
                    newCall.setSipCall(sipCall);//来电支持缓存
                    newCall.setSdp(sdp);
                    log("callInDeal newCall=" + newCall + "currentState=" + getCurrentState());
                    startNewCallCountDown();
                    try {
                        if (localTalkBackCallBack != null) {
                            localTalkBackCallBack.onCallInNew(sdp, callInAddr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    sipApi.hangUpBusy(sipCall);
                }
                return  ;
            case PJSIP_STA_APP_MONITORING:
                // An incoming call ends app monitoring first and then rings as a new call.
                hangUpDeal("HANGUP_TYPE_APP_MONITOR_STRIKES", currentCall.getCallId());
                break ;

        }
        clearPjsipTalkBackInfo(); // 有可能es无挂断情况下重入
        // Standby and every other state arrive here: the call becomes current with its INVITE
        // text, the state becomes ringing, and ring ticks start from zero.
        currentCall.setSipCall(sipCall);
        currentCall.setSdp(sdp);
        setCurrentState(PJSIP_STA_RINGING);
        startCountDown();
        try{
            if(localTalkBackCallBack != null){
                localTalkBackCallBack.onCallIn(sdp, callInAddr);
            }
                //播放来电铃声
               ringing("RING_START_TYPE_CALL_IN");

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //通话
    private void talkDeal(SipCall talkedSipCall, String sipCallId){
        try {
            log("talkDeal "+getCurrentState() +"sipCall="+talkedSipCall);
            // Only a connect in call-out, back-ring, ringing or leaving message becomes a talk;
            // app-monitor trying becomes app monitoring with its timer left running, and other
            // states ignore the event.
            switch (getCurrentState()){
                case PJSIP_STA_CALLOUT:
                case PJSIP_STA_BACKRING:
                case PJSIP_STA_RINGING:
                case PJSIP_STA_LEAVING_MESSAGE:
                    break ;
                case PJSIP_STA_APP_MONITORING_TRY:
                    currentCall.setSipCall(talkedSipCall);
                    setCurrentState(PJSIP_STA_APP_MONITORING);
                    return ;
                default:
                    return;
            }
            // The ringing timer is removed so that talking() registers a new one; an existing
            // timer would only have its countDown reset.
            stopCountDown();
            stopRing("RING_STOP_TYPE_TALKING");
            currentCall.setSipCall(talkedSipCall);
            // With more than one group leg, every leg whose id differs from the answering call id
            // is hung up.
            if(multiCallList.size() > 1){
                for(CallBean tempMap : multiCallList){
                    if(!tempMap.getCallId().equals(sipCallId)){
                        sipApi.hangUp(tempMap.getSipCall());
                    }
                }
            }

            // Leaving message keeps its state, so its ticks keep reporting the leaving-message
            // count.
            if(getCurrentStates() != PJSIP_STA_LEAVING_MESSAGE){
                setCurrentState(PJSIP_STA_TALKING);
            }
            talking();

            if(localTalkBackCallBack != null){
                localTalkBackCallBack.onTalking(talkedSipCall.getSrcUrl());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void userPickNewCall(){
        // Works only during a talk with both a current and a waiting call. The current call is
        // hung up and the waiting one accepted; when that hangup returns as a remote event with
        // the current call id, hangUpDeal moves the waiting call into place through
        // changeToNewCall.
        if(getCurrentStates() != PJSIP_STA_TALKING){
            return ;
        }
        if(currentCall.getSipCall() == null || newCall.getSipCall() == null) {
            return ;
        }
        //先挂断当前来电
        sipApi.hangUp(currentCall.getSipCall());
        //接听新来电
        sipApi.acceptIncomingCall(newCall.getSipCall());

    }



    //用户挂断
    private void hangUpEvent(String type){
        // Used by the timer so the hangup runs on the worker thread, in order with the other
        // queued events.
        TalkBackEvent talkBackEvent = new TalkBackEvent();
        talkBackEvent.setEvent("USER_EVENT_HANGUP");
        talkBackEvent.setStringData(type);
        putEvent(talkBackEvent);
    }

    private void hangUpDeal(String hangUpType, String callId){
        // Two groups of hangup types. Local types stop the timer and tones, then hang up every
        // group leg or the current call. Remote types (busy, remote end, decline) first check
        // which call ended and may keep the state for a waiting call or other group legs. Paths
        // that do not return end in one reset to standby that clears counters, both call holders,
        // the unlock flag and the group list, then reports the type. A type in neither group goes
        // straight to that reset.
        log("hangUpDeal "+getCurrentState()+" hangupType="+hangUpType);
        switch (hangUpType){
            case "HANGUP_TYPE_UNKNOWN_EXCEPTIONS":
            case "HANGUP_TYPE_NO_ANSWER":
            case "HANGUP_TYPE_ILLEGAL_OPERATION":
            case "HANGUP_TYPE_USER":
            case "HANGUP_TYPE_MAX_TALK_TIME":
            case "HANGUP_TYPE_MAX_MONITOR_TIME":
            case "HANGUP_TYPE_NOT_CONNECTED":
            case "HANGUP_TYPE_APP_MONITOR_STRIKES":
            case "HANGUP_TYPE_TIME_OUT":
                switch (getCurrentState()) {
                    case PJSIP_STA_NORMALSTANBY:
                    case PJSIP_STA_CALLOUT:
                    case PJSIP_STA_BACKRING:
                    case PJSIP_STA_RINGING:
                    case PJSIP_STA_LEAVING_MESSAGE:
                    case PJSIP_STA_APP_MONITORING_TRY:
                    case PJSIP_STA_MONITORING:
                    case PJSIP_STA_APP_MONITORING:
                        stopCountDown();
                        stopRing("RING_STOP_TYPE_HANGUP");
                        break;
                    case PJSIP_STA_TALKING:
                        stopTalk();
                        // During a talk with a call waiting, a local hangup ends only the current
                        // call and keeps the talking state, leaving the waiting call to be
                        // promoted when that hangup returns as a remote event.
                        if(newCall.getSipCall() != null){
                            if(currentCall.getSipCall() != null){
                                sipApi.hangUp(currentCall.getSipCall());
                            }
                            //证明用户拒接新的连接，挂断当前连接
                            setCurrentState(PJSIP_STA_TALKING);
                            return ;
                        }
                        break;
                }
                //挂断
                if(multiCallList.size() > 0){
                    // Group legs are all hung up; otherwise only the current call, if one is held.
                    log("hangUpDeal multiCallList hangUp all call");
                    for(CallBean tempMap : multiCallList){
                        sipApi.hangUp(tempMap.getSipCall());
                    }
                }else{
                    if(currentCall.getSipCall() != null){
                        sipApi.hangUp(currentCall.getSipCall());
                        log("hangUpDeal currentCall hangUp all call");
                    }

                }
                log("hangUpDeal setCurrentState --hangUp");
                break ;
            case "HANGUP_TYPE_BUSY":
            case "HANGUP_TYPE_REMOTE":
            case "HANGUP_TYPE_DECLINE":
                switch (getCurrentState()){
                    case PJSIP_STA_NORMALSTANBY:
                        return ;
                    // In these states a waiting call is taken to be the call that callInDeal
                    // rejected with busy, so its hangup only clears newCall and the current call
                    // goes on.
                    case PJSIP_STA_RINGING:
                    case PJSIP_STA_CALLOUT:
                    case PJSIP_STA_BACKRING:
                        //先判断 如果新去来电有值 就断开新的来电
                        if(newCall.getSipCall() != null){
                            newCall.clean() ;
                            log("hangUpDeal "+getCurrentState()+" ring ding now ! newCall hangUp ,clean new call,end");
                            return ;
                        }
                        // A hangup whose id differs from the current call is ignored: with current
                        // id A and event id B nothing changes.
                        if(currentCall.getSipCall() != null &&
                                !currentCall.getCallId().equals(callId)){
                            log("hangUpDeal ring ding now ! but hangup not currentCall!end! sipCall:"+callId);
                            return ;
                        }
                        // For a group call the business decides: when onMultiCallHangUpAll is true
                        // every other leg is hung up and the state resets; otherwise only the
                        // ended leg is removed, and the state stays until the last leg is gone.
                        if(multiCallList.size() > 0 && localTalkBackBusiness != null) {
                            if (localTalkBackBusiness.onMultiCallHangUpAll()) {
                                for (CallBean tempMap : multiCallList) {
                                    if (!tempMap.getCallId().equals(callId)) {
                                        sipApi.hangUp(tempMap.getSipCall());
                                    }
                                }
                                break;
                            }
                            for (CallBean tempMap : multiCallList) {
                                if (tempMap.getCallId().equals(callId)) {
                                    multiCallList.remove(tempMap);
                                    break;
                                }
                            }
                            if (multiCallList.size() != 0) {
                                return;
                            }
                        }
                        // The tone is stopped only when the ended call is the current one.
                        if(currentCall.getCallId() != null && currentCall.getCallId().equals(callId)){
                            stopRing("RING_STOP_TYPE_HANGUP");
                        }
                        break ;
                    case PJSIP_STA_LEAVING_MESSAGE:
                    case PJSIP_STA_TALKING:
                        try{
                            //新来电被挂断，保留当前通话
                            if(newCall.getSipCall() != null && newCall.getCallId().equals(callId)){
                                // The waiting call ended: it is cleared, its timer stopped and a
                                // new-call hangup reported, while the talk continues.
                                log("hangUpDeal hangUp not currentCall! don`t hangup currentCall! clean newCall");
                                newCall.clean();
                                stopNewCallCountDown();
                                if(localTalkBackCallBack != null){
                                    localTalkBackCallBack.onHangUp("HANGUP_TYPE_NEW_CALL", "");
                                }
                                stopRing("RING_STOP_NEW_CALL_TYPE_HANGUP");
                                return ;
                            }
                            //当前通话被挂断，切换到新来电
                            if(newCall.getSipCall() != null && currentCall.getCallId().equals(callId)){
                                // The talking call ended while another waits: the ended leg leaves
                                // the group list and the waiting call becomes a ringing current
                                // call.
                                log("hangUpDeal currentCall hangUp now!but newCall ring ding now!changer to new Call!");
                                for (CallBean tempMap : multiCallList) {
                                    if (tempMap.getCallId().equals(callId)) {
                                        multiCallList.remove(tempMap);
                                        break;
                                    }
                                }
                                changeToNewCall(newCall.getSdp());
                                return ;
                            }
                            //挂断的不是当前通话
                            if(!currentCall.getCallId().equals(callId)){
                                // A hangup of some other group leg only removes it from the list.
                                for (CallBean tempMap : multiCallList) {
                                    if (tempMap.getCallId().equals(callId)) {
                                        multiCallList.remove(tempMap);
                                        break;
                                    }
                                }
                                return ;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Only the current call's own hangup gets here and leads to the reset.
                        stopTalk();
                        break ;
                }
                break ;
        }
        setCurrentState(PJSIP_STA_NORMALSTANBY);
        clearPjsipTalkBackInfo();
        currentCall.clean();
        newCall.clean();
        log("hangUpDeal clean");
        // Clearing the flag allows the automatic leaving-message pick again on the next call.
        unlock.set(false);
        multiCallList.clear();
        if(localTalkBackCallBack != null){
            localTalkBackCallBack.onHangUp(hangUpType,currentCall.getCallId2());
        }
    }

    @Override
    public void onCallState(CallState callState, SipCall call, Object... prm) {
        // Does no state work itself: the call and raw parameters are stored in the event, and
        // everything is handed to the worker through putEvent.
        TalkBackEvent talkBackEvent = new TalkBackEvent() ;
        if(call != null){
            talkBackEvent.setObj(call);
        }
        if(prm != null){
            talkBackEvent.setObjArray(prm);
        }

            switch (callState) {
                case CALL_STA_IDEL://既未接收来电（邀请）也未拨出（邀请）的状态
                    log("onCallState on call state  CALL_STA_IDEL "+getCurrentStates());
                    talkBackEvent.setEvent("SIP_EVENT_CALL_STA_IDEL");
                    break ;
                case CALL_STA_RINGING:
                    try {
                        // An exception while reading the remote URI or the message is printed, and
                        // the event is still queued.
                        if(call != null && call.getInfo() != null && call.getInfo().getRemoteUri() != null){
                            talkBackEvent.setStringData(call.getInfo().getRemoteUri());
                        }
                        if(prm != null && prm.length >=1) {
                            if (prm[0] instanceof OnIncomingCallParam) {
                                if (((OnIncomingCallParam) prm[0]).getRdata() != null && ((OnIncomingCallParam) prm[0]).getRdata().getWholeMsg() != null) {
                                    Object[] objects = new  Object[1] ;
                                    objects[0] = ((OnIncomingCallParam) prm[0]).getRdata().getWholeMsg();
                                    talkBackEvent.setObjArray(objects);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        log("onCallState get call in url error");
                    }
                    talkBackEvent.setEvent("SIP_EVENT_CALL_STA_RINGING");
                    break ;
                case CALL_STA_CALLOUT:
                    talkBackEvent.setEvent("SIP_EVENT_CALL_STA_CALL_OUT");
                    break ;
                case CALL_STA_BACKRINGING:
                    talkBackEvent.setEvent("SIP_EVENT_CALL_STA_BACKRINGING");
                    break ;
                // The talking event carries the SIP call id so talkDeal can tell which leg
                // answered.
                case CALL_STA_TALKING:
                    if(call != null){
                        talkBackEvent.setStringData(call.getSipCallId());
                    }
                    talkBackEvent.setEvent("SIP_EVENT_CALL_STA_TALKING");
                    break ;
                case CALL_STA_BUYS:
                    talkBackEvent.setEvent("SIP_EVENT_CALL_STA_BUYS");
                    break ;
                case CALL_STA_MULTI_CALL_OUT:
                    talkBackEvent.setEvent("SIP_EVENT_CALL_STA_MULTI_CALL_OUT");
                    break ;
                case CALL_STA_DECLINE:
                    talkBackEvent.setEvent("SIP_EVENT_CALL_DECLINE");
                    break ;
                case CALL_STA_ILLEGAL_ERROR:
                    talkBackEvent.setEvent("SIP_EVENT_ILLEGAL_OPERATION");
                    break ;
                default:
                    break ;
            }

        putEvent(talkBackEvent);
    }

    /**
     * Account-level instant messages are accepted and ignored.
     */
    @Override
    public void onAccountInstantMessage(OnInstantMessageParam prm) {

    }

    @Override
    public void onCallTsxState(SipCall sipCall, OnCallTsxStateParam prm) {
        try {
            // Parses INFO requests seen by a call's transaction; only the unlock-result command is
            // handled, and it runs here rather than through the queue.
            if(sipCall == null || prm == null){
                return ;
            }
            log("onCallTsxState sipCall:"+sipCall.getSipCallId());
            SipRxData rdata = prm.getE().getBody().getTsxState().getSrc().getRdata();
            log("onCallTsxState ");
            String wholeMsg = rdata.getWholeMsg();
            if(wholeMsg.startsWith("INFO")){
                // The JSON body runs from the first "{" to the last "}"; without a "}" the end
                // index is 0, the substring throws, and the catch at the end drops the message, as
                // it does for malformed JSON.
                int jsonStartIndex = wholeMsg.indexOf("{");
                int jsonEndIndex = wholeMsg.lastIndexOf("}") + 1 ;
                if(jsonStartIndex != -1){
                    JSONObject jSONObject ;
                    String jsonText = wholeMsg.substring(jsonStartIndex,jsonEndIndex);
                    /*
                    {
                        "id" : 1, //唯一标识，自增长写1就行
                            "cmd" : "returnUnlockResult",//指令类型 开锁结果返回
                            "type" : 0,//保留字段
                            "msg" : {
                        "id" : 1, //唯一标识，自增长写1就行
                                "result" : "1" //0：关锁，1：开锁
                    }
                    }
                     */
                    log("onCallTsxState whole msg:"+wholeMsg);
                    jSONObject = new JSONObject(jsonText);
                    // Numeric fields are read with getInt, which accepts both JSON integers and
                    // quoted numbers such as "result":"1".
                    int id = jSONObject.getInt("id");
                    String cmd = (String) jSONObject.get("cmd");
                    int type = jSONObject.getInt("type");
                    switch (cmd){
                        case "returnUnlockResult":
                            // The result in msg is forwarded to the business whatever its value.
                            JSONObject object = (JSONObject) jSONObject.get("msg");
                            int result = object.getInt("result");
                            if(localTalkBackBusiness != null) {
                                localTalkBackBusiness.unlockResult(result);
                            }
                            if(result==1){
                                //开锁成功
                                if(unlockCountDown <= 0){
                                    // A zero or negative setting falls back to 10 ticks.
                                    unlockCountDown = 10 ;
                                }
                                // The talk is shortened to unlockCountDown ticks only when more
                                // than that remains. Example: countDownMax 181, countDown 30 and
                                // unlockCountDown 10 leave 151, so mTalkCountDown becomes 171, the
                                // next talk tick reports 9, and the tick that reports 0 ends the
                                // call.
                                if(countDownMax - countDown > unlockCountDown){
                                    mTalkCountDown = countDownMax - unlockCountDown ;
                                    unlock.set(true);
                                }
                            }
                            break ;
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDtmfDigit(SipCall sipCall, OnDtmfDigitParam prm) {
        // Logging only; incoming DTMF digits have no effect on the state.
        log("onDtmfDigit on rec Dtmf msg "+sipCall.getSipCallId()+prm.getDigit());

    }

    @Override
    public void onInstantMessage(SipCall sipCall, OnInstantMessageParam prm) {
        // Logging only, like the status callback below.
        log("onInstantMessage on rec onInstantMessage msg "+sipCall.getSipCallId()+prm.getMsgBody());
    }

    @Override
    public void onInstantMessageStatus(SipCall sipCall, OnInstantMessageStatusParam prm) {
        log("onInstantMessageStatus "+prm.getMsgBody());
    }

    @Override
    public void onCallMediaState(final OnCallMediaStateParam p, SipCall call, int mediaStatus, Endpoint endpoint) {
        //云对讲通话与本地通话之间互相转发音频
        try {
            // Bridges audio between this local call and the cloud talkback's call, so the device
            // relays speech between them; it returns when there is no usable cloud call, while the
            // cloud side is calling out or back-ringing, or when the media status is not 1.
            SipCall cloudCall = CloudPjsipTalkBack.getInstance().getCall();

            if(cloudCall== null || cloudCall.isDelete()){
                return ;
            }

            int talkStat = CloudPjsipTalkBack.getInstance().getCurrentStates();
            if(talkStat == PJSIP_STA_CALLOUT || talkStat == PJSIP_STA_BACKRING){
                return ;
            }
            //只有媒体激活时才建立转发
            if(mediaStatus != 1){
                return ;
            }
            //互相给对方对接麦克风  这样确保了 中间节点的转发
            AudioMedia audioMediaCloud = cloudCall.getAudioMedia(-1);
            // Each call's audio is sent to the other, in both directions.
            AudioMedia audioMediaLocal = call.getAudioMedia(-1);
            audioMediaLocal.startTransmit(audioMediaCloud);
            audioMediaCloud.startTransmit(audioMediaLocal);
            //断开本地播放与采集设备
            AudDevManager audDevManager = endpoint.audDevManager();
            // The device speaker and microphone are then cut from both calls, so the device only
            // forwards audio between the two parties.
            AudioMedia playBack = audDevManager.getPlaybackDevMedia();
            AudioMedia capture = audDevManager.getCaptureDevMedia();
            audioMediaCloud.stopTransmit(playBack);
            audioMediaLocal.stopTransmit(playBack);
            capture.stopTransmit(audioMediaCloud);
            capture.stopTransmit(audioMediaLocal);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCallTransferRequest(SipAccount sipAccount, SipCall sipCall, OnCallTransferRequestParam prm) {
        log("onCallTransferRequest dst uri:"+prm.getDstUri()+" statusCode:"+prm.getStatusCode());
        String transferDstUri ;
        // Transfer requests are handled separately for group calls and for a single call.
        if(multiCallList.size() >= 1){
            transferDstUri = prm.getDstUri() ;
            if(TextUtils.isEmpty(transferDstUri)){
                transferDstUri = "";
            }
            log("onCallTransferRequest  groupCall dst url  "+transferDstUri);
            // An earlier decision to reject with 489 is kept.
            if(prm.getStatusCode() == 489){
                return ;
            }
            //先匹配是否用户已经在多方呼叫列表中
            //存在，直接拒绝处理
            SipCall transferCall ;
            // Each group leg is checked: if any leg is missing, deleted or inactive the method
            // returns without answering; the requesting leg is removed when the target does not
            // contain its IP; and a target containing any leg's IP is rejected with 489 as a
            // duplicate.
            for(CallBean groupCallBean : multiCallList){
                log("onCallTransferRequest  check is in group call");
                try {
                    transferCall = groupCallBean.getSipCall();
                    if (transferCall == null || transferCall.isDelete() || !transferCall.isActive()) {
                        return ;
                    }
                    String sipIp = PjSipUtils.getSipIp(groupCallBean.getSipCall().getInfo().getRemoteUri());
                    if (!transferDstUri.contains(sipIp) && groupCallBean.getCallId().equals(sipCall.getSipCallId())) {//释放老的
                        multiCallList.remove(groupCallBean);
                    }
                    if (!transferDstUri.contains(sipIp)) {
                        continue;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    continue;
                }
                //重复呼叫
                log("onCallTransferRequest this url is in group call ! don`t, transferDstUri = "+transferDstUri);
                prm.setStatusCode(489);
                return ;
            }
            // Otherwise a new call on the same account takes the transfer, with the RTSP and home
            // id headers and this object as its callback.
            SipCall call = new SipCall(sipAccount);
            transferAddRtspHead(prm);
            call.setPjsipStateCallBack(this);
            //新呼叫
            boolean hasInList = false;
            // The new call joins the group list only when the requesting leg is not in it, as
            // after its removal in the scan above.
            for(CallBean groupCallBean : multiCallList){
                if(groupCallBean.getCallId().equals(sipCall.getSipCallId())){
                    hasInList = true;
                    break;
                }
            }
            if(!hasInList){
                CallBean callBean = new CallBean();
                callBean.setSipCall(call);
                multiCallList.add(callBean);
            }
            prm.setNewCall(call);
            if(localTalkBackCallBack != null){
                localTalkBackCallBack.onCallTransfer(prm.getDstUri());
            }
        }else{
            log("onCallTransferRequest singleCall\uff1aTransfer");
            // For a single call, a target equal to the current call's destination hangs up the
            // current call and is rejected with 489.
            if(currentCall.getSipCall() != null &&
                    currentCall.getSipCall().getDestUrl().equals(prm.getDstUri())){
                //重复呼叫
                sipApi.hangUp(currentCall.getSipCall());
                prm.setStatusCode(489);

                log("onCallTransferRequest singleCall\uff1aTransfer");

                return ;
            }
            try{
                // Otherwise the new call becomes current, the state becomes call-out and the
                // counters are cleared.
                SipCall call = new SipCall(sipAccount);
                transferAddRtspHead(prm);
                call.setPjsipStateCallBack(this);
                prm.setNewCall(call);
                currentCall.setSipCall(call);
                setCurrentState(PJSIP_STA_CALLOUT);
                clearPjsipTalkBackInfo();

                if(localTalkBackCallBack != null){
                    localTalkBackCallBack.onCallTransfer(prm.getDstUri());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void transferAddRtspHead(OnCallTransferRequestParam prm){
        // Adds the RTSP address and home id headers to the new call of a transfer; null values
        // become empty strings, and nothing is added without a business object.
        if(localTalkBackBusiness!=null) {
            SipHeaderVector header_list = new SipHeaderVector();
            SipHeader header = new SipHeader();
            String rtsp = localTalkBackBusiness.getRtspUrl("CALL_OP_MAKECALL");
            if (rtsp == null) {
                rtsp = "";
            }

            header.setHName("Ex-Early-Media");
            header.setHValue(rtsp);
            header_list.add(header);

            String homeId=localTalkBackBusiness.getHomeId();
            if(homeId == null){
                homeId="";
            }

            header=new SipHeader();
            header.setHName("homeId");
            header.setHValue(homeId);
            header_list.add(header);

            prm.setHdrList(header_list);
        }
    }
    @Override
    public void onCreateCustomCallParam(SipCall sipCall, CallOp callOp, CallOpParam prm) {
        SipHeaderVector header_list = new SipHeaderVector();
        SipHeader header = new SipHeader();
        SipTxOption sipTxOption = prm.getTxOption();
        // Adds headers only to new outgoing calls: isMonitoring set to 1 while app-monitor trying,
        // then the RTSP address and home id, with null values turned into empty strings; other
        // operations leave the parameters unchanged.
        switch (callOp){
            case CALL_OP_MAKECALL:
                if(getCurrentState()==PJSIP_STA_APP_MONITORING_TRY){
                    header.setHName("isMonitoring");
                    header.setHValue(String.valueOf(1));
                    header_list.add(header);
                    sipTxOption.setHeaders(header_list);
                }
                if(localTalkBackBusiness!=null) {
                    String rtsp = localTalkBackBusiness.getRtspUrl("CALL_OP_MAKECALL");

                    if (rtsp == null) {
                        rtsp = "";
                    }

                    header.setHName(LocalPjsipTalkBack.EX_EARLY_MEDIA);
                    header.setHValue(rtsp);
                    header_list.add(header);
                    sipTxOption.setHeaders(header_list);

                    String homeId=localTalkBackBusiness.getHomeId();
                    if(homeId == null){
                        homeId="";
                    }

                    header.setHName(LocalPjsipTalkBack.INVITE_HEAD_KEY_HOME_ID);
                    header.setHValue(homeId);
                    header_list.add(header);
                    sipTxOption.setHeaders(header_list);
                }
                break ;
            default:
                break ;
        }
    }

    @Override
    public IPjsipStateCallBack getPjsipStateCallBack() {
        // Hands this object to the SIP layer as the receiver of call callbacks.
        return this;
    }
}
