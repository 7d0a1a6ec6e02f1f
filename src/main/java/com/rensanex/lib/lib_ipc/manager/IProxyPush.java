/*
 * Contract for a stream push: start with a stream bean and a typed callback, stop it, and return
 * the bean.
 */
package com.rensanex.lib.lib_ipc.manager;

import com.rensanex.lib.lib_ipc.bean.BaseSteamBean;
import com.rensanex.lib.lib_ipc.manager.pushImp.IBaseProxyCallBack;

public interface IProxyPush<T extends BaseSteamBean> {

    <I extends IBaseProxyCallBack<T>> int start(T steamBean, I callBack);

    int stop();

    T getDataBean();

}
