package com.rensanex.t.is10.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.util.GlobalWebUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AveWebViewActivityTest {

    @Test
    public void securityPageOpensInTheGlobalWebView() {
        Application app = LanTestSupport.startApp();
        // the address as typed in ConfigAveAddressFragment, without a scheme
        Intent intent = new Intent(app, AveWebViewActivity.class)
                .putExtra("URL", "127.0.0.1/security")
                .putExtra("TYPE", "AVE_SECURITY");
        Robolectric.buildActivity(AveWebViewActivity.class, intent).setup();
        String url = "http://127.0.0.1/security";
        assertTrue(GlobalWebUtils.getInstance().containsWebView(url));
        WebView webView = GlobalWebUtils.getInstance().createWebView(url);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
