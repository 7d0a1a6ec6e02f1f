/*
 * Report request body: an int function id, an int type and a string value, filled through setters
 * or the nested Builder.
 */
package com.rensanex.devicecenter.bean;

public class ReqReportBean {

    private int functionId;
    private int type;
    private String value;

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static final class Builder {
        /**
         * Shared by all setters and returned unchanged by build.
         */
        private final ReqReportBean bean = new ReqReportBean();

        public Builder setFunctionId(int functionId) {
            bean.functionId = functionId;
            return this;
        }

        public Builder setType(int type) {
            bean.type = type;
            return this;
        }

        public Builder setValue(String value) {
            bean.value = value;
            return this;
        }

        /**
         * Function id and type read 0 when never set, since they are primitives.
         */
        public ReqReportBean build() {
            return bean;
        }
    }

    @Override
    public String toString() {
        return "ReqReportBean{functionId=" + functionId + ", type=" + type + ", value=" + value + "}";
    }
}
