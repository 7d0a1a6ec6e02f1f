/*
 * Listener for motion detection events and for brightness readings passed as an int.
 */
package com.rensanex.t.is10.business.video;

public interface MotionDetectorCallback {
    void onMotionDetected();
    void onBrightness(int brightness);
}
