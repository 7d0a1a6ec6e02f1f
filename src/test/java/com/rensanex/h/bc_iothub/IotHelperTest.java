/*
 * Runs the IoT hub helper against a test platform that offers an MQTT port and base URL and
 * records the device's uplinks. Each test first calls IotTestPlatform.online(), which leaves the
 * helper initialised for the fixed test device. The platform then sends services and attribute
 * writes to the device. Responses, reports and events come back as uplinks, fetched by type and
 * read through entries(). The tests cover the login data kept after init, services dispatched to
 * app callbacks, attribute report and write through AttributeManage, and a signed event from
 * EventManage.
 */
package com.rensanex.h.bc_iothub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.IotTestPlatform;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.util.StringUtil;
import com.rensanex.h.bc_iothub.attribute.AttributeFunction;
import com.rensanex.h.bc_iothub.attribute.AttributeManage;
import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.h.bc_iothub.service.ServiceManage;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;
import com.rensanex.h.bc_iothub.service.bean.UnlockServiceBean;
import com.rensanex.h.bc_iothub.service.interfaces.ISetBindInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.iotplatform.IotPlatform;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IotHelperTest {

    private static final long DEVICE = IotTestPlatform.DEVICE_ID;

    @Test
    public void initLogsTheActivatedDeviceInAndConnectsToTheBroker() throws Exception {
        IotPlatform platform = IotTestPlatform.online();

        // Once online() returns, init is done, and the device id, MQTT host and bucket URL all
        // point at the test platform.
        assertTrue(IotHelper.getInstance().isInitDone());
        assertEquals(DEVICE, IotHelper.getDeviceId());
        assertEquals(String.valueOf(DEVICE), IotHelper.getInstance().readDeviceId());
        assertEquals("tcp://127.0.0.1:" + platform.mqttPort(), IotHelper.getMqttHost());
        assertEquals(platform.baseUrl(), IotHelper.getMainBucketUrl());
        // The bucket token is also persisted through Hawk under "bucketToken", and it must equal
        // the cached value.
        assertEquals(ConfigCache.BUCKET_TOKEN, Hawk.get("bucketToken"));
        assertTrue(ConfigCache.TOKEN.length() > 0);
        // MQTT login (type 8), then the device report (type 5), both signed with the device secret
        assertEquals(8, IotTestPlatform.LOGIN_UPLINKS.get(0).type);
        IotPlatform.Uplink report = IotTestPlatform.LOGIN_UPLINKS.get(1);
        assertEquals(5, report.type);
        assertTrue(report.signatureValid);
        assertTrue(report.token.length() > 0);
    }

    @Test
    public void serviceCallsReachTheAppsServices() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        List<UnlockServiceBean> unlocks = new CopyOnWriteArrayList<>();
        List<String> accounts = new CopyOnWriteArrayList<>();
        // The unlock handler answers through postServiceResponse with service 28 and body ["200"];
        // that answer is the type 4 uplink checked below.
        ServiceManage.getInstance().setCloudUnlockService((context, bean) -> {
            unlocks.add(bean);
            IotHelper.getInstance().postServiceResponse(context, 28, "[\"200\"]");
        });
        ServiceManage.getInstance().setSetBindInfoService(new ISetBindInfoService() {
            @Override
            public void setBindInfo(com.rensanex.devicecenter.IotContext iotContext, SetBindInfoParam setBindInfo) {
                accounts.add(setBindInfo.getBindAccounts().get(0).getSipUserName());
            }

            @Override
            public void setDeviceAccount(String userName, String password, String serviceUrl, String deviceName) {
                accounts.add(userName + "/" + password + "/" + serviceUrl + "/" + deviceName);
            }

            @Override
            public void unbindResult(int resultCode) {
            }

            @Override
            public void restoreResult(int resultCode) {
            }
        });

        // sendService returns the session id that the answer must carry. The assertions show that
        // argument "1" becomes the device number and "2" the lock id.
        long unlock = platform.sendService(DEVICE, 28, "[1, 5001, \"1\", \"2\"]");
        assertTrue(IotTestPlatform.idleUntil(() -> unlocks.size() == 1, 5000));
        assertEquals("2", unlocks.get(0).getLockId());
        assertEquals("1", unlocks.get(0).getDeviceNumber());
        IotPlatform.Uplink answer = IotTestPlatform.awaitUplink(4);
        assertEquals(unlock, answer.sessionId);
        // Element 0 of the answer's first entry is the service id, 28.
        assertEquals(28, answer.entries(true).get(0)[0]);

        // Service 14 carries four strings that reach setDeviceAccount. Service 5 carries a bind
        // list whose first sipUserName reaches setBindInfo. Both land in accounts, and contains()
        // makes their order irrelevant.
        platform.sendService(DEVICE, 14, "[\"sip:1001@sip.local\", \"pw\", \"sip:sip.local;transport=tls\", \"hall\"]");
        platform.sendService(DEVICE, 5, "[[{\"userId\":7,\"sipUserName\":\"sip:2001@sip.local\"}]]");
        assertTrue(IotTestPlatform.idleUntil(() -> accounts.size() == 2, 5000));
        assertTrue(accounts.contains("sip:1001@sip.local/pw/sip:sip.local;transport=tls/hall"));
        assertTrue(accounts.contains("sip:2001@sip.local"));
    }

    @Test
    public void attributesAreReportedAndSetThroughAttributeManage() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        List<String> written = new CopyOnWriteArrayList<>();
        // The control reads "0101" until something is written, and from then on the last written
        // value, so a report after a write shows the new value.
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.IN_DOOR_NUMBER, new IAttributeControl() {
            @Override
            public String read() {
                return written.isEmpty() ? "0101" : written.get(written.size() - 1);
            }

            @Override
            public boolean write(String value) {
                written.add(value);
                return true;
            }
        });

        // A change notice with a null value leads to a type 2 report whose first entry has id 3
        // and, at element 2, the value read from the control.
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.IN_DOOR_NUMBER, null);
        IotPlatform.Uplink report = IotTestPlatform.awaitUplink(2);
        assertEquals(3, report.entries(false).get(0)[0]);
        assertEquals("0101", report.entries(false).get(0)[2]);

        // A platform write of attribute 3 must reach write() and then produce another type 2
        // report carrying the new value.
        platform.sendAttribute(DEVICE, 3, "0202");
        assertTrue(IotTestPlatform.idleUntil(() -> written.contains("0202"), 5000));
        IotPlatform.Uplink reported = IotTestPlatform.awaitUplink(2);
        assertEquals("0202", reported.entries(false).get(0)[2]);
    }

    @Test
    public void appEventsAreSentAsSignedEvents() throws Exception {
        IotTestPlatform.online();

        // The three strings come back as a type 3 signed uplink: entry id 13, element 1 equal to
        // 2, and element 2 as a JSON array of the strings.
        EventManage.getSipAccount("1", "1001", "hall");
        IotPlatform.Uplink event = IotTestPlatform.awaitUplink(3);
        assertNotNull(event);
        assertTrue(event.signatureValid);
        Object[] entry = event.entries(true).get(0);
        assertEquals(13, entry[0]);
        assertEquals(2, entry[1]);
        assertEquals("[\"1\",\"1001\",\"hall\"]", entry[2]);
    }
}
