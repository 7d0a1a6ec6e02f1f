package com.rensanex.general.active.http;

/**
 * Retrofit interface of the activation server, made by HttpHelper.getService; no call goes
 * through it (activation posts its form with OkHttp), so it declares no request.
 */
public interface InterService {
}
