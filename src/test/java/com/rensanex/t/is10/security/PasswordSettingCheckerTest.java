/*
 * Saving a user password through PasswordSettingChecker stores a 64-character value that does not
 * contain the digits. After the settings start again, the password counts as set and the same
 * digits pass. A one-digit change fails, and the engineering password entry does not accept these
 * digits.
 */
package com.rensanex.t.is10.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.setting.SettingsStart;
import com.rensanex.t.is10.security.bean.PasswordParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordSettingCheckerTest {

    @Test
    public void userPasswordIsStoredHashedAndCheckedAfterRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The settings are started before any read. Starting them again below acts as an app
        // restart, so the later checks rely on what was stored.
        SettingsStart.start(app);
        assertFalse(PasswordSettingChecker.checkPwdHasSet("psw_user_security"));

        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), "psw_user_security", "246810"));
        String stored = SettingBusiness.getInstance().readSettingItem("psw_user_security");
        // Only the length and the absence of the plain digits are checked, so the test does not
        // pin the stored value itself.
        assertEquals(64, stored.length());
        assertFalse(stored.contains("246810"));

        SettingsStart.start(app);
        assertTrue(PasswordSettingChecker.checkPwdHasSet("psw_user_security"));
        assertTrue(PasswordSettingChecker.checkPwdRight(new PasswordParams(getClass(), "psw_user_security", "246810")));
        // Changing only the last digit must fail, so the check compares the whole password.
        assertFalse(PasswordSettingChecker.checkPwdRight(new PasswordParams(getClass(), "psw_user_security", "246811")));
        // the engineering password is kept apart
        assertFalse(PasswordSettingChecker.checkPwdRightNoLog(new PasswordParams(getClass(), "psw_engineering_security", "246810")));
    }
}
