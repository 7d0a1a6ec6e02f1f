/*
 * RTSP-specific form of IBaseProxyCallBack; it adds no methods.
 */
package com.rensanex.lib.lib_ipc.manager.pushImp;

import com.rensanex.lib.lib_ipc.bean.BaseSteamBean;

public interface IRtspProxyCallBack<T extends BaseSteamBean> extends IBaseProxyCallBack<T> {
}
