/*
 * Gives one place to drive intercom actions on the MCU, and most methods forward straight to
 * McuSendProtocal. Answering reads the current call from McuReceiveAnalyzer's TalkBean and picks
 * the call-type byte by comparing the caller with the room number held by RoomNumControl. Outgoing
 * call and monitor requests also record a state code in McuReceiveAnalyzer, which getDeviceState
 * reads back. The door-to-door flag is only stored in this object and is not sent to the MCU by
 * it.
 */
package com.rensanex.vdp.mcu.talk;

import com.rensanex.vdp.mcu.protocol.McuReceiveAnalyzer;
import com.rensanex.vdp.mcu.protocol.McuSendProtocal;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;

public class TalkBackcontrol {
    private boolean doorToDoorSw = false;

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * gives every thread that one instance.
     */
    private static class Holder {
        private final static TalkBackcontrol INSTANCE = new TalkBackcontrol();
    }

    public static TalkBackcontrol getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 接听
     */
    public void answer() {
        // The current TalkBean is dereferenced directly, so McuReceiveAnalyzer must already hold
        // one before answering.
        TalkBean talkBean = McuReceiveAnalyzer.getInstance().getmTalkBean();
        McuSendProtocal.answer(getCallType(talkBean), McuSendProtocal.FUNCTIONHAND, talkBean.getDeviceType(), talkBean.getDeviceAddr());
    }

    /**
     * 回复app接听消息
     */
    public void sendAppAnswer() {
        TalkBean talkBean = McuReceiveAnalyzer.getInstance().getmTalkBean();
        McuSendProtocal.answerApp(getCallType(talkBean), McuSendProtocal.FUNCTIONHAND, talkBean.getDeviceType(), talkBean.getDeviceAddr());
    }

    /**
     * 挂机
     */
    public void handUp() {
        // DEVICEIS, value 1, is sent as the hang-up state byte.
        McuSendProtocal.handup(McuSendProtocal.DEVICEIS);
    }

    /**
     * 开锁
     */
    public void unlock() {
        McuSendProtocal.unlock();
    }


    /**
     * 门口机开锁
     */
    public void unlock2() {
        McuSendProtocal.unlock2();
    }

    public void unlock3() {
        McuSendProtocal.unlock3();
    }

    public void unlock4() {
        McuSendProtocal.unlock4();
    }

    public void unlockWithNum(int unlockNum) {
        McuSendProtocal.unlockWithNum(unlockNum);
    }

    public void unlockWithNum2(int unlockNum) {
        McuSendProtocal.unlockWithNum2(unlockNum);
    }

    /**
     * 恢复出厂设置
     */
    public void resetMcuFactorySet() {
        McuSendProtocal.resetFactorySet();
    }


    /**
     * 下一个
     */
    public void nextDevice(int deviceAddr) {
        McuSendProtocal.nextDevice(deviceAddr);
    }

    /**
     * 下一个摄像头
     */
    public void nextCamera(int displayNum, int cameraMode, int deviceAddr) {
        McuSendProtocal.nextCamera(displayNum, cameraMode, deviceAddr);
    }

    public void nextCamera2() {
        McuSendProtocal.nextCamera2();
    }

    /**
     * State codes written to McuReceiveAnalyzer after a call or monitor request has been sent.
     */
    public static final byte CALL_OUT = 11;
    public static final byte CALL_MONITOR = 12;
    public static final byte STA_RELEASE = 7;

    /**
     * 监视
     */
    public void sendMonitor(int deviceAddr) {
        McuSendProtocal.sendMonitor(deviceAddr);
        // The state is set once the frame has been handed to the driver, without waiting for any
        // MCU reply.
        McuReceiveAnalyzer.getInstance().setCurrentState(CALL_MONITOR);

    }

    /**
     * 免扰
     */
    public void doNotDisturbMode(int mode) {
        McuSendProtocal.doNotDisturbMode(mode);
    }

    /**
     * 跳转室内机
     */
    public void sendIndoorCall(int deviceAddr) {
        // Calling this room's own number uses call type 2, and any other address uses call type 1;
        // both put 1 in the device-type slot. With room number 5, calling 5 gives payload
        // 2,1,0,1,5 and calling 7 gives 1,1,0,1,7.
        if (deviceAddr == RoomNumControl.getInstance().getRoomNum()) {
            McuSendProtocal.callOUt(McuSendProtocal.CALL_OUT_INDOOR2, McuSendProtocal.FUNCTIONCALL, McuSendProtocal.CALL_OUT_INDOOR1, deviceAddr);
        } else {
            McuSendProtocal.callOUt(McuSendProtocal.CALL_OUT_INDOOR1, McuSendProtocal.FUNCTIONCALL, McuSendProtocal.CALL_OUT_INDOOR1, deviceAddr);
        }
        McuReceiveAnalyzer.getInstance().setCurrentState(CALL_OUT);
    }

    /**
     * Mcu原呼叫数据
     */
    private byte getCallType(TalkBean dataBean) {
        // An indoor caller maps to 2 when it has this room's number and to 1 otherwise, an outdoor
        // caller maps to 21, and any other device type leaves 0. An indoor caller at address 7
        // seen by room 5 gets 1.
        byte callType = 0;
        if (dataBean.getDeviceType() == McuSendProtocal.DEVICEIS) {//判断是否为本机
            callType = dataBean.getDeviceAddr() == RoomNumControl.getInstance().getRoomNum() ?
                    McuSendProtocal.CALL_OUT_INDOOR2 :
                    McuSendProtocal.CALL_OUT_INDOOR1;

        } else if (dataBean.getDeviceType() == McuSendProtocal.DEVICEOS) {
            callType = McuSendProtocal.OS2IS;
        }
        return callType;
    }

    /**
     * 返回是否是门对门
     */
    public boolean isDoorToDoor(TalkBean dataBean) {
        // True exactly when getCallType picks CALL_OUT_INDOOR1, that is, for an indoor caller
        // whose address differs from this room's number.
        return dataBean.getDeviceType() == McuSendProtocal.DEVICEIS && dataBean.getDeviceAddr() != RoomNumControl.getInstance().getRoomNum();
    }

    /**
     * @param doorToDoorSw 是否有开启门对门
     */
    public void setDoorToDoorSw(boolean doorToDoorSw) {
        // Only stores the flag, which isDoorToDoorSw returns.
        this.doorToDoorSw = doorToDoorSw;
    }

    public boolean isDoorToDoorSw() {
        return doorToDoorSw;
    }

    /**
     * 获取当前的状态
     */
    public int getDeviceState() {
        return McuReceiveAnalyzer.getInstance().getCurrentState();
    }

}
