/*
 * Interprets decoded MCU frames and turns them into app events. talkData splits frames on the
 * function code. 0x00 frames are call-state reports: they update the shared TalkBean and
 * currentState and post an EventBean on the default EventBus. 0x80 frames are system replies
 * routed to MCUVersionControll or RoomNumControl. The single instance is shared by the receive
 * handler and by callers of setIsInitialization, setTemTalkBean and setCurrentState, so mTalkBean
 * and currentState hold the most recent values written by any of them.
 */
package com.rensanex.vdp.mcu.protocol;

import com.base.logger.LogUtil;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.vdp.mcu.event_buss_event.MCUVersionBean;
import com.rensanex.vdp.mcu.event_buss_event.McuFrameDataBean;
import com.rensanex.vdp.mcu.extension.DeviceExtension;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;
import com.rensanex.vdp.mcu.talk.TalkBean;

import eventbus.bean.EventBean;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class McuReceiveAnalyzer {
    private static final String TAG = "McuReceiveAnalyzer";
    public static final byte STA_BUTTON = 1;
    public static final byte STA_RING = 3;
    public static final byte STA_CALLING = 4;
    public static final byte STA_CALLING_APP = 5;
    public static final byte STA_MONITORING = 6;
    public static final byte STA_RELEASE = 7;
    public static final byte STA_CPU_RESET = 8;
    public static final byte STA_RINGBACK = 9;
    public static final byte STA_DO_NOT_DISTURB_MODE = 12;
    public static final byte STA_UNLOCKED = 10;
    public static final byte STA_OPEN_DOOR = 14;
    /**
     * Starts as STA_RELEASE; ringing, ringback, talking, monitoring, app-talk, release and
     * open-door frames overwrite it, while button, do-not-disturb and unlock frames leave it
     * unchanged.
     */
    private byte currentState = STA_RELEASE;
    /**
     * Until setIsInitialization is called, every call-state frame except a button frame is dropped
     * (see shouldDropFrame).
     */
    private AtomicBoolean isInitialization = new AtomicBoolean(false);
    /**
     * Rebuilt from every call-state frame whose payload is longer than four bytes; shorter frames
     * reuse the previous bean, and it stays null until the first such frame or a call to
     * setTemTalkBean.
     */
    private TalkBean mTalkBean;

    public void setIsInitialization() {
        if (isInitialization == null)
            isInitialization = new AtomicBoolean(false);
        isInitialization.set(true);
    }

    private static class Holder {
        /**
         * Holder idiom: the instance is created when getInstance first loads Holder, which the JVM
         * does once.
         */
        private final static McuReceiveAnalyzer INSTANCE = new McuReceiveAnalyzer();
    }

    public static McuReceiveAnalyzer getInstance() {
        return Holder.INSTANCE;
    }

    public void talkData(McuFrameDataBean frame) {
        //mcu数据匹配协议模式
        if(frame.getFunctionCode() == 0x00){
            //通话功能
            callstate(frame);
        }else if(frame.getFunctionCode() == 0x80){
            //系统功能
            byte[] data = frame.getData();
            switch(frame.getOperationCode()){
                /**回复mcu版本信息*/
                case 0x80:
                    MCUVersionBean mcuBean = new MCUVersionBean();
                    // The version reply payload is ordered main, second, year low, month, day.
                    mcuBean.setMainVersion(data[0]);
                    mcuBean.setSecondVersion(data[1]);
                    //年份高位默认为20
                    mcuBean.setYearHigh((byte)20);
                    mcuBean.setYearLow(data[2]);
                    mcuBean.setMonth(data[3]);
                    mcuBean.setDay(data[4]);

                    MCUVersionControll.getInstance().callbackMcuData(mcuBean);
                    break;
                /**回复设置mcu门牌号 或 门对门开关 返回成功或失败*/
                case 0x81:
                    // Byte 1 selects which setting the reply is about (0x00 room number, 0x01
                    // door-to-door switch) and byte 0 carries the result; other selector values
                    // are ignored.
                    if (data[1] == 0x00){
                        //门牌号
                        RoomNumControl.getInstance().callbackRoomSet(data[0]);
                    } else if (data[1] == 0x01){
                        //门对门开关
                        RoomNumControl.getInstance().callbackDoorToDoorSwitchSet(data[0]);
                    }
                    break;
                /**回复mcu门牌号 或 门对门开关状态*/
                case 0x82:
                    if (data[1] == 0x00){
                        //门牌号
                        RoomNumControl.getInstance().callbackMcuData(data[3] & 0xff);
                    } else if (data[1] == 0x01){
                        //门对门开关
                        RoomNumControl.getInstance().callbackMcuDoorToDoorData(data[3] & 0xff);
                    }
                    break;
            }
        }
    }


    private void callstate(McuFrameDataBean frame) {
        if (shouldDropFrame(frame)) return;
        EventBean eventBean;
        byte[] buffer = frame.getData();
        int len = buffer.length;
        int roomNum = 0xff;
        int index = 0xff;
        int callType = 0xff;
        int httpApi = 0xff;
        // Byte 4 packs two nibbles: 0x21 gives callType 1 (low nibble) and httpApi 2 (high
        // nibble); roomNum and index are read unsigned from bytes 2 and 3.
        if (len > 4) {
            roomNum = buffer[2] & 0xff;
            index = buffer[3] & 0xff;
            callType = buffer[4] & 0x0F;
            httpApi = (buffer[4] & 0xf0) >> 4;
            setTalk(buffer, roomNum, index, callType, httpApi);
        }
        LogUtil.d(TAG, "===========data===========" + ChangNumUtils.byte2HexStr(buffer, " ") + frame);
        try {
            eventBean = new EventBean();
            // Any exception during handling, such as a null mTalkBean or an empty payload, is
            // reported as EVENT_MCU_ERROR with the exception text in arg2 instead of propagating.
            callStateDeal(frame, eventBean, buffer);
        } catch (Exception e) {
            LogUtil.d(TAG,"MCUBUSINESS----ERROR----> "+e);
            eventBean = new EventBean("EVENT_MCU_ERROR");
            eventBean.setArg2(e.toString());
            EventBus.getDefault().post(eventBean);
        }
    }

    private void callStateDeal(McuFrameDataBean frame, EventBean rsp, byte[] buffer) {
        switch (frame.getOperationCode()) {
            case McuReceiveAnalyzer.STA_RING:
                ringState(frame, rsp);
                break;
            case McuReceiveAnalyzer.STA_RINGBACK:
                currentState = (byte) frame.getOperationCode();
                rsp.setEvent("EVENT_MCU_RING_BACK");
                rsp.setArg(mTalkBean.toJsonObj());
                EventBus.getDefault().post(rsp);
                break;
            case McuReceiveAnalyzer.STA_CALLING:
                currentState = (byte) frame.getOperationCode();
                rsp.setEvent("EVENT_MCU_TALK_BACK");
                rsp.setArg(mTalkBean.toJsonObj());
                EventBus.getDefault().post(rsp);
                break;
            case McuReceiveAnalyzer.STA_MONITORING:
                currentState = (byte) frame.getOperationCode();
                rsp.setEvent("EVENT_MCU_MONITORING");
                rsp.setArg(mTalkBean.toJsonObj());
                EventBus.getDefault().post(rsp);
                break;
            case McuReceiveAnalyzer.STA_CALLING_APP:
                currentState = (byte) frame.getOperationCode();
                rsp.setEvent("EVENT_MCU_TALK_WIDTH_APP");
                rsp.setArg(mTalkBean.toJsonObj());
                EventBus.getDefault().post(rsp);
                break;
            case McuReceiveAnalyzer.STA_BUTTON:
                buttonState(buffer, rsp);
                break;
            case McuReceiveAnalyzer.STA_DO_NOT_DISTURB_MODE:
                LogUtil.d(TAG,"免打扰");
                // Arg1 carries the first payload byte unchanged.
                rsp.setArg1(buffer[0]);
                rsp.setEvent("EVENT_MCU_DO_NOT_DISTURB_MODE");
                EventBus.getDefault().post(rsp);
                break;
            case McuReceiveAnalyzer.STA_RELEASE:
                currentState = (byte) frame.getOperationCode();
                rsp.setEvent("EVENT_MCU_RELEASE");
                rsp.setArg(mTalkBean.toJsonObj());
                EventBus.getDefault().post(rsp);
                break;
            case McuReceiveAnalyzer.STA_UNLOCKED:
                // Only a first payload byte of at most 5 posts the unlocked event; other values
                // produce nothing.
                if (buffer[0] <= 0x05) {
                    rsp.setEvent("EVENT_MCU_UNLOCKED");
                    EventBus.getDefault().post(rsp);
                }
                break;
            case McuReceiveAnalyzer.STA_OPEN_DOOR://解锁开门状态反馈
                openDoorState(frame, rsp, buffer);
                break;
        }
    }

    private boolean shouldDropFrame(McuFrameDataBean frame) {
        boolean res = false;
        // Button frames pass regardless of the flag; all other frames pass only after
        // setIsInitialization has been called.
        if (frame.getOperationCode() != McuReceiveAnalyzer.STA_BUTTON &&
                isInitialization != null && !isInitialization.get()) {
            res = true;
        }
        return res;
    }

    private void openDoorState(McuFrameDataBean frame, EventBean rsp, byte[] buffer) {
        currentState = (byte) frame.getOperationCode();
        rsp.setEvent("EVENT_MCU_OPEN_DOOR");
        rsp.setArg1(buffer[0]);
        // Arg2 is the fourth payload byte as signed decimal text, or "-1" when the payload has
        // fewer than four bytes.
        if (buffer.length >= 4) {
            rsp.setArg2(String.valueOf(buffer[3]));
        }else{
            rsp.setArg2(String.valueOf(-1));
        }
        EventBus.getDefault().post(rsp);
    }

    private void ringState(McuFrameDataBean frame, EventBean rsp) {
        // With the door-to-door switch off, a door-to-door call is hung up through TalkBackcontrol
        // and no ringing event is posted; currentState stays unchanged.
        if (TalkBackcontrol.getInstance().isDoorToDoorSw() == false) {
            if (TalkBackcontrol.getInstance().isDoorToDoor(mTalkBean)) {
                LogUtil.d(TAG, "door to door function close...");
                TalkBackcontrol.getInstance().handUp();
                return;
            }
        }
        currentState = (byte) frame.getOperationCode();
        rsp.setEvent("EVENT_MCU_RINGING");
        rsp.setArg(mTalkBean.toJsonObj());
        EventBus.getDefault().post(rsp);
    }

    // 按键状态处理
    private void buttonState(byte[] buffer, EventBean rsp) {
        // The first two payload bytes select the action: (1,1) posts the doorbell event, (5,2)
        // stores the extension role and (1,2) the main role via DeviceExtension; any other pair
        // does nothing.
        if (buffer[0] == 1 && buffer[1] == 1) {
            LogUtil.d(TAG, "发送门铃");
            rsp.setEvent("EVENT_MCU_BUTTON");
            EventBus.getDefault().post(rsp);
        } else if (buffer[0] == 5 && buffer[1] == 2) {
            LogUtil.d(TAG, "设置从分几");
            DeviceExtension.setDevice(DeviceExtension.EXTENSION);
        } else if (buffer[0] == 1 && buffer[1] == 2) {
            LogUtil.d(TAG, "设置主分级");
            DeviceExtension.setDevice(DeviceExtension.MAIN_EXTENSION);
        }
    }

    public TalkBean getmTalkBean() {
        return mTalkBean;
    }

    public void setCurrentState(byte curState) {
        currentState = curState;
    }

    public byte getCurrentState() {
        return currentState;
    }

    /** 设置临时TalkBean并发送与app对讲事件 */
    public void setTemTalkBean() {
        // Unlike the frame-driven cases, this needs no MCU frame: it builds a fixed TalkBean, sets
        // currentState to STA_CALLING_APP and posts the indoor-app event itself.
        mTalkBean = new TalkBean((byte) 0, 1, 120, 1, 1);
        EventBean rsp = new EventBean();
        currentState = STA_CALLING_APP;
        rsp.setEvent("EVENT_MCU_INDOOR_WIDTH_APP");
        rsp.setArg(mTalkBean.toJsonObj());
        EventBus.getDefault().post(rsp);
    }


    /**设置TalkBean类变量*/
    private void setTalk(byte[] buffer, int roomNum, int index, int callType, int httpApi) {
        // Buffer byte 1 is passed as the first TalkBean argument without unsigned masking, unlike
        // the other fields.
        mTalkBean = new TalkBean(buffer[1], roomNum, index, callType, httpApi);
    }
}
