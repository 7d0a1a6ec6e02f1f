/*
 * Adds no behaviour to the library player it extends; its two-argument constructor is the one XML
 * layout inflation calls.
 */
package com.rensanex.t.is10.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The RTSP camera's player view (CameraShowActivity's layout, RTSPVideoBusiness).
 */
public class StandardGSYVideoPlayer extends com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
