/*
 * Each call only logs an info line under DLBoss; the Context argument goes unused.
 */
package com.tencent.news.dynamicload.bridge;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/** Stands in for the host app's statistics service (plug-in bridge): each event is only logged. */
public final class DLBoss {

    private static final String TAG = "DLBoss";

    private DLBoss() {
    }

    public static void trackCustomEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void trackCustomEvent(Context context, String event, Properties properties) {
        Log.i(TAG, event + " " + properties);
    }

    public static void trackCustomBeginKVEvent(Context context, String event) {
        Log.i(TAG, "begin " + event);
    }

    public static void trackCustomEndKVEvent(Context context, String event) {
        Log.i(TAG, "end " + event);
    }

    public static void trackCustomEndKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "end " + event + " " + properties);
    }
}
