/*
 * Runs a whole door call with automatic snapshots on, from a ring on the I2C line to the call
 * record, polling while background threads do the work. The setup order matters: Hawk and the
 * database first, then the snapshot setting, then TalkBackBusiness on a plain activity, then a
 * clock advance before the ring. The test waits for the snapshot list to fill, ends the call, and
 * waits for exactly one new record. It then decodes the record's picture names and the picture
 * itself. The MCU link started in the test is stopped in tearDown, and the talkback singleton is
 * taken off the event bus there.
 */
package com.rensanex.t.is10.ui.activity.monitoring.talkback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.rensanex.general.hardware.i2c.ShadowI2CDevice;
import com.rensanex.general.mcu.McuTestLink;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.database.DaoManager;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.security.file.SampleSecurityFileInputStream;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A door call with automatic snapshots on: the camera opened for the ring gives the talkback its
 * picture, and the record written when the call ends names the saved (encrypted) .jpg file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoBusinessTest {
    /**
     * Started by the test and stopped in tearDown.
     */
    private McuTestLink link;

    @After
    public void tearDown() {
        // The talkback object is a singleton; unregistering keeps it from handling events after
        // this test.
        EventBus.getDefault().unregister(TalkBackBusiness.getInstance());
        link.stop();
    }

    @Test
    public void doorCallSnapshotIsSavedAndNamedInItsCallRecord() throws Exception {
        link = McuTestLink.start();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // "1" turns automatic snapshots on for the call.
        SettingBusiness.getInstance().setSettingItem("auto_snap_vedio", "1");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        TalkBackBusiness.getInstance().init(main);
        // Taken before the call so the wait below looks for exactly one new record.
        int before = CallRecordManager.getInstance().getCount();
        // records are kept 2 s apart on the clock since boot
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));

        ShadowI2CDevice.ring(2, 1);
        // Holds the live list the camera fills, so the wait below sees pictures as they are added.
        List<PictureFileBean.PictureFileDataDTO> pictures = VideoBusiness.getInstance().getPictureBean().getPictureFileData();
        waitFor(() -> !pictures.isEmpty());
        TalkBackBusiness.getInstance().endCall();
        waitFor(() -> CallRecordManager.getInstance().getCount() == before + 1);

        CallRecordBean record = CallRecordManager.getInstance().getLatestMsg().get(0);
        // The record keeps its picture names as JSON of a PictureFileBean.
        PictureFileBean named = new Gson().fromJson(record.getScreenshotName(), PictureFileBean.class);
        assertEquals(1, named.getPictureFileData().size());
        // the call-log screen reads it back decrypted
        byte[] image = SampleSecurityFileInputStream.getBytes(named.getPictureFileData().get(0).getTakePicturePath());
        Bitmap picture = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertNotNull("the snapshot is a readable picture", picture);
        assertEquals(720, picture.getWidth());
    }

    /**
     * Polls every 20 ms for up to 8 s; it runs no main-looper tasks, so it only waits for work
     * done on other threads.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
