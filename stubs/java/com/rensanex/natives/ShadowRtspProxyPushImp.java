package com.rensanex.natives;

import com.rensanex.lib.librtsp.push.proxy.ProxyPushCallBack;
import com.rensanex.lib.librtsp.push.proxy.RtspProxyPushImp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native side of librtsp's pull-and-push relay (RtspProxyPushImp's native
 * methods; not served, does not load off the device), as a Robolectric shadow. The IP camera it
 * pulls from and the server it pushes to are devices: a session with an rtsp source and an rtsp
 * destination counts as relaying and reports onStart from its own thread as the native layer
 * does (any other url is refused, as the library refuses it); release ends it.
 */
@Implements(value = RtspProxyPushImp.class, isInAndroidSdk = false)
public class ShadowRtspProxyPushImp {

    static class Session {
        ProxyPushCallBack callBack;
        int maxReConnect;
        String srcUrl;
        String dstUrl;
    }

    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    @Implementation
    protected long init(ProxyPushCallBack pushCallBack, int maxReConnect) {
        Session session = new Session();
        session.callBack = pushCallBack;
        session.maxReConnect = maxReConnect;
        long handle = nextHandle.getAndIncrement();
        sessions.put(handle, session);
        return handle;
    }

    @Implementation
    protected int start(long userData, String srcUrl, String dstUrl, HashMap<String, String> srcOption, HashMap<String, String> dstOption) {
        Session session = sessions.get(userData);
        if (session == null || !isRtsp(srcUrl) || !isRtsp(dstUrl)) {
            sessions.remove(userData);
            return -1;
        }
        session.srcUrl = srcUrl;
        session.dstUrl = dstUrl;
        final ProxyPushCallBack callBack = session.callBack;
        new Thread(() -> {
            if (callBack != null && sessions.get(userData) == session) {
                callBack.onStart();
            }
        }, "rtsp-proxy-" + userData).start();
        return 0;
    }

    @Implementation
    protected int release(long pData) {
        return sessions.remove(pData) != null ? 0 : -1;
    }

    private static boolean isRtsp(String url) {
        return url != null && (url.startsWith("rtsp://") || url.startsWith("rtsps://")) && url.length() > "rtsps://".length();
    }
}
