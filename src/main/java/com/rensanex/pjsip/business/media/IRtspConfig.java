/*
 * Supplies an Android Context plus connection settings: URL and port strings, an integer
 * connection type and a push flag.
 */
package com.rensanex.pjsip.business.media;

import android.content.Context;

public interface IRtspConfig {
    Context getContext();

    String rtspUrl();

    String port();

    int connectType();

    boolean openPush();
}
