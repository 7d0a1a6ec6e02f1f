package com.rensanex.t.is10.bean;

import org.json.JSONObject;

/**
 * Event posted on the default EventBus between the businesses and the screens. Subscribers tell
 * the events apart by name; the arguments' meaning depends on the event.
 */
public class EventBusBean {
    public String event;
    public JSONObject arg;
    public int arg1;
    public boolean arg3;
    public Object arg4;
    public String source;

    public EventBusBean(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public void setArg3(boolean arg3) {
        this.arg3 = arg3;
    }

    public Object getArg4() {
        return arg4;
    }

    public void setArg4(Object arg4) {
        this.arg4 = arg4;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "EventBusBean{event='" + event + "', arg=" + arg + ", arg1=" + arg1 + ", arg3=" + arg3
                + ", arg4=" + arg4 + ", source='" + source + "'}";
    }
}
