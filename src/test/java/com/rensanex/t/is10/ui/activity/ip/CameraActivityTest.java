/*
 * Drives CameraActivity's add and list pages as a user would, switching pages with changeFragment
 * and idling the main looper after each step. The first test adds a camera by hand and accepts the
 * first-time dialog. It then finds the camera in the list and taps it, checking that
 * CameraShowActivity plays the stream and that hang-up closes the screen. The second test mounts a
 * temporary removable card holding MonitorList.json and imports it. It then adds a camera by hand
 * and checks that the stored list in Hawk keeps the imported camera before the new one. Each test
 * sets the app's static context, Hawk, settings and toasts itself before building the activity.
 */
package com.rensanex.t.is10.ui.activity.ip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.rensanex.devices.MediaFramework;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.business.rtsp.RTSPVideoBusiness;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A 1024×600 landscape mdpi screen with native graphics, so layouts and screenshots get real
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class CameraActivityTest {

    @Test
    public void aCameraIsAddedAndListed() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built because no application class starts these here.
        MyApp.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        ToastUtils.init(app);
        MediaFramework.install();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        // Index 1 shows the add page; the idle commits the fragment change so its fields can be
        // found.
        activity.changeFragment(1);
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.et_camera_name)).setText("Gate");
        ((EditText) activity.findViewById(R.id.et_camera_address)).setText("rtsp://127.0.0.1:8554/gate");
        activity.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        // the first camera asks the user to allow adding cameras
        Fragment add = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The allow dialog belongs to the add fragment's child manager, not the activity's.
        DialogFragment allow = (DialogFragment) add.getChildFragmentManager().findFragmentByTag("dialogFragment");
        allow.getDialog().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();

        // Index 0 shows the list again, which must now hold the new camera.
        activity.changeFragment(0);
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView list = shown.requireView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // The row is built and bound by hand, so the check does not depend on the list having laid
        // out its children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("Gate", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "CameraActivity")));

        // a tap on the camera plays it
        row.itemView.findViewById(R.id.ll_camera).performClick();
        // Robolectric only records the started intent; the test builds the screen from it.
        Intent play = shadowOf(activity).getNextStartedActivity();
        CameraShowActivity show = Robolectric.buildActivity(CameraShowActivity.class, play).setup().get();
        assertEquals("Gate", ((TextView) show.findViewById(R.id.tv_device_type)).getText().toString());
        // Runs main-looper tasks due within 100 ms so a delayed stream start can happen.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue("the camera's stream plays", RTSPVideoBusiness.getInstance().isPlaying());
        assertTrue(Screenshots.showsSomething(Screenshots.take(show, "CameraShowActivity")));
        show.findViewById(R.id.iv_hang_up).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void camerasImportedFromTheCardStayWhenOneIsAddedByHand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        ToastUtils.init(app);
        // the user allowed adding cameras before
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_ADD_IP_CAM", "1");
        // A temporary folder acts as the card, holding one camera in MonitorList.json.
        File card = Files.createTempDirectory("tfcard").toFile();
        Files.write(new File(card, "MonitorList.json").toPath(),
                "[{\"name\":\"Porch\",\"rtspUrl\":\"rtsp://127.0.0.1:8554/porch\"}]".getBytes());
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        // A primary internal volume and a removable one at the temporary folder, so the card is
        // found as removable storage.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("internal", Environment.getExternalStorageDirectory(),
                "internal", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("tf", card, "TF card",
                UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        activity.changeFragment(1);
        ShadowLooper.idleMainLooper();
        // The card button imports the cameras from the card's list file.
        activity.findViewById(R.id.tv_sd).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.et_camera_name)).setText("Gate");
        ((EditText) activity.findViewById(R.id.et_camera_address)).setText("rtsp://127.0.0.1:8554/gate");
        activity.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();

        // Two entries in order: the imported camera at index 0, the hand-added one appended at 1,
        // so adding did not replace the import.
        List<CameraBean> stored = Hawk.get("RTSP_MONITOR_LIST");
        assertEquals(2, stored.size());
        assertEquals("Porch", stored.get(0).getName());
        assertEquals("Gate", stored.get(1).getName());
    }
}
