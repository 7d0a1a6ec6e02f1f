/*
 * Holds the shared state of a talk-back implementation: the state code in an AtomicInteger,
 * countdown limits and counters, a fair lock, a 200-slot event queue, records for the current and
 * new calls, a multi-call list, and SIP call and account API front ends. The constructor derives
 * per-instance timer names from the talk-back name, so instances with different names get distinct
 * timer names. Most fields are public and are driven from outside. This class itself only supplies
 * a state setter, extraction of a SipCall from an event, switchable console logging, and reading
 * of the first string in an error array.
 */
package com.rensanex.pjsip.business;

import com.rensanex.pjsip.SipAccountApi;
import com.rensanex.pjsip.SipAccountControl;
import com.rensanex.pjsip.SipApi;
import com.rensanex.pjsip.SipCall;
import com.rensanex.pjsip.SipControl;
import com.rensanex.pjsip.business.bean.CallBean;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseTalkBack {
    /**
     * State codes kept in currentState. 0 is standby; the others are the states named beside them.
     */
    public static final int PJSIP_STA_NORMALSTANBY = 0;
    public static final int PJSIP_STA_MONITORING = 1;    // 监视
    public static final int PJSIP_STA_CALLOUT = 2;        // 呼叫中
    public static final int PJSIP_STA_RINGING = 3;        // 振铃
    public static final int PJSIP_STA_TALKING = 4;
    public static final int PJSIP_STA_BACKRING = 5;        // 回振
    public static final int PJSIP_STA_APP_MONITORING = 6;    // 监视
    public static final int PJSIP_STA_LEAVING_MESSAGE = 7;// 留言
    public static final int PJSIP_STA_APP_MONITORING_TRY = 8; // 等待APP监视
    public int NEW_TALK_TIMEOUT_MAX = 30;
    public int MONITOR_TIMEOUT_MAX = 31;
    public int RING_TIMEOUT_MAX = 31;
    public int TALK_TIMEOUT_MAX = 121;
    public int countDown = 0;
    public int mRingCountDown;        // 铃响倒计时
    public int mTalkCountDown;        // 通话倒计时
    public int mMonitorCountDown;        // 监视倒计时
    public int countDownMax;                            // 各个状态倒计时的最大值
    private static volatile LocalPjsipTalkBack instance;
    private static final String TAG = LocalPjsipTalkBack.class.getSimpleName();

    /**
     * Created with fairness set to true, so waiting threads take the lock roughly in arrival
     * order.
     */
    public final Lock fairLock = new ReentrantLock(true);    //获取事件锁
    /**
     * Holds at most 200 events. Once it is full, the standard offer returns false and put blocks.
     */
    public final ArrayBlockingQueue<TalkBackEvent> eventQueue = new ArrayBlockingQueue<>(200);    //存放事件
    public final CopyOnWriteArrayList<CallBean> multiCallList = new CopyOnWriteArrayList<>();
    public final CallBean currentCall = new CallBean(); //当前通话要处理接电话的call
    public final CallBean newCall = new CallBean();    //通话中有新呼叫相关的call
    public String PJSIP_COUNTDOWN_TIMER_NAME;
    public String PJSIP_NEW_CALL_COUNTDOWN;    // 新呼叫倒计时
    public int newCountDown = 0;
    private final AtomicInteger currentState  = new AtomicInteger(PJSIP_STA_NORMALSTANBY);    //当前状态
    public String talkBackName = "";
    public final SipApi sipApi = new SipControl();
    public final SipAccountApi sipAccountApi = new SipAccountControl();
    private boolean openLog = false;

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public BaseTalkBack(String name) {
        talkBackName = name;
        // Example: the name Local gives Local_PJSIP_COUNTDOWN_TIMER_NAME and
        // Local_PJSIP_NEW_CALL_COUNTDOWN.
        PJSIP_COUNTDOWN_TIMER_NAME = talkBackName + "_PJSIP_COUNTDOWN_TIMER_NAME";
        PJSIP_NEW_CALL_COUNTDOWN = talkBackName + "_PJSIP_NEW_CALL_COUNTDOWN";
    }

    public void setCurrentState(int talkBackState) {
        // Compares against the value just read. If another thread changes the state between the
        // get and the swap, this update is dropped and does not overwrite that change.
        currentState.compareAndSet(currentState.get(), talkBackState);
    }

    /**
     * 获取到的call可能为null
     *
     * @return 事件中携带的SipCall，不存在时为null
     */
    public SipCall checkCall(TalkBackEvent talkBackEvent, String extraMsg) {
        // instanceof is false for null, so a missing object and one of the wrong type both log
        // extraMsg and return null.
        if (talkBackEvent.getObj() != null && talkBackEvent.getObj() instanceof SipCall) {
            return (SipCall) talkBackEvent.getObj();
        } else {
            log(extraMsg);
        }
        return null;
    }

    protected void log(String msg) {
        // Prints to standard output only after setOpenLog(true). Logging is off by default.
        if (openLog) {
            System.out.println(talkBackName + " -- " + msg);
        }
    }

    public int getCurrentStates() {
        return currentState.get();
    }
    public String getErrorMsg(Object[] error) {
        // Returns the first element only when it is a String. A null array, an empty array or a
        // first element of another type gives an empty string.
        if (error != null && error.length > 0 && error[0] instanceof String) {
            return (String) error[0];
        }
        return "";
    }
}
