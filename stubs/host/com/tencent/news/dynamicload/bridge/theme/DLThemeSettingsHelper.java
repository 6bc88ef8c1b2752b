package com.tencent.news.dynamicload.bridge.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Stands in for the host app's day/night theme (plug-in bridge). The system property
 * "dl.nightTheme" selects night (default day); in night theme a resource is swapped for the one
 * named night_&lt;name&gt; of the same type when the app has one.
 */
public class DLThemeSettingsHelper {

    private static final DLThemeSettingsHelper INSTANCE = new DLThemeSettingsHelper();

    public static DLThemeSettingsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isNightTheme() {
        return Boolean.getBoolean("dl.nightTheme");
    }

    /** 0 for day, 1 for night. */
    public int getCurrentThemePackage() {
        return isNightTheme() ? 1 : 0;
    }

    public int getThemeResourceID(Context context, int id) {
        if (!isNightTheme()) {
            return id;
        }
        Resources res = context.getResources();
        try {
            int nightId = res.getIdentifier("night_" + res.getResourceEntryName(id),
                    res.getResourceTypeName(id), res.getResourcePackageName(id));
            return nightId != 0 ? nightId : id;
        } catch (Resources.NotFoundException e) {
            return id;
        }
    }

    public Integer getThemeColor(Context context, int id) {
        return context.getColor(getThemeResourceID(context, id));
    }

    public Drawable getThemeDrawable(Context context, int id) {
        return context.getDrawable(getThemeResourceID(context, id));
    }

    public void setViewBackgroud(Context context, View view, int id) {
        view.setBackgroundResource(getThemeResourceID(context, id));
    }

    public void setViewBackgroudColor(Context context, View view, int id) {
        view.setBackgroundColor(getThemeColor(context, id));
    }

    public void setImageViewSrc(Context context, ImageView imageView, int id) {
        imageView.setImageResource(getThemeResourceID(context, id));
    }
}
