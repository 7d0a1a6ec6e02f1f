/*
 * Checks how FileAssetsToSdUtils reports a failed copy of an asset folder to external storage.
 * Each test goes through copy, which registers a callback and then waits. The callback records
 * "success", or "failed " plus the error list, in the results field. The first test blocks the
 * destination with an existing folder, and the second passes a null destination. Both assert only
 * on the first recorded entry.
 */
package com.rensanex.t.is10.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.rensanex.devicecenter.IotTestPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileAssetsToSdUtilsTest {

    /**
     * JUnit 4 builds a new test instance per method, so each test starts with an empty list; each
     * callback call adds one entry.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void aFolderWhoseFileFailsToCopyIsReportedAsFailed() throws Exception {
        // a folder stands where the copied file goes, so the file in the folder can't be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "wifiTest/iperf").mkdirs());

        // the framework's assets hold the folder webkit with one file
        copy("webkit", "webkit");

        // The list itself is the assertion message, so an unexpected "success" shows in the
        // failure report.
        assertTrue(results.toString(), results.get(0).startsWith("failed "));
    }

    @Test
    public void aFailureWithoutAMessageReachesTheCallback() throws Exception {
        // without a destination the folder's File(parent, null) throws without a message
        copy("webkit", null);

        // Java concatenation writes a null errorList as "null", and so does an error list whose
        // text is "null"; either gives this value.
        assertEquals("failed null", results.get(0));
    }

    private void copy(String srcPath, String sdPath) throws InterruptedException {
        // The callback is set only after copyAssetsToSD returns, so the test relies on the outcome
        // being delivered after this chain, not during it.
        FileAssetsToSdUtils.getInstance(RuntimeEnvironment.getApplication())
                .copyAssetsToSD(srcPath, sdPath)
                .setFileOperateCallback(new FileAssetsToSdUtils.FileOperateCallback() {
                    @Override
                    public void onSuccess() {
                        results.add("success");
                    }

                    @Override
                    public void onFailed(String errorList) {
                        results.add("failed " + errorList);
                    }
                });
        // A false return after 10000 ms fails here, so the tests never read index 0 of an empty
        // list.
        assertTrue(IotTestPlatform.idleUntil(() -> !results.isEmpty(), 10000));
    }
}
