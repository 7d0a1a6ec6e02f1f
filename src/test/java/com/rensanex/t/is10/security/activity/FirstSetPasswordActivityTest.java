/*
 * Drives the first-password screen at 1024×600 landscape. It takes a screenshot, then types six
 * digits on the keypad into the first field. A touch moves input to the confirm field, where the
 * same digits are typed, and OK is pressed. The screen must then be finishing, and
 * PasswordSettingChecker must accept the new password.
 */
package com.rensanex.t.is10.security.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.ui.activity.ScreensTestSupport;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class FirstSetPasswordActivityTest {

    /**
     * Indexed by digit value, so KEYS[c - '0'] finds the button for character c; '5' gives index
     * 5.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    /**
     * Clicks one keypad button per character. Any character outside '0' to '9' indexes outside
     * KEYS and throws.
     */
    private static void type(FirstSetPasswordActivity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /**
     * Sends a down and an up 10 ms apart at point (1,1) straight to the view. The confirm field is
     * reached by touch, not by performClick.
     */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theUserPasswordIsSetFromTheKeypad() {
        Application app = ScreensTestSupport.startApp();
        Intent intent = new Intent(app, FirstSetPasswordActivity.class).putExtra("SOURCE", "psw_user_security");
        FirstSetPasswordActivity activity = Robolectric.buildActivity(FirstSetPasswordActivity.class, intent).setup().get();

        // NATIVE graphics mode renders real pixels, which the screenshot check needs in order to
        // find anything drawn.
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "FirstSetPassword")));
        type(activity, "258147");
        touch(activity.findViewById(R.id.et_user_psw_confirm));
        type(activity, "258147");
        activity.findViewById(R.id.btn_ok).performClick();
        // Runs the main looper's queued work so that whatever the OK click queued finishes before
        // the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertTrue(PasswordSettingChecker.checkPwdRight(new PasswordParams(getClass(), "psw_user_security", "258147")));
    }
}
