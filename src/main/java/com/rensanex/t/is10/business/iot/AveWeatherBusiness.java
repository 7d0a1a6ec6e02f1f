/*
 * Fetches weather data from a remote weather API and passes it to registered WeatherObserver
 * instances. Construction reads the cached city list from a file. While Hawk holds no
 * continent/country tree, it also loops requesting continents, and each continent then requests
 * its countries. initWeatherData waits for that tree and the cache read. With no CITY_CODE set, it
 * picks a default place; otherwise it requests the stored city's forecast and starts an hourly
 * 24-hour forecast loop. Threads coordinate through shared running flags, thread fields reset to
 * null when finished, and two success flags set in main-thread callbacks.
 */
package com.rensanex.t.is10.business.iot;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.base.logger.LogUtil;
import com.jalvivo.shufeng.greendao.gen.convert.AveCityConverter;
import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.t.is10.business.iot.bean.AveWeatherBean;
import com.rensanex.t.is10.business.iot.observer.WeatherObserver;
import com.rensanex.t.is10.business.network.NetWorkManager;
import com.rensanex.t.is10.util.FileReadUtil;
import com.rensanex.t.is10.util.weather.Continents;
import com.rensanex.t.is10.util.weather.Countries;
import com.rensanex.t.is10.util.weather.Places;
import com.rensanex.t.is10.util.weather.Weather24Hour;
import com.rensanex.t.is10.util.weather.WeatherApi;
import com.rensanex.t.is10.util.weather.WeatherForecastBean;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description Ave天气业务逻辑类
 */
public class AveWeatherBusiness {

    private static final String TAG = "AveWeatherBusiness";

    //获取24小时天气的间隔
    private int get24HourWeatherTime = 60 * 60 * 1000;

    //获取城市数据缓存文件名称
    private final String name = "placesList";

    //获取24小时天气的线程
    private Thread get24HourWeatherThread;

    //控制24小时天气线程循环
    private boolean weather24HourTimer = true;

    //读写城市缓存数据的线程
    private volatile Thread getWeatherCityCacheThread;

    //获取所有大洲区域城市缓存数据
    private List<AveWeatherBean> aveWeatherBeans = new ArrayList<>();

    //更新气象城市缓存数据
    private List<Places> placesList;

    //初始化天气数据的线程
    private Thread initWeatherDataThread;
    /**
     * Cleared by the daily or 24-hour forecast success callback once both requests have succeeded;
     * the init loop checks it at the top of each pass.
     */
    private volatile boolean initWeatherThreadRunning = true;

    //请求远程天气
    private Thread requestWeatherThread;
    /**
     * True while the continent/country loop must keep going, and initWeatherData sleeps as long as
     * it stays true. getCountriesOrder clears it after storing the full tree, and the constructor
     * sets it false when the tree is already cached, so initWeatherData then skips its wait.
     */
    private volatile boolean requestWeatherThreadRunning = true;

    /**
     * Milliseconds: 10000 is the initWeatherData pass interval, and doubled to 20000 it is the
     * continent loop interval.
     */
    private int requestWeatherFailTime = 10000;
    /**
     * Counts consecutive offline checks in the continent loop. It is reset before each request, so
     * after a request sent while offline, three more 5 s waits pass before the next forced
     * attempt.
     */
    private int networkUnavailableCount;
    /**
     * Same counter for the initWeatherData loop, which waits 3 s per offline check.
     */
    private int initNetworkUnavailableCount;

    // 当天天气 / 24小时天气 是否已更新成功
    private boolean WeatherUpdateResult = false;
    /**
     * Both flags are set true by the first daily and first 24-hour replies and never reset in this
     * class. Once both have been set, any later success of either request ends a restarted init
     * loop at once.
     */
    private boolean WeatherUpdate24HourResult = false;

    // 客户端注册器
    private List<WeatherObserver> observers = new CopyOnWriteArrayList<WeatherObserver>();

    /**
     * Runs once, from Holder. The cache read runs on its own thread and is not awaited here;
     * initWeatherData joins it later through getWeatherCityCacheThread.
     */
    private AveWeatherBusiness() {
        //加载城市缓存数据
        getWeatherCityCacheData();
        //缓存中没有气象国家数据时循环请求
        if (Hawk.get("WEATHER_CONTINENTS_COUNTRIES", null) == null) {
            // No tree stored yet, so the loop runs until getCountriesOrder has stored one.
            fixedCycleRequestWeatherAve();
        } else {
            //缓存中有气象国家数据 不定时请求
            requestWeatherThreadRunning = false;
            requestWeatherThread = null;
        }
    }

    private static class Holder {
        /**
         * Built on the first getInstance call. Class initialization of Holder makes the JVM create
         * exactly one instance, even when several threads call getInstance at once.
         */
        private static final AveWeatherBusiness INSTANCE = new AveWeatherBusiness();
    }

    public static AveWeatherBusiness getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 往气象数据订阅组中注册观察者（成员变量）
     *
     * @param observer
     */
    public void registerObserver(WeatherObserver observer) {
        // Observers live in a CopyOnWriteArrayList, so registering while a worker or main-thread
        // callback iterates them does not throw. Duplicates are not filtered: registering twice
        // gives two notifications.
        observers.add(observer);
    }

    /**
     * 注销观察者
     *
     * @param observer
     */
    public void unregisterObserver(WeatherObserver observer) {
        // Each call removes one registration of the observer.
        observers.remove(observer);
    }

    private void fixedCycleRequestWeatherAve() {
        // Only one request loop at a time; getCountriesOrder sets the field back to null when the
        // tree is stored.
        if (requestWeatherThread == null) {
            //控制线程循环
            requestWeatherThreadRunning = true;
            networkUnavailableCount = 0;
            //请求气象数据和城市
            requestWeatherThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass sends one continents request and then waits. If the request fails
                    // (onError only logs) or some continent's countries never arrive, the next
                    // pass requests everything again.
                    while (requestWeatherThreadRunning) {
                        if (!NetWorkTools.isNetworkOnline()) {
                            networkUnavailableCount++;
                            // Up to three 5 s waits while offline; on the fourth offline check the
                            // request is sent anyway.
                            if (networkUnavailableCount <= 3) {
                                LogUtil.i("AveWeatherBusiness", "fixedCycleRequestWeatherAve onPause , network unavailable... retry count " + networkUnavailableCount);
                                SystemClock.sleep(5 * 1000);
                                continue;
                            } else {
                                LogUtil.i("AveWeatherBusiness", "fixedCycleRequestWeatherAve onPause , network unavailable but retry count more than 3 times , try at least once");
                            }
                        }
                        networkUnavailableCount = 0;
                        // The call returns immediately; the reply is handled on an io thread while
                        // this loop goes on to sleep.
                        NetWorkManager.getInstance().getApiService(WeatherApi.class).getContinents()
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Observer<List<Continents>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(List<Continents> continentsList) {
                                        LogUtil.i("AveWeatherBusiness", "fixedCycleRequestWeatherAve ---------isSuccessful-------");
                                        // A non-empty reply rebuilds aveWeatherBeans and starts
                                        // one countries request per continent; an empty reply
                                        // leaves the previous beans.
                                        requestAllCountry(continentsList);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.i("AveWeatherBusiness", "fixedCycleRequestWeatherAve ---------isFail-------" + e.toString());

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        // 2 × 10000 = 20000 ms between attempts, so the loop can take up to 20 s
                        // to notice it has been stopped.
                        SystemClock.sleep(requestWeatherFailTime * 2);
                    }
                }
            });
            requestWeatherThread.start();
        }
    }

    /**
     * 从缓存中获取 城市数据
     */

    private void getWeatherCityCacheData() {
        // Read and write share this one thread field, so a new read or write starts only while the
        // field is null; the thread clears it itself when done.
        if (getWeatherCityCacheThread == null) {
            getWeatherCityCacheThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = FileReadUtil.readFromFileName(name);
                    Log.d(TAG, name + " getWeatherCityCacheData: json " + json);
                    AveCityConverter aveCityConverter = new AveCityConverter();
                    placesList = aveCityConverter.convertToEntityProperty(json);
                    Log.d(TAG, name + " getWeatherCityCacheData: finish ");
                    // Clearing the field lets the next save start and tells initWeatherData there
                    // is nothing left to join. initWeatherData copies the field before joining, so
                    // clearing it here does not break that join.
                    getWeatherCityCacheThread = null;

                }
            });
            getWeatherCityCacheThread.start();
        }
    }

    /**
     * 将数据保存到本地缓存中
     *
     * @param placesList
     */
    public void saveWeatherCityCacheData(List<Places> placesList) {
        // The in-memory list is updated right away, even when the file write below is skipped.
        setCacheAveWeatherCityBeans(placesList);
        // If a read or write thread is still running, no new write starts and this list does not
        // reach the file.
        if (getWeatherCityCacheThread == null) {
            getWeatherCityCacheThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, name + " saveWeatherCityCacheData: strat ");
                    AveCityConverter aveCityConverter = new AveCityConverter();
                    // Serializes the list passed in (the parameter shadows the field), not
                    // whatever the field holds when the thread runs.
                    String json = aveCityConverter.convertToDatabaseValue(placesList);
                    Log.d(TAG, name + " saveWeatherCityCacheData: json " + json);
                    FileReadUtil.writeToFile(name, json);
                    // Runs sync through SuperServer so the written file reaches storage
                    // immediately.
                    SuperServer.getInstance().shell("sync"); //立即写入磁盘 防止丢失
                    Log.d(TAG, name + " saveWeatherCityCacheData: finish ");
                    getWeatherCityCacheThread = null;
                }
            });
            getWeatherCityCacheThread.start();
        }
    }

    /**
     * 每小时请求一次24小时天气数据
     */
    private void startGetWeather24HourTimer() {
        Log.d(TAG, "startGetWeather24HourTimer...");

        // Only one hourly loop; it sets this field to null itself when it stops, so a later call
        // can start a new one.
        if (get24HourWeatherThread == null) {
            weather24HourTimer = true;
            get24HourWeatherThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (weather24HourTimer) {
                        SimpleDateFormat forecastSDF24 = new SimpleDateFormat("yyyy-MM-dd"); //获取24小时天气的时间日期格式
                        // The time is formatted like "14T05T09" and split on "T" into hour 14,
                        // minute 5 and second 9.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH'T'mm'T'ss"); //固定时间触发
                        Date date = new Date(System.currentTimeMillis());

                        String cityCode = SettingBusiness.getInstance().readSettingItem("CITY_CODE");
                        String time = sdf.format(date);
                        int hour = Integer.parseInt(time.split("T")[0]);
                        int min = Integer.parseInt(time.split("T")[1]);
                        int second = Integer.parseInt(time.split("T")[2]);
                        Log.d("MyLog", "hour:" + hour + ";min:" + min + ";second:" + second);
                        // Needs both the stored continent tree and a chosen city. If either is
                        // missing, the loop stops after this pass's sleep.
                        if (getCacheAveWeatherBeans() != null && !TextUtils.isEmpty(cityCode)) {
                            // The daily forecast is requested only on a pass that runs in minute 0
                            // of hour 0, which the 23 o'clock alignment below arranges.
                            if (hour == 0 && min == 0) {
                                getWeatherForecastOrder(forecastSDF24.format(date), cityCode); //一天只请求一次每天的天气
                            }
                            // The 24-hour forecast is requested on every pass.
                            getWeatherForecastOrder24Hour(forecastSDF24.format(date), cityCode); //24小时的天气逢点请求
                        } else {
                            weather24HourTimer = false;
                            get24HourWeatherThread = null;
                            Log.d("MyLog", "thread null 1");
                        }

                        // At 23:05:09 the sleep is 3600 − (5·60 + 9) = 3291 s, so the next pass
                        // runs near 00:00:00 with hour 0 and minute 0. Other hours sleep a flat
                        // hour, so passes drift by each pass's running time until the next 23
                        // o'clock pass realigns them.
                        if (hour == 23) {
                            //23点时休眠到下一个整点
                            int sleepTime = 3600 - (min * 60 + second);
                            // Seconds converted to milliseconds for SystemClock.sleep.
                            SystemClock.sleep(sleepTime * 1000 );
                        } else {
                            // 60 × 60 × 1000 = 3600000 ms.
                            SystemClock.sleep(get24HourWeatherTime); //每小时请求一次
                        }

                    }
                }
            });
            get24HourWeatherThread.start();
        }
    }


    /**
     * 将所有请求到的大洲放到缓存中
     */
    public synchronized void requestAllCountry(List<Continents> list) {
        // Each call replaces the beans with one per continent, then asks for that continent's
        // countries.
        if (list.size() > 0) {
            // This method and the countries reply block lock the same monitor, so a reply never
            // iterates the list while it is being rebuilt.
            aveWeatherBeans.clear();
            for (Continents continents : list) {
                aveWeatherBeans.add(new AveWeatherBean(continents));
                // Because this method holds the monitor for the whole loop, a reply that arrives
                // early waits until every continent's bean has been added.
                getCountriesOrder(continents.getId());

            }
        }
    }


    /**
     * 获取国家列表
     * 按大洲Id获取国家列表，所有大洲都获取到后存入缓存
     */
    public void getCountriesOrder(String continentsId) {
        Log.d(TAG, "getCountriesOrder: continentsId " + continentsId);
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getCountries(continentsId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<Countries>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Countries> list) {
                        // The reply is matched to the continent it was requested for, so an empty
                        // reply still gives that continent an empty country list.
                        synchronized (AveWeatherBusiness.this) {
                            // Fills the country list of the bean whose continent id matches the
                            // one this request was sent for. A reply for a continent no longer in
                            // the list after a rebuild sets nothing.
                            for (AveWeatherBean aveWeatherBean : aveWeatherBeans) {
                                if (continentsId.equals(aveWeatherBean.getContinents().getId())) {
                                    Log.d(TAG, "onNext: " + continentsId);
                                    aveWeatherBean.setCountriesList(list);

                                }
                            }
                            // A null list means that continent has not replied yet, while an empty
                            // list counts as a reply. Only the reply that completes the tree
                            // stores it.
                            for (AveWeatherBean aveWeatherBean : aveWeatherBeans) {
                                if (aveWeatherBean.getCountriesList() == null) {
                                    return;
                                }
                            }
                            Log.d(TAG, "onNext: PUT WEATHER_CONTINENTS_COUNTRIES ");
                            // Stores the whole tree under the key that getCacheAveWeatherBeans
                            // reads and the constructor checks on the next start.
                            Hawk.put("WEATHER_CONTINENTS_COUNTRIES", aveWeatherBeans);
                            // Ends the continent loop and releases initWeatherData from its wait.
                            requestWeatherThreadRunning = false;
                            requestWeatherThread = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.rensanex.general.toolutil.LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 定时循环请求 写好 国家 地区 城市id 传到天气界面 初始化界面
     */
    public void initWeatherData() {
        Log.d(TAG, "initWeatherData: ");
        // Only one init loop; the forecast callbacks clear the field once both forecasts have
        // succeeded.
        if (initWeatherDataThread == null) {
            initWeatherThreadRunning = true;
            initNetworkUnavailableCount = 0;
            //请求气象数据和城市
            initWeatherDataThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "initWeatherData: run...");
                    while (initWeatherThreadRunning) {
                        Log.d(TAG, "initWeatherData: requestWeatherThreadRunning..." + requestWeatherThreadRunning);
                        // Waits in 10 s steps until the continent tree is available.
                        if (requestWeatherThreadRunning) {
                            SystemClock.sleep(requestWeatherFailTime);
                            continue;
                        }
                        // The field is copied first because the cache thread nulls it when
                        // finishing. Joining the copy waits for the cache read, so placesList is
                        // filled before the branches below use it.
                        Thread cacheThread = getWeatherCityCacheThread;
                        if (cacheThread != null) {
                            try {
                                cacheThread.join();
                            } catch (InterruptedException e) {
                                Log.d(TAG, "initWeatherData: " + e);
                            }
                        }
                        if (!NetWorkTools.isNetworkOnline()) {
                            initNetworkUnavailableCount++;
                            // Up to three 3 s waits while offline, then one pass runs anyway.
                            if (initNetworkUnavailableCount <= 3) {
                                LogUtil.i("AveWeatherBusiness", "initWeatherData onPause , network unavailable... retry count " + initNetworkUnavailableCount);
                                SystemClock.sleep(3 * 1000);
                                continue;
                            } else {
                                LogUtil.i("AveWeatherBusiness", "initWeatherData onPause , network unavailable but retry count more than 3 times , try at least once");
                            }
                        }
                        initNetworkUnavailableCount = 0;

                        String cityCode = SettingBusiness.getInstance().readSettingItem("CITY_CODE");
                        Log.d(TAG, "cityCode: " + cityCode);
                        // With no city chosen, it falls back to EU / IT. It
                        // requests that country's places and stores the positions of EU and IT in
                        // the cached lists.
                        if (TextUtils.isEmpty(cityCode)) {
                            List<AveWeatherBean> aveWeatherBeans = getCacheAveWeatherBeans();
                            String name = "EU"; //初始化的时候默认先选择 EU Id
                            String countriesId = "IT"; //默认先选择 IT Id
                            // The places reply arrives later on the main thread and saves
                            // CITY_CODE when it finds Roma, so the next pass takes the forecast
                            // branch. If Roma is not returned, each pass repeats this request.
                            getPlacesOrder(name, countriesId);
                            // Records the list positions of EU and of IT within EU, plus the
                            // country name. The outer break stops at the first EU match whether or
                            // not IT is found.
                            for (int i = 0; i < aveWeatherBeans.size(); i++) {
                                if (name.equals(aveWeatherBeans.get(i).getContinents().getId())) {
                                    SettingBusiness.getInstance().setSettingItem("CONTINENTS_POS", i + "");
                                    List<Countries> countriesList = aveWeatherBeans.get(i).getCountriesList();
                                    for (int j = 0; j < countriesList.size(); j++) {
                                        if (countriesId.equals(countriesList.get(j).getId())) {
                                            SettingBusiness.getInstance().setSettingItem("COUNTRIES_POS", j + "");
                                            SettingBusiness.getInstance().setSettingItem("COUNTRY_NAME", countriesList.get(j).getName());
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                        } else {
                            //将缓存中的城市数据赋值给前端 (none while the cache file was never written)
                            if (placesList != null) {
                                for (WeatherObserver observer : observers) {
                                    observer.onPlacesUpdate(placesList);
                                }
                            }

                            SimpleDateFormat forecastSDF = new SimpleDateFormat("yyyy-MM-dd"); //获取天气的时间日期格式
                            Date date = new Date(System.currentTimeMillis());
                            setCacheAveWeatherCityBeans(placesList);
                            // Sent again on every pass until both forecast replies have succeeded;
                            // a failed reply only logs, so the next pass retries after 10 s.
                            getWeatherForecastOrder(forecastSDF.format(date), cityCode);
                            // Does nothing while the hourly loop already runs.
                            AveWeatherBusiness.getInstance().startGetWeather24HourTimer();
                        }
                        SystemClock.sleep(requestWeatherFailTime );
                    }

                }
            });
            initWeatherDataThread.start();

        }
    }

    /**
     * @param date
     * @param cityId
     * @Description 获取天气列表
     */
    public void getWeatherForecastOrder(String date, String cityId) {
        Log.d(TAG, "getWeatherForecastOrder: date " + date + "  cityId " + cityId);
        // The reply is handled on the main thread, where observers are notified and the success
        // flags are set.
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getWeatherForecast(date, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WeatherForecastBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(List<WeatherForecastBean> weatherForecastBeans) {
                        // Only the first element goes to observers. An empty list notifies nobody
                        // but still counts as success below.
                        if (weatherForecastBeans.size() > 0) {
                            //更新当前WeatherForecastBean
                            for (WeatherObserver observer : observers) {
                                observer.onWeatherUpdate(weatherForecastBeans.get(0));
                            }
                        }
                        WeatherUpdateResult = true;
                        Log.d(TAG, "onNext: WeatherUpdate24HourResult " + WeatherUpdate24HourResult + " WeatherUpdateResult " + WeatherUpdateResult);
                        // Ends the init loop only when the 24-hour request has also succeeded, so
                        // whichever of the two replies comes last stops it.
                        if (WeatherUpdate24HourResult) {
                            initWeatherThreadRunning = false;
                            initWeatherDataThread = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves WeatherUpdateResult unchanged, so the init loop keeps
                        // retrying.
                        com.rensanex.general.toolutil.LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @param date
     * @param cityId
     * @Description 获取 24小时 天气列表
     */
    public void getWeatherForecastOrder24Hour(String date, String cityId) {
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getWeatherForecast24Hour(date, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Weather24Hour>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Weather24Hour> weather24HourList) {
                        if (!weather24HourList.isEmpty()) {
                            // Only the first element's forecast list goes to observers, and only
                            // when that list is non-empty.
                            List ForecastsBeans = weather24HourList.get(0).getForecasts();
                            if (!ForecastsBeans.isEmpty()) {
                                //更新当前24小时天气
                                for (WeatherObserver observer : observers) {
                                    observer.on24HourWeatherUpdate(ForecastsBeans);
                                }
                                Log.d(TAG, "ForecastsBean: " + ForecastsBeans.size());
                            }
                        }
                        // Set even when the reply or its forecast list is empty.
                        WeatherUpdate24HourResult = true;
                        Log.d(TAG, "onNext: WeatherUpdate24HourResult " + WeatherUpdate24HourResult + " WeatherUpdateResult " + WeatherUpdateResult);
                        if (WeatherUpdateResult) {
                            initWeatherThreadRunning = false;
                            initWeatherDataThread = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        com.rensanex.general.toolutil.LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据地区获取城市列表
     *
     * @param name
     * @param countriesId
     */
    public void getPlacesOrder(String name, String countriesId) {
        Log.d(TAG, "getCountriesOrder: continentsId " + name + " countriesId " + countriesId);
        // Like the forecast requests, the reply is handled on the main thread.
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getPlaces(name, countriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Places>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Places> list) {
                        // The reply replaces placesList and goes to every observer before the
                        // default city is searched.
                        placesList = list;
                        for (WeatherObserver observer : observers) {
                            observer.onPlacesUpdate(list);
                        }

                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat forecastSDF = new SimpleDateFormat("yyyy-MM-dd");
                        // Searches by exact name for Roma and uses only the first match. When
                        // found, its position, id and name are saved, the list is written to the
                        // cache file, and the daily forecast and hourly loop start for it. When
                        // not found, nothing is saved and initWeatherData requests the places
                        // again.
                        for (int i = 0; i < list.size(); i++) {
                            String cityName = "Roma"; //初始化默认城市
                            if (cityName.equals(list.get(i).getName())) {
                                Log.d(TAG, "save Roma ");
                                SettingBusiness.getInstance().setSettingItem("PLACES_POS", i + "");
                                SettingBusiness.getInstance().setSettingItem("CITY_CODE", list.get(i).getId()); //保存当前城市code
                                SettingBusiness.getInstance().setSettingItem("CITY_NAME", list.get(i).getName());
                                saveWeatherCityCacheData(list);
                                getWeatherForecastOrder(forecastSDF.format(date), list.get(i).getId());
                                startGetWeather24HourTimer();
                                break;
                            }

                        }
                    }


                    @Override
                    public void onError(Throwable e) {

                        com.rensanex.general.toolutil.LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    public List<AveWeatherBean> getCacheAveWeatherBeans() {
        // Null when no tree has been stored yet.
        return Hawk.get("WEATHER_CONTINENTS_COUNTRIES", null);
    }

    public List<Places> getCacheAveWeatherCityBeans() {
        // The in-memory list. It may still be null while the cache read is running, and is
        // replaced by each places reply or save.
        return placesList;

    }

    public void setCacheAveWeatherCityBeans(List<Places> cachedPlaces) {
        placesList = cachedPlaces;
    }

    //使用缓存城市数据
    public void reuseCacheCityData() {
        // Passes placesList as it stands, even when null, unlike the init loop, which skips
        // observers on null.
        for (WeatherObserver observer : observers) {
            observer.onPlacesUpdate(placesList);
        }
    }
}
