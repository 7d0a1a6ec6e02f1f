/*
 * Callback for a proxied stream's start, its errors with a code and message, and its end.
 */
package com.rensanex.lib.lib_ipc.manager.pushImp;

import com.rensanex.lib.lib_ipc.bean.BaseSteamBean;

public interface IBaseProxyCallBack<T extends BaseSteamBean> {
    void onStart(T data);

    void onError(T data, int code, String msg);

    void onEnd(T data);
}
