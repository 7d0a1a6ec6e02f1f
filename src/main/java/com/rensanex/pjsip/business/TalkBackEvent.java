/*
 * Carries one talk-back event: an event name plus optional list, string, int, object, object-array
 * and JSON payloads set through accessors. Most constants are string names whose value equals the
 * constant name, used as event, hang-up, call-operation, pick and ring-start/stop types.
 * Parcelable support covers only the JSON message: writeToParcel writes it as a string and CREATOR
 * parses it back. The other payloads, and the event name, come back at their defaults after a
 * parcel round trip.
 */
package com.rensanex.pjsip.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkBackEvent implements Parcelable {

    /**
     * These payload fields live only in this instance; none of them is written by writeToParcel.
     */
    private List<String> listData;
    /**
     * Starts as "" rather than null, so getStringData never returns null unless null is set.
     */
    private String stringData = "";
    /**
     * -1 is the value until setIntData is called, so readers can tell "not set" from 0 and
     * positive values.
     */
    private int intData = -1;
    private Object obj;
    private Object[] objArray;
    /**
     * The only field that survives parceling; it may be null after a failed parse or a null parcel
     * string.
     */
    private JSONObject message;


    public static final String USER_EVENT_PICK = "USER_EVENT_PICK";
    public static final String USER_EVENT_CALL_OUT = "USER_EVENT_CALL_OUT";
    public static final String USER_EVENT_HANGUP = "USER_EVENT_HANGUP";
    public static final String USER_EVENT_MULTI_CALL = "USER_EVENT_MULTI_CALL";
    public static final String USER_EVENT_MULTI_CALL_ACCOUNT = "USER_EVENT_MULTI_CALL_ACCOUNT";
    public static final String USER_EVENT_UNLOCK = "USER_EVENT_UNLOCK";
    public static final String USER_EVENT_MONITOR = "USER_EVENT_MONITOR";
    public static final String USER_EVENT_APP_MONITOR = "USER_EVENT_APP_MONITOR";
    public static final String USER_EVENT_PICK_NEW_CALL = "USER_EVENT_PICK_NEW_CALL";
    public static final String USER_EVENT_HANG_UP_NEW_CALL = "USER_EVENT_HANG_UP_NEW_CALL";
    public static final String USER_EVENT_CHANGER_COUNT_DOWN_TIME = "USER_EVENT_CHANGER_COUNT_DOWN_TIME";


    /**
     * Unlike most constants here, the values of these three drop the _EVENT suffix
     * (RING_COUNT_EVENT is "RING_COUNT"), so matching must use the constant, not its name.
     */
    public static final String RING_COUNT_EVENT = "RING_COUNT";
    public static final String MONITOR_COUNT_EVENT = "MONITOR_COUNT";
    public static final String TALK_COUNT_EVENT = "TALK_COUNT";

    public static final String BACK_RING_COUNT_EVENT = "BACK_RING_COUNT_EVENT";
    public static final String LEAVING_MESSAGE_COUNT_EVENT = "LEAVING_MESSAGE_COUNT_EVENT";

    /**
     * 重点关注
     */
    public static final String SIP_EVENT_CALL_DECLINE = "SIP_EVENT_CALL_DECLINE";
    public static final String SIP_EVENT_ILLEGAL_OPERATION = "SIP_EVENT_ILLEGAL_OPERATION";
    public static final String SIP_EVENT_CALL_STA_TALKING = "SIP_EVENT_CALL_STA_TALKING";
    public static final String SIP_EVENT_CALL_STA_BACKRINGING = "SIP_EVENT_CALL_STA_BACKRINGING";
    public static final String SIP_EVENT_CALL_STA_RINGING = "SIP_EVENT_CALL_STA_RINGING";
    public static final String SIP_EVENT_CALL_STA_IDEL = "SIP_EVENT_CALL_STA_IDEL";
    public static final String SIP_EVENT_CALL_STA_BUYS = "SIP_EVENT_CALL_STA_BUYS";
    public static final String SIP_EVENT_CALL_STA_MULTI_CALL_OUT = "SIP_EVENT_CALL_STA_MULTI_CALL_OUT";
    public static final String SIP_EVENT_CALL_STA_CALL_OUT = "SIP_EVENT_CALL_STA_CALL_OUT";


    /**
     * Hang-up reasons, likely passed as string data alongside a hang-up event.
     */
    public static final String HANGUP_TYPE_TIME_OUT = "HANGUP_TYPE_TIME_OUT";
    public static final String HANGUP_TYPE_DECLINE = "HANGUP_TYPE_DECLINE";
    public static final String HANGUP_TYPE_NEW_CALL = "HANGUP_TYPE_NEW_CALL";
    public static final String HANGUP_TYPE_NO_ANSWER = "HANGUP_TYPE_NO_ANSWER";
    public static final String HANGUP_TYPE_BUSY = "HANGUP_TYPE_BUSY";
    public static final String HANGUP_TYPE_USER = "HANGUP_TYPE_USER";
    public static final String HANGUP_TYPE_APP_MONITOR_STRIKES = "HANGUP_TYPE_APP_MONITOR_STRIKES";
    public static final String HANGUP_TYPE_MAX_TALK_TIME = "HANGUP_TYPE_MAX_TALK_TIME";
    public static final String HANGUP_TYPE_MAX_MONITOR_TIME = "HANGUP_TYPE_MAX_MONITOR_TIME";
    public static final String HANGUP_TYPE_NOT_CONNECTED = "HANGUP_TYPE_NOT_CONNECTED";
    public static final String HANGUP_TYPE_ILLEGAL_OPERATION = "HANGUP_TYPE_ILLEGAL_OPERATION";
    public static final String HANGUP_TYPE_UNKNOWN_EXCEPTIONS = "HANGUP_TYPE_UNKNOWN_EXCEPTIONS";
    public static final String HANGUP_TYPE_REMOTE = "HANGUP_TYPE_REMOTE";

    /**
     * Call operation names, one string per operation.
     */
    public static final String CALL_OP_MAKECALL = "CALL_OP_MAKECALL";
    public static final String CALL_OP_ANSWER = "CALL_OP_ANSWER";
    public static final String CALL_OP_DECLINE = "CALL_OP_DECLINE";
    public static final String CALL_OP_BUSY = "CALL_OP_BUSY";
    public static final String CALL_OP_TRANSFER = "CALL_OP_TRANSFER";


    public static final String PICK_EVENT_TYPE_AUTO = "PICK_EVENT_TYPE_AUTO";
    public static final String PICK_EVENT_TYPE_USER = "PICK_EVENT_TYPE_USER";

    public static final String RING_STOP_TYPE_HANGUP = "RING_STOP_TYPE_HANGUP";
    public static final String RING_STOP_TYPE_TALKING = "RING_STOP_TYPE_TALKING";

    public static final String RING_STOP_NEW_CALL_TYPE_HANGUP = "RING_STOP_NEW_CALL_TYPE_HANGUP";

    public static final String RING_START_TYPE_CALL_IN = "RING_START_TYPE_CALL_IN";
    public static final String RING_START_TYPE_CALL_OUT = "RING_START_TYPE_CALL_OUT";
    public static final String RING_START_TYPE_NEW_CALL = "RING_START_TYPE_NEW_CALL";

    /**
     * Public as well as exposed by getEvent/setEvent; defaults to "" and is reset to "" by a
     * parcel round trip.
     */
    public String event = "";

    public List<String> getListData() {
        return listData;
    }

    public void setListData(List<String> listData) {
        this.listData = listData;
    }

    public String getStringData() {
        return stringData;
    }

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    public TalkBackEvent() {

    }

    /**
     * A malformed string does not throw: the JSONException is printed and message stays null, so
     * "{" yields an event with a null message.
     */
    protected TalkBackEvent(String json) {
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given object itself, so later changes to that JSONObject show through getMessage.
     */
    public TalkBackEvent(JSONObject jsonObject) {
        this.message = jsonObject;
    }

    public int getIntData() {
        return intData;
    }

    public void setIntData(int intData) {
        this.intData = intData;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object[] getObjArray() {
        return objArray;
    }

    public void setObjArray(Object[] objArray) {
        this.objArray = objArray;
    }

    public JSONObject getMessage() {
        return message;
    }

    public void setMessage(JSONObject message) {
        this.message = message;
    }


    /**
     * Reads exactly one string, the one writeToParcel wrote.
     */
    public static final Creator<TalkBackEvent> CREATOR = new Parcelable.Creator<TalkBackEvent>() {
        @Override
        public TalkBackEvent createFromParcel(Parcel source) {
            String info = source.readString();
            // A null string, written for a null message, gives a plain event; otherwise the JSON
            // constructor parses it.
            return info == null ? new TalkBackEvent() : new TalkBackEvent(info);
        }

        @Override
        public TalkBackEvent[] newArray(int size) {
            return new TalkBackEvent[size];
        }
    };


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writing event "X", intData 5 and message {"a":1} reads back as event "", intData -1,
        // message {"a":1}.
        dest.writeString(message == null ? null : message.toString());
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
