/*
 * Handles download requests from a WebView page by opening the URL with an ACTION_VIEW intent. If
 * DLOemConfig forbids opening the link for this context, nothing happens.
 */
package com.tencent.news.car.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.news.car.api.CarLog;
import com.tencent.news.dynamicload.bridge.DLOemConfig;
import com.tencent.smtt.sdk.DownloadListener;

class CarWebViewDownloadListener implements DownloadListener {

    final CarWebView webView;
    final Context context;

    CarWebViewDownloadListener(CarWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The configuration check comes first, so a forbidden URL never reaches startActivity.
        if (!DLOemConfig.isForbidOpenApkLink(this.context, url)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CarLog.logException(e);
            }
        }
    }
}
