/*
 * One call passes an operation type string together with a list of SyncOutDoorNameParam entries.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.h.bc_iothub.service.bean.SyncOutDoorNameParam;

import java.util.List;

public interface ISyncOutDoorNameService {
    void syncOutDoorName(String operationType, List<SyncOutDoorNameParam> list);
}
