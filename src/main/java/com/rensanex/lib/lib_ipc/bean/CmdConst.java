/*
 * Shared constants: string push commands, integer IPC message types, and state and end-reason
 * codes for streams and dialog sessions. Codes in different groups reuse the same numbers, for
 * example 0 and 1, so a value has meaning only within its own group.
 */
package com.rensanex.lib.lib_ipc.bean;

public class CmdConst {

    public static final String PUSH_CMD_UN_KNOW = "PUSH_CMD_UN_KNOW";
    public static final String PUSH_RTSP_CMD_START = "PUSH_RTSP_CMD_START";
    public static final String PUSH_RTSP_CMD_STOP = "PUSH_RTSP_CMD_STOP";

    public static final int IPC_MSG_TYPE_RTSP_START = 0;
    public static final int IPC_MSG_TYPE_RTSP_STOP = 1;
    public static final int IPC_MSG_TYPE_UPDATE_HEARTBEAT = 2;
    public static final int IPC_MSG_TYPE_STOP_ALL = 3;


    /**
     * BaseSteamBean starts every stream in STANDBY (-1).
     */
    public static final int STREAM_STATE_STANDBY = -1;
    public static final int STREAM_STATE_START_ING = 0;
    public static final int STREAM_STATE_PUSH_ING = 1;
    public static final int STREAM_STATE_STOP_ING = 2;
    public static final int STREAM_STATE_STOP_ED = 3;


    /**
     * A new DialogSessionBean starts at STANDBY; DialogSessionManager sets ESTABLISHED on creation
     * and TERMINATE on deletion.
     */
    public static final int DIALOG_SESSION_STATE_STANDBY = -1;
    public static final int DIALOG_SESSION_STATE_ESTABLISHED = 0;
    public static final int DIALOG_SESSION_STATE_TERMINATE = 1;

    /**
     * deleteAllDialogSession records DRIVING_END, and the session timer records MAX_TIME or
     * MAX_HEARTBEAT_TIME_OUT.
     */
    public static final int DIALOG_SESSION_END_TYPE_DRIVING_END = 0;
    public static final int DIALOG_SESSION_END_TYPE_MAX_HEARTBEAT_TIME_OUT = 1;
    public static final int DIALOG_SESSION_END_TYPE_MAX_TIME = 2;
    public static final int DIALOG_SESSION_END_TYPE_STREAM_ERROR = 3;
    public static final int DIALOG_SESSION_END_TYPE_STREAM_MAX = 4;


}
