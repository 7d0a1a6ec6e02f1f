/*
 * Holds one request: a reference timeMap, the callback that answers it, and an opaque caller
 * value. The fields are public and can also be reached through the getters and setters.
 */
package com.rensanex.t.is10.business.smart_video;

public class SmartVideoRequestBean {

    public long timeMapRef;//需要参考的时间
    public ISmartVideoCallBack iSmartSnapCallBack = null;//回调实例
    public Object customParameter = null;//自定义参数

    public SmartVideoRequestBean() {
    }

    /**
     * Arguments come in the order time, custom parameter, callback, which differs from the field
     * order.
     */
    public SmartVideoRequestBean(long timeMapRef, Object customParameter, ISmartVideoCallBack iSmartSnapCallBack) {
        this.timeMapRef = timeMapRef;
        this.customParameter = customParameter;
        this.iSmartSnapCallBack = iSmartSnapCallBack;
    }

    public ISmartVideoCallBack getiSmartSnapCallBack() {
        return iSmartSnapCallBack;
    }

    public void setiSmartSnapCallBack(ISmartVideoCallBack iSmartSnapCallBack) {
        this.iSmartSnapCallBack = iSmartSnapCallBack;
    }

    public Object getCustomParameter() {
        return customParameter;
    }

    public void setCustomParameter(Object customParameter) {
        this.customParameter = customParameter;
    }

    public long getTimeMapRef() {
        return timeMapRef;
    }

    public void setTimeMapRef(long timeMapRef) {
        this.timeMapRef = timeMapRef;
    }
}
