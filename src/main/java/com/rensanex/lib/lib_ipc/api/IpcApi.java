/*
 * Public control interface: a logging switch, callback registration, a limit on concurrently
 * running streams, and starting, stopping or heartbeating monitoring for a session bean, each
 * returning an int result.
 */
package com.rensanex.lib.lib_ipc.api;

import com.rensanex.lib.lib_ipc.bean.BaseSessionBean;

public interface IpcApi {

    void setOpenLog(boolean openLog);

    void setIpcCallBack(IpcCallBack ipcCallBack);

    //获取最大任务运行数
    int getMaxSteam();

    //设置最大任务运行数
    void setMaxSteam(int streamNumber);

    //开始监控
    <T extends BaseSessionBean> int startMonitor(final T sessionBean);

    //停止监控
    <T extends BaseSessionBean> int stopMonitor(final T sessionBean);

    //停止当前运行的所有监控
    int stopAllMonitor();

    //更新心跳
    <T extends BaseSessionBean> int updateHeartbeat(final T sessionBean);

}
