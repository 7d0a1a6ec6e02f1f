/*
 * Runs the cloud talk-back end to end on a real pjsua2 stack under Robolectric. Each test calls
 * login() to register the device account, and most then call callFromApp(), where a Peer account
 * dials the device. The test then drives TalkBackPresenter or TalkBackBusiness and checks two
 * streams: the JSON events PjsipTalkBack posts on the EventBus, queued in events, and the SIP
 * traffic the Peer records as text in its seen queue. Both queues are read with a 5 s limit, so a
 * step that never arrives fails the test instead of blocking it. The PjsipTalkBack state values
 * checked are 0 (idle), 2 (calling out), 3 (ringing), 4 and 5. tearDown hangs up any call, removes
 * the accounts and waits until the state is 0 and the device is logged out, so each test starts
 * from a quiet stack.
 */
package com.rensanex.t.is10.business.pjsip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.rensanex.devicecenter.IotTestPlatform;
import com.rensanex.devices.ShadowMicrophone;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.setting.SettingsStart;
import com.rensanex.pjsip.NetworkQualityStats;
import com.rensanex.pjsip.PjsipHelper;
import com.rensanex.pjsip.PjsipNetworkQualityMonitor;
import com.rensanex.pjsip.SipAccountData;
import com.rensanex.pjsip.business.TalkBackEvent;
import com.rensanex.pjsip.manager.PjsipManager;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.business.linphone.TalkBackPresenter;
import com.rensanex.t.is10.business.video.CloudVideoManage;
import com.rensanex.t.is10.database.DaoManager;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.ui.activity.MonitoringActivity;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;
import com.rensanex.vdp.mcu.MCULib;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.AudioMediaPort;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSendRequestParam;
import org.pjsip.pjsua2.MediaFormatAudio;
import org.pjsip.pjsua2.MediaFrame;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnCallTsxStateParam;
import org.pjsip.pjsua2.OnDtmfDigitParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.RtcpStreamStat;
import org.pjsip.pjsua2.SipHeader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.iotplatform.IotPlatform;

/**
 * The cloud talk-back as the app joins it: PjsipHelper starts the SIP stack with PjsipTalkBack as
 * its state callback, the IoT-issued account logs in, and the mobile app is played by a peer
 * account on the same (stand-in) SIP stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PjsipTalkBackTest {
    /**
     * Used as realm, host and registrar for both the device account and the Peer, so both register
     * on the same server (port 8061, TLS).
     */
    private static final String SERVER = "127.0.0.1";
    /**
     * Filled on the EventBus delivery thread and drained by nextEvent on the test thread, hence a
     * blocking queue.
     */
    private final BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
    /**
     * Set by callFromApp or directly by a test, and deleted in tearDown.
     */
    private Peer peer;

    /** The events PjsipTalkBack posts for the app (the user commands are left out). */
    @Subscribe
    public void onTalkBackEvent(TalkBackEvent event) {
        // Events from other modules are dropped, so the tests see only PjsipTalkBack's own events,
        // in posting order.
        if ("PjsipTalkBack".equals(event.getMessage().optString("EVENT_MODULE_NAME"))) {
            events.add(event.getMessage());
        }
    }

    @Before
    public void setUp() throws Exception {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        // The pjsip manager is a singleton that outlives each test, so the stack is started only
        // while its init state is 0.
        if (PjsipManager.getInstance().getInitState() == 0) {
            PjsipHelper.getInstance().init();
        }
        // Registration comes after init, so onTalkBackEvent starts filling the queue for this
        // test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // A non-zero state means a call is still up, so it is hung up before the accounts go.
        if (PjsipTalkBack.getInstance().getCurrentState() != 0) {
            TalkBackPresenter.getInstance().handUp();
        }
        PjsipHelper.getInstance().removeAllAccount();
        if (peer != null) {
            peer.delete();
        }
        // Waits up to 20 s so the next test does not meet a call or a login left from this one.
        waitFor(() -> PjsipTalkBack.getInstance().getCurrentState() == 0 && !PjsipHelper.getInstance().isLogin());
    }

    @Test
    public void initStartsStackAndTalkBack() {
        // A fully started stack reports init state 4, and PjsipTalkBack is registered on the
        // EventBus for user commands.
        assertEquals(4, PjsipManager.getInstance().getInitState());
        assertTrue(EventBus.getDefault().isRegistered(PjsipTalkBack.getInstance()));
    }

    @Test
    public void cloudAccountLogsInAndOut() throws Exception {
        login();
        assertTrue(PjsipTalkBack.getInstance().isLogin());
        PjsipHelper.getInstance().removeAllAccount();
        waitFor(() -> !PjsipHelper.getInstance().isLogin());
    }

    @Test
    public void accountIssuedByIotPlatformLogsIn() throws Exception {
        // Settings, MCU context and setting business must be ready before IotBusiness.init reads
        // its configuration.
        SettingsStart.start(RuntimeEnvironment.getApplication());
        MCULib.mContext = RuntimeEnvironment.getApplication();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        IotPlatform platform = IotTestPlatform.online();
        IotBusiness.getInstance().init();
        // The platform configuration may take up to 20 s to load before a service can be sent.
        assertTrue(IotTestPlatform.idleUntil(() -> ConfigCache.INIT_FLAG, 20000));
        // Service 14 carries a JSON array: the account URI, its password, the TLS server URI and a
        // fourth item. The device logs in with it within 5 s.
        platform.sendService(IotTestPlatform.DEVICE_ID, 14,
                "[\"sip:dev1@" + SERVER + "\", \"pw\", \"sip:" + SERVER + ";transport=tls\", \"hall\"]");
        assertTrue(IotTestPlatform.idleUntil(() -> PjsipHelper.getInstance().isLogin(), 5000));
    }

    @Test
    public void appCallRingsAndIsAnsweredThenHungUpByApp() throws Exception {
        login();
        callFromApp();
        // pickCloud answers the ringing call: the app gets a TALKING event and the Peer sees
        // CONFIRMED.
        TalkBackPresenter.getInstance().pickCloud();
        assertEquals("TALKING", nextEvent().getString("EVENT_TYPE"));
        assertEquals("CONFIRMED", peer.next());
        JSONObject count = nextEvent();
        assertEquals("TALK_COUNT", count.getString("EVENT_TYPE"));
        // The first TALK_COUNT event of a talk carries COUNT 119.
        assertEquals(119, count.getInt("COUNT"));
        peer.call.hangup(new CallOpParam(true));
        // nextEventOfType skips any further TALK_COUNT events that arrive before the hang-up.
        assertEquals("HAND_UP", nextEventOfType("HAND_UP").getString("EVENT_TYPE"));
        assertEquals(0, PjsipTalkBack.getInstance().getCurrentState());
    }

    @Test
    public void appCallOpensMonitoringScreen() throws Exception {
        // MainActivity hands itself to TalkBackBusiness; a plain activity stands in for it here.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // TalkBackBusiness opens its screens from this activity, which is why startedScreen can
        // read the started intent from it.
        TalkBackBusiness.getInstance().init(main);
        try {
            login();
            callFromApp();
            Intent started = startedScreen(main);
            assertEquals(MonitoringActivity.class.getName(), started.getComponent().getClassName());
            peer.call.hangup(new CallOpParam(true));
            assertEquals("HAND_UP", nextEventOfType("HAND_UP").getString("EVENT_TYPE"));
        } finally {
            // init leaves the singleton on the EventBus; unregistering here stops it from reacting
            // to later tests' calls.
            EventBus.getDefault().unregister(TalkBackBusiness.getInstance());
        }
    }

    @Test
    public void answeredAppCallHungUpWritesCallRecord() throws Exception {
        SettingsStart.start(RuntimeEnvironment.getApplication());
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        TalkBackBusiness.getInstance().init(main);
        // the call of an earlier test may still be releasing, and records are kept 2 s apart
        TalkBackBusiness.getInstance().releaseStandByDeal();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        try {
            login();
            callFromApp();
            // the talk-back has taken the call once it opens the screen
            startedScreen(main);
            // The count is read before the answer, so exactly one new record is expected after the
            // hang-up.
            int before = CallRecordManager.getInstance().getCount();
            TalkBackBusiness.getInstance().answer();
            assertEquals("CONFIRMED", peer.next());
            peer.call.hangup(new CallOpParam(true));
            assertEquals("HAND_UP", nextEventOfType("HAND_UP").getString("EVENT_TYPE"));
            // The record is written after the hang-up, so the count is polled rather than checked
            // once.
            waitFor(() -> CallRecordManager.getInstance().getCount() == before + 1);
        } finally {
            EventBus.getDefault().unregister(TalkBackBusiness.getInstance());
        }
    }

    @Test
    public void talkCarriesMicSpeakerAndCameraThroughTheAppDevicesAndShowsNetworkQuality() throws Exception {
        SettingsStart.start(RuntimeEnvironment.getApplication());
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The setting turns on the network-quality figures checked on the screen below; it is
        // reset in finally.
        SettingBusiness.getInstance().setSettingItem("NETWORK_QUALITY_ENABLED", "1");
        // the monitor's microphone hears a tone; what its speaker plays is listened to
        ShadowMicrophone.hear(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                tone(data, offset, size);
                return size;
            }
        });
        AtomicReference<AudioTrack> speaker = new AtomicReference<>();
        CountDownLatch speakerSounds = new CountDownLatch(1);
        // The listener remembers the track so its release can be checked, and counts down on the
        // first buffer that is not all zero.
        ShadowAudioTrack.OnAudioDataWrittenListener played = (track, data, format) -> {
            speaker.set(track);
            if (!silent(data)) {
                speakerSounds.countDown();
            }
        };
        ShadowAudioTrack.addAudioDataListener(played);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        TalkBackBusiness.getInstance().init(main);
        // the call of an earlier test may still be releasing
        TalkBackBusiness.getInstance().releaseStandByDeal();
        ActivityController<MonitoringActivity> screen = null;
        try {
            login();
            callFromApp();
            screen = Robolectric.buildActivity(MonitoringActivity.class, startedScreen(main)).setup();
            TalkBackBusiness.getInstance().answer();
            assertEquals("CONFIRMED", peer.next());
            // the app mutes the microphone for the first 4 s of a talk
            assertTrue("the monitor's microphone reaches the app", peer.heard.await(30, TimeUnit.SECONDS));
            // The AudioRecord is taken before the call ends, because after the release the
            // business may no longer hold it.
            AudioRecord mic = ReflectionHelpers.getField(AudioBusiness.getInstance(), "mAudioRecord");
            assertTrue("the app's voice reaches the monitor's speaker", speakerSounds.await(10, TimeUnit.SECONDS));
            // Stream 1 of the Peer's call is read as video; its receive statistics count packets
            // from the device's camera.
            RtcpStreamStat video = peer.call.getStreamStat(1).getRtcp().getRxStat();
            assertTrue("camera frames reach the app", video.getPkt() > 0);
            // encoded: a raw camera frame is 115200 bytes, the (Robolectric) encoder's at most 512
            assertTrue(video.getBytes() <= 512 * video.getPkt());
            TextView audioRates = screen.get().findViewById(R.id.tv_audio_bitrate);
            TextView videoRates = screen.get().findViewById(R.id.tv_video_bitrate);
            TextView rtt = screen.get().findViewById(R.id.tv_rtt);
            // Each round idles the main looper so the screen's pending text updates are applied
            // before the TextViews are read.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                // audio both ways, video sent (the app sends none), the round trip
                return figures(audioRates, 2) && figures(videoRates, 1) && figures(rtt, 1);
            });

            TalkBackBusiness.getInstance().endCall();
            // Ending the call from the device reaches the app as a normal 200 disconnect.
            assertEquals("DISCONNECTED 200", peer.nextStartingWith("DISCONNECTED"));
            // The microphone, the speaker track and the camera must all be released after the call
            // ends.
            waitFor(() -> mic.getState() == AudioRecord.STATE_UNINITIALIZED
                    && speaker.get().getState() == AudioTrack.STATE_UNINITIALIZED
                    && !CloudVideoManage.getInstance().checkIsOpenCamera());
        } finally {
            if (screen != null) {
                // The global hooks are undone in finally, because the shadows and settings are
                // shared with the other tests.
                screen.pause().stop().destroy();
            }
            SettingBusiness.getInstance().setSettingItem("NETWORK_QUALITY_ENABLED", "0");
            EventBus.getDefault().unregister(TalkBackBusiness.getInstance());
            ShadowMicrophone.hear(null);
            ShadowAudioTrack.removeAudioDataListener(played);
        }
    }

    @Test
    public void busyHangUpRefusesRingingCallWith486() throws Exception {
        login();
        callFromApp();
        // A busy hang-up refuses the ringing call with 486 rather than ending it normally.
        TalkBackPresenter.getInstance().handUp(false, "deviceBusy");
        assertEquals("DISCONNECTED 486", peer.next());
    }

    @Test
    public void secondCallWhileRingingIsRefusedBusyAndFirstCanBeHungUp() throws Exception {
        login();
        callFromApp();
        Peer second = new Peer("app2");
        try {
            // A second caller while the first still rings is refused with 486, and the device
            // stays in state 3 with the first call.
            second.call("sip:dev1@" + SERVER);
            assertEquals("DISCONNECTED 486", second.nextStartingWith("DISCONNECTED"));
            assertEquals(3, PjsipTalkBack.getInstance().getCurrentState());
            TalkBackPresenter.getInstance().handUp();
            peer.nextStartingWith("DISCONNECTED");
        } finally {
            second.delete();
        }
    }

    @Test
    public void unlockNotifyTellsAppByInfoDtmfAndMessage() throws Exception {
        login();
        callFromApp();
        TalkBackPresenter.getInstance().pickCloud();
        assertEquals("CONFIRMED", peer.next());
        // unlockNotify tells the app three ways, in this order: an INFO with a JSON result, the
        // DTMF digits 5 and 0, then a MESSAGE with body 50.
        TalkBackPresenter.getInstance().unlockNotify();
        String info = peer.next();
        assertTrue(info, info.startsWith("INFO "));
        // The recorded INFO is the whole SIP message, so the JSON body is cut from the first
        // brace.
        JSONObject body = new JSONObject(info.substring(info.indexOf('{')));
        assertEquals("returnUnlockResult", body.getString("cmd"));
        assertEquals(1, body.getJSONObject("msg").getInt("result"));
        assertEquals("DTMF 5", peer.next());
        assertEquals("DTMF 0", peer.next());
        assertEquals("MESSAGE 50", peer.next());
        TalkBackPresenter.getInstance().handUp();
        assertEquals("DISCONNECTED 200", peer.next());
    }

    @Test
    public void infoFromAppSwitchesToTalkingAndPreparesHangUp() throws Exception {
        login();
        callFromApp();
        // The app's switchToTalking INFO moves the ringing device to state 4 and posts
        // NOTIFY_SWITCH_TALK.
        peer.sendInfo("{\"id\":1,\"cmd\":\"switchToTalking\",\"type\":0}");
        assertEquals("NOTIFY_SWITCH_TALK", nextEventOfType("NOTIFY_SWITCH_TALK").getString("EVENT_TYPE"));
        assertEquals(4, PjsipTalkBack.getInstance().getCurrentState());
        peer.sendInfo("{\"id\":2,\"cmd\":\"prepareHangup\",\"type\":0}");
        // prepareHangup posts HAND_UP with CALL_TYPE 0; the Peer then ends the call itself.
        assertEquals(0, nextEventOfType("HAND_UP").getInt("CALL_TYPE"));
        peer.call.hangup(new CallOpParam(true));
    }

    @Test
    public void callOutReachesAppWithOutdoorHeaders() throws Exception {
        login();
        peer = new Peer("app1");
        // The device calls the app, and the INVITE carries outDoorNum 1 and senderType 1 headers.
        // The device is in state 2 while it waits.
        TalkBackPresenter.getInstance().callOutCloud("app1", "1");
        String invite = peer.next();
        assertTrue(invite, invite.startsWith("INVITE sip:app1@" + SERVER));
        assertTrue(invite, invite.contains("\r\noutDoorNum: 1\r\n"));
        assertTrue(invite, invite.contains("\r\nsenderType: 1\r\n"));
        assertEquals("RING_COUNT", nextEvent().getString("EVENT_TYPE"));
        assertEquals(2, PjsipTalkBack.getInstance().getCurrentState());
        // A 180 from the app moves the device to state 5, and a 200 then gives TALKING.
        peer.answer(180);
        waitFor(() -> PjsipTalkBack.getInstance().getCurrentState() == 5);
        peer.answer(200);
        assertEquals("TALKING", nextEventOfType("TALKING").getString("EVENT_TYPE"));
        TalkBackPresenter.getInstance().handUp();
        assertEquals("DISCONNECTED 200", peer.nextStartingWith("DISCONNECTED"));
    }

    @Test
    public void callOutRefusedByAppEndsAndNextRingCallsAppAgain() throws Exception {
        login();
        peer = new Peer("app1");
        // Refusals 486 and 603 each end the call: the state returns to 0 with a "HandUp Normal"
        // event. The last pass (code 0) only checks that a new call still reaches the app, and
        // leaves that call to tearDown.
        for (int code : new int[] {486, 603, 0}) {
            TalkBackPresenter.getInstance().callOutCloud("app1", "1");
            assertTrue(peer.nextStartingWith("INVITE ").startsWith("INVITE sip:app1@"));
            waitFor(() -> PjsipTalkBack.getInstance().getCurrentState() == 2);
            if (code == 0) {
                return;
            }
            peer.answer(code);
            waitFor(() -> PjsipTalkBack.getInstance().getCurrentState() == 0);
            assertEquals("HandUp Normal", nextEventOfType("HAND_UP").getString("TYPE"));
        }
    }

    @Test
    public void callQualityReportShowsThresholdsWithSinglePercentSigns() throws Exception {
        // MonitoringActivity saves the report PjsipNetworkQualityMonitor delivers at a call's end
        File dir = new File(Environment.getExternalStorageDirectory(), "PjsipQualityReports");
        // One default statistics entry is saved; the file appears in the directory some time after
        // this call.
        PjsipNetworkQualityMonitor.getInstance()
                .saveQualityReportToFile(Collections.singletonList(new NetworkQualityStats()));
        AtomicReference<File> report = new AtomicReference<>();
        waitFor(() -> {
            File[] files = dir.listFiles((d, name) -> name.endsWith(PjsipNetworkQualityMonitor.EN_TXT));
            if (files == null || files.length == 0) {
                return false;
            }
            report.set(files[0]);
            // Polling continues until the English report exists and contains "Very Poor", and only
            // then is it read for the checks.
            return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("Very Poor");
        });
        String text = new String(Files.readAllBytes(report.get().toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Excellent: Loss < 1%, Jitter < 30ms"));
        // A format string that escapes its percent signs wrongly would leave "%%" in the text.
        assertTrue(text, !text.contains("%%"));
    }

    /** Logs the device in as IotBusiness.setDeviceAccount does with a cloud-issued account. */
    private void login() throws Exception {
        // The device account registers over TLS on port 8061, the same server the Peer uses;
        // isLogin turns true once registration succeeds.
        SipAccountData accountData = new SipAccountData();
        accountData.setRealm(SERVER);
        accountData.setHost(SERVER);
        accountData.setUsername("dev1");
        accountData.setPassword("secret");
        accountData.setContactUriParams("");
        accountData.setPort(8061);
        accountData.setTlsTransport(true);
        PjsipHelper.getInstance().addAccount(accountData);
        Hawk.put("SIP_SERVER", SERVER);
        waitFor(() -> PjsipHelper.getInstance().isLogin());
    }

    /** The app calls the device, which rings (CALL_IN, state 3, 180 to the app). */
    private void callFromApp() throws Exception {
        // The order matters: the device posts CALL_IN and reaches state 3 before the Peer's first
        // recorded state, EARLY, from the 180.
        peer = new Peer("app1");
        peer.call("sip:dev1@" + SERVER);
        JSONObject callIn = nextEvent();
        assertEquals("CALL_IN", callIn.getString("EVENT_TYPE"));
        assertEquals(3, PjsipTalkBack.getInstance().getCurrentState());
        assertEquals("EARLY", peer.next());
    }

    /** The screen the talk-back opened from the main activity. */
    private static Intent startedScreen(Activity main) throws InterruptedException {
        Intent started = null;
        // Up to 250 polls 20 ms apart, about 5 s, for the activity the talk-back starts.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("no screen opened", started);
        return started;
    }

    /** Whether the first count figures of the panel text are above zero. */
    private static boolean figures(TextView text, int count) {
        // Reads numbers of the form 12.3 in order. With count 2, a text "5.2 0.0" fails because
        // the second figure is zero, and a text with a single number fails as well.
        Matcher figure = Pattern.compile("\\d+\\.\\d").matcher(text.getText());
        for (int i = 0; i < count; i++) {
            if (!figure.find() || Double.parseDouble(figure.group()) == 0) {
                return false;
            }
        }
        return true;
    }

    /** A 440 Hz tone, 16-bit little-endian at 16 kHz. */
    private static void tone(byte[] data, int offset, int size) {
        // The loop steps two bytes per sample, with sample index i/2 and amplitude 8000, low byte
        // first. For i = 2, sin(2π·440/16000) ≈ 0.1719, so the sample is 1375 and the bytes are
        // 0x5F, 0x05. With an odd size, the last byte is left as it was.
        for (int i = 0; i + 1 < size; i += 2) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * (i / 2) / 16000.0));
            data[offset + i] = (byte) sample;
            data[offset + i + 1] = (byte) (sample >> 8);
        }
    }

    /**
     * An empty buffer counts as silent.
     */
    private static boolean silent(byte[] data) {
        for (byte b : data) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    private JSONObject nextEvent() throws InterruptedException {
        // Waits up to 5 s; a missing event fails the test instead of hanging it.
        JSONObject event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull("no talk-back event", event);
        return event;
    }

    /**
     * Events of other types are dropped; the loop ends only on a match or when nextEvent fails
     * after 5 s without any event.
     */
    private JSONObject nextEventOfType(String type) throws Exception {
        while (true) {
            JSONObject event = nextEvent();
            if (type.equals(event.getString("EVENT_TYPE"))) {
                return event;
            }
        }
    }

    /**
     * Checks every 20 ms for up to 20 s; an exception from the condition ends the wait and goes to
     * the caller.
     */
    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /** The mobile app: an account registered on the same server, with one call at a time. */
    private static class Peer extends Account {
        /**
         * Indexed by the pjsua call state value, from 0 (NULL) to 6 (DISCONNECTED).
         */
        private static final String[] STATES = {"NULL", "CALLING", "INCOMING", "EARLY", "CONNECTING", "CONFIRMED",
                "DISCONNECTED"};
        /**
         * Holds text of what the app saw: whole INVITE and INFO messages, call state names, "DTMF
         * d", "MESSAGE body" and exception text.
         */
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        /** Counted down when the app hears sound from the monitor. */
        final CountDownLatch heard = new CountDownLatch(1);
        /**
         * Written from pjsip callbacks (onIncomingCall) and read on the test thread.
         */
        volatile PeerCall call;

        Peer(String user) throws Exception {
            AccountConfig config = new AccountConfig();
            config.setIdUri("sip:" + user + "@" + SERVER);
            // Same server, port and TLS transport as the device account in login().
            config.getRegConfig().setRegistrarUri("sip:" + SERVER + ":8061;transport=tls");
            // the mobile app's camera and screen are not in this process
            config.getVideoConfig().setAutoTransmitOutgoing(false);
            config.getVideoConfig().setAutoShowIncoming(false);
            create(config);
            // The constructor returns only once the account's registration is active, so calls can
            // be made right away.
            waitFor(() -> getInfo().isRegIsActive());
        }

        void call(String uri) throws Exception {
            // Call id -1 makes a new outgoing call; the INVITE also carries a targetId header with
            // value 0.
            call = new PeerCall(this, -1);
            CallOpParam prm = new CallOpParam(true);
            SipHeader targetId = new SipHeader();
            targetId.setHName("targetId");
            targetId.setHValue("0");
            prm.getTxOption().getHeaders().add(targetId);
            call.makeCall(uri, prm);
        }

        /**
         * The code is sent as the SIP status: for example 180 rings, 200 accepts, and 486 or 603
         * refuse.
         */
        void answer(int code) throws Exception {
            CallOpParam prm = new CallOpParam(true);
            prm.setStatusCode(code);
            call.answer(prm);
        }

        void sendInfo(String json) throws Exception {
            CallSendRequestParam prm = new CallSendRequestParam();
            prm.setMethod("INFO");
            prm.getTxOption().setContentType("application/json");
            prm.getTxOption().setMsgBody(json);
            call.sendRequest(prm);
        }

        String next() throws InterruptedException {
            String s = seen.poll(5, TimeUnit.SECONDS);
            assertNotNull("the app saw nothing", s);
            return s;
        }

        String nextStartingWith(String prefix) throws InterruptedException {
            while (true) {
                String s = next();
                if (s.startsWith(prefix)) {
                    return s;
                }
            }
        }

        @Override
        public void onIncomingCall(OnIncomingCallParam prm) {
            call = new PeerCall(this, prm.getCallId());
            // The raw INVITE text is recorded so tests can check its request line and headers.
            seen.add(prm.getRdata().getWholeMsg());
        }

        private class PeerCall extends Call {
            PeerCall(Account account, int callId) {
                super(account, callId);
            }

            @Override
            public void onCallState(OnCallStateParam prm) {
                try {
                    int state = getInfo().getState();
                    // CALLING is not recorded, so after makeCall the first entry is EARLY.
                    if (state == 1) {
                        return;
                    }
                    // A disconnect records its final status, for example "DISCONNECTED 486".
                    seen.add(STATES[state] + (state == 6 ? " " + getInfo().getLastStatusCode() : ""));
                } catch (Exception e) {
                    // Errors go into the queue, so an assertion on next() fails with the error
                    // text.
                    seen.add(e.toString());
                }
            }

            /** The app talks: its microphone sends a tone, its speaker listens. */
            @Override
            public void onCallMediaState(OnCallMediaStateParam prm) {
                try {
                    // 16 kHz, mono, 20 ms frames of 16-bit samples, the format tone() writes:
                    // 16000 × 0.02 × 2 = 640 bytes a frame.
                    MediaFormatAudio format = new MediaFormatAudio();
                    format.setClockRate(16000);
                    format.setChannelCount(1);
                    format.setFrameTimeUsec(20000);
                    format.setBitsPerSample(16);
                    AudioMediaPort voice = new AudioMediaPort() {
                        @Override
                        public void onFrameRequested(MediaFrame frame) {
                            byte[] data = new byte[(int) frame.getSize()];
                            tone(data, 0, data.length);
                            for (byte b : data) {
                                // Each byte is added as an unsigned value from 0 to 255.
                                frame.getBuf().add((short) (b & 0xff));
                            }
                        }

                        @Override
                        public void onFrameReceived(MediaFrame frame) {
                            // Any non-zero byte from the device means the monitor's sound reached
                            // the app.
                            if (frame.getBuf().stream().anyMatch(b -> b != 0)) {
                                heard.countDown();
                            }
                        }
                    };
                    voice.createPort("app voice", format);
                    // Index -1 asks pjsua2 for the first audio media of the call.
                    AudioMedia media = getAudioMedia(-1);
                    // Connecting both ways sends the tone to the device and feeds the device's
                    // audio to onFrameReceived.
                    media.startTransmit(voice);
                    voice.startTransmit(media);
                } catch (Exception e) {
                    seen.add(e.toString());
                }
            }

            @Override
            public void onCallTsxState(OnCallTsxStateParam prm) {
                String msg = prm.getE().getBody().getTsxState().getSrc().getRdata().getWholeMsg();
                // Only INFO transactions are recorded; other transactions of the call are ignored.
                if (msg.startsWith("INFO")) {
                    seen.add(msg);
                }
            }

            @Override
            public void onDtmfDigit(OnDtmfDigitParam prm) {
                seen.add("DTMF " + prm.getDigit());
            }

            @Override
            public void onInstantMessage(OnInstantMessageParam prm) {
                seen.add("MESSAGE " + prm.getMsgBody());
            }
        }
    }
}
