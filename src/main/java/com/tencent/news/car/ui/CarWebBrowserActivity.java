/*
 * Opens a WebInfo's URL in a plug-in web view, and finishes at once when the intent carries no
 * WebInfo. The title bar gets back and close buttons, plus a share button when the WebInfo allows
 * sharing. A WebViewClient set in onCreate mirrors each load on the loading view. goBack and
 * reload are package-visible, and the back, close and retry listeners are built with this
 * activity.
 */
package com.tencent.news.car.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.news.car.R;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.view.CarLoadingView;
import com.tencent.news.car.view.CarWebView;
import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.DLShareHelper;
import com.tencent.news.dynamicload.exportView.DLTitleBar;
import com.tencent.news.model.pojo.Item;

/**
 * 车型页等网页的浏览器: shows the WebInfo passed under com_tencent_news_qqcar_web_info.
 */
public class CarWebBrowserActivity extends DLBasePluginActivity {

    private WebInfo webInfo;
    private DLTitleBar titleBar;
    private CarWebView webView;
    private CarLoadingView loadingView;
    /**
     * Set by onReceivedError and reset at each onPageStarted, so onPageFinished after an error
     * leaves the error state 2 showing.
     */
    private boolean loadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webInfo = getIntent().getParcelableExtra("com_tencent_news_qqcar_web_info");
        // Without a WebInfo nothing is inflated and the view fields stay null.
        if (webInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_car_web_browser);
        titleBar = (DLTitleBar) findViewById(R.id.car_web_title_bar);
        webView = (CarWebView) findViewById(R.id.car_web_webview);
        loadingView = (CarLoadingView) findViewById(R.id.car_web_loading_view);

        titleBar.setTitleText(webInfo.getTitle());
        titleBar.showBackBtn();
        titleBar.setBackClickListener(new CarWebBrowserBackClickListener(this));
        titleBar.getColseBtn().setVisibility(View.VISIBLE);
        titleBar.setCloseBtnClickListener(new CarWebBrowserCloseClickListener(this));
        if (webInfo.isCanShare()) {
            titleBar.showShareBtn();
            titleBar.getShareBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }
        loadingView.setRetryButtonClickedListener(new CarWebBrowserReloadClickListener(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The app's marker is appended to the web view's default user agent, separated by a space,
        // rather than replacing it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + ConstantsCopy.WEB_USERAGENT);
        webView.setDLWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
                loadingView.setLoadingState(3);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadFailed) {
                    loadingView.setLoadingState(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                loadingView.setLoadingState(2);
            }
        });
        // The loading state is set before loadUrl, so it already shows before onPageStarted
        // arrives.
        loadingView.setLoadingState(3);
        webView.loadUrl(webInfo.getUrl());
    }

    /** The page history first, else the browser closes. */
    void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Shows state 3 at once; the reload's onPageStarted then sets the same state again and clears
     * loadFailed.
     */
    void reload() {
        loadingView.setLoadingState(3);
        webView.reload();
    }

    /**
     * Builds a share Item from the WebInfo: the page URL is the share link, and the share title
     * and share text double as the item's title and abstract. The single share picture goes to
     * both image lists before the share list opens from the title bar's right button.
     */
    private void share() {
        Item item = new Item();
        item.setShareTitle(webInfo.getShareTitle());
        item.setShareContent(webInfo.getShareContent());
        item.setShareImg(webInfo.getSharePic());
        item.setShareUrl(webInfo.getUrl());
        item.setTitle(webInfo.getShareTitle());
        item.setBstract(webInfo.getShareContent());
        DLShareHelper.setImageWeiBoQZoneUrls(new String[] { webInfo.getSharePic() });
        DLShareHelper.setImageWeiXinQQUrls(new String[] { webInfo.getSharePic() });
        DLShareHelper.setParams(null, null, item, "news_news_auto");
        DLShareHelper.showNormalShareList(this, titleBar.getRightButton(), Bitmap.CompressFormat.JPEG);
    }

    @Override
    public void applyTheme() {
        // Runs after onCreate, also when onCreate finished early without a WebInfo.
        if (titleBar != null) {
            titleBar.applyTitleBarTheme(this);
            // loadingView is assigned right after titleBar in onCreate, so it is also non-null
            // here.
            loadingView.applyTheme();
        }
    }
}
