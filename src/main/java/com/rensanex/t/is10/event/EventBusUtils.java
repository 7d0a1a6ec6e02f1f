package com.rensanex.t.is10.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus registration that tolerates a second call for the same subscriber.
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
