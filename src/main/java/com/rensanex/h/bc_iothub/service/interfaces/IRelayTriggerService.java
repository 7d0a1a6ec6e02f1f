/*
 * Declares a single trigger call that takes a RelayTriggerParam.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.h.bc_iothub.service.bean.RelayTriggerParam;

public interface IRelayTriggerService {
    void trigger(RelayTriggerParam relayTriggerParam);
}
