/*
 * Drives the home screen's weather panel against a stub weather server. The app's network layer is
 * pointed at that server, MainActivity is built, and the test waits for the default city Roma. It
 * then opens the city picker from the forecast page, drags the place wheel one row to Milano and
 * confirms. Once CITY_CODE is IT-MI, it fetches the same daily forecast directly and parses it
 * with Gson. It then expects today's rounded minimum and maximum in the label, a nonempty
 * description and a screenshot that shows something. The until helper pumps the main looper
 * between polls, so posted UI work runs while the test waits.
 */
package com.rensanex.t.is10.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;
import com.rensanex.t.is10.business.network.NetWorkManager;
import com.rensanex.t.is10.databinding.FragmentWeatherForecastBinding;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.ui.activity.ScreensTestSupport;
import com.rensanex.t.is10.util.weather.WeatherForecastBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w1024dp-h600dp-land-mdpi",
        shadows = ShadowRealSleepSystemClock.class)
public class WeatherForecastFragmentTest {

    /**
     * Polls for up to 40 s and returns quietly on timeout, leaving the caller's next assertion to
     * report the failure. Idling the main looper runs posted UI work, and the 50 ms sleep lets
     * other threads progress.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Drags the wheel up by one row, as a finger does. */
    private static void dragOneRowUp(View wheel) {
        // One row is 36 dp in pixels. At the mdpi qualifier, density is 1, so a row is 36 px and
        // the finger moves from y=72 to y=36.
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t, with event times 50 ms apart, so the wheel sees a
        // single drag of exactly one row upward.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, row, 0));
    }

    @Test
    public void forecastOfTheChosenCityShowsOnTheHomeScreen() throws Exception {
        ScreensTestSupport.startApp();
        WeatherServer server = new WeatherServer(0).startServer();
        try {
            String api = "http://127.0.0.1:" + server.getListeningPort() + "/";
            NetWorkManager.getInstance().init(api);
            SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable", "0"); // no IoT cloud here
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView city = home.findViewById(R.id.tv_city_temperature);
            TextView today = home.findViewById(R.id.tv_temperature_today);
            // the pager's page shows the default city until the user picks one
            until(() -> city.getText().toString().startsWith("Roma ") && today.getText().toString().contains("°"));
            // The label must be the name, a space, a whole number that may be negative, and ℃; for
            // example "Roma -3℃".
            assertTrue(city.getText().toString(), city.getText().toString().matches("Roma -?\\d+℃"));

            Fragment page = home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof WeatherForecastFragment).findFirst().get();
            // getBinding returns the binding attached to the fragment's root view, which gives
            // typed access to ibMore.
            FragmentWeatherForecastBinding binding = DataBindingUtil.getBinding(page.getView());
            ScreensTestSupport.click(binding.ibMore);
            // The picker is found by the tag it was shown under; null here would mean the click
            // opened no dialog.
            DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialogFragment");
            // Italia's places are Roma, Milano, Napoli: one row down the wheel is Milano
            dragOneRowUp(picker.getDialog().findViewById(R.id.wv_places));
            ScreensTestSupport.click(picker.getDialog().findViewById(R.id.tv_picker_address_confirm));

            until(() -> city.getText().toString().startsWith("Milano "));
            // Choosing Milano stores its place code, which the direct request below also uses as
            // its place parameter.
            assertEquals("IT-MI", SettingBusiness.getInstance().readSettingItem("CITY_CODE"));
            String json;
            // LocalDate.now() prints as yyyy-MM-dd, so the request asks for today's forecast, the
            // same data the app is expected to show.
            try (InputStream in = new URL(api + "forecasts/daily?place=IT-MI&date=" + LocalDate.now()).openStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The reply is a JSON array; the first element's first forecast is taken as today's.
            WeatherForecastBean.ForecastsBean milano = new Gson().fromJson(json, WeatherForecastBean[].class)[0].getForecasts().get(0);
            // Math.round turns 11.5 into 12 and -0.5 into 0. The text is min, degree sign, three
            // spaces, max and degree sign, for example "12°   19°".
            String expected = Math.round(milano.getMinTemperature()) + "°   " + Math.round(milano.getMaxTemperature()) + "°";
            // The temperature label can update after the city label, so the test waits for it
            // separately.
            until(() -> today.getText().toString().equals(expected));
            assertEquals(expected, today.getText().toString());
            assertFalse(((TextView) home.findViewById(R.id.tv_des_weather_today)).getText().toString().isEmpty());
            assertTrue(Screenshots.showsSomething(Screenshots.take(home, "HomeWeatherMilano")));
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop();
        }
    }
}
