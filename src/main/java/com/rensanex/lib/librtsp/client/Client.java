/*
 * Contract for a stream client: init opens a URL with options and a result callback, and stop ends
 * the session.
 */
package com.rensanex.lib.librtsp.client;

import com.rensanex.lib.librtsp.media.ClientCallBack;

import java.util.HashMap;

public interface Client {
    int init(String url, HashMap<String,String> option, ClientCallBack sourceCallBack);
    int stop();
}
