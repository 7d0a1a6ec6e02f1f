/*
 * Pairs one continent, fixed at construction, with a country list that starts null and is set
 * afterwards.
 */
package com.rensanex.t.is10.business.iot.bean;

import com.rensanex.t.is10.util.weather.Continents;
import com.rensanex.t.is10.util.weather.Countries;

import java.util.List;

/**
 * A continent with its countries, as cached under "WEATHER_CONTINENTS_COUNTRIES".
 */
public class AveWeatherBean {
    private Continents continents;
    private List<Countries> countriesList;

    public AveWeatherBean(Continents continents) {
        this.continents = continents;
    }

    public Continents getContinents() {
        return continents;
    }

    /**
     * Returns null until setCountriesList is called, so callers check before iterating.
     */
    public List<Countries> getCountriesList() {
        return countriesList;
    }

    public void setCountriesList(List<Countries> countriesList) {
        this.countriesList = countriesList;
    }
}
