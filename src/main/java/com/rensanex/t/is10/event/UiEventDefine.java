/*
 * Integer codes for UI events, plus per-event sub-type codes passed alongside them; the class
 * holds only constants.
 */
package com.rensanex.t.is10.event;

public class UiEventDefine {
    public static final int UIEVENT_INIT_NOT_FIRST = 8001;//非第一次更新
    public static final int UIEVENT_INIT_UPDATE = 8002;//初始化更新
    public static final int UIEVENT_INIT_UPDATE_END = 8003;//初始化更新完成

    /**
     * The hex event codes run from 0x100 to 0x106 (256–262), separate from the 8001–8003 init
     * codes, so the two ranges do not collide.
     */
    public static final int UI_EVENT_DOOR_OPENED = 0x100;//门口退出动画

    /**
     * Type codes restart at 0x00 for each event, so a type is meaningful only together with its
     * event code. For example, 0x01 means talk-opened under UI_EVENT_DOOR_OPENED but face success
     * under UI_EVENT_REGISTER_FACE.
     */
    public static final int UI_TYPE_DOOR_OPENED_CARD = 0x00;//门口退出动画 卡开门
    public static final int UI_TYPE_DOOR_OPENED_TALK = 0x01;//门口退出动画 对讲开门
    public static final int UI_TYPE_DOOR_OPENED_BROCAST = 0x02;//门口退出动画 广播开门
    public static final int UI_TYPE_DOOR_OPENED_RANDOWM = 0x03;//门口退出动画 随机密码开门
    public static final int UI_TYPE_DOOR_OPENED_QRCODE = 0x04;//门口退出动画 二维码开门

    public static final int UI_EVENT_CARD_REGISTER_START = 0x101;//卡录入开始

    public static final int UI_EVENT_CARD_REGISTER_FINISH = 0x102;//卡录入完成

    public static final int UI_EVENT_REGISTER_FACE = 0x103;//人脸录入界面刷新事件

    public static final int UI_TYPE_REGISTER_FACE_FAILD = 0x00;//人脸录入失败

    public static final int UI_TYPE_REGISTER_FACE_SUECCESS = 0x01;//人脸录入成功

    public static final int UI_TYPE_REGISTER_FACE_OUT = 0x02;//人脸录入离开

    /**
     * The card types reuse 0x00 and 0x01, and UI_CARD_YES is 0x02, which overlaps the door and
     * face type values.
     */
    public static final int UI_TYPE_CARD_NOREGISTER = 0x01;//卡未注册

    public static final int UI_TYPE_CARD_PATROL = 0x00;//卡巡更

    public static final int UI_EVENT_CARD = 0x104;//卡刷卡刷脸

    public static final int UI_CARD_YES = 0x02;//卡认证成功

    public static final int UI_EVENT_REBOOT = 0x105;//重启

    public static final int UI_EVENT_CARD_RO = 0x106;//注销

}
