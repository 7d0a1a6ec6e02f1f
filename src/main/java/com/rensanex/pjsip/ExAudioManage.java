/*
 * Keeps the current audio capture and playback devices and the app's record and play callbacks in
 * one process-wide instance, so either side can arrive first. Registering a device pushes the
 * stored callback into it, and setting a callback pushes it into the device registered at that
 * moment. All four fields are read and written under one lock, so a register on one thread and a
 * callback change on another cannot interleave and leave a device holding the older callback.
 */
package com.rensanex.pjsip;

import com.rensanex.pjsip.dev.ExAudioCapDev;
import com.rensanex.pjsip.dev.ExAudioPlayDev;

/**
 * Joins the SIP stack's audio devices with the app's audio callbacks. The stack registers a
 * capture and a playback device when a call's audio starts; the callback set last (before or
 * after) is handed to the device.
 */
public class ExAudioManage {
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ExAudioManage instance;
    private final Object lock = new Object();
    private ExAudioCapDev audioCapDev;
    private ExAudioPlayDev audioPlayDev;
    private ExAudioCapDev.AudioRecordCallBack audioRecordCallBack;
    private ExAudioPlayDev.AudioPlayDevCallBack audioPlayCallBack;

    private ExAudioManage() {
    }

    public static ExAudioManage getInstance() {
        if (instance == null) {
            synchronized (ExAudioManage.class) {
                if (instance == null) {
                    instance = new ExAudioManage();
                }
            }
        }
        return instance;
    }

    public void registerAudioCapDev(ExAudioCapDev dev) {
        synchronized (lock) {
            audioCapDev = dev;
            // dev must be non-null. The stored callback is passed even when it is null, so a
            // device registered before setAudioRecordCallBack gets null until that call.
            dev.setAudioRecordCallBack(audioRecordCallBack);
        }
    }

    public void unregisterAudioCapDev() {
        synchronized (lock) {
            // Only the reference is dropped, and the device keeps the callback it was given. A
            // later setAudioRecordCallBack only updates the stored field.
            audioCapDev = null;
        }
    }

    public void registerAudioPlayDev(ExAudioPlayDev dev) {
        synchronized (lock) {
            audioPlayDev = dev;
            dev.setAudioRecvCallBack(audioPlayCallBack);
        }
    }

    public void unregisterAudioPlayDev() {
        synchronized (lock) {
            audioPlayDev = null;
        }
    }

    public void setAudioRecordCallBack(ExAudioCapDev.AudioRecordCallBack callBack) {
        synchronized (lock) {
            audioRecordCallBack = callBack;
            if (audioCapDev != null) {
                audioCapDev.setAudioRecordCallBack(callBack);
            }
        }
    }

    public void setAudioPlayCallBack(ExAudioPlayDev.AudioPlayDevCallBack callBack) {
        synchronized (lock) {
            audioPlayCallBack = callBack;
            if (audioPlayDev != null) {
                audioPlayDev.setAudioRecvCallBack(callBack);
            }
        }
    }
}
