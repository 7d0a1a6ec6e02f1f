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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoServerTest {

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
        assertEquals(640 * 480 * 3 / 2, frame.getLen());
        // The JPEG watcher gets the centre of the camera picture at its own size.
        VideoFrameData picture = jpeg.last.get();
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture.getBuff(), 0, picture.getLen());
        assertEquals(320, bitmap.getWidth());
        assertEquals(240, bitmap.getHeight());

        server.removeObserver(yuv);
        assertTrue(!server.checkCameraClose());
        server.removeObserver(jpeg);
        assertTrue(server.checkCameraClose());
        // An unsupported format is refused.
        assertTrue(!server.addObserver(new LatchWatcher(VideoServer.VIDEO_H264, 640, 480)));
    }
}
