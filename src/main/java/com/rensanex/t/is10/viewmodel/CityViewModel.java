/*
 * Feeds observers through LiveData holding continent, country and place lists, place search
 * results, a daily forecast and 24-hour forecasts. Each ...Order method asks the WeatherApi
 * service from NetWorkManager, runs the request on the IO scheduler, observes on the main thread
 * and posts the result, while errors are only logged. The same LiveData also receive pushes from
 * AveWeatherBusiness, which this model registers with on construction and unregisters from in
 * onCleared. searchCity and the position lookups work on the place list already held in
 * mPlacesListData.
 */
package com.rensanex.t.is10.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.business.iot.AveWeatherBusiness;
import com.rensanex.t.is10.business.iot.observer.WeatherObserver;
import com.rensanex.t.is10.business.network.NetWorkManager;
import com.rensanex.t.is10.lifecycle.BaseViewModel;
import com.rensanex.t.is10.util.weather.Continents;
import com.rensanex.t.is10.util.weather.Countries;
import com.rensanex.t.is10.util.weather.Places;
import com.rensanex.t.is10.util.weather.Weather24Hour;
import com.rensanex.t.is10.util.weather.WeatherApi;
import com.rensanex.t.is10.util.weather.WeatherForecastBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CityViewModel extends BaseViewModel implements WeatherObserver {
    private static String TAG = "CityViewModel";
    private MutableLiveData<List<Continents>> mContinentsListData = new MutableLiveData<>();
    private MutableLiveData<List<Countries>> mCountriesListData = new MutableLiveData<>();
    private MutableLiveData<List<Places>> mPlacesListData = new MutableLiveData<>();
    private MutableLiveData<List<Places>> mSearchListData = new MutableLiveData<>();
    private MutableLiveData<WeatherForecastBean> mForecastBeanLiveData = new MutableLiveData<>();
    private MutableLiveData<List<Weather24Hour.ForecastsBean>> mWeather24HourLiveData = new MutableLiveData<>();
    /**
     * Holds the last searchCity result. It starts empty and each search replaces it rather than
     * adding to it; getSearchRealPlacePos indexes into it.
     */
    private List<Places> searchTotalList = new ArrayList<>();
    /**
     * An empty value means no country filter. The two-argument getPlacesOrder drops a response
     * whose country differs from this value.
     */
    private String selectedCountryId = "";

    public CityViewModel() {
        // Keep this call paired with the unregister in onCleared so the singleton stops calling
        // back into a cleared model.
        AveWeatherBusiness.getInstance().registerObserver(this);
    }

    public void setSelectedCountry(String countryId) {
        this.selectedCountryId = countryId;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        AveWeatherBusiness.getInstance().unregisterObserver(this);
    }

    public MutableLiveData<List<Continents>> getContinentsList() {
        return mContinentsListData;
    }

    public MutableLiveData<List<Countries>> getCountriesList() {
        return mCountriesListData;
    }

    public MutableLiveData<List<Places>> getPlacesList() {
        return mPlacesListData;
    }

    public MutableLiveData<List<Places>> getSearchPlacesList() {
        return mSearchListData;
    }

    public MutableLiveData<WeatherForecastBean> getWeatherForecast() {
        return mForecastBeanLiveData;
    }

    public MutableLiveData<List<Weather24Hour.ForecastsBean>> getWeather24HourLiveData() {
        return mWeather24HourLiveData;
    }

    /**
     * Fetches all continents; a failure only logs, leaving the last posted list in place.
     */
    public void getContinentsOrder() {
        Log.d(TAG, "getContinentsOrder: ");
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getContinents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Continents>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<Continents> continents) {
                mContinentsListData.postValue(continents);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * id is the continent id; the country list returned for it replaces the value of
     * mCountriesListData.
     */
    public void getCountriesOrder(String id) {
        Log.d(TAG, "getCountriesOrder: continentsId " + id);
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getCountries(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Countries>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Countries> countriesList) {
                        mCountriesListData.postValue(countriesList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the places of one country in one continent. The response is posted only while no
     * country is selected or the selected country equals countriesId. For example, with
     * selectedCountryId "FR" a reply for "DE" is dropped, so a late reply for an earlier choice
     * cannot overwrite the list.
     */
    public void getPlacesOrder(String continentsId, String countriesId) {
        Log.d(TAG, "getCountriesOrder: continentsId " + continentsId + " countriesId " + countriesId);
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getPlaces(continentsId, countriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Places>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Places> placesList) {
                        Log.d("MyLog", "selectedCountry:" + selectedCountryId);
                        Log.d("MyLog", "city country:" + countriesId);
                        if (TextUtils.isEmpty(selectedCountryId) || selectedCountryId.equals(countriesId)) {
                            mPlacesListData.postValue(placesList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pushes from AveWeatherBusiness go into the same LiveData the network requests use, so
     * observers cannot tell which source a value came from; the last post wins.
     */
    @Override
    public void on24HourWeatherUpdate(List<Weather24Hour.ForecastsBean> forecastsBeans) {
        mWeather24HourLiveData.postValue(forecastsBeans);
    }

    @Override
    public void onWeatherUpdate(WeatherForecastBean weatherForecastBean) {
        mForecastBeanLiveData.postValue(weatherForecastBean);
    }

    /**
     * Unlike the two-argument getPlacesOrder, this push is not filtered by selectedCountryId.
     */
    @Override
    public void onPlacesUpdate(List<Places> placesList) {
        mPlacesListData.postValue(placesList);
    }

    /**
     * Outcome callback for the listener overload of getPlacesOrder: finish runs after the list is
     * posted, and error runs after a failed request.
     */
    public interface PlacesOrderListener {
        void finish();

        void error();
    }

    /**
     * Sends the same request as the two-argument overload but posts the list without the
     * selectedCountryId check. It reports the outcome to listener, which must not be null because
     * finish or error is called on it directly.
     */
    public void getPlacesOrder(String continentsId, String countriesId, PlacesOrderListener listener) {
        Log.d(TAG, "getCountriesOrder: continentsId " + continentsId + " countriesId " + countriesId);
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getPlaces(continentsId, countriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Places>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Places> placesList) {
                        mPlacesListData.postValue(placesList);
                        listener.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.toString());
                        listener.error();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The API answers with a list, and only its first element is posted; an empty list leaves the
     * current forecast as it was.
     */
    public void getWeatherForecastOrder(String date, String cityId) {
        Log.d(TAG, "getWeatherForecastOrder: date " + date + "  cityId " + cityId);
        NetWorkManager.getInstance().getApiService(WeatherApi.class).getWeatherForecast(date, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WeatherForecastBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<WeatherForecastBean> list) {
                        if (list.size() > 0) {
                            mForecastBeanLiveData.postValue(list.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the forecasts of the first returned item only when both the outer list and that item's
     * forecasts are non-empty. Each temperature is then logged by index, followed by the count.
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
                    public void onNext(List<Weather24Hour> list) {
                        if (list.size() > 0) {
                            List<Weather24Hour.ForecastsBean> forecastsBeans = list.get(0).getForecasts();
                            if (forecastsBeans.size() > 0) {
                                mWeather24HourLiveData.postValue(forecastsBeans);
                                for (int i = 0; i < forecastsBeans.size(); i++) {
                                    Log.d(TAG, "ForecastsBean: " + i + " " + forecastsBeans.get(i).getTemperature());
                                }
                                Log.d(TAG, "ForecastsBean: " + forecastsBeans.size());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does a case-insensitive substring match against the names in mPlacesListData, so "par"
     * matches "Paris" and "Saint-Paron". It reads getValue, so a list still queued by postValue is
     * not seen yet. With no list, null is posted and searchTotalList keeps the previous result.
     */
    public void searchCity(String cityName) {
        if (mPlacesListData.getValue() == null) {
            mSearchListData.postValue(null);
            return;
        }
        ArrayList<Places> searchList = new ArrayList<>();
        for (Places places : mPlacesListData.getValue()) {
            if (places.getName().toLowerCase().contains(cityName.toLowerCase())) {
                searchList.add(places);
            }
        }
        searchTotalList = searchList;
        mSearchListData.postValue(searchList);
    }

    /**
     * 根据城市名字，获取到真正在mPlacesListData中的位置
     */
    public int getRealPlacePos(String name) {
        // Returns the first index whose name equals name exactly. It returns 0 for a match at
        // index 0, for a null list and for no match, so a missing name maps to the first place.
        if (mPlacesListData.getValue() == null) {
            return 0;
        }
        for (int i = 0; i < mPlacesListData.getValue().size(); i++) {
            if (mPlacesListData.getValue().get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Performs the same lookup as getRealPlacePos, with the same 0 fallback, but over the last
     * search result; the index refers to searchTotalList, not to mPlacesListData.
     */
    public int getSearchRealPlacePos(String name) {
        if (searchTotalList.size() == 0) {
            return 0;
        }
        for (int i = 0; i < searchTotalList.size(); i++) {
            if (searchTotalList.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the field itself, not a copy; a later searchCity assigns a new list, so a reference
     * held from here keeps the old result.
     */
    public List<Places> getSearchTotalList() {
        return searchTotalList;
    }
}
