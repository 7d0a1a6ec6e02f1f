/*
 * Exercises the video server's watcher fan-out under Robolectric with native graphics. Watchers
 * register with a format and size, and the server pushes frames to each one until it is removed.
 * The camera counts as closed only after the last watcher leaves, and an H264 watcher is refused.
 * The second test wires a light control and checks that a fill-light watcher switches the light on
 * from the frames and off again when it leaves.
 */
package com.rensanex.general.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoServerTest {

    /**
     * Counts down on three delivered frames and keeps the newest, so a test can wait for steady
     * delivery and then inspect one frame.
     */
    static class LatchWatcher extends VideoWatcher {
        final CountDownLatch frames = new CountDownLatch(3);
        final AtomicReference<VideoFrameData> last = new AtomicReference<>();

        LatchWatcher(String format, int width, int height) {
            super(format, width, height);
        }

        @Override
        public void update(VideoFrameData videoFrameData) {
            last.set(videoFrameData);
            frames.countDown();
        }
    }

    @Test
    public void cameraFramesReachYuvAndJpegWatchersUntilTheLastLeaves() throws Exception {
        VideoServer server = VideoServer.getInstance();
        LatchWatcher yuv = new LatchWatcher(VideoServer.VIDEO_YUV420SP, 640, 480);
        LatchWatcher jpeg = new LatchWatcher(VideoServer.VIDEO_JPEG, 320, 240);
        assertTrue(server.addObserver(yuv));
        assertTrue(server.addObserver(jpeg));
        assertTrue(yuv.frames.await(5, TimeUnit.SECONDS));
        assertTrue(jpeg.frames.await(5, TimeUnit.SECONDS));

        VideoFrameData frame = yuv.last.get();
        // YUV420SP holds a full luma plane plus interleaved chroma at a quarter size each:
        // 640*480*3/2 = 460800 bytes.
        assertEquals(640 * 480 * 3 / 2, frame.getLen());
        // The JPEG watcher gets the centre of the camera picture at its own size.
        VideoFrameData picture = jpeg.last.get();
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture.getBuff(), 0, picture.getLen());
        assertEquals(320, bitmap.getWidth());
        assertEquals(240, bitmap.getHeight());

        server.removeObserver(yuv);
        // With the JPEG watcher still registered, the camera must still count as open.
        assertTrue(!server.checkCameraClose());
        server.removeObserver(jpeg);
        assertTrue(server.checkCameraClose());
        // An unsupported format is refused.
        assertTrue(!server.addObserver(new LatchWatcher(VideoServer.VIDEO_H264, 640, 480)));
    }

    /**
     * A control stub whose only live call is flashLightControl; each switch is queued, so the test
     * can wait for on and then off in order.
     */
    static class LightControl implements IVideoControl {
        final LinkedBlockingQueue<Boolean> light = new LinkedBlockingQueue<>();

        public int setVideoModel(int video_model) { return 0; }
        public int getVideoModel() { return 0; }
        public int setVideoAngle(int video_angle) { return 0; }
        public int getVideoAngle() { return 0; }
        public int setCameraRestFlag(int mode) { return 0; }
        public int setVideoNightThreshold(int video_brightness_threshold) { return 0; }
        public int getVideoNightThreshold() { return 0; }
        public int getBrightness() { return 0; }

        public void flashLightControl(boolean on) {
            light.add(on);
        }
    }

    @Test
    public void aFillLightWatcherDrivesTheLightFromTheFramesUntilItLeaves() throws Exception {
        VideoServer server = VideoServer.getInstance();
        LightControl control = new LightControl();
        server.setiVideoControl(control);
        // Both settings are made before any watcher joins, so the very first frames already run
        // under them.
        server.setUseInternalBrightness(true);
        server.setVideoBrightnessRef(50);
        LatchWatcher plain = new LatchWatcher(VideoServer.VIDEO_YUV420SP, 640, 480);
        // The extra true argument is all that sets this watcher apart from plain; its update
        // ignores frames.
        VideoWatcher fill = new VideoWatcher(VideoServer.VIDEO_YUV420SP, 640, 480, true) {
            @Override
            public void update(VideoFrameData videoFrameData) {
            }
        };
        assertTrue(server.addObserver(plain));
        assertTrue(server.addObserver(fill));
        // The camera's grey picture is brighter than the reference.
        assertEquals(Boolean.TRUE, control.light.poll(20, TimeUnit.SECONDS));

        // Once the fill-light watcher leaves, the light goes off.
        server.removeObserver(fill);
        // The plain watcher is still registered, so frames keep coming; the off switch has to come
        // from the fill watcher leaving.
        assertEquals(Boolean.FALSE, control.light.poll(20, TimeUnit.SECONDS));
        server.removeObserver(plain);
    }
}
