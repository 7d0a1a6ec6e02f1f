/*
 * Covers the log features against the local platform. Basic services 30 and 31 list the files in a
 * log folder and upload one to a URL. Audit records go up as event 29. Basic services 3 and 4
 * start a stream of the app's log lines as type 6 uplinks. Each test logs in with
 * IotTestPlatform.online(), and the TemporaryFolder rule gives each test an empty folder.
 */
package com.rensanex.devicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.devicecenter.business.LogInfoBusiness;
import com.rensanex.devicecenter.util.StringUtil;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.log.LogReportImpl;
import com.rensanex.h.bc_iothub.service.ServiceManage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import stubs.iotplatform.IotPlatform;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogInfoTest {

    private static final long DEVICE = IotTestPlatform.DEVICE_ID;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void logFilesAreListedAndUploadedWhenThePlatformAsks() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        File log = new File(folder.getRoot(), "app.log");
        Files.write(log.toPath(), "started\n".getBytes());
        // The log business is pointed at the temporary folder, so the listing holds only app.log.
        LogInfoBusiness.getInstance().setLogLocalPath(folder.getRoot().getPath());

        // Service 30's value is an array holding the device id.
        long list = platform.sendBasicService(DEVICE, 30, "[" + DEVICE + "]");
        IotPlatform.Uplink listed = IotTestPlatform.awaitUplink(4);
        assertEquals(list, listed.sessionId);
        // The answer value is a JSON array: code 200 first, then at index 2 a list of objects with
        // "logName".
        JSONArray answer = JSON.parseArray((String) listed.entries(true).get(0)[2]);
        assertEquals(200, answer.getIntValue(0));
        assertEquals("app.log", answer.getJSONArray(2).getJSONObject(0).getString("logName"));

        // The arguments are device id, file name, an empty string, and the platform's upload URL.
        long upload = platform.sendBasicService(DEVICE, 31, "[" + DEVICE + ", \"app.log\", \"\", \""
                + platform.baseUrl() + "iot-hub/log/upload\"]");
        IotPlatform.Uplink uploaded = IotTestPlatform.awaitUplink(4);
        assertEquals(upload, uploaded.sessionId);
        // The answer value is ["1"], and the platform must then hold the uploaded file.
        assertEquals("[\"1\"]", uploaded.entries(true).get(0)[2]);
        assertTrue(platform.uploadedFiles().contains("app.log"));
    }

    @Test
    public void auditRecordsAreReportedAsEvent29() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        // One audit event inside one record, sent for client "client-1".
        LogData.Event event = new LogData.Event(1L, 1700000000000L, 2, "login", "/log/a", "");
        LogData record = new LogData("client-1", "monitor", "product-1", "model", "1c877683425c",
                Collections.emptyList(), Collections.singletonList(event));

        BaseEventManage.uploadRealTimeLogEvent("client-1", Collections.singletonList(record));
        IotPlatform.Uplink report = IotTestPlatform.awaitUplink(3);
        Object[] entry = report.entries(true).get(0);
        assertEquals(29, entry[0]);
        // The event value is the client id, the record count 1, and an array with one record.
        JSONArray value = JSON.parseArray((String) entry[2]);
        assertEquals("client-1", value.getString(0));
        assertEquals(1, value.getIntValue(1));
        assertEquals(1, value.getJSONArray(2).size());
    }

    @Test
    public void theRealTimeLogStreamsTheAppsLogLinesUp() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        // the app's log service, as IotBusiness sets it
        ServiceManage.getInstance().setLogService(LogReportImpl.getInstance());
        // Service 3 carries "Info" and service 4 "1"; after both, lines written with
        // android.util.Log are expected to come up as type 6 uplinks.
        platform.sendBasicService(DEVICE, 3, "[\"Info\"]");
        platform.sendBasicService(DEVICE, 4, "[\"1\"]");
        try {
            StringBuilder reported = new StringBuilder();
            long end = System.currentTimeMillis() + 60000;
            // Each round logs the line again and reads one uplink, until the line shows up or 60 s
            // pass.
            while (!reported.toString().contains("a line for the platform") && System.currentTimeMillis() < end) {
                android.util.Log.i("LogInfoTest", "a line for the platform");
                IotPlatform.Uplink report = IotTestPlatform.awaitUplink(6);
                if (report != null) {
                    // The payload is hex of Base64 text; the MIME decoder skips line breaks and
                    // other characters outside the Base64 alphabet.
                    String base64 = StringUtil.hexStr2Str(report.payload);
                    reported.append(new String(Base64.getMimeDecoder().decode(base64), "UTF-8"));
                }
            }
            // Lines are expected in a logcat-like form that begins with the level letter and tag,
            // "I/LogInfoTest(".
            assertTrue(reported.toString(), reported.toString().contains("I/LogInfoTest("));
        } finally {
            // Reporting is switched off in finally so the stream does not run on into later tests.
            LogUtil.setReportLogEnable(false);
        }
    }
}
