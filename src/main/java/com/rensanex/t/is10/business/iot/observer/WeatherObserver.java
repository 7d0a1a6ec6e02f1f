/*
 * A callback with three separate notifications: the place list, a forecast, and hourly forecast
 * entries. Each kind arrives on its own method.
 */
package com.rensanex.t.is10.business.iot.observer;

import com.rensanex.t.is10.util.weather.Places;
import com.rensanex.t.is10.util.weather.Weather24Hour;
import com.rensanex.t.is10.util.weather.WeatherForecastBean;

import java.util.List;

/**
 * Told by AveWeatherBusiness of new city lists and forecasts.
 */
public interface WeatherObserver {
    void onPlacesUpdate(List<Places> placesList);

    void onWeatherUpdate(WeatherForecastBean weatherForecastBean);

    void on24HourWeatherUpdate(List<Weather24Hour.ForecastsBean> forecastsBeans);
}
