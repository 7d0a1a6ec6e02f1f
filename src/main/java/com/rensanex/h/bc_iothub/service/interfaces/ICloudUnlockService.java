/*
 * Declares a single unlock operation that takes an IotContext and an UnlockServiceBean.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.h.bc_iothub.service.bean.UnlockServiceBean;

public interface ICloudUnlockService {
    void unlock(IotContext iotContext, UnlockServiceBean unlockServiceBean);
}
