package com.tencent.news.dynamicload.bridge.image;

import android.content.Context;

/** Stands in for the host app's image loader (plug-in bridge): fetches nothing here. */
public final class DLImageManager {

    private DLImageManager() {
    }

    public static void loadImage(String url, String key, DLImageType type, Object callback, Context context) {
    }
}
