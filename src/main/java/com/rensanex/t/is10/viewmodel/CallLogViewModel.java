/*
 * Holds one call record in a LiveData for observers; the value is set by any caller through the
 * object getCallLog returns.
 */
package com.rensanex.t.is10.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.lifecycle.BaseViewModel;

public class CallLogViewModel extends BaseViewModel {

    private MutableLiveData<CallRecordBean> callLog = new MutableLiveData<>();

    public MutableLiveData<CallRecordBean> getCallLog() {
        return callLog;
    }
}
