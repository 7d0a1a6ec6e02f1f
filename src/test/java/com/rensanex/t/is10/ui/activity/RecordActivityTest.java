package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.iot.call.CallRecordBuilder;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.databinding.ActivityShowBinding;
import com.rensanex.t.is10.databinding.FragmentPictureViewBinding;
import com.rensanex.t.is10.util.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;

/**
 * The call log: calls stored as a call's end stores them (CallRecordBuilder, snapshots written
 * by FileUtils.saveBitmap), then shown by the screens that show them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class RecordActivityTest {
    private EventBean posted;

    @Subscribe
    public void onEvent(EventBean event) {
        posted = event;
    }

    @Test
    public void theLogShowsACallsSnapshotWhichOpensZoomed() throws Exception {
        Application app = start();
        storeCall(app, Color.RED, 1);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();

        // the detail shows the call's snapshot, page 1 of 1
        ImageView snapshot = activity.findViewById(R.id.iv_screenshot);
        waitForPicture(snapshot);
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
        Bitmap screen = Screenshots.take(activity, "RecordActivity");
        int[] at = new int[2];
        snapshot.getLocationInWindow(at);
        assertEquals(Color.RED, screen.getPixel(at[0] + snapshot.getWidth() / 2, at[1] + snapshot.getHeight() / 2));

        // calling back an outdoor station's call monitors that station
        EventBus.getDefault().register(this);
        ScreensTestSupport.click(activity.findViewById(R.id.ll_call_back));
        EventBus.getDefault().unregister(this);
        assertEquals("EVENT_JOIN_MONITORING_WITH_NUM", posted.getEvent());
        assertEquals(1, posted.getArg1());

        ScreensTestSupport.click(activity.findViewById(R.id.iv_screenshot));
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, zoom).setup().get();
        waitForPicture(DataBindingUtil.<ActivityShowBinding>getBinding(
                ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0)).ivZoomed);
        Bitmap shown = Screenshots.take(show, "ShowActivity");
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void videoViewPagesOnToTheNextCall() throws Exception {
        Application app = start();
        storeCall(app, Color.GREEN, 1);
        storeCall(app, Color.BLUE, 2);
        // the index into the stored calls, as the screen itself passes it on
        Intent first = new Intent(app, VideoViewActivity.class).putExtra("RECORD_DATA_ITEM", 0);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, first).setup().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        waitForPicture(DataBindingUtil.<FragmentPictureViewBinding>getBinding(page.requireView()).imageView);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_total_page)).getText().toString());
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "VideoViewActivity")));

        ScreensTestSupport.click(activity.findViewById(R.id.fl_right));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("RECORD_DATA_ITEM", -1));
    }

    private static Application start() {
        Application app = ScreensTestSupport.startApp();
        KeyManager.getInstance().init(app);
        return app;
    }

    /** A call from outdoor station 1 (stored as TalkBackBusiness stores it) with one snapshot of the given colour. */
    private static void storeCall(Application app, int color, int count) throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File dir = new File(app.getFilesDir(), "snap");
        File file = FileUtils.saveBitmap(picture, "snap" + count, dir.getPath());
        PictureFileBean.PictureFileDataDTO dto = new PictureFileBean.PictureFileDataDTO();
        dto.setTakePictureName(file.getName());
        dto.setTakePicturePath(file.getPath());
        dto.setTakePictureTime(System.currentTimeMillis());
        PictureFileBean pictures = new PictureFileBean();
        pictures.setPictureFileData(Collections.singletonList(dto));
        new CallRecordBuilder()
                .setSourceType("2")
                .setSourceAddr("1")
                .setDestType("2")
                .setDestAddr("1")
                .setCallDirection(0)
                .setCaptureName(new Gson().toJson(pictures))
                .build();
        long end = System.currentTimeMillis() + 5000;
        while (CallRecordManager.getInstance().getCount() < count) {
            assertTrue("call not stored", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the picture load (Glide decodes off the main thread). */
    private static void waitForPicture(ImageView view) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (view.getDrawable() == null) {
            assertTrue("no picture shown", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
