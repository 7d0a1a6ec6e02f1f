/*
 * Opens RelayActivity, adds a relay named "Garage" through the add page, then switches to the list
 * page and checks it holds exactly that one relay. Both page switches go through changeFragment
 * and are followed by idling the main looper before the page is read from R.id.frameLayout.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class RelayActivityTest {

    @Test
    public void aRelayIsAddedAndListed() {
        ScreensTestSupport.startApp();
        RelayActivity activity = Robolectric.buildActivity(RelayActivity.class).setup().get();

        activity.changeFragment(1);
        // Runs pending main-thread work, so any fragment transaction changeFragment made has taken
        // effect before the lookup.
        ShadowLooper.idleMainLooper();
        Fragment add = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ((EditText) add.requireView().findViewById(R.id.et_relay_name)).setText("Garage");
        ((EditText) add.requireView().findViewById(R.id.et_relay_address)).setText("127.0.0.1");
        ScreensTestSupport.click(add.requireView().findViewById(R.id.tv_ok));

        activity.changeFragment(0);
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView list = shown.requireView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Exactly one row, the relay just added.
        assertEquals(1, adapter.getItemCount());
        // The row is created and bound through the adapter directly, so the check does not depend
        // on the RecyclerView having laid out its children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("Garage", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "RelayActivity")));
    }
}
