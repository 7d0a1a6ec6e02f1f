/*
 * Bridges H.264 video capture between managed code and a native layer. The constructor registers
 * the instance with the ExVideoManage singleton. start and stop forward a video id plus the stored
 * size to an H264VideoCapDevCallBack. Frames travel two ways: getFrameDate pulls bytes from the
 * callback, and pushFrame sends bytes to the native PushFrame along with the userData given at
 * construction. A single isStart flag under one lock gates both paths.
 */
package com.rensanex.pjsip.dev;

import android.util.Log;

import com.rensanex.pjsip.ExVideoManage;

public class H264VideoCapDev {
    private static final String TAG = H264VideoCapDev.class.getSimpleName();
    private boolean isStart = false;
    private Object lock = new Object();
    private H264VideoCapDevCallBack h264VideoCapDevCallBack;
    private int width;
    private int height;
    /**
     * Passed unchanged as the last argument of every native PushFrame call.
     */
    private long userData;

    public H264VideoCapDev(int _width, int _height,long _userData)
    {
        width = _width;
        height = _height;
        userData = _userData;
        System.out.println("aaaaa::::"+_userData);
        ExVideoManage.getInstance().registerH264VideoCapDev(this);
    }

    public void start(int _vidId)
    {
        Log.d(TAG, "video start cap");
        synchronized (lock)
        {
            // isStart is one flag for the whole device, not per video id, so a start with a
            // different id is ignored while it is set.
            if (!isStart)
            {
                if (h264VideoCapDevCallBack != null)
                {
                    h264VideoCapDevCallBack.start(_vidId,width,height);
                }

                isStart = true;
            }
        }
    }

    public void stop(int _vidId)
    {
        synchronized (lock)
        {
            if (isStart)
            {
                if (h264VideoCapDevCallBack != null)
                {
                    h264VideoCapDevCallBack.stop(_vidId);
                }
                isStart = false;
            }
        }
    }

    public void release(int _vidId)
    {
        synchronized (lock)
        {
            if (h264VideoCapDevCallBack != null)
            {
                h264VideoCapDevCallBack.release(_vidId);
            }
            // Release does not change isStart and does not call the callback's stop.
            ExVideoManage.getInstance().unregisterH264VideoCapDev();
        }
    }

    /**
     * Returns 0 both when not started and when no callback is set, so 0 cannot tell those cases
     * apart from an empty read.
     */
    public int getFrameDate(byte [] videoData, int offset, int sizeInBytes, int vidId)
    {
        synchronized(lock)
        {
            if (isStart)
            {
                if (h264VideoCapDevCallBack != null)
                {
                    return  h264VideoCapDevCallBack.getFrameDate(videoData, offset, sizeInBytes, vidId);
                }
            }
        }
        return  0;
    }

    public void pushFrame(byte[]data,int size)
    {
        synchronized(lock)
        {
            // Frames arriving before start or after stop are dropped silently, and the native call
            // runs while the lock is held.
            if (isStart)
            {
                PushFrame(data,size,userData);
            }
        }
    }

    public void setH264VideoCapDevCallBack(H264VideoCapDevCallBack _h264VideoCapDevCallBack)
    {
        synchronized (lock)
        {
            h264VideoCapDevCallBack = _h264VideoCapDevCallBack;
        }
    }

    public interface H264VideoCapDevCallBack
    {
        void start(int vidId, int _width, int _height);
        void stop(int vidId);
        int getFrameDate(byte[]videoData,int offset,int sizeInBytes,int vidId);
        void release(int vidId);
    }

    /**
     * Package-private native method, bound at run time to a function in a loaded native library.
     */
    native void PushFrame(byte[]data,int size,long userData);
}
