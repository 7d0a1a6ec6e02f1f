/*
 * Drives the update screens. UpdateBusiness starts UpdateActivity, and the test builds that
 * activity from the recorded intent. It then calls the activity's start, progress and finish
 * callbacks directly, as a download would. The card test mounts a temporary removable volume with
 * an upgrade folder. It lists the folder's APKs, confirms one, and passes the resulting intent to
 * AppUpdateActivity, which refuses the three-byte file. The final texts appear only after work
 * that finishes later, so waitForText polls while running main-looper tasks.
 */
package com.rensanex.t.is10.ui.activity.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.business.update.UpdateBusiness;
import com.rensanex.t.is10.ui.activity.ScreensTestSupport;
import com.rensanex.t.is10.view.ResetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class UpdateScreensTest {

    /**
     * Polls every 50 ms for up to 10 s while running main-looper tasks, then asserts once, so a
     * timeout reports the text actually shown.
     */
    private static void waitForText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void aLanUpdateShowsItsProgressAndAFileThatIsNoValidApkIsRefused() throws Exception {
        Application app = ScreensTestSupport.startApp();
        // Only starts UpdateActivity; the intent is read back from the application and built into
        // the screen here.
        new UpdateBusiness(app).updateStart("1.0.0", "2.0.0");
        Intent started = shadowOf(app).getNextStartedActivity();
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        TextView info = activity.findViewById(R.id.updating);

        activity.updateStart("", "");
        // 40 percent must appear both as the bar's progress and as the downloading text.
        activity.updateProcess("", 40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.downloading), info.getText().toString());
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.update_progress)).getProgress());
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "Update")));

        // the download left no signed APK of this app: refused, and the exit button comes back
        activity.updateFinish("", true);
        waitForText(info, activity.getString(R.string.update_signature_check_fail));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_cut_call).getVisibility());
        ScreensTestSupport.click(activity.findViewById(R.id.btn_cut_call));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDownloadShowsThatTheUpdateFailed() throws Exception {
        Application app = ScreensTestSupport.startApp();
        new UpdateBusiness(app).updateStart("1.0.0", "2.0.0");
        Intent started = shadowOf(app).getNextStartedActivity();
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();

        activity.updateStart("", "");
        // false reports a failed download, which must show the failure text and the exit button.
        activity.updateFinish("", false);
        waitForText(activity.findViewById(R.id.updating), activity.getString(R.string.update_fail));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_cut_call).getVisibility());
    }

    @Test
    public void theTfCardListsItsApksAndAChosenOneGoesToTheInstaller() throws Exception {
        Application app = ScreensTestSupport.startApp();
        File card = Files.createTempDirectory("tfcard").toFile();
        // The upgrade folder holds one .apk and one .txt; the list count of 1 shows only the APK
        // is offered.
        new File(card, "upgrade").mkdirs();
        File apk = new File(card, "upgrade/monitor.apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        Files.write(new File(card, "upgrade/notes.txt").toPath(), new byte[] {1});
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("internal", Environment.getExternalStorageDirectory(),
                "internal", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("tf", card, "TF card",
                UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());

        TFCardUpdateAPPListActivity list = Robolectric.buildActivity(TFCardUpdateAPPListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Runs pending main-looper tasks before counting, so the list has been filled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Screenshots.showsSomething(Screenshots.take(list, "TFCardUpdateAPPList")));

        ScreensTestSupport.click(rows.getChildAt(0));
        ResetDialogFragment confirm = null;
        // The confirm dialog is found by its type among the fragments; if several match, the last
        // one wins.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResetDialogFragment) {
                confirm = (ResetDialogFragment) f;
            }
        }
        // The dialog has its own window, so that window is captured rather than the activity's.
        assertTrue(Screenshots.showsSomething(Screenshots.take(confirm.getDialog().getWindow(), "TFCardUpdateConfirm")));
        ScreensTestSupport.click(confirm.getDialog().findViewById(R.id.btn_ok));
        Intent started = shadowOf(list).getNextStartedActivity();
        // The installer intent carries the APK's full path under "packName".
        assertEquals(apk.getPath(), started.getStringExtra("packName"));
        ScreensTestSupport.click(list.findViewById(R.id.LL_home));
        assertTrue(list.isFinishing());

        // a file that is no signed APK of this app is not installed
        AppUpdateActivity installer = Robolectric.buildActivity(AppUpdateActivity.class, started).setup().get();
        waitForText(installer.findViewById(R.id.updating), installer.getString(R.string.unsupport_file_retry));
        assertTrue(Screenshots.showsSomething(Screenshots.take(installer, "AppUpdate")));
    }
}
