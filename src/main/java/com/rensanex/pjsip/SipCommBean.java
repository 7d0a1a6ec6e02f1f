/*
 * Holds one command and its arguments in plain mutable fields: a command string, a JSONObject, a
 * string, an int, a boolean, two untyped objects and an ISipCommCallBack. The setters check
 * nothing, so reference fields stay null, and the int and boolean stay 0 and false, until set.
 */
package com.rensanex.pjsip;

import org.json.JSONObject;

public class SipCommBean {
    private String cmd;
    private JSONObject parm2;

    private String StrParam;
    private int IntParam;
    private boolean BoolParam;

    /**
     * Untyped slots: a reader must cast each value back to the type that was stored.
     */
    private Object parmObj;
    private Object parmObj2;

    private ISipCommCallBack callBack;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public Object getParmObj() {
        return parmObj;
    }

    public void setParmObj(Object parmObj) {
        this.parmObj = parmObj;
    }

    public Object getParmObj2() {
        return parmObj2;
    }

    public void setParmObj2(Object parmObj2) {
        this.parmObj2 = parmObj2;
    }

    public JSONObject getParm2() {
        return parm2;
    }

    public void setParm2(JSONObject parm2) {
        this.parm2 = parm2;
    }

    /**
     * The Parm3, Parm4 and Parm5 accessors read and write StrParam, IntParam and BoolParam
     * respectively.
     */
    public String getParm3() {
        return StrParam;
    }

    public void setParm3(String strParam) {
        StrParam = strParam;
    }

    public int getParm4() {
        return IntParam;
    }

    public void setParm4(int intParam) {
        IntParam = intParam;
    }

    public boolean isParm5() {
        return BoolParam;
    }

    public void setParm5(boolean boolParam) {
        BoolParam = boolParam;
    }

    public ISipCommCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ISipCommCallBack callBack) {
        this.callBack = callBack;
    }
}
