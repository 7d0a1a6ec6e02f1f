/*
 * A mutable event carrier: a name plus one JSON argument and three typed slots, all public fields
 * with accessors. Built from a name alone, it holds arg null, arg1 0, arg2 null and arg3 false
 * until they are set.
 */
package com.rensanex.t.is10.business.event_manage;

import org.json.JSONObject;

/**
 * Event posted through EventManage (the default EventBus). Subscribers tell the events apart by
 * name; the arguments' meaning depends on the event.
 */
public class EventBean {
    public String event;
    public JSONObject arg;
    public int arg1;
    public String arg2;
    /**
     * Has a reader but no setter, so callers assign the public field directly.
     */
    public boolean arg3;

    public EventBean() {
    }

    public EventBean(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public JSONObject getArg() {
        return arg;
    }

    public void setArg(JSONObject arg) {
        this.arg = arg;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public boolean isArg3() {
        return arg3;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null event, arg or arg2 prints as null rather than
        // throwing.
        return "EventBean{event='" + event + "', arg=" + arg + ", arg1=" + arg1 + ", arg2='" + arg2 + "', arg3=" + arg3 + "}";
    }
}
