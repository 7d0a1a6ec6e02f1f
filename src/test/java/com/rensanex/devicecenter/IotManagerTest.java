/*
 * Runs IotManager end to end against a local IotPlatform over MQTT. It checks that device messages
 * are signed and acknowledged, that platform calls are verified and dispatched to listeners, that
 * an expired token or dropped connection leads to a new login, and that unanswered requests fail.
 * Each test first calls IotTestPlatform.online(), which logs the device in once per run. Messages
 * are then read by type with awaitUplink: 2 attribute, 3 event, 4 service answer, 6 log, 7
 * pass-through, 8 login. Callback results are polled with idleUntil.
 */
package com.rensanex.devicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.callback.IotRequestCallback;
import com.rensanex.devicecenter.callback.OnAttribListener;
import com.rensanex.devicecenter.callback.OnServiceListener;
import stubs.iotplatform.IotPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IotManagerTest {

    private static final long DEVICE = IotTestPlatform.DEVICE_ID;

    /**
     * Turns callback outcomes into strings, "ok" or "fail " plus the code, so a test can poll for
     * one, e.g. "fail 1001".
     */
    private static IotRequestCallback into(List<String> results) {
        return new IotRequestCallback() {
            @Override
            public void onSuccess(String result) {
                results.add("ok");
            }

            @Override
            public void onFail(int code) {
                results.add("fail " + code);
            }
        };
    }

    @Test
    public void uplinkMessagesAreSignedAndAcknowledged() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        List<String> results = new CopyOnWriteArrayList<>();

        // Function 12 with a JSON array value; the uplink's first entry holds the id at index 0
        // and the value at index 2.
        IotManager.sendAttributeRequest(12, "[\"1\"]", into(results));
        IotPlatform.Uplink attribute = IotTestPlatform.awaitUplink(2);
        assertTrue(attribute.signatureValid);
        assertEquals(12, attribute.entries(false).get(0)[0]);
        assertEquals("[\"1\"]", attribute.entries(false).get(0)[2]);
        // The acknowledgement arrives later, once the platform answers, so the test polls for it.
        assertTrue(IotTestPlatform.idleUntil(() -> results.contains("ok"), 5000));

        // A null callback: only the uplink itself is checked.
        IotManager.sendEventRequest(6, 1, "[\"door\"]", null);
        IotPlatform.Uplink event = IotTestPlatform.awaitUplink(3);
        assertTrue(event.signatureValid);
        // Events carry the token the login stored in ConfigCache.
        assertEquals(ConfigCache.TOKEN, event.token);
        assertEquals(1, event.entries(true).get(0)[1]);
        assertEquals("[\"door\"]", event.entries(true).get(0)[2]);

        IotManager.logReport("log line");
        IotPlatform.Uplink log = IotTestPlatform.awaitUplink(6);
        assertTrue(log.signatureValid);
        // The log payload is hex of Base64 text; decoding both layers gives back "log line".
        assertEquals("log line", new String(Base64.decode(IotPlatformHex.toStr(log.payload), Base64.DEFAULT)));

        IotManager.sendPassThroughData("raw data");
        IotPlatform.Uplink passThrough = IotTestPlatform.awaitUplink(7);
        assertTrue(passThrough.signatureValid);
        // Pass-through data is only hex-encoded, without Base64.
        assertEquals("raw data", IotPlatformHex.toStr(passThrough.payload));
    }

    @Test
    public void platformCallsAreCheckedAndDispatched() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        List<ReqReportBean> services = new CopyOnWriteArrayList<>();
        List<IotContext> contexts = new CopyOnWriteArrayList<>();
        // The listener keeps the IotContext as well, since its session id is needed to answer the
        // call.
        OnServiceListener serviceListener = (context, bean) -> {
            contexts.add(context);
            services.add(bean);
        };
        List<ReqReportBean> attributes = new CopyOnWriteArrayList<>();
        OnAttribListener attribListener = (context, bean) -> attributes.add(bean);
        IotManager.addOnServiceListener(serviceListener);
        IotManager.addOnAttribListener(attribListener);
        try {
            // sendService returns the session id the platform gave the call, which the answer must
            // echo.
            long session = platform.sendService(DEVICE, 28, "[\"1\",\"2\"]");
            assertTrue(IotTestPlatform.idleUntil(() -> services.size() == 1, 5000));
            assertEquals(28, services.get(0).getFunctionId());
            assertEquals("[\"1\",\"2\"]", services.get(0).getValue());
            assertEquals(session, contexts.get(0).getSessionId());

            // The answer for function 28 is expected to reach the platform with code 200, taken
            // from the value array.
            IotManager.sendServiceResponse(contexts.get(0), 28, 2, "[\"200\"]");
            IotPlatform.Uplink response = IotTestPlatform.awaitUplink(4);
            assertEquals(200, response.code);
            assertEquals(session, response.sessionId);
            assertTrue(response.signatureValid);

            // a call whose signature does not match is refused and not dispatched
            long forged = platform.sendForgedService(DEVICE, 28, "[\"3\"]");
            // The refusal has code 403 and echoes the forged session, and the listener count stays
            // at 1.
            IotPlatform.Uplink refusal = IotTestPlatform.awaitUplink(4);
            assertEquals(403, refusal.code);
            assertEquals(forged, refusal.sessionId);
            assertEquals(1, services.size());

            // the SDK's own handlers: deploy area
            long deploy = platform.sendBasicService(DEVICE, 2, "[3, 1700000000000]");
            // Service 2 is handled by the SDK itself, not by listeners: the answer repeats the
            // first and last values with "1" between them, and ConfigCache keeps area id 3.
            IotPlatform.Uplink deployAnswer = IotTestPlatform.awaitUplink(4);
            assertEquals(deploy, deployAnswer.sessionId);
            assertEquals("[3, \"1\", 1700000000000]", deployAnswer.entries(true).get(0)[2]);
            assertEquals(3, ConfigCache.getAreaId());

            // attributes set by the platform reach the attribute listeners; the answer is an attribute message
            long attributeSession = platform.sendAttribute(DEVICE, 4, "[\"2\"]");
            assertTrue(IotTestPlatform.idleUntil(() -> attributes.size() == 1, 5000));
            assertEquals("[\"2\"]", attributes.get(0).getValue());
            // The attribute listener does not capture a context, so one is built by hand with the
            // attribute session id.
            IotContext attributeContext = new IotContext();
            attributeContext.setSessionId(attributeSession);
            IotManager.sendAttributeResponse(attributeContext, 4, "[\"2\"]");
            // The answer to an attribute set goes out as an attribute message, type 2.
            IotPlatform.Uplink attributeAnswer = IotTestPlatform.awaitUplink(2);
            assertNotNull(attributeAnswer);
            assertEquals(attributeSession, attributeAnswer.sessionId);
        } finally {
            // IotManager's listeners are static, so they are removed here to keep later tests in
            // the run from receiving calls.
            IotManager.removeOnServiceListener(serviceListener);
            IotManager.removeOnAttribListener(attribListener);
        }
    }

    @Test
    public void anExpiredTokenLogsTheDeviceInAgain() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        // The token is kept to show the refused event used it and the new login replaced it.
        String oldToken = ConfigCache.TOKEN;
        platform.expireToken(DEVICE);

        IotManager.sendEventRequest(9, 1, "[\"a\"]", null);
        // The first event still goes out with the expired token and is refused; the SDK is then
        // expected to send a login, type 8.
        IotPlatform.Uplink refused = IotTestPlatform.awaitUplink(3);
        assertEquals(oldToken, refused.token);
        IotPlatform.Uplink login = IotTestPlatform.awaitUplink(8);
        assertNotNull(login);
        // Recovery is complete only when init is done, the expiry flag is cleared and the token
        // has changed.
        assertTrue(IotTestPlatform.idleUntil(() -> ConfigCache.INIT_FLAG && !ConfigCache.TOKEN_EXPIRATION_FLAG
                && !oldToken.equals(ConfigCache.TOKEN), 5000));

        List<String> results = new CopyOnWriteArrayList<>();
        // A new event must carry the new token and be acknowledged.
        IotManager.sendEventRequest(9, 1, "[\"b\"]", into(results));
        IotPlatform.Uplink accepted = IotTestPlatform.awaitUplink(3);
        assertNotEquals(oldToken, accepted.token);
        assertTrue(IotTestPlatform.idleUntil(() -> results.contains("ok"), 5000));
    }

    @Test
    public void aLostConnectionLogsTheDeviceInAgain() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        String oldToken = ConfigCache.TOKEN;

        // dropConnection returns true when the device had a connection to drop.
        assertTrue(platform.dropConnection(DEVICE));
        IotPlatform.Uplink login = IotTestPlatform.awaitUplink(8);
        assertNotNull(login);
        assertTrue(IotTestPlatform.idleUntil(() -> ConfigCache.INIT_FLAG && !oldToken.equals(ConfigCache.TOKEN), 10000));

        List<String> results = new CopyOnWriteArrayList<>();
        IotManager.sendEventRequest(9, 1, "[\"c\"]", into(results));
        assertTrue(IotTestPlatform.idleUntil(() -> results.contains("ok"), 5000));
    }

    @Test
    public void aRequestThePlatformLeavesUnansweredFailsAfterTheCacheInterval() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        List<String> results = new CopyOnWriteArrayList<>();
        // The platform stops answering; the finally block turns answers back on for the tests that
        // follow.
        platform.answerRequests(false);
        try {
            IotManager.sendAttributeRequest(12, "[\"1\"]", into(results));
            assertNotNull(IotTestPlatform.awaitUplink(2));
            // The request is expected to fail with code 1001 once it has waited too long; the test
            // allows three cache intervals.
            assertTrue(IotTestPlatform.idleUntil(() -> results.contains("fail 1001"), ConfigCache.CACHE_INTERVAL * 3));
        } finally {
            platform.answerRequests(true);
        }
    }
}
