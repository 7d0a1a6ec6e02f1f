/*
 * Runs the activation-code screen against a local stub activation server. setUp prepares the app
 * context, storage and ActiveBusiness, points the development server URL at the stub, and only
 * then builds the activity. enter types a code and confirms it. dialogMessage and dialogs read the
 * dialog fragments the screen adds. Each test checks the screen, the dialog and the server's
 * recorded requests, and the stub is stopped after every test.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import stubs.activeserver.ActiveServer;
import com.rensanex.general.active.ActiveBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.view.ShowDialogFragment;
import com.orhanobut.hawk.Hawk;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.rensanex.t.is10.Screenshots;

/**
 * Entering an activation code: a code that is not 8 characters long is refused on the screen
 * before any request; an 8-character code goes to the activation server, whose refusal is shown
 * and nothing is activated.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class ActiveCodeActivityTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own stub server and its
     * own list of requests.
     */
    private final ActiveServer server = new ActiveServer();
    private ActiveCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        // as MyApp does at start
        MyApp.mContext = RuntimeEnvironment.getApplication();
        // Order matters: context, then storage, then ActiveBusiness and its server URL, and the
        // activity last, so the activity is built against all of them.
        Hawk.init(MyApp.mContext).build();
        ActiveBusiness.getInstance().init(RuntimeEnvironment.getApplication());
        // The value begin returns becomes the URL that ActiveBusiness sends its requests to.
        ActiveBusiness.getInstance().setDevelopServerUrl(server.begin());
        activity = Robolectric.buildActivity(ActiveCodeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void enter(String code) {
        ((EditText) activity.findViewById(R.id.et_activation_code)).setText(code);
        activity.findViewById(R.id.confirm).performClick();
        // Runs what the click posted, such as a dialog fragment commit, before the caller inspects
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String dialogMessage() {
        String message = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowDialogFragment) {
                // If several are present, the last ShowDialogFragment in the list wins; the method
                // returns null when none is shown.
                message = f.getArguments().getString("content");
            }
        }
        return message;
    }

    private int dialogs() {
        int count = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Counts every DialogFragment of any subclass, so a leftover dialog of another type is
            // counted too.
            if (f instanceof DialogFragment) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void shortCodeIsRefusedBeforeAnyRequest() throws Exception {
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "ActiveCode")));
        enter("ABC123");
        assertEquals("Please enter an activation code of length 8", dialogMessage());
        // 300 ms of real time lets a request sent off the main thread reach the server before the
        // list is checked.
        Thread.sleep(300);
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void aNewDialogReplacesTheOneShown() {
        enter("ABC123");
        // After the refusal, the server label opens its question; one dialog remains because the
        // question replaces the refusal.
        ScreensTestSupport.click(activity.findViewById(R.id.tv_server));
        assertEquals("the server question replaces the refusal", 1, dialogs());
        // A 5-character code is refused again, and the refusal in turn replaces the server
        // question.
        enter("ABC12");
        assertEquals(1, dialogs());
        assertEquals("Please enter an activation code of length 8", dialogMessage());
    }

    @Test
    public void refusalOfTheServerIsShown() throws Exception {
        enter("ABCD1234");
        TextView result = activity.findViewById(R.id.tv_active_result);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, because the server's reply arrives off the main thread and reaches
        // the screen through the main looper.
        while (!result.getText().toString().contains("Request failed") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Request failed:Activation code does not exist", result.getText().toString());
        assertEquals("Activation code does not exist", dialogMessage());
        // Exactly one request is recorded, so the refused code was sent once and not retried.
        assertEquals(1, server.getRequests().size());
        Map<String, String> form = server.getRequests().get(0);
        // The form field "code" carries the typed code unchanged.
        assertEquals("ABCD1234", form.get("code"));
        // A refusal from the server leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
