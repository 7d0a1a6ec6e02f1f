/*
 * Holds the string names of MCU events. Each constant's value equals its own name, so changing a
 * value changes the event name it carries.
 */
package com.rensanex.vdp.mcu.event;

public class McuEvent {

    /**
     * Private, so the class only serves as a holder for static constants.
     */
    private McuEvent() {
    }

    /**
     * The trailing comments describe each event between the door station and the indoor unit.
     */
    public static final String EVENT_MCU_RING_BACK = "EVENT_MCU_RING_BACK";  //门口通知室内，开始回铃

    public static final String EVENT_MCU_RINGING = "EVENT_MCU_RINGING";  //门口通知室内 开始震铃

    public static final String EVENT_MCU_MONITORING = "EVENT_MCU_MONITORING";  //门口通知室内监视

    public static final String EVENT_MCU_UNLOCKED = "EVENT_MCU_UNLOCKED";  //门口通知室内开锁
    public static final String EVENT_MCU_OPEN_DOOR = "EVENT_MCU_OPEN_DOOR";  //门口通知室内开门

    public static final String EVENT_MCU_TALK_BACK = "EVENT_MCU_TALK_BACK";  //门口通知室内 通话

    /**
     * Sent when the indoor left key starts a call from the indoor side.
     */
    public static final String EVENT_MCU_INDOOR_WIDTH_APP = "EVENT_MCU_INDOOR_WIDTH_APP";  //室内左键，通知开始 左键主叫

    public static final String EVENT_MCU_TALK_WIDTH_APP = "EVENT_MCU_TALK_WIDTH_APP";  //门口主叫应答

    public static final String EVENT_MCU_DO_NOT_DISTURB_MODE = "EVENT_MCU_DO_NOT_DISTURB_MODE";  //门口主叫时或锁开时，室内双击主页进入免打扰状态

    public static final String EVENT_MCU_RELEASE = "EVENT_MCU_RELEASE";

    /**
     * Carries key information read from the MCU serial port.
     */
    public static final String EVENT_MCU_BUTTON = "EVENT_MCU_BUTTON";  //mcu 串口 按键信息
    public static final String EVENT_MCU_ERROR = "EVENT_MCU_ERROR";

}
