/*
 * Connects the monitoring screen to the rest of the app over the default EventBus. The command
 * methods each post an EventBean with a fixed event string; only adjustVolume also carries a
 * value, the level in arg1. Incoming EventBeans arrive on the main thread in userMcuUiEvent and
 * are turned into calls on the callback given to the constructor. The presenter has to be added as
 * a lifecycle observer: ON_CREATE registers it with the bus and clears the screen-saver flag, and
 * ON_DESTROY undoes both. Because the subscription is sticky, the last sticky EventBean posted is
 * delivered as soon as it registers.
 */
package com.rensanex.t.is10.ui.activity.monitoring;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.util.MyActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitoringPresenter implements LifecycleObserver {
    /**
     * Codes passed to the callback's unlock(); they share the values 0 and 1 with the picture and
     * video result codes, so their meaning depends on which callback method receives them.
     */
    public static final int TAKE_UNLOCK = 0;
    public static final int TAKE_UNLOCK2 = 1;

    /**
     * Codes passed to takePictureResult, chosen from the success or failure event string.
     */
    public static final int TAKE_PICTURE_SUCCESS = 0;
    public static final int TAKE_PICTURE_FAILURE = 1;

    /**
     * Codes passed to takeVideoResult for the start, success and failure event strings.
     */
    public static final int TAKE_VIDEO_START = 0;
    public static final int TAKE_VIDEO_SUCCESS = 1;
    public static final int TAKE_VIDEO_FAILURE = 2;

    public static final int TAKE_UNLOCK3 = 2;
    public static final int TAKE_UNLOCK4 = 3;


    /**
     * Set once in the constructor; if it is null, every incoming event is dropped in
     * userMcuUiEvent.
     */
    private final MonitoringPresenterCallBack monitoringPresenterCallBack;

    public MonitoringPresenter(MonitoringPresenterCallBack monitoringPresenterCallBack) {
        this.monitoringPresenterCallBack = monitoringPresenterCallBack;
    }


    public void volumeDown(){
        EventBus.getDefault().post(new EventBean("EVENT_VOLUME_DOWN"));
    }

    public void volumeUp(){
        EventBus.getDefault().post(new EventBean("EVENT_VOLUME_UP"));
    }
    public void adjustVolume(int volume){
        // The level travels in arg1 and is not range-checked here.
        EventBean eventBean = new EventBean("EVENT_ADJUST_VOLUME");
        eventBean.setArg1(volume);
        EventBus.getDefault().post(eventBean);
    }

    /**
     * 关闭通话
     * */
    public void endTheCall(){
        EventBus.getDefault().post(new EventBean("EVENT_END_CALL"));
    }

    public void answer() {
        EventBus.getDefault().post(new EventBean("EVENT_ANSWER"));
    }

    public void unlock() {
        EventBus.getDefault().post(new EventBean("EVENT_UNLOCK_ONE"));
    }

    public void unlock2() {
        EventBus.getDefault().post(new EventBean("EVENT_UNLOCK_TWO"));
    }
    public void unlock3() {
        EventBus.getDefault().post(new EventBean("EVENT_UNLOCK_THREE"));
    }

    public void unlock4() {
        EventBus.getDefault().post(new EventBean("EVENT_UNLOCK_FOUR"));
    }
    public void takePicture() {


        EventBus.getDefault().post(new EventBean("EVENT_TAKE_PICTURE"));
    }

    public void takeVideo() {

        EventBus.getDefault().post(new EventBean("EVENT_TAKE_VIDEO"));
    }

    public void nextCamera() {

        EventBus.getDefault().post(new EventBean("EVENT_NEXT_CAMERA"));
    }

    public void previousCamera() {

        EventBus.getDefault().post(new EventBean("EVENT_PREVIOUS_CAMERA"));
    }

    /**
     * Registering is what makes userMcuUiEvent receive events, so this must run before any UI
     * updates can arrive; the screen saver stays disabled while the screen is open.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        EventBus.getDefault().register(this);
        MyActivityManager.setScreenSaverFlag(false);
    }

    /**
     * Unregistering stops callbacks into a destroyed screen, and the screen-saver flag is turned
     * back on.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        MyActivityManager.setScreenSaverFlag(true);
    }


    /**
     * Runs on the main thread so the callback can touch views; sticky delivery replays the latest
     * stored event right after onCreate registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void userMcuUiEvent(EventBean eventBean) {
        if(eventBean == null) {
            return;
        }
        if (monitoringPresenterCallBack == null) {
            return;
        }  //回调为空 直接返回
        // Any event string not listed here falls through the switch and is ignored.
        switch (eventBean.getEvent()){
            case "EVENT_UI_OUT_CALL_INT":
                monitoringPresenterCallBack.outCallInStatus(eventBean.getArg2());
                break;
            case "EVENT_UI_APP_CALL_IN":
                monitoringPresenterCallBack.appCallInStatus(eventBean.getArg2());
                break;
            case "EVENT_UI_JOIN_MONITORING":
                monitoringPresenterCallBack.monitoringStatus(eventBean.getArg2());
                break;
            case "EVENT_UI_WIDTH_APP":
                monitoringPresenterCallBack.widthAppStatus(eventBean.arg2);

                break;
            case "EVENT_CALL_IN":
                // The device id is taken from arg2 and the call-in type from arg1, the reverse of
                // the order the fields appear in the call.
                monitoringPresenterCallBack.inCallInStatus(eventBean.getArg2(),eventBean.getArg1());
                break;

            case "EVENT_UI_MONITOR_TIME":
                monitoringPresenterCallBack.monitorTime(eventBean.getArg1());
                break;
            case "EVENT_UI_APP_TALK_TIME":
                monitoringPresenterCallBack.appTalkTime(eventBean.getArg1());
                break;
            case "EVENT_UI_TALK_TIME":
                monitoringPresenterCallBack.talkTime(eventBean.getArg1());
                break;
            case "EVENT_UI_ANSWER":
                monitoringPresenterCallBack.answer();
                break;
            case "EVENT_UI_RING_TIME":
                monitoringPresenterCallBack.ringTime(eventBean.getArg1());
                break;

            case "EVENT_UI_UNLOCK":
                // The unlock events carry no argument; each event string maps to a fixed code.
                monitoringPresenterCallBack.unlock(TAKE_UNLOCK);
                break;
            case "EVENT_UI_UNLOCK2":
                monitoringPresenterCallBack.unlock(TAKE_UNLOCK2);
                break;
            case "EVENT_UI_APP_CALL_TIME":
                monitoringPresenterCallBack.appMonitoringCallTime(eventBean.getArg1());
                break;
            case "EVENT_UI_TAKE_PICTURE_SUCCESS":
                monitoringPresenterCallBack.takePictureResult(TAKE_PICTURE_SUCCESS);
                break;
            case "EVENT_UI_TAKE_PICTURE_FAILURE":
                monitoringPresenterCallBack.takePictureResult(TAKE_PICTURE_FAILURE);
                break;



            case "EVENT_UI_TAKE_VIDEO_START":
                monitoringPresenterCallBack.takeVideoResult(TAKE_VIDEO_START);
                break;
            case "EVENT_UI_TAKE_VIDEO_TIME":
                monitoringPresenterCallBack.takeVideoTime(eventBean.getArg1());
                break;
            case "EVENT_UI_TAKE_VIDEO_SUCCESS":
                monitoringPresenterCallBack.takeVideoResult(TAKE_VIDEO_SUCCESS);
                break;
            case "EVENT_UI_TAKE_VIDEO_FAILURE":
                monitoringPresenterCallBack.takeVideoResult(TAKE_VIDEO_FAILURE);
                break;



            case "EVENT_MCU_MONITORING_SWITCH_ERROR":
                monitoringPresenterCallBack.monitoringSwitchError();
                break;
            case "EVENT_MCU_BEAN_ERROR_CLOSE_UI":
                // The sticky copy is removed before notifying, so a later registration does not
                // replay this error and close the screen again.
                EventBus.getDefault().removeStickyEvent(eventBean);
                monitoringPresenterCallBack.mcuBeanError(eventBean.getArg1());
                break;
            case "EVENT_UI_UNLOCK_TIME":
                monitoringPresenterCallBack.unlockTime(eventBean.getArg1());
                break;
            case "EVENT_UI_VOLUME_UP":
            case "EVENT_UI_VOLUME_DOWN":
                // Both volume events re-read the stored "callvolume" setting instead of using an
                // event argument; a value that is not numeric makes parseInt throw
                // NumberFormatException on the main thread.
                monitoringPresenterCallBack.volume(Integer.parseInt(SettingBusiness.getInstance().readSettingItem("callvolume")));
                break;
            case "CLOSE_UI_ING":
                monitoringPresenterCallBack.closing();
                break;
            case "CLOSE_UI":
                // As with the error case, the sticky copy is removed so that reopening the screen
                // does not immediately close it; the close type comes from arg1 and the flag from
                // arg3.
                EventBus.getDefault().removeStickyEvent(eventBean);
                monitoringPresenterCallBack.close(eventBean.getArg1(),eventBean.isArg3());
                break;

        }
    }

    /**
     * Implemented by the monitoring screen; userMcuUiEvent always invokes it on the main thread.
     */
    public interface MonitoringPresenterCallBack {



        void outCallInStatus(String callInSource);
        void appCallInStatus(String callInSource);
        void inCallInStatus(String deviceId, int callInType);

        void monitoringStatus(String direction);

        void widthAppStatus(String type);

        void monitorTime(int time);
        void talkTime(int time);

        void appTalkTime(int time);

        void answer();

        void unlockTime(int time);

        void appMonitoringCallTime(int time);
        void takePictureResult(int type);


        void unlock(int type);

        void takeVideoResult(int type);


        void takeVideoTime(int time);
        void monitoringSwitchError();

        void mcuBeanError(int type);

        void close(int closeType,boolean arg3);

        void ringTime(int time);

        void ringTime(int time, int ringType);

        void closing();

        void widthAppGuTalkStatus(String next);

        void widthAppIndoorTalkStatus(String next);

        void widthAppIpcStatus(String next);

        void volume(int volume);
    }
}
