/*
 * Declares the Retrofit GET calls of the weather service, each returning an RxJava Observable that
 * sends the request when subscribed. The calls narrow step by step: a continent id gives
 * countries, continent and country ids give places, and a place id with a date gives its daily or
 * hourly forecasts.
 */
package com.rensanex.t.is10.util.weather;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The weather service, at the base address NetWorkManager is initialised with.
 */
public interface WeatherApi {
    @GET("continents")
    Observable<List<Continents>> getContinents();

    @GET("countries")
    Observable<List<Countries>> getCountries(@Query("continent") String continentId);

    @GET("places")
    Observable<List<Places>> getPlaces(@Query("continent") String continentId, @Query("country") String countryId);

    @GET("forecasts/daily")
    Observable<List<WeatherForecastBean>> getWeatherForecast(@Query("date") String date, @Query("place") String placeId);

    @GET("forecasts/hourly")
    Observable<List<Weather24Hour>> getWeatherForecast24Hour(@Query("date") String date, @Query("place") String placeId);
}
