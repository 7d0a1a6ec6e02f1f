/*
 * Tests RTSP streams pulled from a camera and pushed to a live URL through StreamManager, and
 * IpcManager sessions that share one stream per camera. A recording callback fills the started and
 * ended maps and counts down latches. Session timers run on Robolectric's system clock, so the
 * waits advance that clock in 100 ms steps. An @After cancels every session timer, since the
 * timers are shared across the process. The tests cover a starting stream's state, a replaced
 * stream ending without removing the new one, a heartbeat timeout ending a session, and the
 * two-camera limit with stream sharing.
 */
package com.rensanex.lib.lib_ipc.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.lib.lib_ipc.api.IpcCallBack;
import com.rensanex.lib.lib_ipc.bean.CmdConst;
import com.rensanex.lib.lib_ipc.bean.RtspDataSteamBean;
import com.rensanex.lib.lib_ipc.utils.Timers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcManagerTest {

    /**
     * Maps a session id to the message passed to onStart; the assertions show this is the push URL
     * the session uses.
     */
    private final Map<String, String> started = new ConcurrentHashMap<>();
    /**
     * Maps a session id to its end type; its size shows how many sessions have ended.
     */
    private final Map<String, Integer> ended = new ConcurrentHashMap<>();
    /**
     * Counted down by onAllStreamEnd; it has a single count, so any later calls have no effect.
     */
    private final CountDownLatch allStreamsEnded = new CountDownLatch(1);
    /**
     * Recreated on each newManager call with the number of onEnd calls the test waits for.
     */
    private CountDownLatch endLatch;

    private IpcManager newManager(int expectedEnds) {
        endLatch = new CountDownLatch(expectedEnds);
        IpcManager manager = new IpcManager();
        manager.setIpcCallBack(new IpcCallBack() {
            @Override
            public void onStart(DialogSessionBean sessionBean, String msg) {
                started.put(sessionBean.getSessionId(), msg);
            }

            @Override
            public void onEnd(DialogSessionBean sessionBean) {
                ended.put(sessionBean.getSessionId(), sessionBean.getEndType());
                endLatch.countDown();
            }

            @Override
            public void onAllStreamEnd() {
                allStreamsEnded.countDown();
            }

            @Override
            public void onTimeCountDown(DialogSessionBean sessionBean, long unit) {
            }
        });
        return manager;
    }

    /**
     * The session timers run on Android's clock, which the test moves on in 100 ms steps.
     */
    private static boolean awaitOnClock(CountDownLatch latch, int seconds) throws InterruptedException {
        // Up to seconds*10 rounds of a 20 ms real wait followed by a 100 ms clock step, so 15
        // gives 150 rounds and 15 s of clock; the last short wait catches an end that came after
        // the final step.
        for (int i = 0; i < seconds * 10; i++) {
            if (latch.await(20, TimeUnit.MILLISECONDS)) {
                return true;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        return latch.await(5, TimeUnit.MILLISECONDS);
    }

    private static DialogSessionBean session(String id, String camera) {
        DialogSessionBean bean = new DialogSessionBean();
        bean.setSessionId(id);
        bean.setPullSrcUrl("rtsp://127.0.0.1:554/" + camera);
        bean.setPushDstUrl("rtsp://127.0.0.1:8554/live/" + id);
        // One missed heartbeat ends the session; tests that need sessions to stay alive raise this
        // number.
        bean.setHeartbeatTimeOutMaxCount(1);
        return bean;
    }

    /**
     * The session timers are one per process: none may outlive its test method.
     */
    @After
    public void cancelSessionTimers() {
        // Covers every session id the tests use.
        for (String id : new String[]{"a", "b", "c", "d"}) {
            Timers.getInstance().cancel(id);
        }
    }

    @Test
    public void aStartingStreamAnswersItsOwnState() {
        RtspDataSteamBean stream = new RtspDataSteamBean();
        stream.setDeviceTarget("rtsp://127.0.0.1:554/cam1");
        stream.setPullSrcUrl("rtsp://127.0.0.1:554/cam1");
        stream.setPushDstUrl("rtsp://127.0.0.1:8554/live/a");
        StreamManager streams = new StreamManager();
        streams.startStream(stream);
        // Queued to start (0) or already running (1): a second session on the camera shares it.
        RtspDataSteamBean info = streams.getSteamInfo("rtsp://127.0.0.1:554/cam1");
        assertTrue(info.getState() == 0 || info.getState() == 1);
    }

    private static void awaitState(RtspDataSteamBean stream, int state) throws InterruptedException {
        // Polls every 10 ms, up to 500 times (about 5 s), then asserts, so a timeout reports the
        // state that was reached.
        for (int i = 0; i < 500 && stream.getState() != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, stream.getState());
    }

    @Test
    public void theEndOfAReplacedStreamKeepsTheNewOne() throws Exception {
        String camera = "rtsp://127.0.0.1:554/cam1";
        RtspDataSteamBean first = new RtspDataSteamBean();
        first.setDeviceTarget(camera);
        first.setPullSrcUrl(camera);
        first.setPushDstUrl("rtsp://127.0.0.1:8554/live/a");
        RtspDataSteamBean second = new RtspDataSteamBean();
        second.setDeviceTarget(camera);
        second.setPullSrcUrl(camera);
        second.setPushDstUrl("rtsp://127.0.0.1:8554/live/b");
        StreamManager streams = new StreamManager();
        streams.startStream(first);
        // A second stream on the same camera takes over the camera's entry from the first.
        streams.startStream(second);
        awaitState(first, 1);
        awaitState(second, 1);
        // Stopping the replaced stream must leave the camera's entry and the count of one to the
        // second stream.
        streams.stopStream(first);
        awaitState(first, 3);
        assertEquals(second, streams.getSteamInfo(camera));
        assertEquals(1, streams.getSteamCount());
    }

    @Test
    public void sessionWithoutHeartbeatsEndsAndItsStreamStops() throws Exception {
        IpcManager manager = newManager(1);
        DialogSessionBean a = session("a", "cam1");
        // startMonitor returns 0 when it accepts the session. No heartbeat is ever sent, so the
        // end comes from the timer as awaitOnClock moves the clock.
        assertEquals(0, manager.startMonitor(a));
        assertTrue(awaitOnClock(endLatch, 15));
        assertEquals("rtsp://127.0.0.1:8554/live/a", started.get("a"));
        assertEquals(CmdConst.DIALOG_SESSION_END_TYPE_MAX_HEARTBEAT_TIME_OUT, (int) ended.get("a"));
        assertTrue(allStreamsEnded.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void atMostTwoCameraStreamsAndSessionsShareAStream() throws Exception {
        IpcManager manager = newManager(1);
        DialogSessionBean a = session("a", "cam1");
        DialogSessionBean b = session("b", "cam1");
        DialogSessionBean c = session("c", "cam2");
        DialogSessionBean d = session("d", "cam3");
        for (DialogSessionBean bean : new DialogSessionBean[]{a, b, c, d}) {
            // A count of 100 keeps a, b and c from timing out here; only d's refusal counts down
            // the single-count endLatch.
            bean.setHeartbeatTimeOutMaxCount(100);
            assertEquals(0, manager.startMonitor(bean));
        }
        // The third camera exceeds the two streams allowed and its session is refused at once.
        assertTrue(endLatch.await(5, TimeUnit.SECONDS));
        assertEquals(CmdConst.DIALOG_SESSION_END_TYPE_STREAM_MAX, (int) ended.get("d"));
        assertEquals(1, ended.size());
        // The second session on cam1 reuses the first one's stream and its push url.
        assertEquals("rtsp://127.0.0.1:8554/live/a", started.get("b"));
        // Stopping every remaining session must also end their streams, which fires
        // onAllStreamEnd.
        assertEquals(0, manager.stopAllMonitor());
        assertTrue(allStreamsEnded.await(5, TimeUnit.SECONDS));
    }
}
