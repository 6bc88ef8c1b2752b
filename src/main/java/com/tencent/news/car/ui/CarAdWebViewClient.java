/*
 * Mirrors each ad page load on the activity's loading view: state 3 when a load starts, 2 on an
 * error, and 0 with the ready flags set when it finishes without an error.
 */
package com.tencent.news.car.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CarAdWebViewClient extends WebViewClient {

    final CarAdActivity activity;
    /**
     * Set by onReceivedError and cleared at each onPageStarted, so an error counts only for the
     * load in progress.
     */
    private boolean failed;

    CarAdWebViewClient(CarAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        activity.loadingView.setLoadingState(3);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A failed load also finishes: the error state stays then.
        if (!failed) {
            activity.adLoaded = true;
            activity.isPageReady = true;
            activity.loadingView.setLoadingState(0);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failed = true;
        activity.loadingView.setLoadingState(2);
    }
}
