/*
 * A plain holder for a function id, the message text and the IotContext of the call. The
 * IotContext is the type that IotHelper.postServiceResponse takes, so a handler can reply against
 * the same call.
 */
package com.rensanex.h.bc_iothub.module_test;

import com.rensanex.devicecenter.IotContext;

/**
 * A platform event or service call as it is handed on over EventBus.
 */
public class MessageData {

    private int functionId;
    private String message;
    private IotContext context;

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public IotContext getContext() {
        return context;
    }

    public void setContext(IotContext context) {
        this.context = context;
    }

    @Override
    public String toString() {
        // The output includes the whole message text and the context's own toString.
        return "MessageData{functionId=" + functionId + ", message=" + message + ", context=" + context + "}";
    }
}
