/*
 * Holds a city's hourly forecasts as Gson fills them from the weather service's JSON, one entry
 * per hour with its timestamp and temperature. getForecasts returns the parsed list as it is, or
 * null when the reply has no forecasts key.
 */
package com.rensanex.t.is10.util.weather;

import java.util.List;

/**
 * A city's hourly forecasts for the next 24 hours.
 */
public class Weather24Hour {
    private List<ForecastsBean> forecasts;

    public List<ForecastsBean> getForecasts() {
        return forecasts;
    }

    public static class ForecastsBean {
        /** the hour, "yyyy-MM-dd'T'HH:mm:ss+zone" */
        private String forecastTs;
        private double temperature;

        public String getForecastTs() {
            return forecastTs;
        }

        public double getTemperature() {
            return temperature;
        }
    }
}
