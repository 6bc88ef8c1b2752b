/*
 * Gives the page's scripts two calls into the ad activity. share opens the activity's share dialog
 * with the values the page passes. setShareEnabled both records the flag on the activity and
 * enables or disables the title bar's share button.
 */
package com.tencent.news.car.ui;

import android.webkit.JavascriptInterface;

import com.tencent.news.car.R;
import com.tencent.news.car.view.CarWebView;
import com.tencent.news.dynamicload.exportView.DLTitleBar;

/**
 * The ad page's JavaScript interface. Its calls come on the web view's script thread and are
 * posted to the main thread.
 */
class CarAdScriptInterface {

    final CarAdActivity activity;
    final CarWebView webView;

    CarAdScriptInterface(CarAdActivity activity, CarWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void share(final String title, final String content, final String imageUrl, final String url) {
        // The parameters are final so the posted Runnable can capture them and use them later on
        // the main thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.showShareDialog(title, content, imageUrl, url);
            }
        });
    }

    @JavascriptInterface
    public void setShareEnabled(final boolean enabled) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The flag is stored on the activity as well as applied to the button below.
                activity.isShareEnabled = enabled;
                DLTitleBar titleBar = (DLTitleBar) activity.findViewById(R.id.car_ad_title_bar);
                titleBar.getShareBtn().setEnabled(enabled);
            }
        });
    }
}
