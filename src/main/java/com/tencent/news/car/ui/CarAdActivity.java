/*
 * Shows an ad page in a web view. onCreate inflates the layout, configures the web view with its
 * script interface and client, and attaches the title-bar, input and key listeners. It then reads
 * an Ad parcelable from the launching intent and loads its URL, or finishes at once if the extra
 * is absent or null. Helper objects built with this activity share its package-visible flags and
 * can call showShareDialog, setSlideEnabled and applyTheme. The back key walks web history before
 * closing the page.
 */
package com.tencent.news.car.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.tencent.news.car.R;
import com.tencent.news.car.copy.InputMethodEventView;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.view.CarLoadingView;
import com.tencent.news.car.view.CarWebView;
import com.tencent.news.car.view.RelativeLayoutEx;
import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.DLShareHelper;
import com.tencent.news.dynamicload.bridge.image.DLImageManager;
import com.tencent.news.dynamicload.bridge.image.DLImageType;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.DLTitleBar;
import com.tencent.news.model.pojo.Item;

/**
 * 汽车资讯广告页
 */
public class CarAdActivity extends CarBaseActivity {
    private DLThemeSettingsHelper themeHelper;
    CarLoadingView loadingView;
    CarWebView webView;
    Ad ad;
    /**
     * Reset to false just before each loadUrl in loadAdFromIntent; nothing in this class sets it
     * back to true.
     */
    boolean adLoaded = false;
    boolean isPageReady = false;
    boolean isShareEnabled = false;
    private InputMethodEventView inputEventView;
    private RelativeLayoutEx rootView;
    private DLTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // applyTheme dereferences themeHelper without a null check, so it must be set before any
        // theming.
        this.themeHelper = DLThemeSettingsHelper.getInstance();
        setContentView(R.layout.activity_car_ad);
        // Order matters: initListeners and loadAdFromIntent use titleBar, webView and the other
        // views that initViews looks up.
        initViews();
        initListeners();
        loadAdFromIntent();
    }

    private void initViews() {
        rootView = (RelativeLayoutEx) findViewById(R.id.car_ad_root_view);
        webView = (CarWebView) findViewById(R.id.car_ad_webview);
        titleBar = (DLTitleBar) findViewById(R.id.car_ad_title_bar);
        titleBar.setTitleText(R.string.car_serial_detail_title);
        titleBar.showBackBtn();
        titleBar.showShareBtn();
        titleBar.getShareBtn().setEnabled(true);

        loadingView = (CarLoadingView) findViewById(R.id.car_ad_loading_view);
        inputEventView = (InputMethodEventView) findViewById(R.id.car_input_event_view);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().supportMultipleWindows();
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the platform's default user agent and appends the shared token after a single
        // space.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + ConstantsCopy.WEB_USERAGENT);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With LOAD_NO_CACHE every load of the ad page goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearFocus();
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);

        // Runs only on API levels 11 through 16, that is, above 10 and below 17;
        // removeJavascriptInterface exists from API 11, hence the TargetApi mark on the helper.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeSearchBoxJavaBridge();
        }

        // Both objects receive this activity, which is how page callbacks reach its flags and
        // methods.
        webView.setDLScriptInterface(new CarAdScriptInterface(this, webView));
        webView.setDLWebViewClient(new CarAdWebViewClient(this));
    }

    private void initListeners() {
        titleBar.setBackClickListener(new CarAdBackClickListener(this));
        titleBar.setTopClickListener(new CarAdTopClickListener(this));
        titleBar.getShareBtn().setOnClickListener(new CarAdShareClickListener(this));

        inputEventView.setmInputMethodChangeLinstener(new CarAdInputMethodChangeListener(this));
        rootView.setKeyEventPreImeListener(new CarAdKeyEventPreImeListener(this));
    }

    /**
     * Message Handler
     */
    Handler messageHandler = new Handler(new CarAdHandlerCallback(this));

    private void loadAdFromIntent() {
        if (getIntent() == null || !getIntent().hasExtra("com_tencent_news_qqcar_param_ad")) {
            finish();
            return;
        }

        ad = getIntent().getParcelableExtra("com_tencent_news_qqcar_param_ad");
        if (ad == null) {
            finish();
            return;
        }

        // Replaces the string-resource title set in initViews with the ad's own title.
        titleBar.setTitleText(ad.getAdTitle());

        // Queued rather than handled inline; CarAdHandlerCallback sees message 256 only after the
        // current main-thread work returns.
        messageHandler.obtainMessage(256).sendToTarget();

        // The share picture is requested only when the ad has one; a null or empty URL skips the
        // request.
        if (!TextUtils.isEmpty(ad.getAdSharePic())) {
            DLImageManager.loadImage(ad.getAdSharePic(), ad.getAdSharePic(), DLImageType.LARGE_IMAGE, null, this);
        }

        adLoaded = false;
        webView.loadUrl(ad.getAdUrl());
    }

    /**
     * Inverts the flag: setSlideEnabled(true) calls disableSlide(false).
     */
    public void setSlideEnabled(boolean isEnabled) {
        disableSlide(!isEnabled);
    }

    public boolean isSlideEnabled() {
        return !isSlideDisable();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSearchBoxJavaBridge() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key release and always consumed: history back if the web view can go back,
        // otherwise the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Title and body fill both the share fields and the item's title and abstract, and the one
     * image URL goes to both share target groups; the list is anchored to the title bar's right
     * button with JPEG compression.
     */
    final void showShareDialog(String title, String body, String imageUrl, String shareUrl) {
        Item item = new Item();
        item.setArticletype("17");
        item.setShareTitle(title);
        item.setShareContent(body);
        item.setShareImg(imageUrl);
        item.setShareUrl(shareUrl);

        item.setTitle(title);
        item.setBstract(body);

        DLShareHelper.setImageWeiBoQZoneUrls(new String[] { imageUrl });
        DLShareHelper.setImageWeiXinQQUrls(new String[] { imageUrl });
        DLShareHelper.setParams(null, null, item, "news_news_auto");
        
        DLShareHelper.showNormalShareList(this, titleBar.getRightButton(), Bitmap.CompressFormat.JPEG);
    }

    /**
     * titleBar and loadingView are null-checked but webView and rootView are not, so this works
     * only after initViews.
     */
    public void applyTheme() {
        if (titleBar != null) {
            titleBar.applyTitleBarTheme(this);
        }

        if (loadingView != null) {
            loadingView.applyTheme();
        }
        webView.setBackgroundResource(themeHelper.getThemeResourceID(this, R.color.timeline_home_bg_color));
        rootView.setBackgroundResource(themeHelper.getThemeResourceID(this, R.color.timeline_home_bg_color));
    }
}
