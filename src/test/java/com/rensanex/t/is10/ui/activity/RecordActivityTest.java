/*
 * Stores calls through CallRecordBuilder, each with one snapshot in a single colour, then checks
 * that RecordActivity, ShowActivity and VideoViewActivity show the right call by sampling the
 * snapshot view's centre pixel in a screenshot. Every test calls start() first, stores one or two
 * calls in distinct colours, and only then builds a screen, so the colour alone tells which call
 * is shown. storeCall waits for the record count to rise and showsColour keeps idling the main
 * looper until the colour appears, because the record and the decoded picture both arrive later.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;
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
    /**
     * Written by onEvent while this test is registered; the call-back check reads the last
     * EventBean posted during the click.
     */
    private EventBean posted;

    @Subscribe
    public void onEvent(EventBean event) {
        posted = event;
    }

    @Test
    public void aLoggedCallShowsItsSnapshotWhichOpensZoomed() throws Exception {
        Application app = start();
        // RED is stored before GREEN, so GREEN is the latest call and RED sits at adapter position
        // 1.
        storeCall(app, Color.RED);
        storeCall(app, Color.GREEN);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        ImageView snapshot = activity.findViewById(R.id.iv_screenshot);
        // the latest call is shown first
        showsColour(activity, snapshot, Color.GREEN, "RecordActivity");

        // tapping the older call shows its snapshot, page 1 of 1
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on both rows being bound once setup() has run.
        ScreensTestSupport.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll));
        showsColour(activity, snapshot, Color.RED, "RecordActivity");
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());

        // calling back an outdoor station's call monitors that station
        EventBus.getDefault().register(this);
        // The test is registered only around this click, so posted holds the event from the
        // call-back and nothing else.
        ScreensTestSupport.click(activity.findViewById(R.id.ll_call_back));
        EventBus.getDefault().unregister(this);
        assertEquals("EVENT_JOIN_MONITORING_WITH_NUM", posted.getEvent());
        // Arg1 of 1 matches the source address "1" that storeCall gives every call.
        assertEquals(1, posted.getArg1());

        ScreensTestSupport.click(snapshot);
        // Robolectric records started activities without launching them, so the zoom screen is
        // built by hand from the recorded intent.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, zoom).setup().get();
        // ShowActivity's zoomed image is reached through the data binding of the content view's
        // first child.
        showsColour(show, DataBindingUtil.<ActivityShowBinding>getBinding(
                ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0)).ivZoomed, Color.RED, "ShowActivity");
    }

    @Test
    public void theArrowsStillStepThroughCallsAfterComingBackToTheLog() throws Exception {
        Application app = start();
        storeCall(app, Color.RED);
        storeCall(app, Color.GREEN);
        // The controller is kept so the lifecycle can be driven after setup.
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).setup();
        RecordActivity activity = controller.get();
        ImageView snapshot = activity.findViewById(R.id.iv_screenshot);
        showsColour(activity, snapshot, Color.GREEN, "RecordActivity");

        // another screen is opened over the log and closed again
        controller.pause().stop().restart().start().resume();

        // the latest call has one page, so the right arrow moves on to the older call
        ScreensTestSupport.click(activity.findViewById(R.id.iv_right));
        // If the arrows lost their place on the way back, the snapshot would stay GREEN and
        // showsColour would fail after 5 seconds.
        showsColour(activity, snapshot, Color.RED, "RecordActivity");
    }

    @Test
    public void videoViewPagesOnToTheNextCall() throws Exception {
        Application app = start();
        // BLUE is stored last, so index 0 is the BLUE call.
        storeCall(app, Color.GREEN);
        storeCall(app, Color.BLUE);
        // the index into the stored calls, as the screen itself passes it on
        Intent first = new Intent(app, VideoViewActivity.class).putExtra("RECORD_DATA_ITEM", 0);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, first).setup().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        // the latest call first
        showsColour(activity, DataBindingUtil.<FragmentPictureViewBinding>getBinding(page.requireView()).imageView,
                Color.BLUE, "VideoViewActivity");
        // One snapshot per call, so the total page count is 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_total_page)).getText().toString());

        ScreensTestSupport.click(activity.findViewById(R.id.fl_right));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The right arrow opens the next call by passing index 0 + 1.
        assertEquals(1, next.getIntExtra("RECORD_DATA_ITEM", -1));
    }

    @Test
    public void videoViewStillShowsTheSnapshotAfterTheScreenIsRecreated() throws Exception {
        Application app = start();
        storeCall(app, Color.BLUE);
        Intent first = new Intent(app, VideoViewActivity.class).putExtra("RECORD_DATA_ITEM", 0);
        // recreate() destroys the activity and builds a new one from its saved state, so the
        // fragment read below belongs to the new instance.
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, first).setup().recreate().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        showsColour(activity, DataBindingUtil.<FragmentPictureViewBinding>getBinding(page.requireView()).imageView,
                Color.BLUE, "VideoViewActivity");
    }

    /**
     * Adds KeyManager initialisation to the shared app set-up.
     */
    private static Application start() {
        Application app = ScreensTestSupport.startApp();
        KeyManager.getInstance().init(app);
        return app;
    }

    /** A call from outdoor station 1 (stored as TalkBackBusiness stores it) with one snapshot of the given colour. */
    private static void storeCall(Application app, int color) throws Exception {
        // A 64×48 bitmap in one colour, so the centre of the shown picture has that exact colour
        // whatever part of it the view shows.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File dir = new File(app.getFilesDir(), "snap");
        // The name varies with the colour, so two calls in different colours never share a file:
        // Color.RED, which is -65536 as an int, gives "snap-65536".
        File file = FileUtils.saveBitmap(picture, "snap" + color, dir.getPath());
        PictureFileBean.PictureFileDataDTO dto = new PictureFileBean.PictureFileDataDTO();
        dto.setTakePictureName(file.getName());
        dto.setTakePicturePath(file.getPath());
        dto.setTakePictureTime(System.currentTimeMillis());
        PictureFileBean pictures = new PictureFileBean();
        pictures.setPictureFileData(Collections.singletonList(dto));
        // The count before build() lets the loop below see the new record land; the capture name
        // is the picture list as JSON.
        int before = CallRecordManager.getInstance().getCount();
        new CallRecordBuilder()
                .setSourceType("2")
                .setSourceAddr("1")
                .setDestType("2")
                .setDestAddr("1")
                .setCallDirection(0)
                .setCaptureName(new Gson().toJson(pictures))
                .build();
        long end = System.currentTimeMillis() + 5000;
        while (CallRecordManager.getInstance().getCount() == before) {
            // Fails once 5 seconds pass without the count rising, polling every 20 ms.
            assertTrue("call not stored", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the picture (Glide decodes off the main thread) shows in the view's middle, with a screenshot. */
    private static void showsColour(Activity activity, ImageView view, int colour, String name) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Runs posted main-thread work first, so a picture decoded since the last pass is
            // drawn into this screenshot.
            ShadowLooper.idleMainLooper();
            Bitmap screen = Screenshots.take(activity, name);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // getLocationInWindow gives the view's top-left in window pixels; a view at (100, 50)
            // sized 200×150 is sampled at (200, 125), and only an exact colour match returns.
            if (screen.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2) == colour) {
                return;
            }
            assertTrue("the picture does not show", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
