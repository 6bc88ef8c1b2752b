/*
 * Each request runs on its own new thread. Only the URL and its non-null params are sent; gzip,
 * retry, tag, sort and auth settings are ignored, and onHttpRecvCancelled is never called.
 */
package com.tencent.news.dynamicload.bridge;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stands in for the host app's plug-in bridge: its HTTP service and background runner. A request
 * is a real HTTP GET on a background thread, answered on the main thread. The system property
 * "carapi.base" replaces the car server's "http://carapi.example" so runs and tests reach a server
 * on this machine; "dl.textMode" and "dl.debugMode" are the host's text-only and debug settings.
 */
public final class DLPluginHelper {

    private static final String CAR_SERVER = "http://carapi.example";

    private DLPluginHelper() {
    }

    public static void startHttpDataRequset(final DLHttpDataRequest request, final DLHttpDataResponse response) {
        final String url = buildUrl(request);
        startRunnableRequest(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int status = connection.getResponseCode();
                // Any status outside 200–299 is reported as HTTP_ERROR with its code, for example
                // 404 gives "HTTP 404".
                if (status < 200 || status > 299) {
                    postError(request, response, DLHttpCode.HTTP_ERROR, "HTTP " + status);
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                new Handler(Looper.getMainLooper()).post(() -> response.onHttpRecvOK(request, body));
            } catch (SocketTimeoutException e) {
                postError(request, response, DLHttpCode.TIMEOUT, e.toString());
            } catch (Exception e) {
                postError(request, response, DLHttpCode.NO_CONNECTION, e.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private static void postError(DLHttpDataRequest request, DLHttpDataResponse response, DLHttpCode code, String message) {
        new Handler(Looper.getMainLooper()).post(() -> response.onHttpRecvError(request, code, message));
    }

    private static String buildUrl(DLHttpDataRequest request) {
        String url = request.getUrl();
        String base = System.getProperty("carapi.base");
        if (base != null && url.startsWith(CAR_SERVER)) {
            url = base + url.substring(CAR_SERVER.length());
        }
        StringBuilder sb = new StringBuilder(url);
        // Params join with '?', or with '&' if the URL already has a query: "a?x=1" plus k=v gives
        // "a?x=1&k=v".
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : request.getUrlParams().entrySet()) {
            if (param.getValue() != null) {
                sb.append(separator).append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
                separator = '&';
            }
        }
        return sb.toString();
    }

    public static void startRunnableRequest(Runnable runnable) {
        new Thread(runnable, "DLPluginHelper").start();
    }

    public static boolean isTextMode() {
        return Boolean.getBoolean("dl.textMode");
    }

    public static boolean isDebugMode() {
        return Boolean.getBoolean("dl.debugMode");
    }

    public static void hideSoftInputFromWindow(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) ActivityThread.currentApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
