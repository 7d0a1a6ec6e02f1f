/*
 * Single-method callback; roomSet receives the room number as an int.
 */
package com.rensanex.vdp.mcu.inter;

/**
 * 设置门号回调接口
 */
public interface ISetRoom {
    void roomSet(int num);
}
