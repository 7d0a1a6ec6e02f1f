/*
 * Runs SIP account and call commands on one background HandlerThread and keeps the live SipAccount
 * objects in a concurrent map keyed by id URI. Callers wrap a command in a SipCommBean and pass it
 * to sendSipComm on the singleton. The handler registers its thread with the PJSIP library, then
 * messageDeal dispatches on the command string. Call handlers pick a calling account, by
 * destination host or by map key, and refuse destinations that point back at this device. Results
 * reach the app through each account's IPjsipStateCallBack, not return values, and outgoing call
 * set-up is also serialized on LOCK.
 */
package com.rensanex.pjsip;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.rensanex.pjsip.manager.IPjsipStateCallBack;
import com.rensanex.pjsip.manager.PjsipManager;
import com.rensanex.pjsip.manager.param.VideoParamSettings;
import com.rensanex.pjsip.utils.PjNetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.pjsip.pjsua2.CallSendDtmfParam;
import org.pjsip.pjsua2.CallSendRequestParam;
import org.pjsip.pjsua2.SendInstantMessageParam;

/**
 * Package-private singleton; all SIP work it triggers runs on the handler thread created in the
 * constructor.
 */
class PjsipService {

    /**
     * Public monitor held while outgoing calls are placed, so that code outside this class can
     * exclude itself from call set-up by syncing on the same object.
     */
    public final static Object LOCK = new Object();
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile PjsipService pjsipService;

    private final String TAG = "PjsipService";
    /**
     * Maps an account's id URI to its live SipAccount. getActiveSipAccounts exposes it, so other
     * threads can read it while the handler thread changes it; the concurrent map lets them
     * iterate without ConcurrentModificationException.
     */
    private final ConcurrentHashMap<String, SipAccount> mActiveSipAccounts = new ConcurrentHashMap<>();

    /**
     * Returns the live map itself, so a caller sees later additions and removals, and any change
     * it makes also changes this service's state.
     */
    public ConcurrentHashMap<String, SipAccount> getActiveSipAccounts() {
        return mActiveSipAccounts;
    }


    /**
     * The first check skips locking once the instance exists; the second, inside the class lock,
     * keeps two racing threads from each building one.
     */
    public static PjsipService getInstance() {
        if (pjsipService == null) {
            synchronized (PjsipService.class) {
                if (pjsipService == null) {
                    pjsipService = new PjsipService();
                }
            }
        }
        return pjsipService;
    }

    /**
     * 持续性任务处理线程
     */
    private final Handler mHandler;

    /**
     * Builds and starts a dedicated looper thread, so commands run one at a time in the order they
     * were sent.
     */
    private PjsipService() {
        HandlerThread ht = new HandlerThread("PjsipService");
        ht.start();
        this.mHandler = new Handler(ht.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // PJSIP rejects API calls from threads it does not know, so every message
                // registers the handler thread before any pjsua2 object is touched.
                PjsipManager.getInstance().libRegisterThread("PjsipService");
                messageDeal(msg);
            }
        };
    }

    private Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns at once after queueing; nothing reports back to the sender here, and each command's
     * result comes through the account callbacks.
     */
    public void sendSipComm(SipCommBean sc) {
        Message message = getHandler().obtainMessage();
        message.obj = sc;
        getHandler().sendMessage(message);
    }

    /**
     * The command string picks both the handler and how parmObj, parmObj2 and parm3 are cast; a
     * payload of the wrong type fails with ClassCastException. A command that matches no case does
     * nothing.
     */
    protected void messageDeal(Message msg) {
        SipCommBean obj = (SipCommBean) msg.obj;
        switch (obj.getCmd()) {
            case "setLocalAccount": {
                SipAccountData accountData = (SipAccountData) obj.getParmObj();

                try {
                    handleAddLocalAccount(accountData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "setAccount": {
                SipAccountData sipAccountData = (SipAccountData) obj.getParmObj();

                try {
                    handleAddAccount(sipAccountData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Account commands take the id URI key in parm3, while call commands take the SipCall
            // in parmObj.
            case "removeAccount":
                handleRemoveAccount(obj.getParm3());
                break;
            case "removeAllAccount":
                handleRemoveAllAccount(obj.getParm3());
                break;
            case "makeCall":
                handleMakeCall(obj.getParm3());
                break;

            // "makeMultiCall" chooses an account per destination, while
            // "ACTION_MAKE_MULTI_CALL_ACCOUNT" uses the single account keyed by parm3 for every
            // destination.
            case "makeMultiCall":
                handleMultiCall((List<String>) obj.getParmObj());
                break;
            case "ACTION_MAKE_MULTI_CALL_ACCOUNT":
                handleMultiCall((List<String>) obj.getParmObj(), obj.getParm3());
                break;
            case "sendDtmf":
                handleDialDtmf((SipCall) obj.getParmObj(), obj.getParm3());
                break;

            case "hangUpCall":
                handleHangUp((SipCall) obj.getParmObj());
                break;
            // Both branches make the same call; when parmObj2 is null, the accept simply receives
            // null video settings.
            case "acceptIncomingCall":

                if (obj.getParmObj2() != null) {
                    handleAcceptIncomingCall((SipCall) obj.getParmObj(), (VideoParamSettings) obj.getParmObj2());
                } else {
                    handleAcceptIncomingCall((SipCall) obj.getParmObj(), null);
                }

                break;

            case "sendMessage":
                handleSendInstantMessage((SipCall) obj.getParmObj(), (SendInstantMessageParam) obj.getParmObj2());
                break;
            case "sendRequest":
                handleSendRequest((SipCall) obj.getParmObj(), (CallSendRequestParam) obj.getParmObj2());
                break;
            case "hangUpCallBusy":
                handleHangUpBusy((SipCall) obj.getParmObj());
                break;

            case "callTransfer":
                transferTo((SipCall) obj.getParmObj(), obj.getParm3());
                break;

        }
    }

    /**
     * Uses the transfer target to find a matching local account, so that it can refuse a target
     * that is this device or that account. The transfer itself is made on the existing call, and
     * any exception is only printed.
     */
    private void transferTo(SipCall sipCall, String callTransfer) {

        try {
            if (sipCall == null ||
                    callTransfer == null || callTransfer.equals("")) {
                return;
            }

            SipAccount ac = findFixAccount(callTransfer);
            if (ac == null) {
                log("not find account ");
                return;
            }

            // true means the target resolves to this device or to the account itself; the app then
            // gets CALL_STA_ILLEGAL_ERROR and the call is left as it was.
            boolean result = checkCallOutAccount(callTransfer, ac);
            if (result) {

                if (ac.getiPjsipStateCallBack() != null) {
                    ac.getiPjsipStateCallBack().onCallState(IPjsipStateCallBack.CallState.CALL_STA_ILLEGAL_ERROR, null);

                }

                return;
            }

            sipCall.transferTo(callTransfer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Like handleAddAccount, but the new account is built with createGuest instead of create, and
     * an unchanged configuration is left as it is with no re-registration.
     */
    private void handleAddLocalAccount(SipAccountData sipAccountData) throws Exception {
        String idUri = sipAccountData.getIdUri();
        SipAccount account = mActiveSipAccounts.get(idUri);

        // Equal, valid configuration means the existing account is kept untouched.
        if (account != null && account.isValid() && sipAccountData.equals(account.getData())) {
            // No changes in the configuration do nothing.
            return;
        }


        // account with different configuration - remove it before proceeding
        if (mActiveSipAccounts.containsKey(idUri) && account != null) {
            // The old account is torn down before its replacement is built; put below then
            // overwrites the same key.
            account.delete();
        }
        account = new SipAccount(sipAccountData);
        // 设置账号登陆回调信息
        account.setLoginStatCallBack(sipAccountData.getiLoginStatCallBackVector());
        // 设置应用层回调
        account.setPjsipStateCallBack(sipAccountData.getiPjsipStateCallBack());
        // The map is only updated after createGuest returns, so if creation throws, the key still
        // points to the deleted old account.
        account.createGuest();

        mActiveSipAccounts.put(idUri, account);
        log("SIP account " + idUri + " successfully added");
    }

    /**
     * Adds an account or replaces the existing one. A null argument is ignored, and an identical
     * valid configuration only renews the registration.
     */
    private void handleAddAccount(SipAccountData sipAccountData) throws Exception {
        if (sipAccountData == null) return;
        String idUri = sipAccountData.getIdUri();
        SipAccount account = mActiveSipAccounts.get(idUri);


        if (account != null && account.isValid() && sipAccountData.equals(account.getData())) {
            // No changes in the configuration, only renew the registration.
            account.setRegistration(true);
            return;
        }


        // account with different configuration - remove it before proceeding
        if (mActiveSipAccounts.containsKey(idUri) && account != null) {
            // Deleting and unmapping the old entry first means a failed create below leaves no
            // entry for this id URI.
            account.delete();
            mActiveSipAccounts.remove(idUri);
        }

        account = new SipAccount(sipAccountData);
        // 设置账号登陆回调信息
        account.setLoginStatCallBack(sipAccountData.getiLoginStatCallBackVector());
        // 设置应用层回调
        account.setPjsipStateCallBack(sipAccountData.getiPjsipStateCallBack());

        int regState;

        // create takes 0 for cloud accounts and -1 for all others.
        if (sipAccountData.isCloud()) {
            regState = 0;
        } else {
            regState = -1;
        }
        account.create(regState);

        mActiveSipAccounts.put(idUri, account);
        log( " SIP account " + sipAccountData.getIdUri() + " successfully added");
    }

    /**
     * 根据目标账号，找最适合的发起端账号
     */
    private SipAccount findFixAccount(String dst) {

        // Snapshot of local interfaces keyed by name, used below to tie an account's host to a
        // network card and its mask.
        HashMap<String, EthBean> interfaceMap = PjNetUtils.getNetworkInterfaceMap();

        String dstHost = "";
        if (dst.contains("@")) {
            dstHost = dst.substring(dst.indexOf("@") + 1);
            if (dstHost.contains(":")) {
                dstHost = dstHost.substring(0, dstHost.lastIndexOf(":"));
            }
        }

        // First pass, over local accounts only: the first account whose host equals the
        // destination host wins; failing that, an account whose host is an interface's first IP on
        // the same subnet as the destination wins. ConcurrentHashMap iteration order is
        // unspecified, so which of several matches is returned is not fixed.
        for (Map.Entry<String, SipAccount> entry : mActiveSipAccounts.entrySet()) {

            String key = entry.getKey();
            SipAccount account = entry.getValue();
            if (key == null || key.isEmpty()) {

                log(" not find account key");
                continue;
            }

            if (account == null || account.getData() == null
                    || account.getData().getHost() == null || account.getData().getHost().isEmpty()) {
                log(" not find account value");
                continue;
            }

            // remote login account
            if (account.getData().isCloud()) {
                // Cloud accounts never match in this pass, but the fallback pass below does not
                // skip them.
                continue;
            }

            String hostIp = account.getData().getHost();

            // 找到精确host ip地址
            if (account.getData().getHost().equals(dstHost)) {
                log("hosts call find account :" + account.getData().getSipAccount() + " call out to " + dst);
                return account;
            }
            // 找到处于同一网段的ip地址
            for (Map.Entry<String, EthBean> ethBeanEntry : interfaceMap.entrySet()) {

                //  not find account ip
                if (ethBeanEntry == null
                        || ethBeanEntry.getValue() == null ||
                        ethBeanEntry.getValue().getIp() == null
                        || ethBeanEntry.getValue().getIp().size() == 0
                        || ethBeanEntry.getValue().getIp().get(0) == null
                        || ethBeanEntry.getValue().getMask().size() == 0
                        ) {
                    // Interfaces with no usable first IP or no mask cannot be tested for subnet
                    // membership.
                    continue;
                }


                // find account local
                if (hostIp.equals(ethBeanEntry.getValue().getIp().get(0))) {
                    // Only the first IP and first mask of the card are used.
                    boolean sameLAN = PjNetUtils.isSameLAN(
                            ethBeanEntry.getValue().getIp().get(0)
                            , ethBeanEntry.getValue().getMask().get(0),
                            dstHost);

                    if (sameLAN) {
                        log("ip call find account :" + account.getData().getSipAccount() +
                                " call out to " + dst);
                        return account;
                    }
                }

            }
        }


        // Fallback when no account matches the destination: return any account registered on the
        // first IP of eth0 or wlan0. If neither card exists, the result is null.
        EthBean eth0 = interfaceMap.get("eth0");
        EthBean wlan0 = interfaceMap.get("wlan0");
        if (eth0 == null && wlan0 == null) {
            log("not find netcard ip ,get account error");
            return null;
        }

        for (Map.Entry<String, SipAccount> entry : mActiveSipAccounts.entrySet()) {

            SipAccount account = entry.getValue();

            if (account == null || account.getData() == null
                    || account.getData().getHost() == null || account.getData().getHost().isEmpty()) {
                log(" not find account value");
                continue;
            }

            // eth0 is checked before wlan0 for each account, but the account loop is outermost, so
            // map order decides between accounts.
            if (eth0 != null && eth0.getIp().size() >= 1) {
                String eth0ip = eth0.getIp().get(0);
                if (eth0ip != null && !eth0ip.isEmpty() && eth0ip.equals(account.getData().getHost())) {
                    return account;
                }
            }

            if (wlan0 != null && wlan0.getIp().size() >= 1) {
                String wlan0ip = wlan0.getIp().get(0);
                if (wlan0ip != null && !wlan0ip.isEmpty() && wlan0ip.equals(account.getData().getHost())) {
                    return account;
                }
            }

        }


        return null;
    }

    /**
     * Removing from the map first means later lookups no longer find the account, even while it is
     * being torn down.
     */
    private void handleRemoveAccount(String accountID) {
        SipAccount account = mActiveSipAccounts.remove(accountID);
        if (account == null) {

            Log.e(TAG, "No account for ID: " + accountID);
            return;
        }

        log(" Removing SIP account " + accountID);
        // Login observers and both callbacks are detached before delete, so teardown does not
        // report to the app's listeners.
        account.cleanLoginObs();
        // 恢复默认接口
        account.setLoginStatCallBack(null);
        account.setPjsipStateCallBack(null);

        // 析构相关资源
        account.delete();
        log(" SIP account " + accountID + " successfully removed");
    }


    /**
     * The name argument is not read. Each account is detached and deleted in turn, and the map is
     * cleared only after all of them are deleted.
     */
    private void handleRemoveAllAccount(String name) {
        ConcurrentHashMap<String, SipAccount> mActiveSipAccounts = this.mActiveSipAccounts;

        if (mActiveSipAccounts != null) {

            for (Map.Entry<String, SipAccount> entry : mActiveSipAccounts.entrySet()) {
                SipAccount account = entry.getValue();

                if (account == null) {
                    continue;
                }

                account.cleanLoginObs();
                // 恢复默认接口
                account.setLoginStatCallBack(null);
                account.setPjsipStateCallBack(null);

                if (account.getData() != null && account.getData().getUsername() != null) {
                    log(" Removing account" + account.getData().getUsername());

                }

                // 析构相关资源
                account.delete();
            }
            mActiveSipAccounts.clear();


            log(" SIP all account successfully removed");
        } else {
            log(" SIP all account remove mActiveSipAccounts is null");
        }
    }


    /**
     * The result is ignored by messageDeal, so outcomes go only to the account callback:
     * CALL_STA_ILLEGAL_ERROR for a self-call or a failed set-up (the latter with the account's
     * error message), and CALL_STA_CALLOUT with the new call on success. An empty or null
     * destination and a missing account report nothing.
     */
    private SipCall handleMakeCall(String dst) {
        SipAccount account;
        SipCall call = null;
        if (dst != null && !dst.isEmpty()) {
            synchronized (LOCK) {


                try {
                    account = findFixAccount(dst);

                    if (account == null) {
                        log( " makeCall error-->no active account");
                        return null;
                    }
                    log( "handleMultiCall " +
                            "call out account from: " + account.getData().getSipAccount() + " to " + dst);


                    boolean result = checkCallOutAccount(dst, account);
                    if (result) {
                        log( " handleMakeCall cant call out  dst address equals src  !! account"
                                + " dst:" + dst + " src:" + account.getData().getSipAccount());

                        if (account.getiPjsipStateCallBack() != null) {
                            account.getiPjsipStateCallBack().onCallState(IPjsipStateCallBack.CallState.CALL_STA_ILLEGAL_ERROR, null);

                        }

                        return null;
                    }

                    // A null result means set-up failed; getErrorMsg is read right after it so the
                    // callback gets the reason.
                    call = account.addOutgoingCall(dst, true, false, account.getiPjsipStateCallBack());
                    if (call == null) {
                        log( " handleMakeCall call out fail !! " + dst);

                        String errorMsg = account.getErrorMsg();

                        if (account.getiPjsipStateCallBack() != null) {
                            account.getiPjsipStateCallBack().onCallState(IPjsipStateCallBack.CallState.CALL_STA_ILLEGAL_ERROR, null, errorMsg);

                        }
                        return null;
                    }
                    // Records the dialled string on the call for later use by its owner.
                    call.setDestUrl(dst);
                    log( " make call success->" + account.getData().getIdUri() + " to " + dst);

                    if (account.getiPjsipStateCallBack() != null) {
                        account.getiPjsipStateCallBack().onCallState(IPjsipStateCallBack.CallState.CALL_STA_CALLOUT, call);

                    }

                    return call;
                } catch (Exception e) {
                    log( " Error while making outgoing call " + e);
                }

            }
        }

        return null;

    }

    /**
     * 多账号时候，查找最合适的账号，搜寻所有账号，依赖目标地址
     * 顺序执行，发送消息不过心结果
     */
    private SipCall handleMultiCall(List<String> sipList) {
        // Collects only the calls that were actually placed; it goes to the final callback
        // together with the requested count.
        List<SipCall> sipCalls = new ArrayList<>();
        SipCall call = null;

        if (sipList == null || sipList.isEmpty()) {
            log( "make multiCall error-->no  sipList");
            return null;
        }


        // The whole batch runs under LOCK, so a single makeCall cannot interleave with it.
        synchronized (LOCK) {

            for (int i = 0; i < sipList.size(); i++) {

                String dst = sipList.get(i);
                SipAccount account;

                try {
                    // 查找匹配的账号
                    account = findFixAccount(dst);

                    // One unresolvable destination ends the batch: calls already placed stay up,
                    // later destinations are not dialled, and no CALL_STA_MULTI_CALL_OUT is sent.
                    if (account == null) {
                        log( "handleMultiCall make multiCall error-->no active account");
                        return null;
                    }

                    log( "handleMultiCall " +
                            "call out account from: " + account.getData().getSipAccount() + " to " + dst);
                } catch (Exception e) {
                    log( "Error while making outgoing call " + e);
                    continue;
                }

                try {
                    // A destination that resolves to this device is skipped without any callback,
                    // and the loop moves on.
                    boolean result = checkCallOutAccount(dst, account);
                    if (result) {
                        log( " handleMultiCall cant call out  dst address equals src  !! account"
                                + " dst:" + dst + " src:" + account.getData().getSipAccount());
                    } else {
                        SipCall newCall = account.addOutgoingCall(dst, true, false, account.getiPjsipStateCallBack());
                        if (newCall == null) {
                            log( "handleMultiCall make multiCall call out fail !! " + dst);
                        } else {
                            // call holds the last successful call, so the final callback gets the
                            // latest one, or null if none succeeded.
                            call = newCall;
                            call.setDestUrl(dst);

                            log( "handleMultiCall make multiCall success->" + dst);
                            sipCalls.add(call);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    log( "handleMultiCall make multiCall err->");
                }


                try {
                    // Reported once, after the last destination, through the callback of that
                    // destination's account. For example, with 3 destinations where only the
                    // second connects, it gets the second call, the count 3 and a one-element
                    // list.
                    if (i == sipList.size() - 1) {
                        if (account.getiPjsipStateCallBack() != null) {


                            account.getiPjsipStateCallBack().onCallState(IPjsipStateCallBack.CallState.CALL_STA_MULTI_CALL_OUT, call
                                    , sipList.size(),
                                    sipCalls);
                        }

                    }
                } catch (Exception e) {
                    log( "Error while making outgoing call " + e);
                }
            }
        }

        return null;
    }


    /**
     * 多账号时候，按照indication指定账号呼出多个地址
     * 顺序执行，发送消息不过心结果
     */
    private SipCall handleMultiCall(List<String> sipList, String indication) {
        // Same flow as the other handleMultiCall, but every destination is dialled from the
        // account stored under indication.
        List<SipCall> sipCalls = new ArrayList<>();
        SipCall call = null;

        if (sipList == null || sipList.isEmpty()) {
            log( "make multiCall error-->no  sipList");
            return null;
        }


        synchronized (LOCK) {

            for (int i = 0; i < sipList.size(); i++) {

                String dst = sipList.get(i);
                SipAccount account;

                try {
                    // Looked up again on every pass; if the key is absent, the method returns at
                    // the first destination, before any call is made.
                    account = mActiveSipAccounts.get(indication);
                    log( "handleMultiCall2 " +
                            "call out account from: " + indication + " to " + dst);
                    if (account == null) {
                        log( "handleMultiCall2 make multiCall error-->no active account");
                        return null;
                    }
                } catch (Exception e) {
                    log( "handleMultiCall2 Error while making outgoing call " + e);
                    continue;
                }

                try {
                    boolean result = checkCallOutAccount(dst, account);
                    if (result) {
                        log( " handleMultiCall2 cant call out  dst address equals src  !! account"
                                + " dst:" + dst + " src:" + account.getData().getSipAccount());
                    } else {
                        SipCall newCall = account.addOutgoingCall(dst, true, false, account.getiPjsipStateCallBack());
                        if (newCall == null) {
                            log( "handleMultiCall2 make multiCall call out fail !! " + dst);
                        } else {
                            call = newCall;
                            call.setDestUrl(dst);

                            log( "handleMultiCall2 make multiCall success->" + dst);
                            sipCalls.add(call);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    log( "handleMultiCall2 make multiCall err->");
                }


                try {
                    log( "handleMultiCall2 make multiCall call back->" + " i " + i + "  size " + sipList.size());
                    // As in the other variant, the summary callback fires only on the last index;
                    // a return earlier in the loop skips it.
                    if (i == sipList.size() - 1) {
                        log( "handleMultiCall2 make multiCall call back2->" + " 回调 ");

                        if (account.getiPjsipStateCallBack() != null) {

                            account.getiPjsipStateCallBack().onCallState(IPjsipStateCallBack.CallState.CALL_STA_MULTI_CALL_OUT, call
                                    , sipList.size(),
                                    sipCalls);
                        }
                    }
                    log( "handleMultiCall2 make multiCall call back2->" + " end ");


                } catch (Exception e) {
                    log( "handleMultiCall2 Error while making outgoing call " + e);
                }
            }
        }

        return null;
    }

    /**
     * Deleted calls are ignored. Unlike DTMF and hang-up, the call need not be active; pjsua2
     * errors are printed and dropped.
     */
    private void handleSendRequest(SipCall call, CallSendRequestParam prm) {
        if (call == null || call.isDelete()) {
            return;
        }

        try {
            call.sendRequest(prm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSendInstantMessage(SipCall call, SendInstantMessageParam prm) {
        if (call == null || call.isDelete()) {
            return;
        }

        try {
            call.sendInstantMessage(prm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the digits as a string, only on a live, active call.
     */
    private void handleDialDtmf(SipCall sipCall, String digits) {
        if (sipCall == null || sipCall.isDelete() || !sipCall.isActive()) {
            return;
        }

        try {
            sipCall.dialDtmf(digits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant taking a full pjsua2 CallSendDtmfParam, with the same live, active guard as
     * handleDialDtmf.
     */
    private void sendDtmf(SipCall sipCall, CallSendDtmfParam param) {
        if (sipCall == null || sipCall.isDelete() || !sipCall.isActive()) {
            return;
        }

        try {
            sipCall.sendDtmf(param);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Unlike the send handlers, this call is not wrapped in a try block here.
     */
    private void handleAcceptIncomingCall(SipCall call, VideoParamSettings videoParamSettings) {
        if (call == null || call.isDelete() || !call.isActive()) {
            return;
        }

        call.acceptIncomingCall(videoParamSettings);

    }

    /**
     * Silently does nothing for a null, deleted or inactive call.
     */
    private void handleHangUp(SipCall sipCall) {
        if (sipCall == null || sipCall.isDelete() || !sipCall.isActive()) {
            return;
        }

        sipCall.hangUp();
    }


    /**
     * Same guard as hangUp, but the call is rejected with a busy response instead of a normal
     * hangup.
     */
    private void handleHangUpBusy(SipCall sipCall) {
        if (sipCall == null || sipCall.isDelete() || !sipCall.isActive()) {
            return;
        }
        sipCall.sendBusyHereToIncomingCall();
    }


    /**
     * Writes to standard output, not android.util.Log, and prefixes the tag.
     */
    private void log(String s) {
        System.out.println(TAG + " " + s);
    }


    /**
     * 检测呼叫地址，是否是自己
     * 1.本机ip是否出现在目标地址中
     * 2.目标是否就是登录账号本身
     */
    private boolean checkCallOutAccount(String url, SipAccount account) {
        // Lowercased so that the final comparison with the account name ignores case.
        url = url.toLowerCase();


        List<String> netIps = PjNetUtils.getNetIp();
        for (int i = 0; i < netIps.size(); i++) {
            String ipLocal = netIps.get(i);

            List<String> netUrls = PjNetUtils.findStringIpv4Str(url);
            for (int j = 0; j < netUrls.size(); j++) {
                String urlIp = netUrls.get(j);
                if (urlIp.equals(ipLocal)) {
                    return true;
                }
            }
        }


        // With no account data, the call is treated as a self-call, so callers refuse it.
        if (account.getData() == null) {
            return true;
        }

        // Second rule: the whole URL must equal the account's SIP name, ignoring case; a partial
        // match does not count.
        return url.equals(account.getData().getSipAccount().toLowerCase());
    }
}
