/*
 * Declares one call that pushes a list of RTSP server endpoints and a shared Auth setting under an
 * IotContext.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.h.bc_iothub.service.bean.RtspConfigParam;

import java.util.List;

public interface ISyncRtspConfigService {
    void syncRtspConfig(IotContext iotContext, List<RtspConfigParam.ServerEndpoint> servers, RtspConfigParam.Auth auth);

}
