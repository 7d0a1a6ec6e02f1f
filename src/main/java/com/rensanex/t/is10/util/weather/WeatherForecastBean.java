/*
 * Holds a forecast list in three levels: the outer object, one ForecastsBean per day, and a
 * TimeDetails with each day's date and light period. No code here assigns a field, so each field
 * keeps its default (null, 0 or 0.0) until something outside these methods fills it.
 */
package com.rensanex.t.is10.util.weather;

import java.util.List;

/**
 * A city's daily forecasts, today first.
 */
public class WeatherForecastBean {
    /**
     * May be null when nothing filled it; the getter hands out this very list, not a copy.
     */
    private List<ForecastsBean> forecasts;

    public List<ForecastsBean> getForecasts() {
        return forecasts;
    }

    public static class ForecastsBean {
        private double minTemperature;
        private double maxTemperature;
        /** outlook code 1.. (the icon), with its Italian description */
        private int outlook;
        private String outlookDescription;
        private TimeDetails timeDetails;

        public double getMinTemperature() {
            return minTemperature;
        }

        public double getMaxTemperature() {
            return maxTemperature;
        }

        public int getOutlook() {
            return outlook;
        }

        public String getOutlookDescription() {
            return outlookDescription;
        }

        public TimeDetails getTimeDetails() {
            return timeDetails;
        }
    }

    public static class TimeDetails {
        private int day;
        private int month;
        /** "DAY" or "NIGHT" */
        private String lightTime;

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public String getLightTime() {
            return lightTime;
        }
    }
}
