package com.tencent.news.dynamicload.bridge;

import android.app.ActivityThread;
import android.widget.Toast;

/** Stands in for the host app's tips toast (plug-in bridge): shows a plain Toast. */
public final class DLTipsToast {

    private DLTipsToast() {
    }

    public static void showTipsError(String message) {
        Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
