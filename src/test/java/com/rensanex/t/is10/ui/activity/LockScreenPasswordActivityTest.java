/*
 * Checks the lock-screen password activity. With the user password saved as 246810 and the error
 * count reset, a wrong six-digit entry keeps the screen open and shows the pw_error dialog. After
 * the six digits are deleted, the right password finishes the screen. type presses the keypad's
 * digit keys and then OK.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.PwdBusiness;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.view.ShowDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.rensanex.t.is10.Screenshots;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class LockScreenPasswordActivityTest {

    private static void type(LockScreenPasswordActivity activity, String digits) {
        // keys[i] is the button for digit i, so a character outside '0' to '9' would index out of
        // range.
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char c : digits.toCharArray()) {
            ScreensTestSupport.click(activity.findViewById(keys[c - '0']));
        }
        ScreensTestSupport.click(activity.findViewById(R.id.btn_ok));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneUnlocks() {
        ScreensTestSupport.startApp();
        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), "psw_user_security", "246810"));
        // Resetting first keeps wrong entries counted before this test from carrying into it.
        PwdBusiness.getInstance().resetErrorCount();
        LockScreenPasswordActivity lock = Robolectric.buildActivity(LockScreenPasswordActivity.class).setup().get();
        assertTrue(Screenshots.showsSomething(Screenshots.take(lock, "LockScreenPassword")));

        type(lock, "135790");
        assertFalse(lock.isFinishing());
        ShowDialogFragment refused = null;
        // The last ShowDialogFragment found is the refusal; if none was shown, refused stays null
        // and the next line throws.
        for (Fragment f : lock.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowDialogFragment) {
                refused = (ShowDialogFragment) f;
            }
        }
        // Reads the text view inside the dialog, so the check covers what is actually shown.
        assertEquals(lock.getString(R.string.pw_error), ((TextView) refused.getDialog().findViewById(R.id.dialog_show_content)).getText().toString());
        assertTrue(Screenshots.showsSomething(Screenshots.take(refused.getDialog().getWindow(), "PasswordRefused")));

        // the field keeps the typed digits: clear them before the second try
        for (int i = 0; i < 6; i++) {
            // Six deletes match the six digits of 135790; fewer would leave old digits in front of
            // the new ones.
            ScreensTestSupport.click(lock.findViewById(R.id.btn_del));
        }
        type(lock, "246810");
        // Finishing the activity is how the screen unlocks.
        assertTrue(lock.isFinishing());
    }
}
