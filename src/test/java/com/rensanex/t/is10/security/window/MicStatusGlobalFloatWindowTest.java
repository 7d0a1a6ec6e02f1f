/*
 * Checks that showing the mic watch adds exactly one view to the window manager, and that hiding
 * it removes that view again. The float window is set up with the application before
 * WatchMicBusiness is driven, and the main looper is idled after each call so the window has
 * reacted before the views are counted.
 */
package com.rensanex.t.is10.security.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.security.business.mic.WatchMicBusiness;
import com.rensanex.t.is10.ui.activity.ScreensTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/** The floating mic sign shows over every screen while the microphone records, and goes after. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class MicStatusGlobalFloatWindowTest {

    @Test
    public void theMicSignShowsWhileRecording() {
        Application app = ScreensTestSupport.startApp();
        // Overlay drawing is allowed before init, because the float window draws over other
        // screens.
        ShadowSettings.setCanDrawOverlays(true);
        // init has to come before show, since it is what ties the float window to the application
        // before WatchMicBusiness is used.
        MicStatusGlobalFloatWindow.getInstance().init(app); // as InitService does
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);

        WatchMicBusiness.getInstance().show();
        // show has its effect through the main looper, and idling runs that work before the views
        // are counted.
        ShadowLooper.idleMainLooper();
        // The shadow lists the views currently added through this WindowManager.
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // Exactly one view is expected: the mic sign and nothing else.
        assertEquals(1, shown.size());
        assertTrue(Screenshots.showsSomething(Screenshots.take(shown.get(0), "MicStatusFloatWindow")));

        WatchMicBusiness.getInstance().hide();
        ShadowLooper.idleMainLooper();
        // A count of zero means the view was removed from the window manager, not merely hidden.
        assertEquals(0, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
    }
}
