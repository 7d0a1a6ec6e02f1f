/*
 * Runs the licence check with no licence stored, then tries to save a licence of random bytes. It
 * expects fail code 103 and then 102, no stage file, and an empty authorization result.
 */
package com.rensanex.general.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.util.Base64;

import com.rensanex.general.active.http.ActivateResultBean;
import com.rensanex.general.active.http.LocalActivateResultBean;

import java.io.File;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The licence check: a licence not signed with the product key is refused and nothing is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActiveCheckBusinessTest {

    @Test
    public void licenceWithoutValidSignatureIsRefusedAndNotSaved() {
        Context context = RuntimeEnvironment.getApplication();
        ActiveBusiness.getInstance().init(context);
        byte[] forged = new byte[128];
        // The fixed seed 7 makes the 128 bytes the same on every run.
        new Random(7).nextBytes(forged);
        ActivateResultBean bean = new ActivateResultBean();
        bean.setDeviceId("device-1");
        bean.setLicense(Base64.encodeToString(forged, Base64.NO_WRAP));
        // A one-element array lets the anonymous callback store a value; -1 marks a success that
        // should not happen.
        int[] failCode = {0};
        ActiveCheckBusiness.getInstance().checkActiveAuth(new IAuthInitCallBack() {
            @Override
            public void success(boolean isAuthSuccess, LocalActivateResultBean activateResultBean) {
                failCode[0] = -1;
            }

            @Override
            public void fail(int errorCode, String msg) {
                failCode[0] = errorCode;
            }
        });
        // Asserting right after the call requires checkActiveAuth to call back before it returns.
        assertEquals("no licence on the device", 103, failCode[0]);

        assertFalse(ActiveBusiness.getInstance().saveActiveFileResult(bean));
        // Code 102 arrives in the callback given to checkActiveAuth, so the failed save reports
        // through that same callback.
        assertEquals(102, failCode[0]);
        assertFalse(new File(context.getFilesDir(), "active_auth_stage.cert").exists());
        assertEquals("", ActiveBusiness.getInstance().getAuthorizationResult(bean.getLicense()));
    }
}
