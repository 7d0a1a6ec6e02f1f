/*
 * Key mode bytes: 0xC4 and 0xC3 exceed 127, so they need (byte) casts and are stored as negative
 * values.
 */
package com.rensanex.t.is10.constant;

/*******************************************************************************
 * Description: 按键模式
 *******************************************************************************/
public interface KeyMode {
    byte KEY_NORMAL = 0x00;
    byte KEY_BLINK = (byte) 0xC4;
    byte KEY_HIGH_LIGHT = (byte) 0xC3;
}
