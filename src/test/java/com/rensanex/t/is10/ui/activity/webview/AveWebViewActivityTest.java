/*
 * Opens AveWebViewActivity and checks its screen as a page loads, fails, refreshes and is closed.
 * The first test starts from the home screen, with the address set and the device marked online on
 * Wi-Fi. It serves the page from a local AveServer and fetches it itself. The second opens the
 * activity directly with an address on port 1 and plays a failed load, then a successful one after
 * refresh. GlobalWebUtils keeps each WebView by its URL, which is how both tests find the WebView
 * the activity made and how a closed page can stay loaded.
 */
package com.rensanex.t.is10.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.business.network.NetWorkStateReceiver;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.ui.activity.ScreensTestSupport;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.web.JsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.ave.AveServer;

/**
 * Robolectric's WebView loads nothing and runs no script: the test plays its engine, fetching the
 * URL the app had it load, reporting the page loaded through the app's WebViewClient and calling
 * the JavaScript bridge the app registered as the page's script would. (Nor does it measure a
 * WebView: the frame the app puts it in is what gets the screen.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi",
        shadows = ShadowRealSleepSystemClock.class)
public class AveWebViewActivityTest {

    @Test
    public void securityPageFromTheHomeScreenLoadsFromTheAveServer() throws Exception {
        Application app = ScreensTestSupport.startApp();
        // The port is read back from the server rather than fixed.
        AveServer server = new AveServer(0).startServer();
        try {
            // the address as typed in ConfigAveAddressFragment, without a scheme
            String address = "127.0.0.1:" + server.getListeningPort() + "/security";
            SettingBusiness.getInstance().setSettingItem("AVE_SECURITY", address);
            // With this on, the home screen's important list must hold exactly the one entry
            // tapped below.
            SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_SECURITY", "1");
            SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable", "0"); // no IoT cloud here
            // the device is on Wi-Fi
            WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(true);
            WifiInfo info = ShadowWifiInfo.newInstance();
            // A network id other than -1 marks the Wi-Fi as connected.
            shadowOf(info).setNetworkId(1);
            shadowOf(wifi).setConnectionInfo(info);
            NetWorkStateReceiver.setNetOnline(true);

            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView important = home.findViewById(R.id.rv_important);
            assertEquals(1, important.getAdapter().getItemCount());
            ScreensTestSupport.click(important.getChildAt(0));
            Intent opened = shadowOf(home).getNextStartedActivity();
            AveWebViewActivity page = Robolectric.buildActivity(AveWebViewActivity.class, opened).setup().get();

            // the configured address with the security page's extension parameters
            String url = GlobalWebUtils.getInstance().getWebs().keySet().iterator().next();
            assertTrue(url, url.startsWith("http://" + address + "?"));
            WebView webView = GlobalWebUtils.getInstance().getWebs().get(url);
            // The WebView's root is this activity's decor view, so it is attached to this screen.
            assertEquals(page.getWindow().getDecorView(), webView.getRootView());
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            String html;
            try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(html, html.contains("AVE /security"));
            // The progress view stays up until the page reports it has finished.
            assertEquals(View.VISIBLE, page.findViewById(R.id.progress_view).getVisibility());
            WebViewClient engine = shadowOf(webView).getWebViewClient();
            engine.onPageStarted(webView, url, null);
            engine.onPageFinished(webView, url);
            assertEquals(View.VISIBLE, ((View) webView.getParent()).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.tv_err_tips).getVisibility());
            Screenshots.take(page, "AveWebSecurity");
            // The frame must fill most of the 600-pixel-high screen.
            assertTrue("the page's frame gets the screen", ((View) webView.getParent()).getHeight() > 400);

            // the page's script closes it through the app's bridge: the screen goes, the page stays
            // loaded for the next visit
            ((JsApi) shadowOf(webView).getJavascriptInterface("BridgeToJavaScript")).closeWebView("SECURITY");
            ShadowLooper.idleMainLooper();
            assertTrue(page.isFinishing());
            // Closing the screen keeps the WebView cached under its URL.
            assertTrue(GlobalWebUtils.getInstance().containsWebView(url));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPageThatFailedToLoadShowsWhenARefreshLoadsIt() {
        Application app = ScreensTestSupport.startApp();
        // "1" shows the bottom bar that holds the refresh button.
        SettingBusiness.getInstance().setSettingItem("AVE_SECURITY_SHOW_EXIT_BAR", "1");
        // Port 1 is never fetched here; the test reports the failure itself.
        String url = "http://127.0.0.1:1/security";
        Intent intent = new Intent(app, AveWebViewActivity.class).putExtra("URL", url).putExtra("TYPE", "AVE_SECURITY");
        AveWebViewActivity page = Robolectric.buildActivity(AveWebViewActivity.class, intent).setup().get();
        WebView webView = GlobalWebUtils.getInstance().getWebs().get(url);
        WebViewClient engine = shadowOf(webView).getWebViewClient();

        // the first load fails: the error shows, with the bottom bar
        engine.onPageStarted(webView, url, null);
        // Reported between start and finish, in the order an engine would report a refused
        // connection.
        engine.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", url);
        engine.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_err_tips).getVisibility());
        View refresh = page.findViewById(R.id.ly_refresh);
        // The refresh button's grandparent is the bottom bar, which must be visible.
        assertEquals(View.VISIBLE, ((View) refresh.getParent().getParent()).getVisibility());

        // refreshed, the page loads and is shown
        ScreensTestSupport.click(refresh);
        engine.onPageStarted(webView, url, null);
        engine.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, ((View) webView.getParent()).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_err_tips).getVisibility());
    }
}
