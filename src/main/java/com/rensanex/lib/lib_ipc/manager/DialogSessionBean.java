/*
 * Holds one dialog session's identity, stream URLs, lifetime and heartbeat bookkeeping, which
 * DialogSessionManager reads and updates. The manager keys sessions by sessionId. It sets the
 * state to established on creation and to terminate on deletion, records the reason for ending in
 * endType, and compares heartbeatCount against heartbeatTimeOutMaxCount to detect missed
 * heartbeats. State, end type and heartbeat count are AtomicIntegers, so timer callbacks and
 * caller threads see each other's writes. Their setters are protected, which leaves them to the
 * manager in this package.
 */
package com.rensanex.lib.lib_ipc.manager;

import com.rensanex.lib.lib_ipc.bean.BaseSessionBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static com.rensanex.lib.lib_ipc.bean.CmdConst.DIALOG_SESSION_END_TYPE_DRIVING_END;
import static com.rensanex.lib.lib_ipc.bean.CmdConst.DIALOG_SESSION_STATE_STANDBY;

public class DialogSessionBean extends BaseSessionBean {

    private String sessionId; //会话标识

    private String pullSrcUrl;  //对应的流
    private String pushDstUrl;  //对应的流

    /**
     * Session lifetime in seconds. The manager multiplies it by 1000 for its timer, so the default
     * 30 becomes 30000 ms.
     */
    private int expirationTime = 30;  // 这一次会话的过期时间

    /**
     * Number of intervals since the last heartbeat: each interval callback adds one, and
     * updateHeartbeat resets it to 0.
     */
    private final AtomicInteger heartbeatCount = new AtomicInteger(0);

    /**
     * Once heartbeatCount has reached this value, the next interval callback deletes the session.
     * With the default 3, that happens on the fourth interval without a heartbeat.
     */
    private int heartbeatTimeOutMaxCount = 3;

    private int heartbeatTimeOutInterval = 3;

    private final AtomicInteger state = new AtomicInteger(DIALOG_SESSION_STATE_STANDBY);

    /**
     * Stays at driving-end unless deleteDialog records a different reason.
     */
    private final AtomicInteger endType = new AtomicInteger(DIALOG_SESSION_END_TYPE_DRIVING_END);

    public int getEndType() {
        return endType.get();
    }

    protected void setEndType(int endType) {
        this.endType.set(endType);
    }

    public int getState() {
        return this.state.get();
    }

    protected void setState(int state) {
        this.state.set(state);
    }

    /**
     * ConcurrentHashMap rejects null keys and null values with NullPointerException.
     */
    private final Map<String, String> streamSrcMap = new ConcurrentHashMap<>();

    /**
     * Returns the live map rather than a copy, so callers edit the session's entries directly.
     */
    public Map<String, String> getStreamDstMap() {
        return streamDstMap;
    }

    private final Map<String, String> streamDstMap = new ConcurrentHashMap<>();

    public Map<String, String> getStreamSrcMap() {
        return streamSrcMap;
    }


    public int getHeartbeatTimeOutInterval() {
        return heartbeatTimeOutInterval;
    }

    public void setHeartbeatTimeOutInterval(int heartbeatTimeOutInterval) {
        this.heartbeatTimeOutInterval = heartbeatTimeOutInterval;
    }

    public int getHeartbeatTimeOutMaxCount() {
        return heartbeatTimeOutMaxCount;
    }

    public void setHeartbeatTimeOutMaxCount(int heartbeatTimeOutMaxCount) {
        this.heartbeatTimeOutMaxCount = heartbeatTimeOutMaxCount;
    }


    /**
     * 获取到期。
     *
     * @return the end time
     */
    public int getExpirationTime() {
        return expirationTime;
    }

    /**
     * 设置到期。
     *
     * @param expirationTime the expiration time
     */
    public void setExpirationTime(int expirationTime) {
        this.expirationTime = expirationTime;
    }


    public String getPushDstUrl() {
        return pushDstUrl;
    }


    public void setPushDstUrl(String sendUrl) {
        this.pushDstUrl = sendUrl;
    }

    public String getPullSrcUrl() {
        return pullSrcUrl;
    }

    public void setPullSrcUrl(String sendUrl) {
        this.pullSrcUrl = sendUrl;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    protected int getHeartbeatCount() {
        return heartbeatCount.get();
    }

    protected void setHeartbeatCount(int heartbeatCount) {
        this.heartbeatCount.set(heartbeatCount);
    }

}
