/*
 * Polls a signed weather endpoint from one shared instance and posts each accepted result on the
 * default EventBus as EVENT_WEATHER_UPDATE. The first queryWeather call starts a background loop
 * that queries and then sleeps, forever. mWeatherResult is set by the network callback, and the
 * loop reads it to choose a short retry wait or the long period.
 */
package com.rensanex.t.is10.util.weather;

import com.rensanex.general.toolsutils.MD5Util;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.business.network.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class WeatherCenter {
    private static String TAG = WeatherCenter.class.getSimpleName();

    private static volatile WeatherCenter weatherCenter;
    private WeatherResult mWeatherResult;

    private final String WEATHER_KEY = "YOUR_WEATHER_KEY";
    private final String WEATHER_APIID = "YOUR_WEATHER_APP_ID";
    private final String LANG = "zh_CN";
    /**
     * Chosen once when the class loads, from 30 minutes up to just under 60 minutes in
     * milliseconds, and reused for every cycle: a Math.random() of 0.5 gives 1,800,000 × 0.5 +
     * 1,800,000 = 2,700,000 ms.
     */
    private static int PERIOD = (int)(30 * 60 * 1000 * Math.random() + 30 * 60 * 1000);

    private static String mContinentsId = "EU";
    private static String mCountriesId = "AL";

    private Thread thread;


    /**
     * The inner null check stops two threads that both passed the outer check from each creating
     * an instance.
     */
    public static WeatherCenter getInstance() {
        if (null == weatherCenter) {
            synchronized (WeatherCenter.class) {
                if (null == weatherCenter) {
                    weatherCenter = new WeatherCenter();
                }
            }
        }
        return weatherCenter;
    }


    /**
     * A null thread means the loop has not started. Once it is running, each further call sends
     * one extra asynchronous query rather than starting a second loop.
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
                        if (null == mWeatherResult) {
                            try {
                                // Waits from 0 to just under 5 minutes, so queries are retried
                                // well before PERIOD until one is accepted.
                                Thread.sleep((int)(Math.random() * 5 * 60 * 1000));
                            } catch (InterruptedException e) {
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

    public void queryWeatherByCity() {
        final long timestamp = System.currentTimeMillis();
        // The signed text is the key, "apiId", the app id, "timestamp" and the same timestamp that
        // is sent as a parameter, then the key again. That text is hashed with MD5.
        String string = WEATHER_KEY + "apiId" + WEATHER_APIID +"timestamp"+timestamp+WEATHER_KEY;
        String sign = MD5Util.getMD5(string);

        NetWorkManager.getInstance().getApiService(WeatherApi.class).getWeather(WEATHER_APIID,Long.toString(timestamp),sign) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeatherResult result) {
                        // Any response other than success with status 200, and any error, leaves
                        // mWeatherResult unchanged, so the loop keeps using short retries until
                        // the first good response.
                        if (result.getSuccess() && result.getStatusCode().intValue() == 200) {
                            mWeatherResult = result;

                            EventBusBean eventBusBean = new EventBusBean("EVENT_WEATHER_UPDATE");
                            eventBusBean.setArg4(result);
                            EventBus.getDefault().post(eventBusBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
