/*
 * syncRecord takes the three fields of SyncUnlockRecordParam in order, preceded by an IotContext.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.devicecenter.IotContext;

import java.util.List;

public interface ISyncUnlockRecordService {
    void syncRecord(IotContext iotContext, String messageId, int resultCode, List<String> syncFinishRecords);
}
