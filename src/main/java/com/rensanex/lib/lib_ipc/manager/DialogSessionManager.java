/*
 * Tracks live dialog sessions in a map keyed by session id and ends each one through its own
 * Timers entry. createDialog inserts a session and starts its timer. The timer callbacks forward
 * start and countdown to an optional SessionCallBack and delete the session when its lifetime runs
 * out. They also count intervals since the last heartbeat and delete the session when that count
 * reaches its limit; updateHeartbeat resets the count. deleteDialog removes the entry, records the
 * end reason, cancels the timer and marks the session terminated, and deleteAllDialogSession
 * applies it to every entry.
 */
package com.rensanex.lib.lib_ipc.manager;

import com.rensanex.lib.lib_ipc.base.BaseManager;
import com.rensanex.lib.lib_ipc.base.SessionCallBack;
import com.rensanex.lib.lib_ipc.utils.Timers;
import com.rensanex.lib.lib_ipc.utils.TimersCallBack;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.rensanex.lib.lib_ipc.bean.CmdConst.DIALOG_SESSION_END_TYPE_DRIVING_END;
import static com.rensanex.lib.lib_ipc.bean.CmdConst.DIALOG_SESSION_END_TYPE_MAX_HEARTBEAT_TIME_OUT;
import static com.rensanex.lib.lib_ipc.bean.CmdConst.DIALOG_SESSION_END_TYPE_MAX_TIME;
import static com.rensanex.lib.lib_ipc.bean.CmdConst.DIALOG_SESSION_STATE_ESTABLISHED;
import static com.rensanex.lib.lib_ipc.bean.CmdConst.DIALOG_SESSION_STATE_TERMINATE;

public class DialogSessionManager extends BaseManager {

    /**
     * Optional listener, checked for null before each use. The callbacks read the field when they
     * fire, so setting it later also affects timers already running.
     */
    private SessionCallBack sessionCallBack;

    /**
     * Exposes the live map; changes made through it skip the timer start and cancel that
     * createDialog and deleteDialog perform.
     */
    public ConcurrentHashMap<String, DialogSessionBean> getUserMap() {
        return userMap;
    }

    /**
     * Active sessions keyed by session id; ConcurrentHashMap lets timer callbacks and callers read
     * and remove entries at the same time.
     */
    private final ConcurrentHashMap<String, DialogSessionBean> userMap = new ConcurrentHashMap<>();


    //创建对话
    public int createDialog(DialogSessionBean dialogSession) {
        log("ready check. is need create new session");
        // Returns -1 for a null bean and -2 if the id is already present. A null session id throws
        // here, because ConcurrentHashMap rejects null keys.
        if (dialogSession == null) {
            log("dialog info is null");
            return -1;
        }
        // This lookup only gives an early answer; the putIfAbsent below ensures that only one of
        // two concurrent calls with the same id succeeds.
        if (userMap.get(dialogSession.getSessionId()) != null) {
            log("dialog already exists");
            return -2;
        }
        log("not find session exists.  need create new session");
        dialogSession.setState(DIALOG_SESSION_STATE_ESTABLISHED);
        //之前要先检测创建过没有
        if (userMap.putIfAbsent(dialogSession.getSessionId(), dialogSession) != null) {
            log("dialog already exists");
            return -2;
        }
        log("add new dialog session " + dialogSession.getSessionId());
        // The timer starts only after insertion, so a timer-driven deleteDialog finds the entry to
        // remove.
        startHeartbeatTimer(dialogSession);
        return 0;
    }

    // 设置会话倒数
    public void setSessionCallBack(SessionCallBack countDownCallBack) {
        this.sessionCallBack = countDownCallBack;
    }


    // 删除对话
    public int deleteDialog(DialogSessionBean dialogSession, int endType) {
        // Returns -1 for a null bean or id, and -2 when the id is no longer mapped. Removal comes
        // first, so when a timer callback and a caller delete the same session together, only one
        // goes on to cancel the timer and set the state.
        if (dialogSession == null) {
            log("del dialog is null:" + dialogSession);
            return -1;
        }
        if (dialogSession.getSessionId() == null) {
            log("del dialog session is null:" + dialogSession);
            return -1;
        }
        if (userMap.remove(dialogSession.getSessionId()) == null) {
            log("del dialog not found :" + dialogSession.getSessionId());
            return -2;
        }

        // The end reason is stored before the timer is cancelled, so it is already set for
        // anything the cancellation leads to.
        dialogSession.setEndType(endType);

        log("del dialog :" + dialogSession.getSessionId() + " removed " + endType);

        Timers.getInstance().cancel(dialogSession.getSessionId());

        log("cancel dialog timer success:" + dialogSession.getSessionId());

        dialogSession.setState(DIALOG_SESSION_STATE_TERMINATE);
        return 0;
    }

    /**
     * Resets the missed-interval counter to 0; an id with no session is ignored.
     */
    public void updateHeartbeat(String dialogSessionId) {
        DialogSessionBean dialog = userMap.get(dialogSessionId);
        if (dialog == null) {
            log("update heartbeat not found session: " + dialog);
            return;
        }
        dialog.setHeartbeatCount(0);

        log("update dialog heartbeat " + dialogSessionId);

    }


    /**
     * Registers a Timers entry named by the session id. Its total length is expirationTime * 1000
     * ms, so the default 30 gives 30000, and every callback receives the bean back.
     */
    private void startHeartbeatTimer(DialogSessionBean dialogSession) {

        log("start dialog session timer:" + dialogSession.getSessionId());

        Timers.getInstance().start(dialogSession.getSessionId(),
                dialogSession.getExpirationTime() * 1000L, 1000, 3000L, dialogSession, new TimersCallBack<DialogSessionBean>() {
                    // The lifetime has elapsed, so the session is deleted with the max-time end
                    // reason.
                    @Override
                    public void onFinish(String name, DialogSessionBean data) {
                        super.onFinish(name, data);

                        log("session " + data.getSessionId() + " now max timed ! now del this session ! join timer cancel callback  . notify callback!");

                        deleteDialog(data, DIALOG_SESSION_END_TYPE_MAX_TIME);

                    }

                    @Override
                    public void onStart(String name, DialogSessionBean data) {
                        super.onStart(name, data);
                        log("session " + data.getSessionId() + " now start ! now notify callback!");

                        // 接口回调对象不为空 执行回调
                        if (sessionCallBack != null) {
                            sessionCallBack.onDialogStart(data);
                        }

                    }

                    // Converts to whole seconds by integer division before notifying the listener;
                    // for example, 12500 ms gives 12.
                    @Override
                    public void onTick(String name, long millisUntilFinished, DialogSessionBean data) {
                        super.onTick(name, millisUntilFinished, data);
                        // 接口回调对象不为空 执行回调
                        if (sessionCallBack != null) {
                            sessionCallBack.onDialogCountDown(data, millisUntilFinished / 1000);
                        }
                    }

                    // Only notifies the listener; removal and state changes stay in deleteDialog.
                    @Override
                    public void onCancel(String name, DialogSessionBean data) {
                        super.onCancel(name, data);

                        log("session " + data.getSessionId() + " join cancel callback ed ! ");

                        // 接口回调对象不为空 执行回调
                        if (sessionCallBack != null) {
                            sessionCallBack.onDialogEnd(data);
                        }
                    }

                    // With a limit of 3 and no updateHeartbeat calls, the counter goes 0→1→2→3
                    // over the first three intervals, and the fourth deletes the session with the
                    // heartbeat-timeout reason.
                    @Override
                    public void onSpecifiedInterval(String name, long millisUntilFinished, DialogSessionBean data) {
                        super.onSpecifiedInterval(name, millisUntilFinished, data);
                        //在这里判断这个对象的heartbeat是否已经超过了次数
                        if (data.getHeartbeatCount() >= data.getHeartbeatTimeOutMaxCount()) {

                            log("session " + data.getSessionId() + " max heartbeat time out ed，now del session ! join timer cancel callback  . notify callback!");

                            deleteDialog(data, DIALOG_SESSION_END_TYPE_MAX_HEARTBEAT_TIME_OUT);

                            log("session " + data.getSessionId() + " max heartbeat time out. now del success");

                        } else {
                            //心跳次数 + 1
                            data.setHeartbeatCount(data.getHeartbeatCount() + 1);

                            log("session " + data.getSessionId() + " heartbeat + 1 ! " + data.getHeartbeatCount());
                        }

                    }
                });
    }

    /**
     * ConcurrentHashMap iterators are weakly consistent, so deleteDialog can remove entries during
     * this loop without ConcurrentModificationException. Each entry met is deleted with the
     * driving-end reason.
     */
    public void deleteAllDialogSession() {
        Iterator<Map.Entry<String, DialogSessionBean>> iterator = userMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DialogSessionBean> next = iterator.next();
            deleteDialog(next.getValue(), DIALOG_SESSION_END_TYPE_DRIVING_END);
        }
    }
}
