package com.rensanex.devices;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

/**
 * Stand-in for the board's camera (a device), as a Robolectric shadow over Robolectric's own
 * ShadowCamera: while the preview runs it delivers NV21 frames of the preview size to the preview
 * callback at the preview frame rate, as the camera hardware does. The picture is a plain grey
 * field with a bright bar that moves one step a frame.
 */
@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    private Thread frameThread;
    private volatile boolean running;

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (running) {
            return;
        }
        running = true;
        Camera.Parameters parameters = getParameters();
        Camera.Size size = parameters.getPreviewSize();
        final int width = size != null ? size.width : 640;
        final int height = size != null ? size.height : 480;
        final int fps = parameters.getPreviewFrameRate() > 0 ? parameters.getPreviewFrameRate() : 25;
        frameThread = new Thread(() -> {
            int frameNo = 0;
            while (running) {
                byte[] frame = new byte[width * height * 3 / 2];
                Arrays.fill(frame, 0, width * height, (byte) 0x80);
                Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
                int bar = (frameNo++ * 8) % Math.max(1, width - 8);
                for (int y = 0; y < height; y++) {
                    Arrays.fill(frame, y * width + bar, y * width + bar + 8, (byte) 0xEB);
                }
                if (isPreviewing() && !isReleased()) {
                    invokePreviewCallback(frame);
                }
                try {
                    Thread.sleep(1000L / fps);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera-device");
        frameThread.setDaemon(true);
        frameThread.start();
    }

    @Override
    @Implementation
    protected void stopPreview() {
        running = false;
        super.stopPreview();
    }

    @Override
    @Implementation
    protected void release() {
        running = false;
        super.release();
    }
}
