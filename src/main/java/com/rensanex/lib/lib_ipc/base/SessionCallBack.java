/*
 * Listener that DialogSessionManager calls on timer start, on each countdown tick with whole
 * seconds left, and on cancel.
 */
package com.rensanex.lib.lib_ipc.base;

import com.rensanex.lib.lib_ipc.manager.DialogSessionBean;

public interface SessionCallBack {
    void onDialogStart(DialogSessionBean dialogSession);

    void onDialogCountDown(DialogSessionBean dialogSession, long millisUntilFinished);

    void onDialogEnd(DialogSessionBean dialogSession);

}
