/*
 * A snap request for time 100000 meets only a done clip that starts at 60000, so the request stays
 * pending. Clearing the pending requests then answers it exactly once, with false.
 */
package com.rensanex.t.is10.business.smart_video;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rensanex.t.is10.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartVideoSnapBusinessTest {

    @Test
    public void aSnapWaitsForTheClipRecordedAfterItsTime() {
        // The keystore provider and MyApp's context are in place before the snap business
        // singleton is first fetched.
        AndroidKeyStoreProvider.install();
        MyApp.mContext = RuntimeEnvironment.getApplication();
        List<Boolean> results = new CopyOnWriteArrayList<>();
        SmartVideoSnapBusiness snaps = SmartVideoSnapBusiness.getInstance();
        // Only each answer's success flag is kept, so the list shows both how many answers came
        // and what they said.
        snaps.snapVideo(new SmartVideoRequestBean(100000, "door", (success, path, parameter) -> results.add(success)));
        // the clip before the snap time is done; the one after it is still being recorded
        snaps.checkSnapVideo(Collections.singletonList(new SmartVideoClipBean("/mnt/sdcard/smart_merge/60000.mp4", 60000, 39000)));

        // the request still waits: clearing the requests answers it unmet
        snaps.clearSnapRequest();
        // A single false shows that the check neither met the request with the earlier clip nor
        // answered it early.
        assertEquals(Collections.singletonList(false), results);
    }
}
