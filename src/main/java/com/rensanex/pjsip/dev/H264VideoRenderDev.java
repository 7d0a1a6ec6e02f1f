/*
 * Mirrors the capture device for rendering: frame bytes flow into an H264VideoRenderDevCallBack
 * instead of out of one. The constructor registers the instance with the ExVideoManage singleton.
 * start and stop forward a video id plus the stored size to the callback. A single isStart flag
 * under one lock decides whether putFrameDate reaches the callback.
 */
package com.rensanex.pjsip.dev;

import com.rensanex.pjsip.ExVideoManage;

public class H264VideoRenderDev
{
    private static final String TAG = H264VideoRenderDev.class.getSimpleName();
    private H264VideoRenderDevCallBack h264VideoRenderDevCallBack;
    /**
     * One flag covers every video id, so start with any id marks the whole device started.
     */
    private boolean isStart = false;
    private Object lock = new Object();
    private int width;
    private int height;

    public H264VideoRenderDev(int _width,int _height)
    {
        width = _width;
        height = _height;
        System.out.println("create dev");
        ExVideoManage.getInstance().registerH264VideoRendDev(this);
    }

    public void start(int _vidId)
    {
        synchronized (lock)
        {
            if (!isStart)
            {
                if (h264VideoRenderDevCallBack != null)
                {
                    h264VideoRenderDevCallBack.start(_vidId,width,height);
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
                if (h264VideoRenderDevCallBack != null)
                {
                    h264VideoRenderDevCallBack.stop(_vidId);
                }
                isStart = false;
            }
        }
    }

    /**
     * Unregisters from the manager without touching isStart or calling the callback's stop.
     */
    public void release(int _vidId)
    {
        synchronized (lock)
        {
            if (h264VideoRenderDevCallBack != null)
            {
                h264VideoRenderDevCallBack.release(_vidId);
            }
            ExVideoManage.getInstance().unregisterH264VideoRendDev();
        }
    }

    /**
     * Returns the callback's result while started with a callback set, and 0 otherwise.
     */
    public int putFrameDate(byte [] videoData, int offset, int sizeInBytes, int vidId)
    {
        synchronized(lock)
        {
            if (isStart)
            {
                if (h264VideoRenderDevCallBack != null)
                {
                    return  h264VideoRenderDevCallBack.putFrameDate(videoData, offset, sizeInBytes, vidId);
                }
            }
        }
        return  0;
    }

    public void setH264VideoRenderDevCallBack(H264VideoRenderDevCallBack _h264VideoRenderDevCallBack)
    {
        synchronized (lock)
        {
            h264VideoRenderDevCallBack = _h264VideoRenderDevCallBack;
        }
    }

    public interface H264VideoRenderDevCallBack
    {
        void start(int vidId, int _width, int _height);
        void stop(int vidId);
        int putFrameDate(byte[]videoData,int offset,int sizeInBytes,int vidId);
        void release(int vidId);
    }
}
