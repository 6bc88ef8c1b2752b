package com.tencent.smtt.sdk;

/** Stands in for the web SDK's download callback; it extends the platform's so a WebView takes it. */
public interface DownloadListener extends android.webkit.DownloadListener {

    @Override
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
