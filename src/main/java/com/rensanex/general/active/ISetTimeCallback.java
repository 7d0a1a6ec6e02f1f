/*
 * Single-method callback that takes a long time; ActiveBusiness stores one instance.
 */
package com.rensanex.general.active;

public interface ISetTimeCallback {
    void onRequest(long time);
}
