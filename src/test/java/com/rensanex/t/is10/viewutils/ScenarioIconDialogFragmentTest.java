/*
 * Opens scenario 1's icon picker from the engineering settings. It checks that a tapped icon is
 * found in the SETTING_SCENARIO1_v2 setting once the activity is paused. It also checks that a tap
 * after the activity is recreated with the picker open leaves the dialog showing. openIconPicker
 * seeds the settings of four scenarios, builds SettingActivity and clicks through to the picker.
 * picker then fetches the dialog fragment from the activity's fragment manager.
 */
package com.rensanex.t.is10.viewutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.bean.ScenarioBean;
import com.rensanex.t.is10.ui.activity.ScreensTestSupport;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.ui.fragment.setting.EngineeringSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The home page settings pick a scenario's icon from the icon grid; the scenario keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class ScenarioIconDialogFragmentTest {

    @Test
    public void aPickedIconIsKeptForTheScenario() {
        ActivityController<SettingActivity> controller = openIconPicker();
        ScenarioIconDialogFragment picker = picker(controller.get());
        // The dialog draws in its own window, apart from the activity's, so that window is the one
        // captured.
        assertTrue(Screenshots.showsSomething(Screenshots.take(picker.getDialog().getWindow(), "ScenarioIcon")));
        RecyclerView icons = picker.getDialog().findViewById(R.id.picture_list);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // fourth icon must be visible in the 1024x600 layout.
        ScreensTestSupport.click(icons.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.picture));

        // The setting is read only after the pause, the point by which the test expects the choice
        // to be stored.
        controller.pause();
        ScenarioBean kept = new Gson().fromJson(SettingBusiness.getInstance().readSettingItem("SETTING_SCENARIO1_v2"), ScenarioBean.class);
        // Both the grid position and the resource id at that index of iconIds must be kept.
        assertEquals(3, kept.position);
        assertEquals(ScenarioIconDialogFragment.iconIds[3], kept.iconId);
    }

    @Test
    public void anIconTappedAfterTheScreenIsRecreatedDoesNotCrash() {
        ActivityController<SettingActivity> controller = openIconPicker();
        // a configuration change recreates the screen with the picker open
        controller.recreate();
        // Idling lets the fragment manager restore the picker in the new activity before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        // After recreate, controller.get() returns the new activity, so the picker found here is
        // the restored instance.
        ScenarioIconDialogFragment picker = picker(controller.get());
        RecyclerView icons = picker.getDialog().findViewById(R.id.picture_list);
        ScreensTestSupport.click(icons.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.picture));
        // An exception during the click above would fail the test; the dialog must also still be
        // showing.
        assertTrue(picker.getDialog().isShowing());
    }

    /** The settings screen with scenario 1's icon picker open. */
    private static ActivityController<SettingActivity> openIconPicker() {
        ScreensTestSupport.startApp();
        for (int i = 1; i <= 4; i++) {
            // Each scenario is stored as Gson JSON, for example SETTING_SCENARIO1_v2 holding a
            // bean named "Scenario1" with 80 as its second constructor argument.
            SettingBusiness.getInstance().setSettingItem("SETTING_SCENARIO" + i + "_v2", new Gson().toJson(new ScenarioBean("Scenario" + i, 80)));
        }
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // past the engineering password, as SettingActivity opens it
        settings.changeFragment(new EngineeringSettingFragment(), R.string.project_setting);
        ShadowLooper.idleMainLooper();
        // The order matters: tv_main opens the home page settings, which contain the
        // scenario1_icon button clicked next.
        ScreensTestSupport.click(settings.findViewById(R.id.tv_main));
        ScreensTestSupport.click(settings.findViewById(R.id.scenario1_icon));
        return controller;
    }

    /**
     * Keeps the last matching fragment when there are several, and fails the test when there is
     * none.
     */
    private static ScenarioIconDialogFragment picker(SettingActivity settings) {
        ScenarioIconDialogFragment picker = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScenarioIconDialogFragment) {
                picker = (ScenarioIconDialogFragment) f;
            }
        }
        assertNotNull(picker);
        return picker;
    }
}
