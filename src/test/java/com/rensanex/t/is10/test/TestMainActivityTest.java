package com.rensanex.t.is10.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.test.fragment.TestTouchPanelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.rensanex.t.is10.Screenshots;
import org.robolectric.shadows.ShadowLooper;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class TestMainActivityTest {

    @Test
    public void downStepsToTheNextFactoryTest() {
        AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        MyApp.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        ToastUtils.init(app);
        TestMainActivity activity = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.test_audio_gain), title.getText().toString());

        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "TestSound")));

        activity.findViewById(R.id.btn_down).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.screen_test), title.getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_test) instanceof TestTouchPanelFragment);
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "TestTouchPanel")));
        for (String next : new String[] {"TestBrightness", "TestWifi", "TestTfCard", "TestTouchClose"}) {
            activity.findViewById(R.id.btn_down).performClick();
            assertTrue(Screenshots.showsSomething(Screenshots.take(activity, next)));
        }
    }
}
