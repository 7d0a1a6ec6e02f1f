package com.rensanex.t.is10.business.linphone;

import com.rensanex.pjsip.business.TalkBackEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's user commands to the cloud talk-back: each posts a TalkBackEvent whose EVENT_TYPE
 * PjsipTalkBack.onMoonEvent handles (USER_CALL_OUT, USER_HAND_UP, USER_PICK_EVENT, UNLOCK_NOTIFY).
 */
public class TalkBackPresenter {
    private static volatile TalkBackPresenter instance;

    private TalkBackPresenter() {
    }

    public static TalkBackPresenter getInstance() {
        if (instance == null) {
            synchronized (TalkBackPresenter.class) {
                if (instance == null) {
                    instance = new TalkBackPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Calls the bound APP account from the given outdoor station.
     */
    public void callOutCloud(String dest, String outDoorNum) {
        JSONObject evt = new JSONObject();
        try {
            evt.put("EVENT_TYPE", "USER_CALL_OUT");
            evt.put("DEST", dest);
            evt.put("outDoorNum", outDoorNum);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        post(evt);
    }

    /**
     * Hangs up the cloud call normally.
     */
    public void handUp() {
        handUp(true, "HandUp Normal");
    }

    /**
     * Hangs up the cloud call; the type "deviceBusy" refuses it as busy.
     *
     * @param normal whether this is a normal hang-up; the SIP side reads the type only.
     */
    public void handUp(boolean normal, String type) {
        JSONObject evt = new JSONObject();
        try {
            evt.put("EVENT_TYPE", "USER_HAND_UP");
            evt.put("TYPE", type);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        post(evt);
    }

    /**
     * Answers the ringing APP call.
     */
    public void pickCloud() {
        simple("USER_PICK_EVENT");
    }

    /**
     * Tells the APP that the door was unlocked.
     */
    public void unlockNotify() {
        simple("UNLOCK_NOTIFY");
    }

    private void simple(String type) {
        JSONObject evt = new JSONObject();
        try {
            evt.put("EVENT_TYPE", type);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        post(evt);
    }

    private void post(JSONObject evt) {
        EventBus.getDefault().post(new TalkBackEvent(evt));
    }
}
