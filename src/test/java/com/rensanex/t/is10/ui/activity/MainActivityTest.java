package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.dialog.SettingDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class MainActivityTest {

    @Test
    public void homeShowsTheClockOpensTheQuickSettingsAndItsShortcuts() {
        ScreensTestSupport.startApp();
        // the installer has put the intercom and the call log on the home screen
        SettingBusiness.getInstance().setSettingItem("SETTING_INTERCOM_SECURITY", "1");
        SettingBusiness.getInstance().setSettingItem("SETTING_RECORD_SECURITY", "1");
        SimpleDateFormat minutes = new SimpleDateFormat("mm", Locale.ROOT);
        String before = minutes.format(new Date());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String after = minutes.format(new Date());

        String shown = ((TextView) activity.findViewById(R.id.tv_min)).getText().toString();
        assertTrue(shown + " not between " + before + " and " + after, shown.equals(before) || shown.equals(after));
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "MainActivity")));

        // the call-log shortcut (after the intercom's) opens the call log
        RecyclerView shortcuts = activity.findViewById(R.id.rv_command_scene);
        ScreensTestSupport.click(shortcuts.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(RecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ScreensTestSupport.click(activity.findViewById(R.id.iv_pop_indicator));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SettingDialogFragment.SETTING_DIALOG_TAG));
    }
}
