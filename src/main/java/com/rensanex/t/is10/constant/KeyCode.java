/*
 * Key indices run from 0 to 4. KEY_ALL_BLINK sets the low five bits, as many as there are key
 * indices, and KEY_ALL_NORMAL clears them all.
 */
package com.rensanex.t.is10.constant;

/*******************************************************************************
 * Description: 按键码值
 *******************************************************************************/
public interface KeyCode {
    int KEY_PHONE = 0x00;
    int KEY_LOCK = 0x01;
    int KEY_SOUND = 0x02;
    int KEY_MSG = 0x03;
    int KEY_ADMIN = 0x04;

    byte KEY_ALL_NORMAL = 0b00000000;
    byte KEY_ALL_BLINK = 0b00011111;
}
