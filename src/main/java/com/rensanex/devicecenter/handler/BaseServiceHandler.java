/*
 * Contract for command handlers, plus the quoted result codes that handlers embed in their report
 * payloads.
 */
package com.rensanex.devicecenter.handler;

import com.rensanex.devicecenter.bean.ReqReportBean;

public interface BaseServiceHandler {
    String CONFIG_SUCCESS = "\"1\"";
    String CONFIG_FAIL = "\"2\"";
    String CONFIG_FAIL_NEW = "\"0\"";

    void handle(ReqReportBean reqReportBean,long transId);
}
