/*
 * Declares one monitoring call that carries notify, role and entity ids plus the SDK download
 * status and size.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.devicecenter.IotContext;

public interface IMonitoringService {
    void monitoring(IotContext iotContext, int notifyId, String roleId, String entityId, int sdkDownloadStatus, long sdkSize);

}
