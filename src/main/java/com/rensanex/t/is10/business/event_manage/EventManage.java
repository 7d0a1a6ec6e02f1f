/*
 * Thin facade over the default EventBus: every method forwards to EventBus.getDefault(), so
 * subscribers and events here share one bus with any code that uses EventBus directly.
 */
package com.rensanex.t.is10.business.event_manage;

import org.greenrobot.eventbus.EventBus;

public class EventManage {
    private static final String TAG = "EventManage";

    private static EventManage eventManage = null;

    /**
     * The constructor is public, but every instance still talks to the same default bus.
     */
    public EventManage() {
    }

    public static EventManage getInstance() {
        synchronized (EventManage.class) {
            if (null == eventManage) {
                eventManage = new EventManage();
            }
        }

        return eventManage;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void sendEvent(EventBean event) {
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus allows cancelling only from inside a subscriber method that is handling this event
     * on the posting thread; elsewhere it throws.
     */
    public void cancelEvent(EventBean event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }

    public void sendStickyEvent(EventBean event) {
        EventBus.getDefault().postSticky(event);
    }

    public void removeStickyEvent(EventBean event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * EventBus keeps one sticky event per class; this removes the one stored under EventBean
     * itself.
     */
    public void removeAllStickyEvent() {
        EventBus.getDefault().removeStickyEvent(EventBean.class);
    }
}
