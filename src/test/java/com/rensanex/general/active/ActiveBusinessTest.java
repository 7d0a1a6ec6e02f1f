package com.rensanex.general.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import stubs.activeserver.ActiveServer;
import com.rensanex.general.active.http.ActivateResultBean;
import com.rensanex.general.active.http.DeviceConfigBean;
import com.rensanex.general.active.http.Response;
import com.rensanex.general.active.http.SignUpResultBean;
import com.rensanex.general.active.http.SpeechRecogniBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Activation against the server: the form reaches the activation server, which refuses it; the
 * refusal comes back as a failed request and nothing else is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActiveBusinessTest {
    private final ActiveServer server = new ActiveServer();

    @Before
    public void setUp() throws Exception {
        ActiveBusiness.getInstance().init(RuntimeEnvironment.getApplication());
        ActiveBusiness.getInstance().setDevelopServerUrl(server.begin());
        ActiveBusiness.getInstance().setInternationalMessage(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void activationIsRefusedByTheServer() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Response[] failed = new Response[1];
        StringBuilder other = new StringBuilder();
        ActiveBusiness.getInstance().active("AA:BB:CC:DD:EE:01", "ABCD1234", "YOUR_APP_ID", new IActiveCallback() {
            @Override
            public void onRequestFail(Response response) {
                failed[0] = response;
                done.countDown();
            }

            @Override
            public void onDeviceConfigResult(List<DeviceConfigBean.ResultBean> resultBeans) {
                other.append("deviceConfig ");
            }

            @Override
            public void onIotRegisterResult(SignUpResultBean signUpResultBean) {
                other.append("iotRegister ");
            }

            @Override
            public void onIotActiveResult(ActivateResultBean activateResultBean) {
                other.append("iotActive ");
            }

            @Override
            public void onCloudTalkActiveResult(String cloudTalkServer) {
                other.append("cloudTalk ");
            }

            @Override
            public void onFaceActiveResult(ACTIVE_RESULT result, String message) {
                other.append("face ");
            }

            @Override
            public void onFaceActiveDownloadStart() {
                other.append("faceDownload ");
            }

            @Override
            public void onSpeechRecogniResult(Response response, SpeechRecogniBean bean) {
                other.append("speech ");
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1007025001, failed[0].getStatusCode());
        assertEquals("Activation code does not exist", failed[0].getResponseBody());
        Thread.sleep(200);
        assertEquals("", other.toString());

        assertEquals(1, server.getRequests().size());
        Map<String, String> form = server.getRequests().get(0);
        assertEquals("ABCD1234", form.get("code"));
        assertEquals("AA:BB:CC:DD:EE:01", form.get("mac"));
        assertEquals("YOUR_APP_ID", form.get("productId"));
        assertTrue(form.get("deviceInfo").contains("\"MAC\":\"AA:BB:CC:DD:EE:01\""));
    }
}
