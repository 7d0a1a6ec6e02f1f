/*
 * Exercises the password panel by tapping its on-screen keys. The type helper presses one key per
 * digit and then OK, so each call is one full entry attempt. The test saves an engineering
 * password and resets the error count before the activity starts. It then opens the panel as the
 * address page does, with the SOURCE extra. A wrong code must leave the panel open, and after
 * clearing it the saved code must close the panel with a result extra.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.business.PwdBusiness;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The password panel the AVE address page opens before a custom version is kept: only the
 * engineering password confirms it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class UserPasswordActivityTest {

    /**
     * Types digits by tapping keys, then confirms; the string must hold only '0' to '9'.
     */
    private static void type(UserPasswordActivity activity, String digits) {
        // Indexed by digit value, so '8' - '0' = 8 selects btn_8; any other character falls
        // outside this array.
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char c : digits.toCharArray()) {
            ScreensTestSupport.click(activity.findViewById(keys[c - '0']));
        }
        ScreensTestSupport.click(activity.findViewById(R.id.btn_ok));
    }

    @Test
    public void onlyTheEngineeringPasswordConfirms() {
        Application app = ScreensTestSupport.startApp();
        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), "psw_engineering_security", "864213"));
        // Resets the error count so the wrong entry below is counted from zero and cannot trip a
        // limit left by earlier attempts in the process.
        PwdBusiness.getInstance().resetErrorCount();
        // as ConfigAveAddressFragment opens it
        Intent intent = new Intent(app, UserPasswordActivity.class).putExtra("SOURCE", "ConfigAveAddressFragment");
        UserPasswordActivity activity = Robolectric.buildActivity(UserPasswordActivity.class, intent).setup().get();
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "UserPassword")));

        type(activity, "111111");
        assertFalse(activity.isFinishing());

        // Six presses of delete, one per digit of the rejected entry, so the right code is not
        // typed after leftover digits.
        for (int i = 0; i < 6; i++) {
            ScreensTestSupport.click(activity.findViewById(R.id.btn_del));
        }
        type(activity, "864213");
        assertTrue(activity.isFinishing());
        // The result code stays RESULT_CANCELED even on success; the outcome is carried by the
        // "result" extra checked next.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
