/*
 * Carries one queued request for the IPC worker thread: a message type from CmdConst, -1 until it
 * is set, and the session it applies to.
 */
package com.rensanex.lib.lib_ipc.manager;

/**
 * 处理类型 开始 停止
 */
class MsgBean {
    private int msgType = -1;
    private DialogSessionBean dialogSession;

    public DialogSessionBean getDialogSession() {
        return dialogSession;
    }

    public void setDialogSession(DialogSessionBean dialogSession) {
        this.dialogSession = dialogSession;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
