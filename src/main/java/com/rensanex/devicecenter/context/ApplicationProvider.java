package com.rensanex.devicecenter.context;

import android.content.Context;

/**
 * The application context the SDK works with; set by the app before IotManager.init.
 */
public class ApplicationProvider {

    public static Context context;

    private ApplicationProvider() {
    }
}
