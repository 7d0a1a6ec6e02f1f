/*
 * Exercises the AVE version-update singleton under Robolectric, with a sleep shadow that takes
 * real time, and drives its downloads through the shadowed DownloadManager. setUp points the app's
 * static context and settings at this run's application before any test calls
 * AveDataBusiness.getInstance. Each download test queues a download with downloadVersion, writes a
 * file where the queued request points, sets the request's status through shadowOf, and reads the
 * outcome from a BlockingQueue that the callbacks fill. The update-loop test sees the loop's
 * progress only through log text, which it counts under the AveDataBusiness tag.
 */
package com.rensanex.t.is10.business.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;

import com.orhanobut.hawk.Hawk;
import com.rensanex.devicecenter.IotTestPlatform;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The AVE page's version update (AveDataBusiness), as the start creates it: no version server is
 * reachable here, so the update loop retries every 30 s until a custom version is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRealSleepSystemClock.class)
public class AveDataBusinessTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // MyApp.mContext and MyApp.settingBusiness are static, so they are set again for each test
        // to point at the current Robolectric application.
        MyApp.mContext = app;
        // Hawk storage is built first, then SettingBusiness.init runs and its result becomes the
        // app-wide settingBusiness.
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        // Each test starts with clouds_ave_cloud_enable written as the string "0", whatever an
        // earlier test left in the settings.
        SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable", "0");
    }

    /**
     * ShadowLog keeps every entry for the test, so this count only grows, and a check such as ">
     * 1" means the text appeared a second time.
     */
    private static long logs(String text) {
        return ShadowLog.getLogsForTag("AveDataBusiness").stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void aSavedCustomVersionIsCheckedByOneUpdateLoop() throws Exception {
        // Creates Download/iot/ver7 under external storage, so a version-7 folder is on disk when
        // the loop checks the custom version.
        new File(Environment.getExternalStorageDirectory(), "Download/iot/ver7").mkdirs();
        AveDataBusiness ave = AveDataBusiness.getInstance();
        // the loop waits 30 s to ask the version server again; meanwhile a custom version is saved
        assertTrue(IotTestPlatform.idleUntil(() -> logs("进入休眠: iotDownloadTime 30000") > 0, 90000));
        // The custom version is saved only after the 30 s wait has been logged, so the first loop
        // is asleep and only a restarted loop can see the new value.
        SettingBusiness.getInstance().setSettingItem("AVE_CUSTOM_VERSION", "7");
        // Replaces the sleeping loop; if the old loop were still alive, it would wake after its 30
        // s and log a second "Same version".
        ave.restartFixedCycleIotToAve();
        // the restarted loop finds it installed and waits 4 h; the replaced one checks no more
        assertTrue(IotTestPlatform.idleUntil(() -> logs("Same version") > 0, 60000));
        // Waiting 35 s, longer than the 30 s retry, without the count passing one shows that the
        // replaced loop never checked again.
        assertFalse(IotTestPlatform.idleUntil(() -> logs("Same version") > 1, 35000));
    }

    @Test
    public void aBrokenArchiveIsReportedAsAFailedUpdate() throws Exception {
        AveDataBusiness ave = AveDataBusiness.getInstance();
        // Capacity 4 leaves room for extra callbacks, because add throws IllegalStateException on
        // a full ArrayBlockingQueue.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        // startDownloadOf9 returns only once the shadow holds a request, so getRequest(0) is the
        // version-9 download.
        DownloadManager downloads = startDownloadOf9(ave, results);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // the archive arrives cut off halfway through its page
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The archive holds a directory entry ver9/ and ver9/index.html with 64 KiB of random
        // bytes, which barely compress, so cutting the archive in half lands inside the page's
        // data.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("ver9/"));
            out.putNextEntry(new ZipEntry("ver9/index.html"));
            byte[] page = new byte[64 * 1024];
            // The fixed seed 9 gives the same page bytes on every run.
            new Random(9).nextBytes(page);
            out.write(page);
        }
        // The bytes go to the path in the request's destination URI, the file the download is
        // expected to produce.
        File archive = new File(shadowOf(request).getDestination().getPath());
        archive.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(archive)) {
            // Arrays.copyOf keeps the first zip.size() / 2 bytes, which cuts off the rest of the
            // page and the zip central directory stored at the end of the archive.
            out.write(Arrays.copyOf(zip.toByteArray(), zip.size() / 2));
        }
        // Only the status change to STATUS_SUCCESSFUL leads the business to handle the file, and
        // the test expects the cut archive to end in onFail.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // poll returns null after 15 s with no result, so a missing callback fails this assertion
        // as null instead of hanging.
        assertEquals("fail", results.poll(15, TimeUnit.SECONDS));
        // nothing half-extracted counts as installed, and the next try downloads afresh
        assertTrue(ave.isFail());
        // An empty string from getCurrentInstallVersion means that no version counts as installed
        // after the failed unzip.
        assertEquals("", ave.getCurrentInstallVersion());
        // The cut archive has been deleted, so a later attempt cannot pick up the broken file.
        assertFalse(archive.exists());
    }

    @Test
    public void aDownloadPausedForTheNetworkIsReportedAsAFailedUpdate() throws Exception {
        AveDataBusiness ave = AveDataBusiness.getInstance();
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        DownloadManager downloads = startDownloadOf9(ave, results);
        // the download manager waits for the network to come back
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_PAUSED);

        // A paused download is answered with onFail, isFail becomes true, and isRunning turns
        // false, so no download stays marked as in progress.
        assertEquals("fail", results.poll(15, TimeUnit.SECONDS));
        assertTrue(ave.isFail());
        assertFalse(ave.isRunning());
    }

    @Test
    public void theLatestVersionFetchedAfterAFailedCustomOneIsInstalledOnce() throws Exception {
        AveDataBusiness ave = AveDataBusiness.getInstance();
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        // The latch counts two callbacks: this success plus any second result; a second callback
        // that arrives while onSuccess waits brings it to zero and adds a second entry to results.
        CountDownLatch callbacks = new CountDownLatch(2);
        AveDataBusiness.UpLoadCallBack latestVersion = new AveDataBusiness.UpLoadCallBack() {
            @Override
            public void onSuccess(String response) {
                results.add("success");
                callbacks.countDown();
                // as a large archive's unzip does, this takes longer than a poll (3 s)
                try {
                    // Holding the callback thread for up to 4 s spans at least one 3 s poll, which
                    // is the window in which a repeated report of the same download would appear.
                    callbacks.await(4, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void onFail(String errorText) {
                results.add("fail");
                callbacks.countDown();
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onStart() {
            }
        };
        // as the update loop does when the custom version fails and nothing is installed
        ave.downloadVersion("9", new AveDataBusiness.UpLoadCallBack() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String errorText) {
                // Called from inside the failure callback with an empty version, the request the
                // test treats as the latest version.
                ave.downloadVersion("", latestVersion);
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onStart() {
            }
        });
        // The DownloadManager from the Robolectric application; its shadow records the requests
        // that the business queues.
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(IotTestPlatform.idleUntil(() -> shadowOf(downloads).getRequest(0) != null, 10000));
        // Failing request 0 calls onFail of the version-9 callback, which queues request 1 for the
        // latest version.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        // Allows up to 15 s for the second download to be queued after the failure.
        assertTrue(IotTestPlatform.idleUntil(() -> shadowOf(downloads).getRequest(1) != null, 15000));
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        File archive = new File(shadowOf(request).getDestination().getPath());
        archive.getParentFile().mkdirs();
        // A complete archive with folder ver10 and a small index.html, so this download succeeds
        // and version 10 is what gets installed.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            out.putNextEntry(new ZipEntry("ver10/"));
            out.putNextEntry(new ZipEntry("ver10/index.html"));
            out.write("<html></html>".getBytes());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // Exactly one success is expected: the first poll gets it, and the second poll must still
        // be empty after 5 s, although onSuccess held its thread for 4 s.
        assertEquals("success", results.poll(15, TimeUnit.SECONDS));
        assertNull(results.poll(5, TimeUnit.SECONDS));
        // isFail ends false after the latest version installs, even though the version-9 attempt
        // failed first.
        assertFalse(ave.isFail());
    }

    /** A callback that puts "success" or "fail" in results. */
    private static AveDataBusiness.UpLoadCallBack recording(BlockingQueue<String> results) {
        return new AveDataBusiness.UpLoadCallBack() {
            @Override
            public void onSuccess(String response) {
                results.add("success");
            }

            @Override
            public void onFail(String errorText) {
                results.add("fail");
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onStart() {
            }
        };
    }

    /** Starts the download of version 9, recording its result, and waits until it is queued. */
    private static DownloadManager startDownloadOf9(AveDataBusiness ave, BlockingQueue<String> results) throws InterruptedException {
        ave.downloadVersion("9", recording(results));
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // idleUntil runs pending work until a request is queued or 10 s pass; asserting its result
        // stops the test if downloadVersion queues nothing.
        assertTrue(IotTestPlatform.idleUntil(() -> shadowOf(downloads).getRequestCount() > 0, 10000));
        return downloads;
    }
}
