/*
 * Shows a policy page in a WebView and reports whether the user agreed. The page address is built
 * from a fixed base plus a file name picked from the saved language setting. OK stays disabled
 * until the page has finished loading. Each button records a result and dismisses the dialog, and
 * onDismiss passes the last recorded result to the listener.
 */
package com.rensanex.t.is10.view;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;

public class CloudDialogFragment extends BaseDialogFragment {
    private static final String TAG = "CloudDialogFragment";
    private TextView btnCancel;
    private TextView btnOk;
    private OnClickListener onClickListener;
    private WebView webView;
    private String webBaseUrlDebug="https://policy.example/";//产品
    /**
     * Starts false, so closing by back or an outside touch reports false unless OK was pressed
     * first.
     */
    private boolean result=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_cloud;
    }

    @Override
    protected  BaseDialog setDialog(View view) {
        BaseDialog dialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        btnCancel=view.findViewById(R.id.btn_cancel);
        btnOk=view.findViewById(R.id.btn_ok);

        webView = view.findViewById(R.id.webView);//找到布局中的WebView

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置无HTML缓存
        webView.setVerticalScrollBarEnabled(false);
        // Zero is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
        settings.setMixedContentMode(0);//使WebView取得Https与Http的认证

        //设置字体大小
        webView.getSettings().setTextZoom(60);

        String lang = SettingBusiness.getInstance().readSettingItem("language");
        String myUrl =webBaseUrlDebug+ "userPolicy_eng.html";
        // "_IT" selects the Italian page; any other value loads the English one.
        if (lang.equals("_IT")) {
            myUrl =webBaseUrlDebug+ "userPolicy_ita.html";
        }
        webView.loadUrl(myUrl);

        btnOk.setEnabled(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView rather than in an external browser.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are not loaded.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.clearCache(true);//清除缓存
                webView.clearHistory();//清除历史记录
                // Agreement is possible only after a load finishes, so the user has had the page
                // in front of them.
                btnOk.setEnabled(true);//页面加载接触后，允许同意

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked();
                result=false;
                dismissAllowingStateLoss();

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked();
                result=true;
                dismissAllowingStateLoss();

            }
        });


        // Unlike AlarmDialogFragment, this dialog can be closed by back or an outside touch, which
        // reports the current result.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onClickListener != null) {
            // Runs on every dismissal, including a cancel, so the listener always gets exactly one
            // answer per dismissal.
            onClickListener.onClick(result);
        }
    }

    public CloudDialogFragment setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnClickListener {
        void onClick(boolean flag);
    }
}
