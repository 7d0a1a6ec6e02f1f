/*
 * Hosts a page held by the shared GlobalWebUtils manager inside a frame with a loading view, an
 * error message, a pull-out bar and a bottom bar. initView maps the TYPE extra to a page label,
 * registers this screen's load-state callback and attaches the manager's WebView. initData then
 * starts the load together with a 60-second timeout. Load events from the callback drive the
 * loading, error and bar views, and EventBus messages from the page can refresh, hide the bar,
 * minimize or exit. onStop and onDestroy detach the callback, the timeout, the event registration
 * and the WebView from this screen.
 */
package com.rensanex.t.is10.ui.activity.webview;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.databinding.ActivityAveWebViewBinding;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.WebKeyBoardHide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AveWebViewActivity extends BaseNoModelActivity<ActivityAveWebViewBinding> {
    private final String TAG = getClass().getSimpleName();
    private String url;
    private String type;
    private String currentUrl;
    /**
     * The label compared with arg2 of page events, and the key under which the hide-bar state is
     * stored; it stays empty when no TYPE extra is given.
     */
    private String currentWeb = "";
    private FrameLayout webContainer;
    /**
     * Set by load errors or the timeout and cleared at each page start; onPageFinished reads it to
     * choose between the error view and the page.
     */
    private boolean isError = false;
    /**
     * Set in onStop; after that, initData starts no load.
     */
    private boolean isDestroy = false;
    private WebView webView;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires 60 seconds after a load begins unless onPageFinished or onStop removes it first. It
     * marks the load as failed and stops it.
     */
    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            isError = true;
            webView.stopLoading();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ave_web_view;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        type = intent.getStringExtra("TYPE");
        if (type != null) {
            // Any TYPE not listed gets the "KNXPRO" label. For AVE_SECURITY, the exit-bar rule is
            // applied at once.
            switch (type) {
                case "AVE_SMART_HOME":
                    currentWeb = "DOMINAPRO";
                    break;
                case "AVE_DOMINA_PRO":
                    currentWeb = "DOMINASMART";
                    break;
                case "AVE_SECURITY":
                    currentWeb = "SECURITY";
                    bottomBarCheck();
                    break;
                default:
                    currentWeb = "KNXPRO";
                    break;
            }
        }
        url = NetWorkTools.urlAddHttp(url);
        // Starting from the normalized URL means a first navigation to that same address does not
        // reset the hide-bar state.
        currentUrl = url;
        Log.d("MyLog", "currentWeb:" + currentWeb);
        initWebView();
        hideDraw();
        WebKeyBoardHide.assistActivity(this);

        EventBus.getDefault().register(this);

        dataBinding.openDrawer.setOnClickListener(v -> showDraw());
        dataBinding.hide.setOnClickListener(view -> hideDraw());
        // The bar's exit and minimize items both minimize; only the loading-screen exit button and
        // the exit event destroy the page.
        dataBinding.lyExit.setOnClickListener(v -> minimizeWebView());
        dataBinding.lyRefresh.setOnClickListener(v -> refreshWebView());
        dataBinding.lyMinisize.setOnClickListener(v -> minimizeWebView());
        dataBinding.loadingExit.setOnClickListener(v -> exitWebView());
    }

    @Override
    protected void initData() {
        if (!isDestroy) {
            GlobalWebUtils.getInstance().loadUrl(url);
            // The manager reports this load through the callback registered in initWebView, so
            // initView must run first.
            handler.postDelayed(loadingRunnable, 60000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyActivityManager.setScreenSaverFlag(false);
        MyActivityManager.setIsStandActivity(true);
    }


    /**
     * Delivered on the main thread. Hide-bar and minimize events act only when arg2 equals
     * currentWeb, so events for another page type are ignored. Refresh and exit act for any page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jsEvent(EventBean eventBean) {
        String event = eventBean.getEvent();
        switch (event) {
            case "EVENT_WEB_VIEW_REFRESH":
                refreshWebView();
                break;
            case "EVENT_WEB_HIDE_BAR":
                String webName = eventBean.getArg2();
                Log.d("MyLog", "param1:" + webName);
                if (webName.equals(currentWeb)) {
                    bottomBarCheck(View.GONE);
                    GlobalWebUtils.getInstance().setHideBarStatus(currentWeb, true);
                }
                break;
            case "EVENT_WEB_VIEW_EXIST":
                exitWebView();
                break;
            case "EVENT_WEB_VIEW_MINIMIZE":
                if (eventBean.getArg2().equals(currentWeb)) {
                    minimizeWebView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        GlobalWebUtils.getInstance().setIsShowingWebView(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlobalWebUtils.getInstance().setOnWebLoadingStateCallback(null);
        // Removed here, not only in onDestroy, so a hidden screen does not react to later load
        // events.
        handler.removeCallbacks(loadingRunnable);

        GlobalWebUtils.getInstance().setIsShowingWebView(false);
        MyActivityManager.setScreenSaverFlag(true);
        MyActivityManager.setIsStandActivity(false);
        isDestroy = true;
    }

    @Override
    protected void onDestroy() {
        if (webContainer != null) {
            // Detaches the manager's WebView; a view may have only one parent, so it must be
            // removed before another container can hold it.
            webContainer.removeAllViews();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GlobalWebUtils.getInstance().setOnWebLoadingStateCallback(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isDispatch;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MyActivityManager.setIsStandActivity(true);
                isDispatch = super.dispatchTouchEvent(event);
                break;

            case MotionEvent.ACTION_UP:
                //Activity息屏
                if (MyActivityManager.isScreenOff()) {
                    MyActivityManager.setScreenBrightness(MyActivityManager.getBrightnessMax());//恢复亮度
                    isDispatch = true;
                    break;
                }
                isDispatch = true;
                //Activity未息屏
                if (!MyActivityManager.isScreenOff()) {
                    isDispatch = super.dispatchTouchEvent(event);
                }
                break;
            default:
                //息屏时不分发
                isDispatch = true;
                if (!MyActivityManager.isScreenOff()) {
                    isDispatch = super.dispatchTouchEvent(event);
                }
                break;
        }

        return isDispatch;
    }

    private void initWebView() {
        webContainer = dataBinding.flWebView;
        webContainer.removeAllViews();
        GlobalWebUtils.getInstance().setOnWebLoadingStateCallback(new GlobalWebUtils.OnWebLoadingStateCallback() {
            @Override
            public void onPageStarted(String url) {
                LogUtil.i(TAG, "on page load started : " + url);
                // Each new load starts as not failed, and the bottom bar stays hidden until the
                // page finishes.
                isError = false;
                dataBinding.progressView.setVisibility(View.VISIBLE);
                dataBinding.loadingExit.setVisibility(View.VISIBLE);
                bottomBarCheck(View.GONE);
            }

            @Override
            public void onPageFinished(String url) {
                LogUtil.i(TAG, "on page load finished,isError:" + isError + ";url:" + url);
                // The timeout is cancelled once a page finishes, whether the load succeeded or
                // failed.
                handler.removeCallbacks(loadingRunnable);
                if (isError) {
                    dataBinding.progress.setVisibility(View.INVISIBLE);
                    dataBinding.tvErrTips.setVisibility(View.VISIBLE);
                    dataBinding.tvErrTips.setText(getString(R.string.web_page_not_available));
                    webContainer.setVisibility(View.GONE);
                    dataBinding.loadingExit.setVisibility(View.VISIBLE);
                    bottomBarCheck(View.GONE);
                } else {
                    dataBinding.progressView.setVisibility(View.GONE);
                    dataBinding.tvErrTips.setVisibility(View.GONE);
                    webContainer.setVisibility(View.VISIBLE);
                    dataBinding.loadingExit.setVisibility(View.GONE);
                    // The stored hide state keeps the bar hidden on later loads of the page that
                    // asked for it. For example, after a hide-bar event for "SECURITY", reloads
                    // keep the bar hidden until a navigation to a different URL.
                    bottomBarCheck(GlobalWebUtils.getInstance().getHideBarStatus(currentWeb) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                isError = true;
            }

            @Override
            public void shouldOverrideUrlLoading(String url1) {
                Log.d(TAG, "overrideUrlLoading:" + url1);
                // Moving to a different URL clears the stored hide state, so that page shows the
                // bar when it finishes unless it asks to hide it again.
                if (!currentUrl.equals(url1)) {
                    GlobalWebUtils.getInstance().setHideBarStatus(currentWeb, false);
                    currentUrl = url1;
                }
            }
        });

        webView = GlobalWebUtils.getInstance().createWebView(url);

        ViewGroup.LayoutParams params = webView.getLayoutParams();
        // The size is widened to fill the container only when the WebView already has layout
        // params.
        if (null != params) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(params);
        }
        webContainer.addView(webView);
    }

    private void showDraw() {
        dataBinding.webviewBar.setVisibility(View.VISIBLE);
    }

    private void hideDraw() {
        dataBinding.webviewBar.setVisibility(View.GONE);
    }

    private void exitWebView() {
        // Unlike minimize, this asks the manager to destroy the page for this URL before closing.
        GlobalWebUtils.getInstance().destroyWeb(url);
        MyApp.setNeedWebView(false);
        finish();
    }

    private void refreshWebView() {
        GlobalWebUtils.getInstance().refresh(url);
    }

    private void minimizeWebView() {
        // Leaves the page in the manager and only detaches it from this screen.
        MyApp.setNeedWebView(false);
        if (webContainer != null) {
            webContainer.removeAllViews();
        }
        finish();
    }

    private void bottomBarCheck(int visibility) {
        // Applies the requested visibility only when the security exit-bar rule is not pinning the
        // bar on screen.
        if (!bottomBarCheck()) {
            dataBinding.clBottom.setVisibility(visibility);
        }
    }

    /**
     * For the AVE_SECURITY type with setting "AVE_SECURITY_SHOW_EXIT_BAR" equal to "1", this shows
     * the bottom bar and returns true, so callers leave it visible. Otherwise it changes nothing
     * and returns false.
     */
    private boolean bottomBarCheck() {
        if ("AVE_SECURITY".equals(type)) {
            String status = SettingBusiness.getInstance().readSettingItem("AVE_SECURITY_SHOW_EXIT_BAR");
            if ("1".equals(status)) {
                dataBinding.clBottom.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }
}
