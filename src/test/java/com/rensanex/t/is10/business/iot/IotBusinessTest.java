/*
 * Starts the app's IoT business under Robolectric against the IotPlatform server that
 * IotTestPlatform provides, then checks the uplinks the device sends and how it handles services
 * the platform sends down. setUp fills the static contexts and settings the businesses read. Each
 * test brings the platform online, starts IotBusiness, UnlockBusiness or CallRecordBusiness, and
 * waits for ConfigCache.INIT_FLAG or the helper's init state before it acts. Uplinks are found by
 * type and by the function number in the first element of their first entry, calling awaitUplink
 * repeatedly until the wanted one arrives or a null ends the wait.
 */
package com.rensanex.t.is10.business.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.orhanobut.hawk.Hawk;
import com.rensanex.devicecenter.IotTestPlatform;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.h.bc_iothub.IotHelper;
import com.google.gson.Gson;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.UnlockRecordBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.iot.call.CallRecordBusiness;
import com.rensanex.t.is10.database.DaoManager;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.vdp.mcu.MCULib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import androidkeystore.AndroidKeyStoreProvider;
import stubs.iotplatform.IotPlatform;

/**
 * The app's IoT business as the start runs it (IotBusiness.init), against the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IotBusinessTest {

    /**
     * The device id that the platform addresses its service calls to.
     */
    private static final long DEVICE = IotTestPlatform.DEVICE_ID;

    /**
     * The list is a CopyOnWriteArrayList because EventBus may post events from another thread
     * while the test thread reads it.
     */
    private final List<EventBean> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event);
    }

    /** The context and settings InitService leaves before it starts the IoT business. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The keystore provider is installed before the businesses start, since Robolectric's JVM
        // has no Android keystore.
        AndroidKeyStoreProvider.install();
        MyApp.mContext = app;
        // MCULib keeps its own static context, set to the same application.
        MCULib.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
    }

    /** IotBusiness.init, then what its init callback reports: attributes and the app's events. */
    private static Set<Integer> initAndCollect(IotPlatform platform, int messageType) throws Exception {
        int calls = IotTestPlatform.initDoneCalls;
        IotBusiness.getInstance().init();
        Set<Integer> functions = new HashSet<>();
        long end = System.currentTimeMillis() + 20000;
        // Loops for up to 20 s until init has set ConfigCache.INIT_FLAG and at least three
        // distinct function numbers have been seen; the set drops any function number reported
        // twice.
        while (System.currentTimeMillis() < end && !(ConfigCache.INIT_FLAG && functions.size() >= 3)) {
            IotTestPlatform.idle();
            IotPlatform.Uplink uplink = platform.nextUplink(50);
            // Only uplinks of the requested type with code 0 count.
            if (uplink != null && uplink.type == messageType && uplink.code == 0) {
                // The flag passed to entries is false only for type 2, the same choice entryOf
                // makes for camera reports, and element 0 of each entry is read as the function
                // number.
                for (Object[] entry : uplink.entries(messageType != 2)) {
                    functions.add((Integer) entry[0]);
                }
            }
        }
        return functions;
    }

    @Test
    public void initReportsTheAttributesAndAsksForBindInfoSipAccountAndRtsp() throws Exception {
        IotPlatform platform = IotTestPlatform.startForTheApp();
        IotTestPlatform.online();

        // Collects type 3 uplinks and requires functions 4, 13 and 29 among them; on failure, the
        // message prints the whole set.
        Set<Integer> events = initAndCollect(platform, 3);
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(4, 13, 29)));
        // Needed because the collecting loop may also end when its 20 s run out rather than when
        // the flag is set.
        assertTrue(IotTestPlatform.idleUntil(() -> ConfigCache.INIT_FLAG, 10000));
    }

    @Test
    public void aRemoteUnlockIsHandedToTheAppAndAnswered() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        IotBusiness.getInstance().init();
        assertTrue(IotTestPlatform.idleUntil(() -> ConfigCache.INIT_FLAG, 20000));
        // The subscriber is registered only after init, so the list holds only what the service
        // call causes, and unregistering in finally leaves no subscriber on the default bus if an
        // assertion fails.
        EventBus.getDefault().register(this);
        try {
            // sendService returns the call's session id, and the answer is picked out by that id
            // below.
            long call = platform.sendService(DEVICE, 28, "[1, 5001, \"1\", \"2\"]");
            // The arguments [1, 5001, "1", "2"] reach the app as an EVENT_ONLINE_UNLOCK event
            // whose arg1 is 2.
            assertTrue(IotTestPlatform.idleUntil(() -> !events.isEmpty(), 5000));
            assertEquals("EVENT_ONLINE_UNLOCK", events.get(0).getEvent());
            assertEquals(2, events.get(0).getArg1());
            IotPlatform.Uplink answer;
            // Skips type 4 uplinks from other sessions until the reply to this call arrives or
            // awaitUplink returns null.
            do {
                answer = IotTestPlatform.awaitUplink(4);
            } while (answer != null && answer.sessionId != call);
            assertNotNull(answer);
            // Element 2 of the reply's first entry is a JSON array string, and the reply begins
            // with the values 1 and 2.
            JSONArray value = JSON.parseArray((String) answer.entries(true).get(0)[2]);
            assertEquals(1, value.getIntValue(0));
            assertEquals(2, value.getIntValue(1));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aSipAccountIssuedByThePlatformIsStored() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        IotBusiness.getInstance().init();
        assertTrue(IotTestPlatform.idleUntil(() -> ConfigCache.INIT_FLAG, 20000));

        // From the four values, the device stores the user name and password as given, the last
        // value as DEVICE_NAME, and from the third value sip:sip.local;transport=tls only the
        // host, sip.local, as SIP_SERVER.
        platform.sendService(DEVICE, 14, "[\"sip:1001@sip.local\", \"pw\", \"sip:sip.local;transport=tls\", \"hall\"]");
        // Waits for DEVICE_NAME to be stored, and then reads the other stored SIP values.
        assertTrue(IotTestPlatform.idleUntil(() -> "hall".equals(Hawk.get("DEVICE_NAME")), 5000));
        assertEquals("sip:1001@sip.local", Hawk.get("SIP_USERNAME"));
        assertEquals("pw", Hawk.get("SIP_PASSWORD"));
        assertEquals("sip.local", Hawk.get("SIP_SERVER"));
        // a new account asks the platform for the door stations' names
        IotPlatform.Uplink names;
        // Reads type 3 uplinks until one whose first entry has function 25, or until a null ends
        // the wait.
        do {
            names = IotTestPlatform.awaitUplink(3);
        } while (names != null && (Integer) names.entries(true).get(0)[0] != 25);
        assertNotNull(names);
    }

    @Test
    public void anUnlockIsReportedAsAnUnlockRecordEvent() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The event is posted sticky before UnlockBusiness.init, so a subscriber that registers
        // later still receives this wifi state.
        EventBusBean wifi = new EventBusBean("CUSTOM_WIFI_MANAGE_EVENT");
        wifi.setArg1(1);
        EventBus.getDefault().postSticky(wifi);
        UnlockBusiness.getInstance().init();
        // IotBusiness.init is not called in this test, so readiness is taken from
        // IotHelper.isInitDone.
        assertTrue(IotTestPlatform.idleUntil(() -> IotHelper.getInstance().isInitDone(), 10000));

        UnlockRecordBean record = new UnlockRecordBean();
        record.setSourceType("app");
        UnlockBusiness.getInstance().unlock2(record);
        IotPlatform.Uplink report;
        do {
            report = IotTestPlatform.awaitUplink(3);
        } while (report != null && (Integer) report.entries(true).get(0)[0] != 20);
        assertNotNull(report);
        JSONArray value = JSON.parseArray((String) report.entries(true).get(0)[2]);
        // The report carries lockId 2 in the first object of its first array and the record's own
        // id as element 1; afterwards the record is marked as reported.
        assertEquals(2, value.getJSONArray(0).getJSONObject(0).getIntValue("lockId"));
        assertEquals(record.getUnlockRecordId(), value.getString(1));
        assertTrue(record.getIsReport());
    }

    @Test
    public void aTalkRecordIsReportedAsATalkRecordEvent() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // CallRecordBusiness runs without IotBusiness.init; adding one unuploaded record leads to
        // a type 3 uplink of function 16.
        CallRecordBusiness.getInstance().init();

        CallRecordBean record = new CallRecordBean();
        record.setTalkId("talk-7");
        record.setSourceDeviceAddr("1-2-101-1");
        CallRecordBusiness.getInstance().addNewUnUploadRecord(java.util.Collections.singletonList(record));
        IotPlatform.Uplink report;
        do {
            report = IotTestPlatform.awaitUplink(3);
        } while (report != null && (Integer) report.entries(true).get(0)[0] != 16);
        assertNotNull(report);
        JSONArray value = JSON.parseArray((String) report.entries(true).get(0)[2]);
        // Element 1 of the reported value is the record array, with one entry for the single talk
        // record.
        assertEquals(1, value.getJSONArray(1).size());
    }

    @Test
    public void aTalkRecordsPictureGoesUpWhenThePlatformAsksAndTheRecordCountsAsReported() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        IotBusiness.getInstance().init();
        assertTrue(IotTestPlatform.idleUntil(() -> ConfigCache.INIT_FLAG, 20000));
        CallRecordBusiness.getInstance().init();
        // the call's picture, stored as the call screen stores it
        String folder = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        // saveBitmap writes an 8x8 bitmap named talk-9-1 into the files folder, and the record
        // refers to it through the Gson JSON of a PictureFileBean kept in screenshotName.
        java.io.File picture = FileUtils.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "talk-9-1", folder);
        PictureFileBean.PictureFileDataDTO taken = new PictureFileBean.PictureFileDataDTO();
        taken.setTakePictureName("talk-9-1.jpg");
        taken.setTakePicturePath(picture.getPath());
        PictureFileBean pictures = new PictureFileBean();
        pictures.getPictureFileData().add(taken);
        CallRecordBean record = new CallRecordBean();
        record.setTalkId("talk-9");
        record.setScreenshotName(new Gson().toJson(pictures));
        CallRecordBusiness.getInstance().saveRecord(record);
        // The record is saved in the database before the platform asks for it, otherwise the
        // request would find no talk-9.
        assertTrue(IotTestPlatform.idleUntil(() -> !CallRecordManager.getInstance().selectTalkId("talk-9").isEmpty(), 5000));

        String[] upload = platform.pictureUpload();
        // The service arguments are the message id m-9, the two values from pictureUpload, 0, and
        // the list of talk ids.
        platform.sendService(DEVICE, 17, "[\"m-9\", \"" + upload[0] + "\", \"" + upload[1] + "\", 0, [\"talk-9\"]]");
        // The record turns reported only after the platform has asked for its picture, and the
        // platform then lists the upload under the name talk-9-1.jpg.
        assertTrue(IotTestPlatform.idleUntil(() -> CallRecordManager.getInstance().selectTalkId("talk-9").get(0).isReport(), 10000));
        assertTrue(platform.uploadedFiles().contains("talk-9-1.jpg"));
    }
}
