/*
 * Holds the description of one tracked event: the class it came from, an event name, its
 * TrackEventType, and an outcome flag with a reason text. Every field is mutable through setters.
 */
package com.rensanex.bs_log_tracker.bean;

import com.rensanex.bs_log_tracker.model.TrackEventType;

public class TrackParams {

    private Class<?> clazz;
    private String eventName;
    private TrackEventType trackEventType;
    private boolean result;
    private String reason;

    /**
     * Short form for a successful event. result starts as true and reason as an empty string, so
     * getReason returns empty text rather than null unless a setter changes it.
     */
    public TrackParams(Class<?> clazz, String eventName, TrackEventType trackEventType) {
        this.clazz = clazz;
        this.eventName = eventName;
        this.trackEventType = trackEventType;
        this.result = true;
        this.reason = "";
    }

    /**
     * Takes the outcome explicitly and stores reason exactly as passed, including null.
     */
    public TrackParams(Class<?> clazz, String eventName, TrackEventType trackEventType, boolean result, String reason) {
        this.clazz = clazz;
        this.eventName = eventName;
        this.trackEventType = trackEventType;
        this.result = result;
        this.reason = reason;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public TrackEventType getTrackEventType() {
        return trackEventType;
    }

    public void setTrackEventType(TrackEventType trackEventType) {
        this.trackEventType = trackEventType;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Prints all five fields. eventName and reason are wrapped in single quotes; clazz and
        // trackEventType use their own toString.
        return "TrackParams{" +
                "clazz=" + clazz +
                ", eventName='" + eventName + '\'' +
                ", trackEventType=" + trackEventType +
                ", result=" + result +
                ", reason='" + reason + '\'' +
                '}';
    }
}
