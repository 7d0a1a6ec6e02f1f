/*
 * Declares two asynchronous calls that return their results through callbacks: one fetches a time
 * offset, and one logs in with a mode, a timestamp and a time signature.
 */
package com.rensanex.devicecenter.http.datasource.base;

import com.rensanex.devicecenter.bean.LoginBean;
import com.rensanex.devicecenter.bean.TimeOffsetBean;
import com.rensanex.devicecenter.http.callback.RequestCallback;

public interface ILoginDataSource {
    void getTimeOffset(RequestCallback<TimeOffsetBean> requestCallback);
    void login(int mode, long time, String timeSign, RequestCallback<LoginBean> requestCallback);
}
