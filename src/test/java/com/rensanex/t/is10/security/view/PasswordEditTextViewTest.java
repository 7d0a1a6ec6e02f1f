/*
 * Feeds passwords to PasswordEditTextView one at a time and checks the code checkPassword returns
 * for each rule. The cases are empty, five digits, six identical digits, a descending run, and an
 * accepted password. code2msg turns the length code into its English message.
 */
package com.rensanex.t.is10.security.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordEditTextViewTest {

    /**
     * Sets the text, then validates the view's current contents, so one view serves every case in
     * turn.
     */
    private static int check(PasswordEditTextView view, String password) {
        view.setText(password);
        return view.checkPassword();
    }

    @Test
    public void simplePasswordRulesRejectEmptyShortIdenticalAndRunsAndSayWhy() {
        PasswordEditTextView view = new PasswordEditTextView(RuntimeEnvironment.getApplication());
        assertEquals(PasswordEditTextView.PASSWORD_NOT_NULL, check(view, ""));
        assertEquals(PasswordEditTextView.PASSWORD_LENGTH_ERROR, check(view, "80180"));
        assertEquals(PasswordEditTextView.PASSWORD_SAME_DIGITS, check(view, "777777"));
        assertEquals(PasswordEditTextView.PASSWORD_SEQUENTIAL_NUMBERS, check(view, "987654"));
        // 801801 repeats a group, but it is neither one digit nor a run, so it passes.
        assertEquals(PasswordEditTextView.PASSWORD_CHECK_SUCCESS, check(view, "801801"));
        assertEquals("The password must have at least 6 characters",
                view.code2msg(PasswordEditTextView.PASSWORD_LENGTH_ERROR));
    }
}
