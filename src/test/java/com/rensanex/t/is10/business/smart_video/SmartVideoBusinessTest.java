/*
 * Records a call clip through SmartVideoBusiness. A snap request is queued before recording
 * starts, and the recorder then runs for about a second and a half. The request's callback must
 * report the finished file and hand back the request's own parameter.
 */
package com.rensanex.t.is10.business.smart_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartVideoBusinessTest {

    @Test
    public void callClipIsRecordedFromCameraAndMicrophoneIntoItsFile() throws Exception {
        // The callback may fire on another thread. The latch lets the test wait for it, and the
        // atomic references carry its values back.
        CountDownLatch finished = new CountDownLatch(1);
        AtomicReference<String> clip = new AtomicReference<>();
        AtomicReference<Object> extra = new AtomicReference<>();
        SmartVideoBusiness business = SmartVideoBusiness.getInstance();
        // snapVideo answers 0 when it accepts the request. It is sent before start so that the
        // recording can meet it.
        assertEquals(0, business.snapVideo(new SmartVideoRequestBean(1234L, "call-1", (success, path, parameter) -> {
            if (success) {
                clip.set(path);
                extra.set(parameter);
                finished.countDown();
            }
        })));
        business.start(true, 640, 480, 8000);
        assertTrue(business.isStart());
        Thread.sleep(1500);
        business.stop();

        // Waits at most five seconds for a successful callback. The clip file is named after the
        // request's number, 1234, with an .mp4 suffix.
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals("call-1", extra.get());
        File file = new File(clip.get());
        assertEquals("1234.mp4", file.getName());
        // Robolectric's codec passes 512 bytes of each frame on as its encoded output.
        assertTrue("clip holds the encoded frames: " + file.length(), file.length() >= 10 * 512);
    }
}
