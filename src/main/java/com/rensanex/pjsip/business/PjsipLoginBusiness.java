/*
 * Keeps one SIP account registered by adding it again on a timer that runs on a private
 * HandlerThread. setLoginAccount stores the account and schedules the first login after the given
 * delay. Each time the message fires and login is allowed, the account is added again and the next
 * attempt is scheduled after regExpirationTimeout. onRegState sets that interval to 10 minutes
 * after code 127 or 200 and to 30 seconds otherwise. The isWaiting flag stops a second message
 * from being scheduled while one is pending, and removeAccount ends the cycle at the next firing.
 */
package com.rensanex.pjsip.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.rensanex.pjsip.ILoginStatCallBack;
import com.rensanex.pjsip.OnRegState;
import com.rensanex.pjsip.SipAccountApi;
import com.rensanex.pjsip.SipAccountControl;
import com.rensanex.pjsip.SipAccountData;

/**
 * PJsip登录业务，自动重新登陆
 */
public class PjsipLoginBusiness implements ILoginStatCallBack {
    private String TAG = getClass().getSimpleName();
    private static PjsipLoginBusiness business;
    /**
     * 10 * 60 * 1000 = 600000 ms.
     */
    private final int SUCCESS_REG_TIMEOUT = 10 * 60 * 1000;
    private final int failRegTimeout = 30 * 1000;
    private final Handler mHandler;
    /**
     * Starts at the success interval, but setLoginAccount lowers it to 30 s for each new account
     * because both values are positive, so the first renewal comes soon.
     */
    private volatile int regExpirationTimeout = SUCCESS_REG_TIMEOUT;
    private volatile SipAccountData loginAccount;
    private volatile boolean isEnableLogin = false;
    private volatile boolean isDestroy = false;
    private final int RECONNECT_WHAT = 1;
    private volatile boolean isWaiting = false;
    private final SipAccountApi sipAccountApi = new SipAccountControl();

    private PjsipLoginBusiness() {
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (RECONNECT_WHAT == msg.what) {
                    // Cleared first, so the early returns below leave nothing pending and a later
                    // setLoginAccount or setCallState(false) can schedule again.
                    isWaiting = false;
                    // While the call state blocks login or the account has been removed, nothing
                    // new is posted, and the cycle stays stopped until it is restarted.
                    if (isEnableLogin || isDestroy) {
                        Log.d(TAG, "isEnableLogin:" + isEnableLogin + "===isDestroy:" + isDestroy);
                        return false;
                    }
                    // Read once into a local, so the null check and addAccount see the same value
                    // even if removeAccount clears the field on another thread.
                    SipAccountData account = loginAccount;
                    if (account == null) {
                        Log.d(TAG, "loginAccount is null");
                        return false;
                    }
                    // Logs in again: an unchanged account only renews its registration.
                    sipAccountApi.addAccount(account);
                    isWaiting = false;
                    // Schedules the next renewal after the current interval: 30 s or 600000 ms,
                    // depending on the last onRegState.
                    startRunning();
                    Log.d(TAG, "loginAccount login count again");
                }
                return false;
            }
        });
    }

    public static PjsipLoginBusiness getInstance() {
        // The first call creates the instance, and its constructor starts the handler thread.
        if (business == null) {
            synchronized (PjsipLoginBusiness.class) {
                if (business == null) {
                    business = new PjsipLoginBusiness();
                }
            }
        }
        return business;
    }

    /**
     * 此方法调用其实就是开启登陆链接
     */
    public void setLoginAccount(SipAccountData loginAccount, int loginDelayMs) {
        if (loginAccount == null) {
            return;
        }
        // A new account with the same username and password as the stored one is ignored, so
        // repeated calls do not restart the schedule.
        if (this.loginAccount != null && this.loginAccount.getUsername().equals(loginAccount.getUsername()) && this.loginAccount.getPassword().equals(loginAccount.getPassword())) {
            // 相同账号不重新登陆
            return;
        }
        loginAccount.setLoginStatCallBack(this);
        this.loginAccount = loginAccount;
        // Undoes an earlier removeAccount, so the handler accepts this account.
        isDestroy = false;
        if (regExpirationTimeout > 0) {
            regExpirationTimeout = failRegTimeout;
        }
        // A pending message still picks up this account, because the handler reads loginAccount
        // only when it fires.
        if (isWaiting) {
            return;
        }
        isWaiting = true;
        // loginDelayMs is passed straight through as a millisecond delay.
        mHandler.sendEmptyMessageDelayed(RECONNECT_WHAT, loginDelayMs);
        Log.d(TAG, "add login account name:" + loginAccount.getUsername() + "===regTime:" + loginAccount.getRegExpiresTimeOut());
    }

    public void removeAccount() {
        this.loginAccount = null;
        isDestroy = true;
        Log.d(TAG, "removeAccount destroy running");
    }

    private void startRunning() {
        if (isWaiting) {
            return;
        }
        isWaiting = true;
        // Example: after a 200 registration, the next attempt comes in 600000 ms.
        mHandler.sendEmptyMessageDelayed(RECONNECT_WHAT, regExpirationTimeout);
    }

    /**
     * 有些VM处于其他通话状态，不能影响登陆注册，只需要延迟登陆
     */
    public void setCallState(boolean enableLogin) {
        isEnableLogin = enableLogin;
        // Only the false case schedules. With true, a pending message still fires but skips the
        // login and does not reschedule.
        if (!enableLogin) {
            startRunning();
        }
        Log.d(TAG, "setCallState enableLogin:" + enableLogin);
    }

    /**
     * 根据注册结果调整重连间隔
     */
    @Override
    public void onRegState(String userName, OnRegState prm) {
        Log.d(TAG, "onRegState-->Code:" + prm.getCode());
        int code = prm.getCode();
        // Codes 127 and 200 count as success and set the 10-minute interval; any other code sets
        // 30 s. The new value applies to the next scheduling, not to a message already posted.
        if (code == 127 || code == 200) {
            regExpirationTimeout = SUCCESS_REG_TIMEOUT;
        } else {
            //注册失败，快速重连
            regExpirationTimeout = failRegTimeout;
        }
    }
}
