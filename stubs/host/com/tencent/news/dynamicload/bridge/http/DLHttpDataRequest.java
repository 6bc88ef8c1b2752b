package com.tencent.news.dynamicload.bridge.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the host app's HTTP service (plug-in bridge): one request, its URL and its URL
 * params in the order they were added. DLPluginHelper sends it.
 */
public class DLHttpDataRequest {

    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private String url;
    private String tag;
    private String sort;
    private boolean gzip;
    private boolean retry;
    private boolean needAuth;
    private Object extraInfo;

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addUrlParams(String key, String value) {
        urlParams.put(key, value);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }
}
