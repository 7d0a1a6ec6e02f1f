/*
 * Checks that typing a room on the TalkbackActivity keypad starts a call to that room. The test
 * registers a Calls subscriber on the default EventBus, presses 1, 2 and OK, and accepts the
 * permission dialog that the first call shows. It then expects an EVENT_CALL_IN event with arg1 12
 * and the activity finishing. The activity is also drawn and its screenshot must show something.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.business.event_manage.EventBean;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class TalkbackActivityTest {

    /**
     * Records every EventBean posted on the bus while registered, so the test can search them
     * afterwards.
     */
    public static class Calls {
        final List<EventBean> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBean bean) {
            events.add(bean);
        }
    }

    private final Calls calls = new Calls();

    @After
    public void tearDown() {
        // The default bus is shared across tests, so the subscriber is removed after each test.
        EventBus.getDefault().unregister(calls);
    }

    @Test
    public void keypadDialsTheRoomTyped() {
        ScreensTestSupport.startApp();
        // Registered before the activity is built so that events posted during setup are also
        // recorded.
        EventBus.getDefault().register(calls);
        TalkbackActivity activity = Robolectric.buildActivity(TalkbackActivity.class).setup().get();
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "TalkbackActivity")));

        ScreensTestSupport.click(activity.findViewById(R.id.btn_1));
        ScreensTestSupport.click(activity.findViewById(R.id.btn_2));
        ScreensTestSupport.click(activity.findViewById(R.id.btn_ok));
        // the first call asks the user to allow calls
        DialogFragment allow = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // The OK button of the permission dialog lets the call go ahead.
        ScreensTestSupport.click(allow.getDialog().findViewById(R.id.btn_ok));

        // Takes the first call event among all recorded events; null if none was posted.
        EventBean call = calls.events.stream().filter(e -> "EVENT_CALL_IN".equals(e.getEvent())).findFirst().orElse(null);
        // The typed digits 1 and 2 arrive as the room number 12.
        assertEquals(12, call.arg1);
        assertTrue(activity.isFinishing());
    }
}
