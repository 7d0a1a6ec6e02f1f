package com.rensanex.t.is10.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * Registers the subscriber on the default bus once; a second call is a no-op.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
