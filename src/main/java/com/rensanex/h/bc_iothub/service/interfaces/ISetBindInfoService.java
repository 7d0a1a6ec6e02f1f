/*
 * setBindInfo receives the parsed SetBindInfoParam with its IotContext; the other three take
 * parameters matching the fields of SipAccountIssueParam, UnbindResultParam and RestoreResultBean.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;

public interface ISetBindInfoService {
    void setBindInfo(IotContext iotContext, SetBindInfoParam setBindInfo);

    void setDeviceAccount(String userName, String password, String serviceUrl, String deviceName);

    void unbindResult(int resultCode);

    void restoreResult(int resultCode);
}
