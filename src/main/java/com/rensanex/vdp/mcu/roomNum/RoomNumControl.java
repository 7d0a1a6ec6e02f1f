/*
 * Caches the room number and the door-to-door switch in shared preferences and asks the MCU for
 * them. The callbacks take MCU values or write results. A successful write triggers a fresh read,
 * and the reply comes back through the callbacks that store the value. setISetRoom sends the room
 * write and keeps the listener that callbackRoomSet notifies.
 */
package com.rensanex.vdp.mcu.roomNum;

import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.vdp.mcu.inter.ISetRoom;
import com.rensanex.vdp.mcu.protocol.McuSendProtocal;

public class RoomNumControl {
    private static RoomNumControl instance;
    public final String ROOMNUMBER = "ROOMNUMBER";
    public final String DOOR_TO_DOOR = "DOOR_TO_DOOR"; //门对门，免打扰
    ISetRoom mISetRoom;//设置主机机号的监听器
    private RoomNumControl() {
    }
    public static RoomNumControl getInstance() {
        if (instance == null) {
            instance = new RoomNumControl();
        }
        return instance;
    }

    public void callbackMcuData(int roomNum) {
        SharedPreferencesTool.putInt(ROOMNUMBER, roomNum);
    }

    public void callbackMcuDoorToDoorData(int doorToDoorSwitch) {
        SharedPreferencesTool.putInt(DOOR_TO_DOOR, doorToDoorSwitch);
    }

    public void callbackRoomSet(int flag) {
        // Only flag 1 triggers a re-read, but the listener is told every flag. mISetRoom is used
        // without a check, so setISetRoom must have run first.
        if (flag == 1) {//写入成功，再读一次
            requestRoomNum();
        }

        mISetRoom.roomSet(flag);
    }

    public void callbackDoorToDoorSwitchSet(int flag) {
        if (flag == 1) {//写入成功，再读一次
            McuSendProtocal.readDoorToDoorSwitch();

        }
    }

    public void requestRoomNum() {
        McuSendProtocal.readRoomNum();
    }


    public int getRoomNum() {
        // Until an MCU reply has been stored, both getters return 1.
        return SharedPreferencesTool.getInt(ROOMNUMBER, 1);
    }

    public int getDoorToDoorSwitch() {
        return SharedPreferencesTool.getInt(DOOR_TO_DOOR, 1);
    }


    public void setISetRoom(int value, ISetRoom ISetRoom) {
        McuSendProtocal.writeRoomNum(value);
        this.mISetRoom = ISetRoom;
    }

}
