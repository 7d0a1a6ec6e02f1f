/*
 * Keeps the current H.264 capture and render devices and the app's two video callbacks in one
 * process-wide instance, so devices and callbacks can be set in either order. Registering a device
 * pushes the stored callback into it, and setting a callback pushes it into the device registered
 * at that moment. Every access to the four fields goes through one lock, so a device cannot end up
 * with a callback older than the one stored here.
 */
package com.rensanex.pjsip;

import com.rensanex.pjsip.dev.H264VideoCapDev;
import com.rensanex.pjsip.dev.H264VideoRenderDev;

/**
 * Joins the SIP stack's H.264 capture and render devices with the app's video callbacks. The
 * callback set last (before or after the device registers) is handed to the device.
 */
public class ExVideoManage {
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ExVideoManage instance;
    private final Object lock = new Object();
    private H264VideoCapDev h264VideoCapDev;
    private H264VideoRenderDev h264VideoRenderDev;
    private H264VideoCapDev.H264VideoCapDevCallBack h264VideoCapDevCallBack;
    private H264VideoRenderDev.H264VideoRenderDevCallBack h264VideoRenderDevCallBack;

    private ExVideoManage() {
    }

    public static ExVideoManage getInstance() {
        if (instance == null) {
            synchronized (ExVideoManage.class) {
                if (instance == null) {
                    instance = new ExVideoManage();
                }
            }
        }
        return instance;
    }

    public void registerH264VideoCapDev(H264VideoCapDev dev) {
        synchronized (lock) {
            h264VideoCapDev = dev;
            // dev must be non-null. The stored callback is passed even when it is null, so a
            // capture device registered before the app sets its callback holds null until
            // setH264VideoCapDevCallBack runs.
            dev.setH264VideoCapDevCallBack(h264VideoCapDevCallBack);
        }
    }

    public void unregisterH264VideoCapDev() {
        synchronized (lock) {
            // Only the reference is cleared. The device itself keeps its last callback, and a
            // later setH264VideoCapDevCallBack only changes the stored field.
            h264VideoCapDev = null;
        }
    }

    public void registerH264VideoRendDev(H264VideoRenderDev dev) {
        synchronized (lock) {
            h264VideoRenderDev = dev;
            dev.setH264VideoRenderDevCallBack(h264VideoRenderDevCallBack);
        }
    }

    public void unregisterH264VideoRendDev() {
        synchronized (lock) {
            h264VideoRenderDev = null;
        }
    }

    public void setH264VideoCapDevCallBack(H264VideoCapDev.H264VideoCapDevCallBack callBack) {
        synchronized (lock) {
            h264VideoCapDevCallBack = callBack;
            // With no device registered the callback is only stored, and the next
            // registerH264VideoCapDev hands it over.
            if (h264VideoCapDev != null) {
                h264VideoCapDev.setH264VideoCapDevCallBack(callBack);
            }
        }
    }

    public void setH264VideoRenderDevCallBack(H264VideoRenderDev.H264VideoRenderDevCallBack callBack) {
        synchronized (lock) {
            h264VideoRenderDevCallBack = callBack;
            if (h264VideoRenderDev != null) {
                h264VideoRenderDev.setH264VideoRenderDevCallBack(callBack);
            }
        }
    }
}
