package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.dialog.SettingDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    @Test
    public void homeShowsTheClockAndOpensTheQuickSettings() {
        ScreensTestSupport.startApp();
        SimpleDateFormat minutes = new SimpleDateFormat("mm", Locale.ROOT);
        String before = minutes.format(new Date());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String after = minutes.format(new Date());

        String shown = ((TextView) activity.findViewById(R.id.tv_min)).getText().toString();
        assertTrue(shown + " not between " + before + " and " + after, shown.equals(before) || shown.equals(after));

        ScreensTestSupport.click(activity.findViewById(R.id.iv_pop_indicator));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SettingDialogFragment.SETTING_DIALOG_TAG));
    }
}
