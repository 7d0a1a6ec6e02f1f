/*
 * On every global layout of the activity's content child, compares the visible window height with
 * the root view height, then shrinks the child to fit above the keyboard or restores full height.
 * assistActivity must come after setContentView, because it takes the first child of
 * android.R.id.content. The registered listener keeps the instance alive, so nothing needs to hold
 * it.
 */
package com.rensanex.t.is10.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen web page usable while the soft keyboard shows: the content view is cut to
 * the visible height, and given back its full height when the keyboard goes.
 */
public class WebKeyBoardHide {
    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Holds the last visible height handled. It starts at 0, so the first layout pass always runs
     * the check.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new WebKeyBoardHide(activity);
    }

    private WebKeyBoardHide(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as shown when it hides more than a quarter of the root height.
            // Example: root 1280 and visible 700 give a difference of 580, which is above 320, so
            // the height becomes 700. A small gap such as a status bar restores MATCH_PARENT
            // instead.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard shown
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            // Recording the height means later layout passes with an unchanged height skip the
            // resize, so requestLayout does not loop.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
