/*
 * The syncRecord parameters follow the five fields of SyncTalkRecordPicParam in order, with the
 * IotContext first.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.devicecenter.IotContext;

import java.util.List;

public interface ISyncTalkRecordPicService {
    void syncRecord(IotContext iotContext, String messageId, String url, String token, int resultCode, List<String> syncFinishRecords);
}
