/*
 * Listener for session start with a message, countdown ticks, session end, and all streams ending.
 */
package com.rensanex.lib.lib_ipc.api;

import com.rensanex.lib.lib_ipc.manager.DialogSessionBean;

public interface IpcCallBack {

    void onStart(DialogSessionBean sessionBean,String msg);

    void onEnd(DialogSessionBean sessionBean);

    void onAllStreamEnd();

    void onTimeCountDown(DialogSessionBean sessionBean, long unit);
}
