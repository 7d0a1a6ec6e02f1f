/*
 * Event codes are consecutive integers from 0x1F3 (499) for the empty event up to 0x1F9 (505),
 * each one above the last, so they never overlap the key codes 0 to 4.
 */
package com.rensanex.t.is10.constant;

/*******************************************************************************
 * Description: 事件码
 *******************************************************************************/
public interface EventCode {
    int EVENT_KEY_NULL = 0x1F3;//空事件码
    int EVENT_KEY_PHONE = 0x1F4;//接电话
    int EVENT_KEY_LOCK = 0x1F5;//开门
    int EVENT_KEY_SOUND_SORT = 0x1F6;//降噪
    int EVENT_KEY_SOUND_LONG = 0x1F7;//对讲
    int EVENT_KEY_MSG = 0x1F8;//留言板
    int EVENT_KEY_ADMIN = 0x1F9;//管理员
}
