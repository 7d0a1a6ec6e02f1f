/*
 * Exposes methods that JavaScript in a WebView page can call. Each call builds an EventBean with a
 * fixed event name and posts it through the EventManage singleton, so any real work is done by
 * that event's listeners. closeWebView and hideBar also carry their string argument as arg2.
 */
package com.rensanex.t.is10.web;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.event_manage.EventManage;

public class JsApi {
    @JavascriptInterface
    public void refresh() {
        EventManage.getInstance().sendEvent(new EventBean("EVENT_WEB_VIEW_REFRESH"));
    }
    @JavascriptInterface
    public void minimize() {
        EventManage.getInstance().sendEvent(new EventBean("EVENT_WEB_VIEW_MINIMIZE"));
    }
    @JavascriptInterface
    public void exit() {
        EventManage.getInstance().sendEvent(new EventBean("EVENT_WEB_VIEW_EXIST"));
    }
    @JavascriptInterface
    public void closeWebView(String name) {
        Log.d("MyLog","closeWebView:"+name);
        // This uses the same event name as minimize(), so listeners can tell the two calls apart
        // only by whether arg2 is set.
        EventBean eventBean =new EventBean("EVENT_WEB_VIEW_MINIMIZE");
        eventBean.setArg2(name);
        EventManage.getInstance().sendEvent(eventBean);
    }
    @JavascriptInterface
    public void hideBar(String arg) {
        Log.d("MyLog","html call hideBar:"+arg);
        EventBean eventBean =new EventBean("EVENT_WEB_HIDE_BAR");
        eventBean.setArg2(arg);
        EventManage.getInstance().sendEvent(eventBean);
    }
}
