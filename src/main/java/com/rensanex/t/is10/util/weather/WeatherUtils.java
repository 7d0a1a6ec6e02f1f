/*
 * Polls a weather service for the current conditions at the caller's IP location and posts the
 * first returned location on the default EventBus as EVENT_WEATHER_UPDATE. The first queryWeather
 * call starts one endless low-priority loop, and later calls send a single extra query. The HTTP
 * callback stores the parsed weatherBean, and the loop checks it to pick a short retry wait or the
 * long period. getImage maps a weather code to a drawable from weatherImg.
 */
package com.rensanex.t.is10.util.weather;

import com.base.logger.LogUtil;
import com.google.gson.Gson;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.EventBusBean;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WeatherUtils {
    private static WeatherUtils weatherUtils;
    private WeatherBean weatherBean;
    private final String REQUEST_WEATHER_QUERY_URL = "https://api.seniverse.com/v3/weather/now.json";
    private final String TIANQI_API_USER_ID = "YOUR_SENIVERSE_USER_ID";
    private final String TIANQI_API_SECRET_KEY = "YOUR_SENIVERSE_SECRET_KEY";
    private String TAG = "Weather";
    /**
     * Fixed when the class loads to between 1,800,000 and just under 3,600,000 ms (30 to 60
     * minutes): a random draw of 0.25 gives 1,800,000 × 0.25 + 1,800,000 = 2,250,000 ms.
     */
    private static int PERIOD = (int)(30 * 60 * 1000 * Math.random() + 30 * 60 * 1000);
    private Thread thread;
    /**
     * getImage indexes this array directly by the numeric weather code. It holds 38 entries, so
     * valid indexes run from 0 to 37.
     */
    int[] weatherImg = new int[]{R.drawable.weather_0 , R.drawable.weather_1 ,R.drawable.weather_2 ,R.drawable.weather_3,R.drawable.weather_4,R.drawable.weather_5, R.drawable.weather_8,
            R.drawable.weather_5, R.drawable.weather_8, R.drawable.weather_9, R.drawable.weather_10, R.drawable.weather_11, R.drawable.weather_12, R.drawable.weather_13,
            R.drawable.weather_14, R.drawable.weather_15, R.drawable.weather_16, R.drawable.weather_17,R.drawable.weather_18, R.drawable.weather_19,R.drawable.weather_20,
            R.drawable.weather_21,R.drawable.weather_22,R.drawable.weather_23,R.drawable.weather_24, R.drawable.weather_25,R.drawable.weather_26,R.drawable.weather_27,
            R.drawable.weather_28,R.drawable.weather_29,R.drawable.weather_30,R.drawable.weather_31,R.drawable.weather_32,R.drawable.weather_33,R.drawable.weather_34,
            R.drawable.weather_35, R.drawable.weather_36,R.drawable.weather_37};


    /**
     * Creates the shared instance lazily on the first call, without locking.
     */
    public static WeatherUtils getInstance() {
        if (null == weatherUtils) {
            weatherUtils = new WeatherUtils();
        }
        return weatherUtils;
    }


    /**
     * The thread field shows whether the polling loop is running. After the loop starts, each call
     * just sends one more asynchronous request.
     */
    public void queryWeather() {
        if (null == thread) {
            thread = new Thread(new Runnable() {
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                    while (true) {
                        queryWeatherByCity();
                        // Retry sooner while no result has arrived yet
                        if (null == weatherBean) {
                            try {
                                // A short random wait of 0 to just under 5 minutes, used until a
                                // response has been parsed.
                                Thread.sleep((int)(Math.random() * 5 * 60 * 1000));
                            } catch (InterruptedException e) {
                                // An interrupt only ends this sleep early; the loop keeps going.
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Thread.sleep(PERIOD);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            thread.start();
        } else {
            queryWeatherByCity();
        }
    }

    /**
     * Builds the GET URL with the secret key, the IP-based location, English text and Celsius
     * units, then sends it asynchronously on a new OkHttpClient.
     */
    private void queryWeatherByCity() {
        String language = "en";

        // location=ip lets the service locate the caller by its IP address
        String url = REQUEST_WEATHER_QUERY_URL + "?" +
                "key=" +TIANQI_API_SECRET_KEY +
                "&location=ip"+
                "&language=" + language +
                "&unit=c";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            // Failures are only logged, so weatherBean keeps its previous value.
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    if(e.getMessage() !=null){
                        LogUtil.d(TAG,e.getMessage());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Runs on an OkHttp worker thread, so the event is posted from that thread. Any parsed
            // body is stored in weatherBean before the results are checked, so even an empty
            // results array moves the loop to the long period. Only results[0] is published.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = Objects.requireNonNull(response.body()).string();
                    LogUtil.d(TAG,json);
                    Gson gson = new Gson();
                    weatherBean = gson.fromJson(json, WeatherBean.class);
                    WeatherBean.LocationBean[] results = weatherBean.getResults();
                    if (null == results || results.length == 0) {
                        return;
                    }
                    WeatherBean.LocationBean bean = results[0];
                    EventBusBean eventBusBean = new EventBusBean("EVENT_WEATHER_UPDATE");
                    eventBusBean.setArg4(bean);
                    EventBus.getDefault().post(eventBusBean);
                } catch (Exception e) {
                    // A parse or body error is printed and swallowed, and no event is posted.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the code as an array index, so code "3" selects index 3. A non-numeric code throws
     * NumberFormatException, and a code outside 0 to 37 throws ArrayIndexOutOfBoundsException,
     * both to the caller.
     */
    public int getImage(WeatherBean.WeatherMessage message){
        return weatherImg[Integer.parseInt(message.getCode())];
    }

}
