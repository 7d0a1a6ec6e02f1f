/*
 * Both boolean overloads of setValue update one reused DialogBean's show flag and message, then
 * publish that same object. Observers therefore always receive a shared instance, and the
 * one-argument form clears the message.
 */
package com.rensanex.t.is10.lifecycle;

import androidx.lifecycle.MutableLiveData;

import com.rensanex.t.is10.bean.DialogBean;

public final class DialogLiveData<T> extends MutableLiveData<T> {

    private DialogBean bean = new DialogBean();

    public void setValue(boolean isShow) {
        bean.setShow(isShow);
        bean.setMsg("");
        setValue((T) bean);
    }

    public void setValue(boolean isShow, String message) {
        bean.setShow(isShow);
        bean.setMsg(message);
        setValue((T) bean);
    }
}
