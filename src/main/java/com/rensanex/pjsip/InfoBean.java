/*
 * Plain bean with no logic. Each field name matches one key of the INFO JSON body, so renaming a
 * field changes which key it carries.
 */
package com.rensanex.pjsip;

/**
 * JSON body of an INFO request exchanged with the mobile app: {"id":..,"cmd":..,"type":..,
 * "msg":{"result":..}}.
 */
public class InfoBean {
    private int id;
    private String cmd;
    private int type;
    /**
     * Holds the nested "msg" object; it stays null when nothing has been set.
     */
    private MsgBean msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * Nested "msg" object. It carries only the integer result.
     */
    public static class MsgBean {
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
