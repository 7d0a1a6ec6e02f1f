/*
 * Builds the 500 ms translate animations used for views moving out and in; both use 0.0 for every
 * start and end delta relative to the view, so the view stays where it is for the whole run.
 */
package com.rensanex.t.is10.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private static final String TAG = "AnimationUtil";

    public static TranslateAnimation makeOutAnimation() {
        TranslateAnimation animationLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
        animationLeft.setDuration(500);
        return animationLeft;
    }

    public static TranslateAnimation makeInAnimation() {
        TranslateAnimation animationLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
        animationLeft.setDuration(500);
        return animationLeft;
    }

}
