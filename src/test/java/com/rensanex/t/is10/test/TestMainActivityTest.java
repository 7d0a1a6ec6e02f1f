/*
 * Walks the factory-test activity page by page with its down button, checking each page's title,
 * fragment or screenshot. On the audio-gain page, the up key must raise the stored MEDIA_VOLUME by
 * one. The brightness page must store the position the slider was released at. Both tests start on
 * the first page that setup shows and reach the page they need by pressing down.
 */
package com.rensanex.t.is10.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.test.fragment.TestTouchPanelFragment;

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
public class TestMainActivityTest {

    @Test
    public void downStepsToTheNextFactoryTest() {
        Application app = ScreensTestSupport.startApp();
        // setup runs create, start and resume, so the first page, the audio-gain test, is already
        // shown.
        TestMainActivity activity = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.test_audio_gain), title.getText().toString());

        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "TestSound")));
        // The stored value is read before the click so the expected result is that value plus one;
        // for example "7" must become "8". The stored value has to parse as an integer.
        String gain = SettingBusiness.getInstance().readSettingItem("MEDIA_VOLUME");
        activity.findViewById(R.id.iv_rms_up).performClick();
        assertEquals(String.valueOf(Integer.parseInt(gain) + 1), SettingBusiness.getInstance().readSettingItem("MEDIA_VOLUME"));

        activity.findViewById(R.id.btn_down).performClick();
        // Runs what the page change posted, so the title and fragment read below belong to the new
        // page.
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.screen_test), title.getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_test) instanceof TestTouchPanelFragment);
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "TestTouchPanel")));
        // Each press moves on one page, so four more presses end on the touch-close page whose
        // view is clicked next.
        for (String next : new String[] {"TestBrightness", "TestWifi", "TestTfCard", "TestTouchClose"}) {
            activity.findViewById(R.id.btn_down).performClick();
            assertTrue(Screenshots.showsSomething(Screenshots.take(activity, next)));
        }
        // the last page closes the factory test on a touch
        activity.findViewById(R.id.ll_touch_test_close).performClick();
        // isFinishing is true once the activity has called finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void brightnessTestSavesTheReleasedPosition() {
        ScreensTestSupport.startApp();
        TestMainActivity activity = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // Two presses from the audio-gain page reach the brightness page, the second test in the
        // order above.
        activity.findViewById(R.id.btn_down).performClick();
        activity.findViewById(R.id.btn_down).performClick();
        ShadowLooper.idleMainLooper();
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The target has to differ from the current progress so that a stored value can only come
        // from this drag: 60, or 70 when the slider already sits at 60.
        int released = seekBar.getProgress() == 60 ? 70 : 60;

        // a short drag, released before the 500 ms poller looks again
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(released);
        // The value is read back at once with no looper idle, so the save has to happen inside
        // onStopTrackingTouch itself.
        listener.onStopTrackingTouch(seekBar);

        assertEquals(String.valueOf(released), SettingBusiness.getInstance().readSettingItem("screenBrightness"));
    }
}
