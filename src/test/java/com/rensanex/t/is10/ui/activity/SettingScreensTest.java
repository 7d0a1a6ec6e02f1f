/*
 * Drives SettingActivity through its settings pages, taking a screenshot of each with Screenshots
 * and checking that the page's own area is not empty. Every page check goes through shows(): it
 * idles the main looper, reads the fragment in fl_setting, asserts its class, saves a
 * "Setting"-prefixed screenshot and records blank pages in the shared blank list. eachPageIsDrawn
 * reaches pages either by menu position through changeFragment or by clicking rows on the page
 * that opens them. It asserts the blank list at the end so every empty page is reported at once.
 * The other two tests check that a tapped relay icon is kept in the stored relay JSON and that the
 * cloud QR code decodes to this device's id.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.general.setting.WebViewParamSetFragment;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.business.iot.OutdoorListBusiness;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.FragmentAccessBinding;
import com.rensanex.t.is10.databinding.FragmentCloudAddBinding;
import com.rensanex.t.is10.databinding.FragmentAutoUnlockListBinding;
import com.rensanex.t.is10.databinding.FragmentDisplayBinding;
import com.rensanex.t.is10.databinding.FragmentEngineeringSettingBinding;
import com.rensanex.t.is10.databinding.FragmentOutdoorStationSetBinding;
import com.rensanex.t.is10.databinding.FragmentRelayIconSetBinding;
import com.rensanex.t.is10.databinding.FragmentSmartHomeSettingBinding;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;
import com.rensanex.t.is10.ui.fragment.setting.AboutFragment;
import com.rensanex.t.is10.ui.fragment.setting.AccessFragment;
import com.rensanex.t.is10.ui.fragment.setting.AssociateRelaySetFragment;
import com.rensanex.t.is10.ui.fragment.setting.AutoUnlockListFragment;
import com.rensanex.t.is10.ui.fragment.setting.AutoUnlockSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.CloudAddFragment;
import com.rensanex.t.is10.ui.fragment.setting.CloudCheckFragment;
import com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.ConfigAveAddressFragment;
import com.rensanex.t.is10.ui.fragment.setting.DisplayFragment;
import com.rensanex.t.is10.ui.fragment.setting.EngineeringPswFragment;
import com.rensanex.t.is10.ui.fragment.setting.EngineeringSettingFragment;
import com.rensanex.t.is10.ui.fragment.setting.GateChooseIconDialogFragment;
import com.rensanex.t.is10.ui.fragment.setting.LanguageFragment;
import com.rensanex.t.is10.ui.fragment.setting.MainManageFragment;
import com.rensanex.t.is10.ui.fragment.setting.OsListSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.OutdoorStationSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.PasswordFragment;
import com.rensanex.t.is10.ui.fragment.setting.RelayIconSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment;
import com.rensanex.t.is10.ui.fragment.setting.SecurityFunctionFragment;
import com.rensanex.t.is10.ui.fragment.setting.SetRoomFragment;
import com.rensanex.t.is10.ui.fragment.setting.SmartHomeSettingFragment;
import com.rensanex.t.is10.ui.fragment.setting.TimeFragment;
import com.rensanex.t.is10.ui.fragment.setting.WireNetworkFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Every settings page, reached from the menu or from the page that opens it, is drawn
 * (target/screens/Setting*.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi", shadows = ShadowRealSleepSystemClock.class)
public class SettingScreensTest {

    /**
     * Assigned by each test after startApp; shows, open and binding all read it, so none of them
     * may run before the activity is built.
     */
    private SettingActivity activity;
    /**
     * Simple names of pages whose view has no size or whose cropped screenshot shows nothing;
     * pages are collected rather than failed at once so one run lists them all.
     */
    private final List<String> blank = new ArrayList<>();

    /** The page now in fl_setting, checked to be of the class and drawn. */
    private Fragment shows(Class<?> page) {
        // Lets pending fragment transactions from changeFragment or a click commit; without it
        // findFragmentById could still return the previous page.
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_setting);
        // Compares exact classes, so a subclass of the expected page would fail here.
        assertEquals(page, shown.getClass());
        // For example, TimeFragment is saved under the name "SettingTimeFragment".
        Bitmap screen = Screenshots.take(activity, "Setting" + page.getSimpleName());
        View view = shown.requireView();
        int[] at = new int[2];
        // The page's offset in the window is where the crop starts, so the rest of the activity
        // around fl_setting cannot make an empty page look drawn.
        view.getLocationInWindow(at);
        // The size test runs first and short-circuits, because Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        if (view.getWidth() == 0 || view.getHeight() == 0 || !Screenshots.showsSomething(
                Bitmap.createBitmap(screen, at[0], at[1], view.getWidth(), view.getHeight()))) {
            blank.add(page.getSimpleName());
        }
        return shown;
    }

    /**
     * The binding type is taken from the call site, for example
     * this.<FragmentDisplayBinding>binding(...); naming the wrong binding fails with
     * ClassCastException where the result is used.
     */
    private <T extends ViewDataBinding> T binding(Fragment page) {
        return DataBindingUtil.getBinding(page.requireView());
    }

    /**
     * Opens a page by its menu position and checks it; for example, position 0 must show
     * TimeFragment.
     */
    private void open(int position, Class<?> page) {
        activity.changeFragment(position);
        shows(page);
    }

    @Test
    public void eachPageIsDrawn() {
        ScreensTestSupport.startApp();
        // Stores the engineering password that is typed at the gate after changeFragment(7), so
        // the settings behind it open.
        PasswordSettingChecker.savePwd(new PasswordParams(getClass(), "psw_engineering_security", "135790"));
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_PROJECT_SETTINGS", "1");
        OutdoorListBusiness.getInstance().initOutdoorRelayData(); // as InitService does
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // exist before changeFragment is called.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        open(0, TimeFragment.class);
        open(1, LanguageFragment.class);
        open(3, RingtoneFragment.class);
        open(4, WireNetworkFragment.class);
        open(9, AboutFragment.class);

        // Each graphic row of the display page opens WebViewParamSetFragment; tv_back returns to
        // the display page, which shows() checks again before the next row is clicked.
        activity.changeFragment(2);
        ScreensTestSupport.click(this.<FragmentDisplayBinding>binding(shows(DisplayFragment.class)).tvProGraphic);
        shows(WebViewParamSetFragment.class);
        ScreensTestSupport.click(activity.findViewById(R.id.tv_back));
        ScreensTestSupport.click(this.<FragmentDisplayBinding>binding(shows(DisplayFragment.class)).tvSmartGraphic);
        shows(WebViewParamSetFragment.class);
        ScreensTestSupport.click(activity.findViewById(R.id.tv_back));
        ScreensTestSupport.click(this.<FragmentDisplayBinding>binding(shows(DisplayFragment.class)).tvSecurityGraphic);
        shows(WebViewParamSetFragment.class);

        // The add page replaces the cloud menu, so the menu is opened again through position 5
        // before its check row is clicked.
        activity.changeFragment(5);
        ScreensTestSupport.click(shows(CloudIntercomSetFragment.class).requireView().findViewById(R.id.v_add_bg));
        shows(CloudAddFragment.class);
        activity.changeFragment(5);
        ScreensTestSupport.click(shows(CloudIntercomSetFragment.class).requireView().findViewById(R.id.v_check_bg));
        shows(CloudCheckFragment.class);

        // Access page, then the auto-unlock list, then the rule page, each reached by a click on
        // the page before it.
        activity.changeFragment(6);
        ScreensTestSupport.click(this.<FragmentAccessBinding>binding(shows(AccessFragment.class)).tvUnlockSet);
        ScreensTestSupport.click(this.<FragmentAutoUnlockListBinding>binding(shows(AutoUnlockListFragment.class)).tvRule);
        shows(AutoUnlockSetFragment.class);

        activity.changeFragment(8);
        ScreensTestSupport.click(this.<FragmentSmartHomeSettingBinding>binding(shows(SmartHomeSettingFragment.class)).rlConfigSmartHome);
        shows(ConfigAveAddressFragment.class);

        // Position 7 first shows the password gate; typing the saved "135790" and pressing OK
        // leads to EngineeringSettingFragment, which the first loop pass checks.
        activity.changeFragment(7);
        Fragment gate = shows(EngineeringPswFragment.class);
        ((EditText) gate.requireView().findViewById(R.id.et_password)).setText("135790");
        ScreensTestSupport.click(gate.requireView().findViewById(R.id.btn_ok));
        // Paired by index with the views clicked at 169: tvMain opens MainManageFragment,
        // tvSetRoom SetRoomFragment, and so on.
        Class<?>[] engineering = {MainManageFragment.class, SetRoomFragment.class, PasswordFragment.class,
                SecurityFunctionFragment.class};
        for (int i = 0; i < engineering.length; i++) {
            FragmentEngineeringSettingBinding settings = binding(shows(EngineeringSettingFragment.class));
            ScreensTestSupport.click(new View[]{settings.tvMain, settings.tvSetRoom, settings.passwordSetting,
                    settings.securityFunction}[i]);
            shows(engineering[i]);
            // Returns to the engineering settings by placing a new fragment directly rather than
            // through position 7, so the password gate is not passed again.
            activity.changeFragment(new EngineeringSettingFragment(), R.string.project_setting);
        }
        // After the loop the engineering settings are showing; oslistSet opens the outdoor station
        // page the next loop starts from.
        ScreensTestSupport.click(this.<FragmentEngineeringSettingBinding>binding(shows(EngineeringSettingFragment.class)).oslistSet);
        // Paired by index with the views clicked at 178.
        Class<?>[] outdoor = {OsListSetFragment.class, AssociateRelaySetFragment.class, RelayIconSetFragment.class};
        for (int i = 0; i < outdoor.length; i++) {
            FragmentOutdoorStationSetBinding set = binding(shows(OutdoorStationSetFragment.class));
            ScreensTestSupport.click(new View[]{set.tvOutdoorNumSet, set.tvOutdoorRelaySet, set.tvRelayIconSet}[i]);
            shows(outdoor[i]);
            // Position 26 brings the outdoor station page back for the next pass, as its shows()
            // call checks.
            activity.changeFragment(26);
        }
        // Comparing with an empty list puts the name of every blank page in the failure message.
        assertEquals("pages drawn empty", new ArrayList<>(), blank);
    }

    @Test
    public void aTappedRelayIconIsKept() {
        ScreensTestSupport.startApp();
        OutdoorListBusiness.getInstance().initOutdoorRelayData(); // as InitService does
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Position 26 is the outdoor station page, as the next line asserts.
        activity.changeFragment(26);
        ScreensTestSupport.click(this.<FragmentOutdoorStationSetBinding>binding(shows(OutdoorStationSetFragment.class)).tvRelayIconSet);
        Fragment page = shows(RelayIconSetFragment.class);
        FragmentRelayIconSetBinding icons = binding(page);
        ScreensTestSupport.click(icons.tvEdit);
        ScreensTestSupport.click(icons.view2Lock.findViewById(R.id.iv_lock1));
        // The picker is expected to be the page's only child fragment, so index 0 is used.
        GateChooseIconDialogFragment picker = (GateChooseIconDialogFragment) page.getChildFragmentManager().getFragments().get(0);
        assertTrue(Screenshots.showsSomething(Screenshots.take(picker.requireDialog().getWindow(), "RelayIconDialog")));
        RecyclerView grid = picker.requireDialog().findViewById(R.id.picture_list);
        // Both checks mean the grid has laid out items; findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        assertTrue("icons shown", grid.getHeight() > 0 && grid.getChildCount() > 0);
        // Icon index 3 is the value the final assertion expects back.
        ScreensTestSupport.click(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.picture));

        activity.changeFragment(26); // the page keeps its relays when it stops
        // Lets the page's stop and the save it triggers run before the setting is read.
        ShadowLooper.idleMainLooper();
        // The relays are kept as a JSON list; the TypeToken keeps the generic type, so Gson builds
        // OutdoorRelayBean objects rather than maps.
        List<OutdoorRelayBean> kept = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA),
                new TypeToken<List<OutdoorRelayBean>>() {}.getType());
        // The first relay's lock 1 icon must now be the tapped index 3.
        assertEquals(3, kept.get(0).getLock1IconPosition());
    }

    @Test
    public void theCloudBindingQrCodeIsDrawnAndNamesThisDevice() throws Exception {
        ScreensTestSupport.startApp();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.changeFragment(5);
        ScreensTestSupport.click(shows(CloudIntercomSetFragment.class).requireView().findViewById(R.id.v_add_bg));
        // The QR image is expected to be set as a bitmap drawable; any other drawable type fails
        // this cast.
        Bitmap code = ((BitmapDrawable) this.<FragmentCloudAddBinding>binding(shows(CloudAddFragment.class)).ivCode.getDrawable()).getBitmap();

        // getPixels fills one ARGB int per pixel, row after row, with a stride equal to the width.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing turns the pixels into luminance, then into black and white with HybridBinarizer,
        // and tries its known formats; decode throws if no code is found, hence throws Exception.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The decoded text is Base64 of UTF-8 JSON; the device id is read from
        // payload.devices[0].deviceId.
        JSONObject bind = new JSONObject(new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8));
        // The id is compared as text through String.valueOf, since the JSON holds it as a string.
        assertEquals(String.valueOf(IotHelper.getDeviceId()),
                bind.getJSONObject("payload").getJSONArray("devices").getJSONObject(0).getString("deviceId"));
    }
}
