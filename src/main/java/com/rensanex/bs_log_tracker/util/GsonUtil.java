/*
 * Hands out the shared Gson singleton supplied by GsonFactory; the class cannot be instantiated.
 */
package com.rensanex.bs_log_tracker.util;

import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;

public class GsonUtil {
    private GsonUtil() {
    }

    public static Gson getInstance() {
        return GsonFactory.getSingletonGson();
    }
}
