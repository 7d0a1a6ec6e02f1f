/*
 * Exercises the RTSP pusher singleton through its life cycle: unconnected it reports -1,
 * initPusher with host, port, path and transport connects it, video and audio frames are taken
 * while connected, and stopPusher returns it to -1 so later pushes fail. Bad parameters or
 * transport make initPusher return -1 without connecting.
 */
package com.rensanex.lib.librtsp.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtspPushManageTest {

    @After
    public void tearDown() {
        // The pusher is a shared singleton, so stopping it here lets each test begin unconnected.
        RtspPushManage.getInstance().stopPusher();
    }

    @Test
    public void pusherConnectsTakesFramesAndDisconnectsOnStop() {
        RtspPushManage push = RtspPushManage.getInstance();
        assertEquals(-1, push.getConnectStat());
        assertEquals(0, push.initPusher("127.0.0.1", "8554", "live/door", IRtspPush.RTSP_PUSH_CONNECT_TYPE_TCP));
        assertEquals(StreamPushConst.STATUS_CODE_CONNECTED, push.getConnectStat());

        // Bytes 0,0,0,1 form an H.264 Annex B start code, followed by NAL header 0x65, an IDR
        // slice.
        byte[] frame = {0, 0, 0, 1, 0x65, 1, 2, 3};
        assertEquals(0, push.pushVideoData(frame, 0, frame.length, 40, true));
        assertEquals(0, push.pushAudioData(new byte[160], 0, 160, 40));
        // A frame that claims more bytes than it holds is refused by the pusher.
        assertEquals(-1, push.pushVideoData(frame, 4, frame.length, 80, false));

        assertEquals(0, push.stopPusher());
        assertEquals(-1, push.getConnectStat());
        assertEquals(-1, push.pushVideoData(frame, 0, frame.length, 120, false));
    }

    @Test
    public void badParametersOrTransportLeaveThePusherUnconnected() {
        RtspPushManage push = RtspPushManage.getInstance();
        // A port that is not a number is refused.
        assertEquals(-1, push.initPusher("127.0.0.1", "port", "live/door", IRtspPush.RTSP_PUSH_CONNECT_TYPE_TCP));
        // A transport code of 9 is not one the pusher accepts.
        assertEquals(-1, push.initPusher("127.0.0.1", "8554", "live/door", 9));
        assertEquals(-1, push.getConnectStat());
    }
}
