/*
 * Dialog that calls MyActivityManager.restoreNoTounchTime on every touch-down and hides the soft
 * keyboard when that touch lands outside the focused EditText.
 */
package com.rensanex.t.is10.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.BaseDialog;

public class DialogWithKeyboard extends BaseDialog {
    private Context context;
    public DialogWithKeyboard(Context context, int style) {
        super(context,style);
        this.context = context;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MyActivityManager.restoreNoTounchTime();
            View v = getCurrentFocus();
            // The hide check runs before the event is dispatched, so the touched view still
            // receives the full down event.
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Non-down events follow Dialog's default dispatch: the window first, then onTouchEvent.
        if (getWindow() != null && getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            // Right edge set far past the box, so in practice only the left, top and bottom edges
            // decide. A touch right of the box within its rows keeps the keyboard, and a touch
            // exactly on an edge counts as outside.
            int right = left + 100000;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {

                return true;
            }
        }

        return false;
    }
}
