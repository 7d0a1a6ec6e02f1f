/*
 * Holds the details of one intercom call: device type, device address, time, current camera,
 * camera count and call type. It can be built from explicit values or from five bytes read out of
 * a Parcel, and getters and setters expose every field. toJsonObj exports the same fields under
 * keys spelled like the field names, including the capitalised DeviceAddr and Cameranum, and
 * toString lists them all.
 */
package com.rensanex.vdp.mcu.talk;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a primitive, so default Java serialization covers the whole object.
 */
public class TalkBean implements Serializable{

    private byte deviceType;
    private int DeviceAddr;
    private int time;
    private int currentCamera;
    private int Cameranum;
    private byte callType;

    public byte getCallType() {
        return callType;
    }

    public void setCallType(byte callType) {
        this.callType = callType;
    }

    /**
     * Reads five single bytes in this fixed order, and callType is not read, so it stays 0. Each
     * byte is sign-extended into its int field, so a byte 0xC8 becomes -56.
     */
    protected TalkBean(Parcel in) {
        deviceType = in.readByte();
        DeviceAddr = in.readByte();
        time =in.readByte();
        currentCamera = in.readByte();
        Cameranum = in.readByte();
    }


    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceAddr() {
        return DeviceAddr;
    }

    public void setDeviceAddr(int deviceAddr) {
        DeviceAddr = deviceAddr;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCurrentCamera() {
        return currentCamera;
    }

    public void setCurrentCamera(int currentCamera) {
        this.currentCamera = currentCamera;
    }

    public int getCameranum() {
        return Cameranum;
    }

    public void setCameranum(int cameranum) {
        Cameranum = cameranum;
    }

    /**
     * callType is not a parameter here and stays 0 until setCallType is called.
     */
    public TalkBean(byte deviceType, int deviceAddr, int time, int currentCamera, int cameranum) {
        this.deviceType = deviceType;
        DeviceAddr = deviceAddr;
        this.time = time;
        this.currentCamera = currentCamera;
        Cameranum = cameranum;
    }

    @Override
    public String toString() {
        return "TalkBean{" +
                "deviceType=" + deviceType +
                ", DeviceAddr=" + DeviceAddr +
                ", time=" + time +
                ", currentCamera=" + currentCamera +
                ", Cameranum=" + Cameranum +
                ", callType=" + callType +
                '}';
    }

    public JSONObject toJsonObj() {
        JSONObject jsonObject = null;
        try {
            // The two byte fields pass through a decimal string back to an Integer, which keeps
            // their signed value, so a call type byte of 0x85 is exported as -123.
            jsonObject = new JSONObject().put("deviceType", Integer.valueOf(String.valueOf(deviceType), 10))
                    .put("DeviceAddr", DeviceAddr)
                    .put("time", time)
                    .put("currentCamera", currentCamera)
                    .put("Cameranum", Cameranum)
                    .put("callType", Integer.valueOf(String.valueOf(callType), 10));
        } catch (JSONException e) {
        }

        // If any put throws, the exception is dropped and null is returned.
        return jsonObject;
    }
}
