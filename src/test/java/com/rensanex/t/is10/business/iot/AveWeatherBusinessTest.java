/*
 * Checks that AveWeatherBusiness, run against a local WeatherServer, fetches the forecast and
 * hourly weather for the default city and reports them to a registered WeatherObserver. It also
 * checks that the business saves the chosen city in settings and caches the city list in the
 * placesList file. The observer stores results in AtomicReferences because the test thread reads
 * them while polling, and the loop idles the main looper so that callbacks posted there run.
 */
package com.rensanex.t.is10.business.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;
import com.rensanex.t.is10.business.iot.observer.WeatherObserver;
import com.rensanex.t.is10.business.network.NetWorkManager;
import com.rensanex.t.is10.util.FileReadUtil;
import com.rensanex.t.is10.util.weather.Places;
import com.rensanex.t.is10.util.weather.Weather24Hour;
import com.rensanex.t.is10.util.weather.WeatherForecastBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRealSleepSystemClock.class)
public class AveWeatherBusinessTest {

    @Test
    public void forecastForTheDefaultCityIsFetchedAndTheCitiesCached() throws Exception {
        LanTestSupport.startApp();
        // Port 0 lets the server take any free port, and getListeningPort returns the one chosen
        // for the base URL below.
        WeatherServer server = new WeatherServer(0).startServer();
        try {
            // NetWorkManager gets the local server as its base URL before initWeatherData, so the
            // weather requests made below go to it.
            NetWorkManager.getInstance().init("http://127.0.0.1:" + server.getListeningPort() + "/");
            AtomicReference<WeatherForecastBean> forecast = new AtomicReference<>();
            AtomicReference<List<Weather24Hour.ForecastsBean>> hourly = new AtomicReference<>();
            AveWeatherBusiness business = AveWeatherBusiness.getInstance();
            // The observer is registered before initWeatherData starts, so no update can arrive
            // before the observer is in place.
            business.registerObserver(new WeatherObserver() {
                @Override
                public void onPlacesUpdate(List<Places> placesList) {
                }

                @Override
                public void onWeatherUpdate(WeatherForecastBean weatherForecastBean) {
                    forecast.set(weatherForecastBean);
                }

                @Override
                public void on24HourWeatherUpdate(List<Weather24Hour.ForecastsBean> forecastsBeans) {
                    hourly.set(forecastsBeans);
                }
            });
            business.initWeatherData();
            // Polls for up to 30 s of wall time, idling the main looper each round so posted
            // callbacks run and sleeping 50 ms so that background threads can progress.
            long end = System.currentTimeMillis() + 30000;
            while ((forecast.get() == null || hourly.get() == null) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNotNull(forecast.get());
            assertNotNull(hourly.get());

            // Roma, the default city, is chosen and the city list cached
            assertEquals("IT-RM", SettingBusiness.getInstance().readSettingItem("CITY_CODE"));
            assertEquals("Roma", SettingBusiness.getInstance().readSettingItem("CITY_NAME"));
            assertEquals(2, business.getCacheAveWeatherBeans().size());
            // The city list may be written after the weather callbacks, so the test waits up to 3
            // s for the file before reading it.
            LanTestSupport.waitFor(() -> FileReadUtil.readFromFileName("placesList") != null, 3000);
            assertTrue(FileReadUtil.readFromFileName("placesList").contains("\"Milano\""));
            // a build that is not debuggable logs no reply bodies
            assertFalse(ShadowLog.getLogsForTag("NetWorkManager").stream().anyMatch(log -> log.msg.contains("Milano")));

            List<WeatherForecastBean.ForecastsBean> days = forecast.get().getForecasts();
            // Forecasts start with today: four days, the first with today's day of month and a
            // minimum below its maximum, and 24 hourly entries whose first timestamp begins with
            // today's date in yyyy-MM-dd form.
            assertEquals(4, days.size());
            Calendar today = Calendar.getInstance();
            assertEquals(today.get(Calendar.DAY_OF_MONTH), days.get(0).getTimeDetails().getDay());
            assertTrue(days.get(0).getMinTemperature() < days.get(0).getMaxTemperature());
            assertEquals(24, hourly.get().size());
            assertTrue(hourly.get().get(0).getForecastTs().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop();
        }
    }
}
