/*
 * Keeps one shared WebView per URL string for the whole app, so a page can be detached from one
 * screen and attached to another without reloading. A lazily created singleton holds three
 * concurrent maps: the WebViews keyed by URL, a per-URL flag showing whether a load was issued,
 * and per-key bar-hiding flags seeded with four page types. createWebView either returns the
 * cached view or builds, configures, registers and starts loading a new one, and the destroy
 * methods detach, destroy and unregister views. Page events from every WebView go to the one
 * callback registered most recently.
 */
package com.rensanex.t.is10.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.web.JsApi;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalWebUtils {
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a partly constructed instance.
     */
    private static volatile GlobalWebUtils utils;
    private static String TAG = "GlobalWebUtils";
    /**
     * Registry keyed by the exact URL string; createWebView, loadUrl, refresh, reload and
     * destroyWeb only act on keys found here.
     */
    private ConcurrentHashMap<String, WebView> webs = new ConcurrentHashMap<>();
    /**
     * True once loadUrl or refresh has called WebView.loadUrl for that key, and loadUrl skips
     * another load while it is true. Entries are added and removed together with those in webs.
     */
    private ConcurrentHashMap<String, Boolean> loading = new ConcurrentHashMap<>();
    public static final String WEB_TYPE_DOMINAPRO = "DOMINAPRO";
    public static final String WEB_TYPE_DOMINASMART = "DOMINASMART";
    public static final String WEB_TYPE_SECURITY = "SECURITY";
    public static final String WEB_TYPE_KNX_PRO = "KNXPRO";
    /**
     * Bar-hiding flags keyed by URL or page-type name; keys that were never set read as false.
     */
    private ConcurrentHashMap<String, Boolean> hideBarStatusMap;
    private boolean isShowingWebView = false;
    /**
     * One listener shared by all WebViews and read each time a page event fires, so replacing it
     * also redirects the events of views created earlier.
     */
    private OnWebLoadingStateCallback onWebLoadingStateCallback;

    private GlobalWebUtils() {
        initStatusMap();
    }

    public static GlobalWebUtils getInstance() {
        // The instance is checked once without the lock and again inside it, so two threads cannot
        // both construct one.
        if (utils == null) {
            synchronized (GlobalWebUtils.class) {
                if (utils == null) {
                    utils = new GlobalWebUtils();
                }
            }
        }
        return utils;
    }

    public void setHideBarStatus(String url, boolean hide) {
        hideBarStatusMap.put(url, hide);
    }

    public boolean getHideBarStatus(String url) {
        // Keys that were never set return false instead of unboxing a null from get.
        if (hideBarStatusMap.containsKey(url)) {
            return hideBarStatusMap.get(url);
        }
        return false;
    }

    private void initStatusMap() {
        // The four page types are seeded with false; clearCache later resets every key back to
        // false.
        if (hideBarStatusMap == null) {
            hideBarStatusMap = new ConcurrentHashMap<>();
            hideBarStatusMap.put(WEB_TYPE_DOMINAPRO, false);
            hideBarStatusMap.put(WEB_TYPE_DOMINASMART, false);
            hideBarStatusMap.put(WEB_TYPE_SECURITY, false);
            hideBarStatusMap.put(WEB_TYPE_KNX_PRO, false);
        }
    }

    public boolean containsWebView(String url) {
        if (webs.containsKey(url)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化web，以url为唯一标识
     */
    public WebView createWebView(String url) {
        // For a URL already cached, the view is returned without reloading and the listener gets
        // onPageFinished at once, as if the page had just loaded.
        if (webs.containsKey(url)) {
            com.rensanex.general.toolutil.LogUtil.d(TAG, "old createWebView:" + url);
            if (onWebLoadingStateCallback != null) {
                onWebLoadingStateCallback.onPageFinished(url);
            }
            return webs.get(url);
        } else {
            com.rensanex.general.toolutil.LogUtil.d(TAG, "new createWebView:" + url);
            // Built with the application context, so the view is not bound to the lifetime of any
            // one Activity and can move between containers.
            WebView webView = new WebView(MyApp.getAppContext());
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // No cache is used, so each load fetches from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // A JsApi object is exposed to page scripts under the name BridgeToJavaScript.
            webView.addJavascriptInterface(new JsApi(), "BridgeToJavaScript");
            //背景色设为透明
            webView.setBackgroundColor(Color.TRANSPARENT);
            //禁止混合内容加载
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    com.rensanex.general.toolutil.LogUtil.i(TAG, "on page load started");
                    if (onWebLoadingStateCallback != null) {
                        onWebLoadingStateCallback.onPageStarted(url);
                    }
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    com.rensanex.general.toolutil.LogUtil.i(TAG, "on page loading");
                    if (onWebLoadingStateCallback != null) {
                        onWebLoadingStateCallback.shouldOverrideUrlLoading(url);
                    }
                    // The default result is returned, so the listener only observes the URL and
                    // cannot change how navigation is handled.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    com.rensanex.general.toolutil.LogUtil.i(TAG, "on page load finished");
                    if (onWebLoadingStateCallback != null) {
                        onWebLoadingStateCallback.onPageFinished(url);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Delegates to the default handling, which cancels the load on a certificate
                    // error.
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    com.rensanex.general.toolutil.LogUtil.i(TAG, "on page load error");
                    if (onWebLoadingStateCallback != null) {
                        onWebLoadingStateCallback.onReceivedError(errorCode, description, failingUrl);
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            // The view is registered and its flag set to false before loadUrl, because loadUrl
            // ignores URLs missing from webs and requires a non-true flag to start loading.
            webs.put(url, webView);
            loading.put(url, false);
            loadUrl(url);
            return webView;
        }
    }

    public void fuzzyDestroyWeb(String url) {
        com.rensanex.general.toolutil.LogUtil.d(TAG, "fuzzyDestroyWeb url:" + url);
        // Removing entries while iterating works because ConcurrentHashMap iterators are weakly
        // consistent and do not throw ConcurrentModificationException.
        Iterator<String> iterator = webs.keySet().iterator();
        while (iterator.hasNext()) {
            String realUrl = iterator.next();
            if (realUrl.contains(url)) {
                com.rensanex.general.toolutil.LogUtil.d(TAG, "fuzzyDestroy real url:" + realUrl);
                WebView webView = webs.get(realUrl);
                if (webView != null) {
                    // The view is detached from its parent before destroy, so no layout keeps
                    // holding a destroyed WebView.
                    ViewParent parent = webView.getParent();
                    if (parent != null) {
                        ViewGroup group = (ViewGroup) parent;
                        group.removeView(webView);
                    }
                    webView.removeAllViews();
                    webView.destroy();
                }
                webs.remove(realUrl);
                loading.remove(realUrl);
            }
        }
    }

    public void destroyWeb(String url) {
        com.rensanex.general.toolutil.LogUtil.d(TAG, "url:" + url + "==loading:" + loading);
        if (webs.containsKey(url)) {
            WebView webView = webs.get(url);
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ViewGroup group = (ViewGroup) parent;
                    group.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
            webs.remove(url);
            loading.remove(url);
        }
    }

    public void loadUrl(String url) {
        if (webs.containsKey(url)) {
            Boolean aBoolean = loading.get(url);
            // When the flag is already true, the call returns without loading again; refresh
            // forces a new load.
            if (aBoolean != null && aBoolean) {
                com.rensanex.general.toolutil.LogUtil.d(TAG, "enable load:" + url);
                return;
            }
            WebView webView = webs.get(url);
            if (webView != null) {
                webView.loadUrl(url);
                loading.put(url, true);
            }
            com.rensanex.general.toolutil.LogUtil.d(TAG, "loading:" + url);
        }
    }

    /**
     * Unlike loadUrl, this loads the key URL again whatever the loading flag says, then sets the
     * flag to true.
     */
    public void refresh(String url) {
        if (webs.containsKey(url)) {
            WebView webView = webs.get(url);
            if (webView != null) {
                webView.loadUrl(url);
                loading.put(url, true);
            }
        }
    }

    public void reload(String url) {
        if (webs.containsKey(url)) {
            WebView webView = webs.get(url);
            if (webView != null) {
                // Reloads whatever page the view shows now, which may differ from the key URL
                // after in-page navigation, and leaves the loading flag unchanged.
                webView.reload();
            }
        }
    }

    public void clearCache() {
        Iterator<String> iterator = webs.keySet().iterator();
        while (iterator.hasNext()) {
            String realUrl = iterator.next();
            WebView webView = webs.get(realUrl);
            if (webView != null) {
                // Cache, form data and history are cleared first, then destroyWeb detaches the
                // view and removes it from both maps.
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                destroyWeb(realUrl);
            }
        }
        // Every bar flag, including those set for individual URLs, is reset to false rather than
        // removed.
        Iterator<String> iterator1 = hideBarStatusMap.keySet().iterator();
        while (iterator1.hasNext()) {
            String next = iterator1.next();
            hideBarStatusMap.put(next, false);
        }
    }

    /**
     * 添加安防web到页面
     */
    public void addWebView(ViewGroup container) {
        // The key is the stored security address, extended with a parameter head and value when
        // the SECURITY_EXTEND setting is "1"; after NetWorkTools.urlAddHttp it must equal the
        // string the view was created with.
        String url = SettingBusiness.getInstance().readSettingItem("AVE_SECURITY");
        if (SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND).equals("1")) {
            url += Constants.WEB_VIEW_SECURITY_PARAM_HEAD + SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND_PARAM);
        }
        // Only a view that is already cached gets attached; if the URL is not in webs, nothing is
        // created here.
        if (GlobalWebUtils.getInstance().containsWebView(NetWorkTools.urlAddHttp(url))) {
            WebView webView = GlobalWebUtils.getInstance().createWebView(NetWorkTools.urlAddHttp(url));
            // A view can have only one parent, so the WebView is removed from its previous
            // container before addView.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            container.addView(webView);
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            if (layoutParams != null) {
                // The view is shrunk to 1 by 1 pixel, so the page keeps running inside the
                // container while taking almost no visible space.
                layoutParams.width = 1;
                layoutParams.height = 1;
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    public Map<String, WebView> getWebs() {
        // The live maps are returned, not copies, so callers read and change the registry itself.
        return webs;
    }

    public Map<String, Boolean> getLoadings() {
        return loading;
    }

    public void setIsShowingWebView(boolean isShowingWebView) {
        this.isShowingWebView = isShowingWebView;
    }

    /**
     * Page events forwarded from every managed WebView; onPageFinished also fires when
     * createWebView returns a cached view.
     */
    public interface OnWebLoadingStateCallback {
        void onPageFinished(String url);

        void onPageStarted(String s);

        void shouldOverrideUrlLoading(String s);

        void onReceivedError(int errorCode, String description, String failingUrl);
    }

    public void setOnWebLoadingStateCallback(OnWebLoadingStateCallback onWebLoadingStateCallback) {
        this.onWebLoadingStateCallback = onWebLoadingStateCallback;
    }
}
