package com.tencent.news.car.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The plug-in's web view: pages get the screen's script interface, and downloads go to another app.
 */
public class CarWebView extends WebView {

    /** The name under which pages reach the screen's script interface. */
    static final String SCRIPT_INTERFACE_NAME = "carJsInterface";

    public CarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDownloadListener(new CarWebViewDownloadListener(this, context));
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setDLScriptInterface(Object scriptInterface) {
        addJavascriptInterface(scriptInterface, SCRIPT_INTERFACE_NAME);
    }

    public void setDLWebViewClient(WebViewClient client) {
        setWebViewClient(client);
    }
}
