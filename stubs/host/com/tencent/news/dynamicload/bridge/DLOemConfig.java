package com.tencent.news.dynamicload.bridge;

import android.content.Context;

/** Stands in for the host app's OEM settings (plug-in bridge): no build forbids APK links here. */
public final class DLOemConfig {

    private DLOemConfig() {
    }

    public static boolean isForbidOpenApkLink(Context context, String url) {
        return false;
    }
}
