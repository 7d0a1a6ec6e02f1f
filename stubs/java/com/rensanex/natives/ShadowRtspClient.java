package com.rensanex.natives;

import com.rensanex.lib.librtsp.client.RtspClient;
import com.rensanex.lib.librtsp.client.SourceCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native side of librtsp's stream client (RtspClient's native methods; not
 * served, does not load off the device), as a Robolectric shadow. The camera it would pull from is
 * a device: a session opens for an rtsp url and delivers no frames; any other url is reported to
 * the callback as an error, as the native layer reports a failed open.
 */
@Implements(value = RtspClient.class, isInAndroidSdk = false)
public class ShadowRtspClient {
    private static final Map<Long, String> sessions = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected long start(String url, HashMap<String, String> option, SourceCallBack sourceCallBack) {
        if (url == null || !(url.startsWith("rtsp://") || url.startsWith("rtsps://"))) {
            if (sourceCallBack != null) {
                sourceCallBack.onError(-1, "unsupported url: " + url);
            }
            return -1;
        }
        long handle = nextHandle.getAndIncrement();
        sessions.put(handle, url);
        return handle;
    }

    @Implementation
    protected int release(long id) {
        return sessions.remove(id) != null ? 0 : -1;
    }
}
