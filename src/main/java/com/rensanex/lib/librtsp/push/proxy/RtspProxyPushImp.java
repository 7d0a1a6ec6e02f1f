/*
 * Relays a stream from a source URL to a destination URL through a native proxy, whose handle is
 * pUserData (-1 when idle). startProxyPush creates the context with this object as its callback,
 * stores the caller's callback and then starts. onStart, onError and onEnd are passed on to the
 * caller. A fair ReentrantLock serializes start, stop and error cleanup, so only one proxy runs
 * per instance.
 */
package com.rensanex.lib.librtsp.push.proxy;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class RtspProxyPushImp implements RtspProxyPush, ProxyPushCallBack {

    static {
        System.loadLibrary("librtsp");
    }

    private long pUserData = -1;
    /**
     * With fairness true, waiting threads get the lock in arrival order.
     */
    private final ReentrantLock lock = new ReentrantLock(true);
    private ProxyPushCallBack proxyPushCallBack;

    @Override
    public void onStart() {
        if (proxyPushCallBack != null)
            proxyPushCallBack.onStart();
    }

    @Override
    public void onError(int code, String msg) {
        // Cleanup runs on a new thread, so the caller of onError never waits for the lock; if stop
        // has already cleared the handle, it returns without calling the user's onError.
        new Thread(() -> {
            try {
                lock.lock();
                if (this.pUserData == -1) return;
                release(this.pUserData);
                this.pUserData = -1;
            } finally {
                lock.unlock();
            }
            if (proxyPushCallBack != null)
                proxyPushCallBack.onError(code, msg);
        }).start();
    }

    @Override
    public void onEnd() {
        // Marks the instance idle without calling release and without taking the lock.
        pUserData = -1;
        if (proxyPushCallBack != null)
            proxyPushCallBack.onEnd();
    }

    @Override
    public int startProxyPush(String srcUrl, String dstUrl, HashMap<String, String> srcOption, final HashMap<String, String> dstOption, ProxyPushCallBack PushCallBack) {
        try {
            lock.lock();
            // A second start while one is active returns -1 and leaves the running proxy alone.
            if (this.pUserData != -1) return -1;
            // This overload uses 1 as the reconnect count.
            this.pUserData = init(this, 1);
            if (this.pUserData == -1) return -1;
            this.proxyPushCallBack = PushCallBack;
            int ret = start(this.pUserData, srcUrl, dstUrl, srcOption, dstOption);
            // A non-zero start result frees the context at once so the instance can be started
            // again; the stored callback stays set.
            if ((ret != 0)) {
                release(this.pUserData);
                this.pUserData = -1;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int startProxyPush(String srcUrl, String dstUrl, HashMap<String, String> srcOption, final HashMap<String, String> dstOption, ProxyPushCallBack PushCallBack, int srcMaxReConnect) {
        try {
            lock.lock();
            if (this.pUserData != -1) return -1;
            this.pUserData = init(this, srcMaxReConnect);
            if (this.pUserData == -1) return -1;
            this.proxyPushCallBack = PushCallBack;
            int ret = start(this.pUserData, srcUrl, dstUrl, srcOption, dstOption);
            if ((ret != 0)) {
                release(this.pUserData);
                this.pUserData = -1;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int stopProxyPush() {
        try {
            lock.lock();
            if (this.pUserData == -1) return -1;
            int ret = release(pUserData);
            pUserData = -1;
            // The caller's onEnd runs while the lock is held; the callback is then dropped so
            // later events are not forwarded.
            if (proxyPushCallBack != null)
                proxyPushCallBack.onEnd();
            proxyPushCallBack = null;
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            lock.unlock();
        }
    }

    private native long init(ProxyPushCallBack PushCallBack, int maxReConnect);

    private native int start(long userData, String srcUrl, String dstUrl, HashMap<String, String> srcOption, HashMap<String, String> dstOption);

    private native int release(long pData);
}
